/*
 * Lists the apartment complexes returned for the area code in searchAddressLawCode and reports a
 * tapped complex to the host. onAttach stores the host as the listener, onCreate reads the code
 * and column count, and onCreateView builds the views and adapter and then calls loadData. The
 * Volley callbacks refill aptItems in place and end in updateList, which sets the indicators. A
 * response is read in two shapes: a list of items, or one item on its own.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.app.Activity;
import android.content.Context;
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
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.common.RequestManager;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptListOne;

import org.json.JSONObject;

public class AptListFragment extends Fragment {

    private Activity activity;
    private int columnCount = 1;
    private AptListFragment.OnAptInteractionListener listener;
    private String logTag;
    private RequestQueue requestQueue;
    /**
     * Area code sent as bjdCode. It is read only from the arguments, so it stays null when they
     * lack the key.
     */
    private String searchAddressLawCode;
    private RecyclerView recyclerView;
    private AptListAdapter adapter;
    /**
     * Items shown by the adapter, all PojoLegaldongAptList.Item entries. The same list object is
     * given to the adapter and refilled in place.
     */
    private List<Object> aptItems;
    private Button noResultButton;
    private ProgressBar progressBar;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * Host callback for a tapped complex. onAttach throws unless the host implements it.
     */
    public interface OnAptInteractionListener {
        void onAptClicked(PojoLegaldongAptList.Item item);
    }

    public AptListFragment() {
        this.columnCount = 1;
        this.logTag = AptListFragment.class.getSimpleName();
        this.aptItems = new ArrayList<>();
    }

    /**
     * Sends one asynchronous request and returns at once. noResultButton, progressBar and the
     * adapter from onCreateView must already exist.
     */
    private void loadData() {
        CommonUtils.logMessage(this.activity, "AptListFragment loadData");

        this.noResultButton.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.VISIBLE);

        // 60초 후까지 결과가 없으면 프로그레스바 삭제
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AptListFragment.this.progressBar.setVisibility(View.GONE);
            }
        }, 60000L);

        String serviceKey = "YOUR_SERVICE_KEY";
        // numOfRows=9999 asks for up to 9999 complexes, the same count at which updateList shows
        // its warning.
        String dataUrl = String.format(Locale.getDefault(),
                "http://apis.data.go.kr/1613000/AptListService1/getLegaldongAptList?serviceKey=%s&bjdCode=%s&numOfRows=9999&_type=json",
                serviceKey,
                this.searchAddressLawCode);

        // 서비스 키는 로그에 남기지 않음
        CommonUtils.logMessage(this.activity, "AptListFragment loadData dataUrl : " + dataUrl.replace(serviceKey, "****"));

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                Request.Method.GET, dataUrl, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CommonUtils.logMessage(AptListFragment.this.activity, "AptListFragment loadData onResponse : " + response.toString());
                        Gson gson = new Gson();
                        // Cleared before either parse attempt, so a response never appends to the
                        // previous list.
                        AptListFragment.this.aptItems.clear();
                        try {
                            PojoLegaldongAptList pojoLegaldongAptList = gson.fromJson(response.toString(), PojoLegaldongAptList.class);
                            // When items.item is an array, Gson fills a list and each complex is
                            // copied over in the order the server sent.
                            for (PojoLegaldongAptList.Item aptItem : pojoLegaldongAptList.getResponse().getBody().getItems().getItem()) {
                                AptListFragment.this.aptItems.add(aptItem);
                            }
                        } catch (Exception e) {
                            // 단지가 하나뿐이면 items.item 이 배열이 아닌 객체로 온다
                            try {
                                PojoLegaldongAptListOne.Item item = gson.fromJson(response.toString(), PojoLegaldongAptListOne.class).getResponse().getBody().getItems().getItem();
                                // The single-item shape is turned into the list item type so
                                // aptItems holds one type. Only the code and name are copied;
                                // other fields keep their defaults.
                                PojoLegaldongAptList.Item apt = new PojoLegaldongAptList.Item();
                                apt.setKaptCode(item.getKaptCode());
                                apt.setKaptName(item.getKaptName());
                                AptListFragment.this.aptItems.add(apt);
                            } catch (Exception e1) {
                                // 응답을 해석할 수 없으면 빈 목록으로 둠
                            }
                        }
                        // Reached after the list parse, after the fallback, or after both fail, so
                        // the indicators stop on every response.
                        AptListFragment.this.updateList();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // An error ends the load as an unreadable response does, clearing the
                        // indicators and showing the no-result button for an empty list.
                        CommonUtils.logMessage(AptListFragment.this.activity, "AptListFragment loadData onErrorResponse : " + error.toString());
                        // aptItems is left untouched on this path, so a failed reload shows the
                        // previous list again rather than an empty one.
                        AptListFragment.this.updateList();
                    }
                });
        // Sets a 60000 ms timeout with one retry. With a multiplier of 1.0, Volley raises the
        // retry's timeout to 120000 ms, so the request can outlast the 60-second progress timer.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(60000, 1, 1.0f);
        jsonObjectRequest.setRetryPolicy(retryPolicy);
        jsonObjectRequest.setTag(this.logTag);
        RequestManager.getInstance(this.activity).addToRequestQueue(jsonObjectRequest);
    }

    public static AptListFragment newInstance(int columnCount) {
        AptListFragment fragment = new AptListFragment();
        Bundle args = new Bundle();
        args.putInt("column-count", columnCount);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * An empty list shows the no-result button, and 9999 items or more shows the cap warning
     * toast. The adapter update and the stop of both indicators happen in every case.
     */
    private void updateList() {
        CommonUtils.logMessage(this.activity, "AptListFragment updateList");

        if (this.aptItems.size() == 0) {
            this.noResultButton.setVisibility(View.VISIBLE);
        } else if (this.aptItems.size() >= 9999) {
            CommonUtils.showLongToastRes(this.activity, R.string.search_result_max);
        }

        this.adapter.setItems(this.aptItems);
        this.swipeRefreshLayout.setRefreshing(false);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Clears the listener after super.onDetach(). The adapter still holds the reference it was given.
     */
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface gets a RuntimeException naming the context.
        if (context instanceof AptListFragment.OnAptInteractionListener) {
            this.listener = (AptListFragment.OnAptInteractionListener) context;
            return;
        }
        throw new RuntimeException(context.toString() + " must implement OnAptInteractionListener");
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
        this.requestQueue = RequestManager.getInstance(this.activity).getRequestQueue();
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing column-count reads as 0, which onCreateView treats as a vertical list.
            this.columnCount = arguments.getInt("column-count");
            this.searchAddressLawCode = arguments.getString("BUNDEL_ARGS_KEY_SEARCH_ADDRESS_LAW");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aptlist_list, container, false);
        this.swipeRefreshLayout = view.findViewById(R.id.apt_list_swiperefresh);
        this.refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                CommonUtils.logMessage(AptListFragment.this.activity, "AptListFragment onCreateView mSwipeRefreshLayout onRefresh");
                AptListFragment.this.swipeRefreshLayout.setRefreshing(true);
                AptListFragment.this.loadData();

                // 60초 후까지 결과가 없으면 새로고침 끝
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AptListFragment.this.swipeRefreshLayout.setRefreshing(false);
                    }
                }, 60000L);
            }
        };
        this.swipeRefreshLayout.setOnRefreshListener(this.refreshListener);
        // Pull-to-refresh starts disabled, so a pull gesture does not start refreshListener while
        // it stays disabled.
        this.swipeRefreshLayout.setEnabled(false);
        this.progressBar = view.findViewById(R.id.apt_list_progressbar);
        View recyclerView = view.findViewById(R.id.apt_list_list);
        this.noResultButton = view.findViewById(R.id.apt_list_no_result);
        this.noResultButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            }
        });
        // Layout and adapter are set only when the found view is a RecyclerView. updateList needs
        // that adapter.
        if (recyclerView instanceof RecyclerView) {
            Context context = recyclerView.getContext();
            this.recyclerView = (RecyclerView) recyclerView;
            if (this.columnCount <= 1) {
                this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
            } else {
                this.recyclerView.setLayoutManager(new GridLayoutManager(context, this.columnCount));
            }
            // The adapter shares the aptItems list, so a later refill needs only setItems.
            this.adapter = new AptListAdapter(this.aptItems, this.listener);
            this.recyclerView.setAdapter(this.adapter);
        }
        // A fresh load starts each time the view is created.
        loadData();
        return view;
    }
}
