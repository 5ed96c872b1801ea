/*
 * Shows the basic facts of one apartment complex as label/value rows and lets the host open a fee
 * category for that complex. onAttach stores the host as the listener, onCreate reads the complex
 * code and column count from the arguments, and onCreateView builds the views and adapter and then
 * calls loadData. loadData sends one GET request through the Volley queue; its success or error
 * callback refills infoRows, the list shared with the adapter, and ends in updateList, which sets
 * the indicators. The views must exist before loadData runs, because it touches the button and
 * progress bar at once.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.ApartmentUtils;
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.common.LabeledValue;
import net.lanvefen.android.apartmentfee.common.RequestManager;
import net.lanvefen.android.apartmentfee.pojo.PojoAphusBassInfo;

import org.json.JSONObject;

public class AptInfoFragment extends Fragment {

    private Activity activity;
    /**
     * Number of list columns. A value of 1 or less gives a vertical list and larger values give a
     * grid. onCreate overwrites it from the "column-count" argument.
     */
    private int columnCount = 1;
    private OnInfoInteractionListener listener;
    private String logTag;
    private RequestQueue requestQueue;
    /**
     * Complex code put into the request URL. It is read only from the fragment arguments, so it
     * stays null when they lack the key.
     */
    private String searchKaptCode;
    private RecyclerView recyclerView;
    private AptInfoAdapter adapter;
    private Resources resources;
    /**
     * Rows shown by the adapter. The same list object is given to the adapter when it is built and
     * again on every update, and loadData clears and refills it in place rather than replacing it.
     */
    private List<Object> infoRows;
    private Button noResultButton;
    private ProgressBar progressBar;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Callbacks the host activity must implement, since onAttach refuses any other host. Row
     * clicks reach it through the adapter, and the category buttons send the complex code with a
     * fixed category number.
     */
    public interface OnInfoInteractionListener {
        void onItemClicked(LabeledValue item);
        void onCategorySelected(String kaptCode, int categoryCode);
    }

    public AptInfoFragment() {
        this.columnCount = 1;
        this.logTag = AptInfoFragment.class.getSimpleName();
        this.infoRows = new ArrayList<>();
    }

    /**
     * Starts one asynchronous fetch and returns at once. The Volley callbacks run later on the
     * main thread and each ends in updateList. It needs noResultButton, progressBar and the
     * adapter from onCreateView.
     */
    private void loadData() {
        CommonUtils.logMessage(this.activity, "AptInfoFragment loadData");

        // Hides the no-result button left by an earlier load, so it shows again only if this load
        // ends with no rows.
        this.noResultButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        // 60초 후까지 결과가 없으면 프로그레스바 삭제
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AptInfoFragment.this.progressBar.setVisibility(View.GONE);
            }
        }, 60000L);

        String serviceKey = "YOUR_SERVICE_KEY";
        // Both arguments are strings, so the locale changes nothing here. numOfRows=9999 is the
        // same count that updateList checks for.
        String dataUrl = String.format(Locale.getDefault(),
                "http://apis.data.go.kr/1613000/AptBasisInfoService1/getAphusBassInfo?serviceKey=%s&kaptCode=%s&numOfRows=9999&_type=json",
                serviceKey,
                this.searchKaptCode);

        // 서비스 키는 로그에 남기지 않음
        CommonUtils.logMessage(this.activity, "AptInfoFragment loadData dataUrl : " + dataUrl.replace(serviceKey, "****"));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, dataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CommonUtils.logMessage(AptInfoFragment.this.activity, "AptInfoFragment loadData onResponse : " + response.toString());
                        Gson gson = new Gson();
                        // Cleared before parsing, so a response replaces the old rows instead of
                        // adding to them.
                        AptInfoFragment.this.infoRows.clear();
                        try {
                            // A malformed body, where Gson throws, and a missing response, body or
                            // item, where a null dereference follows, both land in the catch
                            // below.
                            PojoAphusBassInfo pojoAphusBassInfo = gson.fromJson(response.toString(), PojoAphusBassInfo.class);
                            PojoAphusBassInfo.Item item = pojoAphusBassInfo.getResponse().getBody().getItem();

                            // Rows are added in a fixed display order, each pairing a localized
                            // label string with a field from the item.
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptName), item.getKaptName()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.codeAptNm), item.getCodeAptNm()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptAddr), item.getKaptAddr()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.doroJuso), item.getDoroJuso()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.codeSaleNm), item.getCodeSaleNm()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.codeHeatNm), item.getCodeHeatNm()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.codeMgrNm), item.getCodeMgrNm()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.codeHallNm), item.getCodeHallNm()));
                            // From here on, the date and area values pass through ApartmentUtils
                            // formatters instead of being shown raw.
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptUsedate), ApartmentUtils.formatCompactDate(item.getKaptUsedate())));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptTarea), ApartmentUtils.formatSquareMeters(item.getKaptTarea())));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptMarea), ApartmentUtils.formatSquareMeters(item.getKaptMarea())));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.privArea), ApartmentUtils.formatSquareMeters(item.getPrivArea())));
                            // A combined row pairs two labels and joins two values with a slash.
                            // The same pairing is used twice more below, the last time with
                            // resourceSlashPairAlt building the label.
                            AptInfoFragment.this.infoRows.add(new LabeledValue(ApartmentUtils.resourceSlashPair(AptInfoFragment.this.activity, R.string.kaptDongCnt, R.string.kaptdaCnt), ApartmentUtils.joinWithSlash(item.getKaptDongCnt(), item.getKaptdaCnt())));
                            // This value is built from the whole item through a format string
                            // resource, not from a single field.
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptMparea), ApartmentUtils.formatAreaInfo(AptInfoFragment.this.activity, R.string.kaptMparea_value, item)));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(ApartmentUtils.resourceSlashPair(AptInfoFragment.this.activity, R.string.kaptBcompany, R.string.kaptAcompany), ApartmentUtils.joinWithSlash(item.getKaptBcompany(), item.getKaptAcompany())));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(AptInfoFragment.this.resources.getString(R.string.kaptUrl), item.getKaptUrl()));
                            AptInfoFragment.this.infoRows.add(new LabeledValue(ApartmentUtils.resourceSlashPairAlt(AptInfoFragment.this.activity, R.string.kaptTel, R.string.kaptFax), ApartmentUtils.joinWithSlash(item.getKaptTel(), item.getKaptFax())));
                        } catch (Exception e) {
                            // 응답을 해석할 수 없으면 지금까지 모은 항목만 표시
                        }
                        // Runs after success and after a caught exception alike, so the indicators
                        // stop once a response arrives.
                        AptInfoFragment.this.updateList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error ends the load like an unreadable response: the spinner goes and
                        // an empty list shows the no-result button.
                        CommonUtils.logMessage(AptInfoFragment.this.activity, "AptInfoFragment loadData onErrorResponse : " + error.toString());
                        // infoRows is not cleared on this path, so rows from an earlier successful
                        // load are shown again. On a first load the list is still empty.
                        AptInfoFragment.this.updateList();
                    }
                });
        // Sets a 60000 ms timeout with one retry. Volley adds the timeout times the multiplier on
        // each retry, so the retry waits 60000 + 60000 × 1.0 = 120000 ms, which is longer than the
        // 60-second progress timer.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(retryPolicy);
        // The class's simple name is used as the tag, which groups this fragment's requests in the
        // queue so they can be cancelled together by tag.
        jsonObjectRequest.setTag(this.logTag);
        RequestManager.getInstance(this.activity).addToRequestQueue(jsonObjectRequest);
    }

    /**
     * Stores only the column count. The complex code that onCreate reads must be added to the same
     * arguments by the caller before loadData can request it.
     */
    public static AptInfoFragment newInstance(int columnCount) {
        AptInfoFragment fragment = new AptInfoFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the outcome of a load. An empty list shows the no-result button, and 9999 rows or more
     * warns that the requested cap was reached. In every case the adapter gets the rows and both
     * loading indicators stop.
     */
    private void updateList() {
        CommonUtils.logMessage(this.activity, "AptInfoFragment updateList");

        if (this.infoRows.size() == 0) {
            this.noResultButton.setVisibility(View.VISIBLE);
        } else if (this.infoRows.size() >= 9999) {
            CommonUtils.showLongToastRes(this.activity, R.string.search_result_max);
        }

        this.adapter.setItems(this.infoRows);
        this.swipeRefreshLayout.setRefreshing(false);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Drops the listener after super.onDetach(), so the category clicks below must not run after this
     * point.
     */
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement the interface. Any other host makes this throw right
        // after super.onAttach.
        if (context instanceof OnInfoInteractionListener) {
            this.listener = (OnInfoInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnInfoInteractionListener");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity and its resources are cached because the label lookups in the response
        // callback read them later.
        this.activity = getActivity();
        this.resources = this.activity.getResources();
        this.requestQueue = RequestManager.getInstance(this.activity).getRequestQueue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // getInt returns 0 when the key is missing, and onCreateView treats 0 like 1, giving a
            // vertical list.
            this.columnCount = arguments.getInt("column-count");
            this.searchKaptCode = arguments.getString("BUNDEL_ARGS_KEY_SEARCH_KAPTCODE");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aptinfo_list, container, false);
        this.swipeRefreshLayout = view.findViewById(R.id.apt_info_swiperefresh);
        this.refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                CommonUtils.logMessage(AptInfoFragment.this.activity, "AptInfoFragment onCreateView mSwipeRefreshLayout onRefresh");
                // Shows the refresh spinner and starts a new load. updateList or the 60-second
                // timer below switches it off, whichever comes first.
                AptInfoFragment.this.swipeRefreshLayout.setRefreshing(true);
                AptInfoFragment.this.loadData();

                // 60초 후까지 결과가 없으면 새로고침 끝
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AptInfoFragment.this.swipeRefreshLayout.setRefreshing(false);
                    }
                }, 60000L);
            }
        };
        this.swipeRefreshLayout.setOnRefreshListener(this.refreshListener);
        // Pull-to-refresh starts disabled, so a pull gesture does not start refreshListener while
        // it stays disabled.
        this.swipeRefreshLayout.setEnabled(false);
        this.progressBar = view.findViewById(R.id.apt_info_progressbar);
        View recyclerView = view.findViewById(R.id.apt_info_list);
        this.noResultButton = view.findViewById(R.id.apt_info_no_result);
        this.noResultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Each category button sends a fixed number, 1000, 1010 or 1020, with the same complex
        // code that loadData requested.
        view.findViewById(R.id.apt_info_common).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AptInfoFragment.this.listener.onCategorySelected(AptInfoFragment.this.searchKaptCode, 1000);
            }
        });
        view.findViewById(R.id.apt_info_individual).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AptInfoFragment.this.listener.onCategorySelected(AptInfoFragment.this.searchKaptCode, 1010);
            }
        });
        view.findViewById(R.id.apt_info_repair).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AptInfoFragment.this.listener.onCategorySelected(AptInfoFragment.this.searchKaptCode, 1020);
            }
        });
        // Layout, adapter and listener are wired only when the found view is a RecyclerView.
        // updateList depends on the adapter being set.
        if (recyclerView instanceof RecyclerView) {
            Context context = recyclerView.getContext();
            this.recyclerView = (RecyclerView) recyclerView;
            // For example, a columnCount of 3 gives a three-column grid, while 0 or 1 gives a
            // vertical list.
            if (this.columnCount <= 1) {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, this.columnCount));
            }
            // The adapter receives the listener as set by onAttach, together with the shared
            // infoRows list.
            this.adapter = new AptInfoAdapter(this.infoRows, this.listener);
            this.recyclerView.setAdapter(this.adapter);
        }
        // A fresh load starts each time the view is created.
        loadData();
        return view;
    }
}
