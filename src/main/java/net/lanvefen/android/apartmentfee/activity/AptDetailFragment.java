/*
 * Fetches one apartment's monthly fee figures from a remote JSON web service and lists them as
 * nested rows of totals and line items. onCreate reads the apartment code and the starting view
 * from the fragment arguments. onCreateView wires the three view buttons and the month button,
 * presets the month to three months back and calls reloadData, which every later button press or
 * picked month calls again. reloadData clears the shared feeItems map and items list, cancels
 * requests carrying the fragment's tag and starts the chain for detailType. Each load method adds
 * its rows to feeItems, keyed by label text, and showResults hands them to the adapter.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.common.LabeledValue;
import net.lanvefen.android.apartmentfee.common.RequestManager;
import net.lanvefen.android.apartmentfee.pojo.PojoComCleaningCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComClothingCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComConsignManageFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComDisasterPreventionCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComDisinfectionCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComEduTraingCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComElevatorMntncCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComEtcCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComFacilityMntncCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComGuardCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComHomeNetworkMntncCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComLaborCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComOfcrkCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComRepairsCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComSafetyCheckUpCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComTaxdueInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoComVhcleMntncCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndBuildingInsuranceFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndDomesticWasteFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndElectionOrpnsInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndElectricityCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndGasRentalFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndHeatCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndHotWaterCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndMovingInRepresentationMtgInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndWaterCostInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoIndWaterPurifierTankFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoRepAccumulationTariffInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoRepMonthFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoRepMonthRetalFeeInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoRepReserveBalanceInfo;

import org.json.JSONObject;

/**
 * Shows one month's fee breakdown for one apartment in one of three views: common fees, individual
 * charges or repair reserves. Each view loads its figures as a chain of requests. Every success
 * handler starts the next request, so only one request of a chain is in flight at a time, and
 * later steps can read entries that earlier steps put into feeItems. A chain ends at its last
 * step, which calls showResults(true). A parse failure in any step, or any error response,
 * ends the chain with showResults(false), which shows the rows stored so far or the no-result
 * button.
 */
public class AptDetailFragment extends Fragment 
		implements DatePickerFragment.OnDatePickedListener {

	/**
	 * Only the column count goes into the arguments here. onCreate also reads the apartment code and the
	 * detail type from the same bundle. With the detail-type key absent, getInt yields 0, which
	 * matches none of the values reloadData handles, so nothing loads.
	 */
	@SuppressWarnings("unused")
	public static AptDetailFragment newInstance(int columnCount) {
		AptDetailFragment fragment = new AptDetailFragment();
		Bundle args = new Bundle();
		args.putInt("column-count", columnCount);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Host activity, cast in onAttach and passed to the DetailAdapter in onCreateView. onAttach
	 * throws if the host does not implement the interface, and onDetach clears this field.
	 */
	private OnListFragmentInteractionListener listener;
	/**
	 * Picks the list layout: 1 or less gives a single-column LinearLayoutManager, anything larger
	 * a GridLayoutManager with that many columns. Without arguments it keeps the default of 1.
	 * When a bundle is present, onCreate overwrites it with getInt, which gives 0 for a missing
	 * key, and 0 still selects the linear layout.
	 */
	private int columnCount = 1;
	private RecyclerView recyclerView;
	protected SwipeRefreshLayout swipeRefreshLayout;
	private Activity activity;
	private Resources resources;
	/**
	 * Also serves as the Volley request tag. Every load method tags its request with this string
	 * and reloadData cancels everything carrying it, so a request still pending when the view or
	 * month changes delivers nothing into the freshly cleared map.
	 */
	private String logTag = AptDetailFragment.class.getSimpleName();
	private RequestQueue requestQueue;
	private ProgressBar progressBar;
	private String aptCode;
	/**
	 * Holds every row of the current view, keyed by the row's label text from the string
	 * resources. A LinkedHashMap keeps first-insertion order, and putting an existing key again
	 * replaces the value without moving it. That is why a header inserted with an empty value at
	 * the start of a group stays above its children while later steps rewrite its total. Two rows
	 * whose labels resolved to the same text would share one entry. Each step reads its running
	 * totals back from this map, so it is both the display data and the accumulator.
	 */
	private Map<String, LabeledValue> feeItems = new LinkedHashMap<>();
	private DetailAdapter adapter;
	/**
	 * The list object handed to DetailAdapter. reloadData empties it, and showResults appends the
	 * map's values to it when a chain ends, so it matches feeItems only at that point.
	 */
	private List<Object> items = new ArrayList<>();
	private Button noResultButton;
	// 공용, 개별, 수선
	private int detailType;
	/**
	 * Shows the chosen day as yyyy/MM/dd. Its text, with "/01" appended, is also the starting
	 * value handed to the date picker.
	 */
	private Button dateButton;
	private Button commonButton;
	private Button individualButton;
	private Button repairButton;
	/**
	 * Created in onCreateView and registered on swipeRefreshLayout, but the layout is disabled
	 * right after, so the pull gesture does not trigger it. When it runs, it calls reloadData and
	 * clears the refreshing indicator after 60 seconds unless showResults clears it first.
	 */
	protected SwipeRefreshLayout.OnRefreshListener refreshListener;
	// 검색 월 (yyyyMM)
	private String searchMonth;
	/**
	 * Handler bound to the looper of the thread that creates the fragment; it runs the 60-second
	 * fallback that hides the progress bar. reloadData removes all of its pending callbacks before
	 * posting a new one, so at most one such timer is waiting at a time.
	 */
	private Handler progressTimer = new Handler();

	/**
	 * Seventeenth and last step of the common-fee chain, reached from
	 * loadRepairsDisasterPreventionCost. It adds the consignment management line at level 1 and
	 * adds its amount to the comFee total. That total must already exist: loadNormalLaborCost put
	 * it there, and without it the get returns null and the handler falls into the catch. For
	 * example, a manageCost of "500" makes the comFee row its previous intValue plus 500, and then
	 * the chain ends.
	 */
	private void loadConsignManageFee() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeConsignManageFee loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpConsignManageFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeConsignManageFee loadData dataUrl : " + maskServiceKey(dataUrl));
		// A GET with no body. Volley parses the reply as a JSONObject before onResponse runs, so a
		// reply that is not a JSON object goes to the error listener instead of the catch block.
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				// The whole reply is logged as received; maskServiceKey is applied only to the
				// request URL.
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeConsignManageFee loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					// The JSONObject is turned back into text and mapped onto the endpoint's
					// response class with Gson. An exception anywhere in this parsing, including a
					// null met while walking the response, body and item levels, is caught below
					// like any other failure.
					PojoComConsignManageFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoComConsignManageFeeInfo.class);
					PojoComConsignManageFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 위탁관리
					feeItems.put(resources.getString(R.string.comFeeConsignManageFee_manageCost),
							new LabeledValue(resources.getString(R.string.comFeeConsignManageFee_manageCost), item.getManageCost(), 1));
					// The row above is stored before the amount is parsed. If manageCost is not a
					// base-10 int (null, text, or beyond the int range), Integer.valueOf throws.
					// The consignment line then stays in feeItems with the value as received, and
					// comFee keeps the total from the earlier steps.
					int tempFee = Integer.valueOf(item.getManageCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// This call is outside the try, so whatever feeItems holds is displayed even after
				// a parse failure here. The error-listener path shows them too.
				showResults(true);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// An error response ends the chain here, still showing the rows gathered by the
				// earlier steps.
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeConsignManageFee loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		// Sets a 60-second timeout with one retry. With a backoff multiplier of 1.0, Volley's
		// DefaultRetryPolicy adds the full current timeout before the retry, so the second attempt
		// waits up to 120 seconds. A server that never answers can therefore hold a step for about
		// three minutes before the error listener runs, while reloadData's timer hides the
		// progress bar after the first minute.
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		// RequestManager supplies the queue. reloadData asks the same singleton for its queue to
		// cancel by tag, so both calls have to resolve to one queue for cancellation to reach
		// these requests.
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Tenth common step, called by loadGuardCost; on success it starts
	 * loadElevatorMaintenanceCost. The disinfection line sits at level 1 beside cleaning and
	 * guard, so its amount goes only into the comFee grand total and not into any group total.
	 * Example: a disinfCost of "1200" adds 1200 to comFee and nothing else.
	 */
	private void loadDisinfectionCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeDisinfection loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpDisinfectionCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeDisinfection loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeDisinfection loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComDisinfectionCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComDisinfectionCostInfo.class);
					PojoComDisinfectionCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 소독
					feeItems.put(resources.getString(R.string.comFeeDisinfection_disinfCost),
							new LabeledValue(resources.getString(R.string.comFeeDisinfection_disinfCost), item.getDisinfCost(), 1));
					int tempFee = Integer.valueOf(item.getDisinfCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					loadElevatorMaintenanceCost();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves the elevator, home-network, four repairs and
					// consignment lines unrequested.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeDisinfection loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Eleventh common step, from loadDisinfectionCost to loadHomeNetworkMaintenanceCost. Like the
	 * other level-1 lines after the general-fee group, it feeds only comFee. For an elevCost of
	 * "800" the comFee row grows by 800, and the elevator row stores the string exactly as the
	 * response gave it.
	 */
	private void loadElevatorMaintenanceCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeElevatorMntnc loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpElevatorMntncCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeElevatorMntnc loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeElevatorMntnc loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComElevatorMntncCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComElevatorMntncCostInfo.class);
					PojoComElevatorMntncCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 승강기
					feeItems.put(resources.getString(R.string.comFeeElevatorMntnc_elevCost),
							new LabeledValue(resources.getString(R.string.comFeeElevatorMntnc_elevCost), item.getElevCost(), 1));
					int tempFee = Integer.valueOf(item.getElevCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					loadHomeNetworkMaintenanceCost();
				} catch (Exception e) {
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeElevatorMntnc loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Ninth common step, from loadCleaningCost to loadDisinfectionCost. Its single amount goes to
	 * comFee only. If guardCost fails to parse, the guard row is already stored but comFee lacks
	 * it, and showResults(false) lists the rows up to and including the guard line.
	 */
	private void loadGuardCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeGuard loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpGuardCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeGuard loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeGuard loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComGuardCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComGuardCostInfo.class);
					PojoComGuardCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 경비
					feeItems.put(resources.getString(R.string.comFeeGuard_guardCost),
							new LabeledValue(resources.getString(R.string.comFeeGuard_guardCost), item.getGuardCost(), 1));
					int tempFee = Integer.valueOf(item.getGuardCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					loadDisinfectionCost();
				} catch (Exception e) {
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeGuard loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Twelfth common step and the last level-1 line before the repairs group. On success it hands
	 * over to loadRepairsRepairCost, which creates the comFeeRepairs header, so the home-network
	 * row lands in feeItems ahead of that header and is listed above it.
	 */
	private void loadHomeNetworkMaintenanceCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeHomeNetworkMntnc loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpHomeNetworkMntncCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeHomeNetworkMntnc loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeHomeNetworkMntnc loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComHomeNetworkMntncCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComHomeNetworkMntncCostInfo.class);
					PojoComHomeNetworkMntncCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 세대네트워크
					feeItems.put(resources.getString(R.string.comFeeHomeNetworkMntnc_hnetwCost),
							new LabeledValue(resources.getString(R.string.comFeeHomeNetworkMntnc_hnetwCost), item.getHnetwCost(), 1));
					int tempFee = Integer.valueOf(item.getHnetwCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					loadRepairsRepairCost();
				} catch (Exception e) {
					e.printStackTrace();
					// Stops before the repairs group, so comFeeRepairs and its four lines never
					// appear, nor does the consignment line.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeHomeNetworkMntnc loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Seventh common step and the last of the general-fee group, from loadNormalVehicleCost to
	 * loadCleaningCost. It inserts the etc header and three level-3 lines, then adds their sum to
	 * comFee, comFeeNormal and the etc header, so all three totals move by the same amount.
	 * Example: careItemCost 100, accountingCost 250 and hiddenCost 50 give 400, added to each of
	 * the three.
	 */
	private void loadNormalEtcCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalEtc loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpEtcCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalEtc loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalEtc loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComEtcCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComEtcCostInfo.class);
					PojoComEtcCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 기타 부대비용
					feeItems.put(resources.getString(R.string.comFeeNormalEtc),
							new LabeledValue(resources.getString(R.string.comFeeNormalEtc), "", 2));
					// 관리용품비
					feeItems.put(resources.getString(R.string.comFeeNormalEtc_careItemCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalEtc_careItemCost), item.getCareItemCost(), 3));
					// 회계비용
					feeItems.put(resources.getString(R.string.comFeeNormalEtc_accountingCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalEtc_accountingCost), item.getAccountingCost(), 3));
					// 기타비용
					feeItems.put(resources.getString(R.string.comFeeNormalEtc_hiddenCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalEtc_hiddenCost), item.getHiddenCost(), 3));
					// 편의를 위한 3개 합계
					int tempFee = Integer.valueOf(item.getCareItemCost())
							+ Integer.valueOf(item.getAccountingCost())
							+ Integer.valueOf(item.getHiddenCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 기타 부대비용 합계
					feeItems.put(resources.getString(R.string.comFeeNormalEtc),
							new LabeledValue(resources.getString(R.string.comFeeNormalEtc),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormalEtc)).intValue + tempFee), 2));
					// 다음 데이터 로딩
					loadCleaningCost();
				} catch (Exception e) {
					// A failure here stops the chain before loadCleaningCost. None of the level-1
					// common lines after the general-fee group are loaded; the rows so far are
					// shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalEtc loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);

	}

	/**
	 * First step of the common-fee chain, started by reloadData for detailType 1000. It creates,
	 * each with an empty value, the three headers the rest of the chain accumulates into: comFee
	 * at level 0, comFeeNormal at 1 and comFeeNormalLabor at 2. The nine level-3 labor lines
	 * follow. Because they are inserted first, these headers head the list. Every later common
	 * step reads comFee, and the general-fee steps also read comFeeNormal, so starting the chain
	 * at any other step makes those get calls return null.
	 */
	private void loadNormalLaborCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalLabor loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpLaborCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalLabor loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalLabor loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					// The third LabeledValue argument follows the row's nesting in the common and
					// individual views: 0 for the grand total, and one more for each total a row
					// sits under. A level-3 row here feeds the level-2 labor total, the level-1
					// general total and the level-0 grand total.
					PojoComLaborCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComLaborCostInfo.class);
					// The nine amounts below are summed as ints. For example 2000, 300, 400, 150,
					// 20, 10, 90, 70 and 60 give 3100, which is then added to each of the three
					// headers. Integer.valueOf throws on any amount that is null, not numeric or
					// outside the int range. A sum past Integer.MAX_VALUE wraps to a negative
					// number without an exception.
					PojoComLaborCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 공용관리비
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee), "", 0));
					// 일반관리비
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal), "", 1));
					// 인건비
					feeItems.put(resources.getString(R.string.comFeeNormalLabor),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor), "", 2));
					// 급여
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_pay),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_pay), item.getPay(), 3));
					// 제수당
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_sundryCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_sundryCost), item.getSundryCost(), 3));
					// 상여금
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_bonus),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_bonus), item.getBonus(), 3));
					// 퇴직금
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_pension),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_pension), item.getPension(), 3));
					// 산재보험료
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_accidentPremium),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_accidentPremium), item.getAccidentPremium(), 3));
					// 고용보험료
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_employPremium),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_employPremium), item.getEmployPremium(), 3));
					// 국민연금
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_nationalPension),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_nationalPension), item.getNationalPension(), 3));
					// 건강보험료
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_healthPremium),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_healthPremium), item.getHealthPremium(), 3));
					// 복리후생비
					feeItems.put(resources.getString(R.string.comFeeNormalLabor_welfareBenefit),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor_welfareBenefit), item.getWelfareBenefit(), 3));
					// 편의를 위한 9개 합계
					int tempFee = Integer.valueOf(item.getPay())
							+ Integer.valueOf(item.getSundryCost())
							+ Integer.valueOf(item.getBonus())
							+ Integer.valueOf(item.getPension())
							+ Integer.valueOf(item.getAccidentPremium())
							+ Integer.valueOf(item.getEmployPremium())
							+ Integer.valueOf(item.getNationalPension())
							+ Integer.valueOf(item.getHealthPremium())
							+ Integer.valueOf(item.getWelfareBenefit());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 인건비 합계
					feeItems.put(resources.getString(R.string.comFeeNormalLabor),
							new LabeledValue(resources.getString(R.string.comFeeNormalLabor),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormalLabor)).intValue + tempFee), 2));
					// 다음 데이터 로딩
					loadNormalOfficeCost();
				} catch (Exception e) {
					e.printStackTrace();
					// Every step reports a failure to the screen.
					// showResults(false) displays whatever was stored before the exception, or the
					// no-result button if nothing was.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// An error response shows what was stored, or the no-result button, and hides
				// the progress bar.
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalLabor loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Second common step, from loadNormalLaborCost to loadNormalTaxDue. It adds the office-expense
	 * header at level 2 and three level-3 lines, then adds their sum to comFee, comFeeNormal and
	 * its own header. Example: 30 + 20 + 10 = 60, so after the labor example's 3100, comFee and
	 * comFeeNormal each stand 3160 above their starting intValue.
	 */
	private void loadNormalOfficeCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalOfcrk loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpOfcrkCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalOfcrk loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalOfcrk loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComOfcrkCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComOfcrkCostInfo.class);
					PojoComOfcrkCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 제사무비
					feeItems.put(resources.getString(R.string.comFeeNormalOfcrk),
							new LabeledValue(resources.getString(R.string.comFeeNormalOfcrk), "", 2));
					// 사무용품비
					feeItems.put(resources.getString(R.string.comFeeNormalOfcrk_officeSupply),
							new LabeledValue(resources.getString(R.string.comFeeNormalOfcrk_officeSupply), item.getOfficeSupply(), 3));
					// 도서인쇄비
					feeItems.put(resources.getString(R.string.comFeeNormalOfcrk_bookSupply),
							new LabeledValue(resources.getString(R.string.comFeeNormalOfcrk_bookSupply), item.getBookSupply(), 3));
					// 교통통신비
					feeItems.put(resources.getString(R.string.comFeeNormalOfcrk_transportCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalOfcrk_transportCost), item.getTransportCost(), 3));
					// 편의를 위한 3개 합계
					int tempFee = Integer.valueOf(item.getOfficeSupply())
							+ Integer.valueOf(item.getBookSupply())
							+ Integer.valueOf(item.getTransportCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 제사무비 합계
					feeItems.put(resources.getString(R.string.comFeeNormalOfcrk),
							new LabeledValue(resources.getString(R.string.comFeeNormalOfcrk),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormalOfcrk)).intValue + tempFee), 2));
					// 다음 데이터 로딩
					loadNormalTaxDue();
				} catch (Exception e) {
					e.printStackTrace();
					// Stops before the tax, clothing, training, vehicle and etc lines of the
					// general-fee group and before every level-1 line.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalOfcrk loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Third common step, from loadNormalOfficeCost to loadNormalClothingCost. It has the same
	 * shape as the office step with four level-3 lines, whose sum goes into comFee, comFeeNormal
	 * and the taxdue header. The sum is computed before any total is written, so a bad amount
	 * leaves the four lines stored but none of the three totals changed.
	 */
	private void loadNormalTaxDue() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTaxdue loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpTaxdueInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTaxdue loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTaxdue loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComTaxdueInfo pojoInfo = gson.fromJson(response.toString(), PojoComTaxdueInfo.class);
					PojoComTaxdueInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 제세공과금
					feeItems.put(resources.getString(R.string.comFeeNormalTaxdue),
							new LabeledValue(resources.getString(R.string.comFeeNormalTaxdue), "", 2));
					// 전기료
					feeItems.put(resources.getString(R.string.comFeeNormalTaxdue_elecCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalTaxdue_elecCost), item.getElecCost(), 3));
					// 전화료
					feeItems.put(resources.getString(R.string.comFeeNormalTaxdue_telCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalTaxdue_telCost), item.getTelCost(), 3));
					// 우편료
					feeItems.put(resources.getString(R.string.comFeeNormalTaxdue_postageCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalTaxdue_postageCost), item.getPostageCost(), 3));
					// 세금과공과금
					feeItems.put(resources.getString(R.string.comFeeNormalTaxdue_taxrestCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalTaxdue_taxrestCost), item.getTaxrestCost(), 3));
					// 편의를 위한 4개 합계
					int tempFee = Integer.valueOf(item.getElecCost())
							+ Integer.valueOf(item.getTelCost())
							+ Integer.valueOf(item.getPostageCost())
							+ Integer.valueOf(item.getTaxrestCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 제세공과금 합계
					feeItems.put(resources.getString(R.string.comFeeNormalTaxdue),
							new LabeledValue(resources.getString(R.string.comFeeNormalTaxdue),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormalTaxdue)).intValue + tempFee), 2));
					// 다음 데이터 로딩
					loadNormalClothingCost();
				} catch (Exception e) {
					e.printStackTrace();
					// Stops before the clothing, training, vehicle and etc lines and before every
					// level-1 line.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTaxdue loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Fourth common step, from loadNormalTaxDue to loadNormalEducationCost. The clothing line has
	 * no header of its own. It is stored at level 2 directly under comFeeNormal, so its amount
	 * goes to comFee and comFeeNormal only.
	 */
	private void loadNormalClothingCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalclothes loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpClothingCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalclothes loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalclothes loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComClothingCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComClothingCostInfo.class);
					PojoComClothingCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 피복비
					feeItems.put(resources.getString(R.string.comFeeNormalClothing_clothesCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalClothing_clothesCost), item.getClothesCost(), 2));
					// Example: a clothesCost of "45" raises both comFee and comFeeNormal by 45. A
					// non-numeric value throws here, after the clothing row is already stored.
					int tempFee = Integer.valueOf(item.getClothesCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadNormalEducationCost();
				} catch (Exception e) {
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalclothes loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Fifth common step, from loadNormalClothingCost to loadNormalVehicleCost. Like clothing, the
	 * training line is a level-2 row with no header that feeds comFee and comFeeNormal.
	 */
	private void loadNormalEducationCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTraing loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpEduTraingCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTraing loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTraing loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComEduTraingCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComEduTraingCostInfo.class);
					PojoComEduTraingCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 교육훈련비
					feeItems.put(resources.getString(R.string.comFeeNormalEduTraing_eduCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalEduTraing_eduCost), item.getEduCost(), 2));
					int tempFee = Integer.valueOf(item.getEduCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadNormalVehicleCost();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the vehicle and etc groups and every level-1 line.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalTraing loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Sixth common step, from loadNormalEducationCost to loadNormalEtcCost. It puts the vehicle
	 * header and four level-3 lines, sums them and adds the sum to comFee, comFeeNormal and the
	 * vehicle header. Example: 120 + 80 + 0 + 15 = 215, added to each of the three.
	 */
	private void loadNormalVehicleCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalVhcleMntnc loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpVhcleMntncCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalVhcleMntnc loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalVhcleMntnc loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComVhcleMntncCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComVhcleMntncCostInfo.class);
					PojoComVhcleMntncCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 차량유지비
					feeItems.put(resources.getString(R.string.comFeeNormalVhcleMntnc),
							new LabeledValue(resources.getString(R.string.comFeeNormalVhcleMntnc), "", 2));
					// 유류대
					feeItems.put(resources.getString(R.string.comFeeNormalVhcleMntnc_fuelCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalVhcleMntnc_fuelCost), item.getFuelCost(), 3));
					// 수선비
					feeItems.put(resources.getString(R.string.comFeeNormalVhcleMntnc_refairCost),
							new LabeledValue(resources.getString(R.string.comFeeNormalVhcleMntnc_refairCost), item.getRefairCost(), 3));
					// 자동차보험료
					feeItems.put(resources.getString(R.string.comFeeNormalVhcleMntnc_carInsurance),
							new LabeledValue(resources.getString(R.string.comFeeNormalVhcleMntnc_carInsurance), item.getCarInsurance(), 3));
					// 기타자동차비
					feeItems.put(resources.getString(R.string.comFeeNormalVhcleMntnc_carEtc),
							new LabeledValue(resources.getString(R.string.comFeeNormalVhcleMntnc_carEtc), item.getCarEtc(), 3));
					// 편의를 위한 4개 합계
					int tempFee = Integer.valueOf(item.getFuelCost())
							+ Integer.valueOf(item.getRefairCost())
							+ Integer.valueOf(item.getCarInsurance())
							+ Integer.valueOf(item.getCarEtc());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 일반관리비 합계
					feeItems.put(resources.getString(R.string.comFeeNormal),
							new LabeledValue(resources.getString(R.string.comFeeNormal),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormal)).intValue + tempFee), 1));
					// 차량유지비 합계
					feeItems.put(resources.getString(R.string.comFeeNormalVhcleMntnc),
							new LabeledValue(resources.getString(R.string.comFeeNormalVhcleMntnc),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeNormalVhcleMntnc)).intValue + tempFee), 2));
					// 다음 데이터 로딩
					loadNormalEtcCost();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the etc group and every level-1 line.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeNormalVhcleMntnc loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * Sixteenth common step and the last of the repairs group, from loadRepairsSafetyCheckCost to
	 * loadConsignManageFee. Its level-2 line adds to comFee and comFeeRepairs; for an lrefCost4 of
	 * "300" both totals grow by 300.
	 */
	private void loadRepairsDisasterPreventionCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsDisasterPrevention loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpDisasterPreventionCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsDisasterPrevention loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeRepairsDisasterPrevention loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComDisasterPreventionCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComDisasterPreventionCostInfo.class);
					PojoComDisasterPreventionCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 재해예방비
					feeItems.put(resources.getString(R.string.comFeeRepairsDisasterPrevention_lrefCost4),
							new LabeledValue(resources.getString(R.string.comFeeRepairsDisasterPrevention_lrefCost4), item.getLrefCost4(), 2));
					int tempFee = Integer.valueOf(item.getLrefCost4());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 수선비 합계
					feeItems.put(resources.getString(R.string.comFeeRepairs),
							new LabeledValue(resources.getString(R.string.comFeeRepairs),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeRepairs)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadConsignManageFee();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves the consignment line out of the list.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsDisasterPrevention loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Fourteenth common step, from loadRepairsRepairCost to loadRepairsSafetyCheckCost. It relies
	 * on comFeeRepairs having been created by loadRepairsRepairCost, and adds the facility amount
	 * to that header and to comFee.
	 */
	private void loadRepairsFacilityCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsFacilityMntnc loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpFacilityMntncCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsFacilityMntnc loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeRepairsFacilityMntnc loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComFacilityMntncCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComFacilityMntncCostInfo.class);
					PojoComFacilityMntncCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 시설물유지비
					feeItems.put(resources.getString(R.string.comFeeRepairsFacilityMntnc_lrefCost2),
							new LabeledValue(resources.getString(R.string.comFeeRepairsFacilityMntnc_lrefCost2), item.getLrefCost2(), 2));
					int tempFee = Integer.valueOf(item.getLrefCost2());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 수선비 합계
					feeItems.put(resources.getString(R.string.comFeeRepairs),
							new LabeledValue(resources.getString(R.string.comFeeRepairs),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeRepairs)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadRepairsSafetyCheckCost();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the safety-check, disaster-prevention and
					// consignment lines.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsFacilityMntnc loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Thirteenth common step, from loadHomeNetworkMaintenanceCost to loadRepairsFacilityCost. It
	 * opens the repairs group: the comFeeRepairs header goes in at level 1 with an empty value,
	 * then the first level-2 line, then the header is rewritten with its intValue plus lrefCost1.
	 * The three later repairs steps add to the same header, so after a full chain it holds the
	 * four repairs amounts on top of its starting intValue.
	 */
	private void loadRepairsRepairCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsRepairs loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpRepairsCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsRepairs loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeRepairsRepairs loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComRepairsCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComRepairsCostInfo.class);
					PojoComRepairsCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 수선비
					feeItems.put(resources.getString(R.string.comFeeRepairs),
							new LabeledValue(resources.getString(R.string.comFeeRepairs), "", 1));
					// 수선유지비
					feeItems.put(resources.getString(R.string.comFeeRepairsRepairs_lrefCost1),
							new LabeledValue(resources.getString(R.string.comFeeRepairsRepairs_lrefCost1), item.getLrefCost1(), 2));
					// Example: an lrefCost1 of "700" adds 700 to comFee and to the header just
					// inserted; the next three steps add lrefCost2, lrefCost3 and lrefCost4 in
					// turn.
					int tempFee = Integer.valueOf(item.getLrefCost1());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 수선비 합계
					feeItems.put(resources.getString(R.string.comFeeRepairs),
							new LabeledValue(resources.getString(R.string.comFeeRepairs),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeRepairs)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadRepairsFacilityCost();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves comFeeRepairs with at most this step's line beneath it
					// and skips the remaining four requests.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsRepairs loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Fifteenth common step, from loadRepairsFacilityCost to loadRepairsDisasterPreventionCost.
	 * The safety-check line is level 2 inside the repairs group, and its amount is added to comFee
	 * and comFeeRepairs.
	 */
	private void loadRepairsSafetyCheckCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsSafetyCheckUp loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpSafetyCheckUpCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsSafetyCheckUp loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeRepairsSafetyCheckUp loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComSafetyCheckUpCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComSafetyCheckUpCostInfo.class);
					PojoComSafetyCheckUpCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 안전점검비
					feeItems.put(resources.getString(R.string.comFeeRepairsSafetyCheckUp_lrefCost3),
							new LabeledValue(resources.getString(R.string.comFeeRepairsSafetyCheckUp_lrefCost3), item.getLrefCost3(), 2));
					int tempFee = Integer.valueOf(item.getLrefCost3());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 수선비 합계
					feeItems.put(resources.getString(R.string.comFeeRepairs),
							new LabeledValue(resources.getString(R.string.comFeeRepairs),
									String.valueOf(feeItems.get(resources.getString(R.string.comFeeRepairs)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadRepairsDisasterPreventionCost();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the disaster-prevention and consignment lines.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeRepairsSafetyCheckUp loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Ninth individual step, from loadIndMovingInRepresentation to loadIndElectionFee. The
	 * insurance line is level 1 with no group, so its amount goes only into the indFee total that
	 * loadIndHeat created.
	 */
	private void loadIndBuildingInsurance() {
		CommonUtils.logMessage(activity, "AptDetailFragment indBuildingInsurance loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpBuildingInsuranceFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indBuildingInsurance loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indBuildingInsurance loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndBuildingInsuranceFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoIndBuildingInsuranceFeeInfo.class);
					PojoIndBuildingInsuranceFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 건물보험료
					feeItems.put(resources.getString(R.string.indFeeBuildingInsurance_buildInsu),
							new LabeledValue(resources.getString(R.string.indFeeBuildingInsurance_buildInsu), item.getBuildInsu(), 1));
					// A bad value stops the chain before the final step; the rows so far are shown.
					int tempFee = Integer.valueOf(item.getBuildInsu());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 다음 데이터 로딩
					loadIndElectionFee();
				} catch (Exception e) {
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indBuildingInsurance loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Seventh individual step, from loadIndWaterPurifierTank to loadIndMovingInRepresentation. It
	 * is a level-1 line feeding only indFee; for a scrap of "900" the indFee row rises by 900.
	 */
	private void loadIndDomesticWaste() {
		CommonUtils.logMessage(activity, "AptDetailFragment indDomesticWaste loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpDomesticWasteFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indDomesticWaste loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indDomesticWaste loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndDomesticWasteFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoIndDomesticWasteFeeInfo.class);
					PojoIndDomesticWasteFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 폐기물처리
					feeItems.put(resources.getString(R.string.indFeeDomesticWaste_scrap),
							new LabeledValue(resources.getString(R.string.indFeeDomesticWaste_scrap), item.getScrap(), 1));
					int tempFee = Integer.valueOf(item.getScrap());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 다음 데이터 로딩
					loadIndMovingInRepresentation();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the moving-in, building-insurance and election
					// lines.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indDomesticWaste loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Tenth and last individual step, reached from loadIndBuildingInsurance. It adds the election
	 * line at level 1 and its amount to indFee. On a bad amount the election row is already stored
	 * while indFee lacks it, and the chain still ends through the showResults(true) after the try.
	 */
	private void loadIndElectionFee() {
		CommonUtils.logMessage(activity, "AptDetailFragment indElectionOrpns loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpElectionOrpnsInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indElectionOrpns loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indElectionOrpns loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndElectionOrpnsInfo pojoInfo = gson.fromJson(response.toString(), PojoIndElectionOrpnsInfo.class);
					PojoIndElectionOrpnsInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 선관위
					feeItems.put(resources.getString(R.string.indFeeElectionOrpns_electionMng),
							new LabeledValue(resources.getString(R.string.indFeeElectionOrpns_electionMng), item.getElectionMng(), 1));
					int tempFee = Integer.valueOf(item.getElectionMng());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
				} catch (Exception e) {
					e.printStackTrace();
				}
				showResults(true);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indElectionOrpns loadData onErrorResponse : " + error.toString());
				// An error reply on this final request still lists the rows from the nine earlier
				// individual steps.
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Fourth individual step, from loadIndGasRental to loadIndWater. It puts the electricity
	 * header at level 1 and the electC and electP lines at level 2, whose sum goes into indFee and
	 * the electricity header. Example: electC 2000 and electP 3500 add 5500 to both.
	 */
	private void loadIndElectricity() {
		CommonUtils.logMessage(activity, "AptDetailFragment indmElectricity loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpElectricityCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indmElectricity loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indmElectricity loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndElectricityCostInfo pojoInfo = gson.fromJson(response.toString(), PojoIndElectricityCostInfo.class);
					PojoIndElectricityCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 전기료
					feeItems.put(resources.getString(R.string.indFeeElectricity),
							new LabeledValue(resources.getString(R.string.indFeeElectricity), "", 1));
					// 동별전기료
					feeItems.put(resources.getString(R.string.indFeeElectricity_electC),
							new LabeledValue(resources.getString(R.string.indFeeElectricity_electC), item.getElectC(), 2));
					// 세대전기료
					feeItems.put(resources.getString(R.string.indFeeElectricity_electP),
							new LabeledValue(resources.getString(R.string.indFeeElectricity_electP), item.getElectP(), 2));
					// 편의를 위한 2개 합계
					int tempFee = Integer.valueOf(item.getElectC())
							+ Integer.valueOf(item.getElectP());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 전기료 합계
					feeItems.put(resources.getString(R.string.indFeeElectricity),
							new LabeledValue(resources.getString(R.string.indFeeElectricity),
									String.valueOf(feeItems.get(resources.getString(R.string.indFeeElectricity)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadIndWater();
				} catch (Exception e) {
					// The exception skips loadIndWater and every later step; the rows so far are
					// shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indmElectricity loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Third individual step, from loadIndHotWater to loadIndElectricity. It follows the heat
	 * pattern: a level-1 gas header, gasC and gasP at level 2, and their sum added to indFee and
	 * to the gas header.
	 */
	private void loadIndGasRental() {
		CommonUtils.logMessage(activity, "AptDetailFragment indmGasRental loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpGasRentalFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indmGasRental loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indmGasRental loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndGasRentalFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoIndGasRentalFeeInfo.class);
					PojoIndGasRentalFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 가스사용료
					feeItems.put(resources.getString(R.string.indFeeGasRental),
							new LabeledValue(resources.getString(R.string.indFeeGasRental), "", 1));
					// 동별가스사용료
					feeItems.put(resources.getString(R.string.indFeeGasRental_gasC),
							new LabeledValue(resources.getString(R.string.indFeeGasRental_gasC), item.getGasC(), 2));
					// 세대별가스사용료
					feeItems.put(resources.getString(R.string.indFeeGasRental_gasP),
							new LabeledValue(resources.getString(R.string.indFeeGasRental_gasP), item.getGasP(), 2));
					// 편의를 위한 2개 합계
					int tempFee = Integer.valueOf(item.getGasC())
							+ Integer.valueOf(item.getGasP());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 가스사용료 합계
					feeItems.put(resources.getString(R.string.indFeeGasRental),
							new LabeledValue(resources.getString(R.string.indFeeGasRental),
									String.valueOf(feeItems.get(resources.getString(R.string.indFeeGasRental)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadIndElectricity();
				} catch (Exception e) {
					// The exception skips loadIndElectricity and every later step; the rows so far
					// are shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indmGasRental loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * First step of the individual chain, started by reloadData for detailType 1010. It creates
	 * the level-0 indFee total that all nine later steps read and add to, then the heat header and
	 * its heatC and heatP lines. As the first key in the freshly cleared map, indFee heads the
	 * list. Example: heatC 4000 and heatP 6000 add 10000 to indFee and to the heat header.
	 */
	private void loadIndHeat() {
		CommonUtils.logMessage(activity, "AptDetailFragment indmFeeHeat loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpHeatCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indmFeeHeat loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indmFeeHeat loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndHeatCostInfo pojoInfo = gson.fromJson(response.toString(), PojoIndHeatCostInfo.class);
					// If walking the response and body levels throws here, no put has run yet, so
					// showResults(false) finds feeItems empty and shows the no-result button. A
					// failure at a later getter or at Integer.valueOf instead leaves the headers
					// already put in the list.
					PojoIndHeatCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 개별사용료
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee), "", 0));
					// 난방비
					feeItems.put(resources.getString(R.string.indFeeHeat),
							new LabeledValue(resources.getString(R.string.indFeeHeat), "", 1));
					// 동별난방비
					feeItems.put(resources.getString(R.string.indFeeHeat_heatC),
							new LabeledValue(resources.getString(R.string.indFeeHeat_heatC), item.getHeatC(), 2));
					// 세대난방비
					feeItems.put(resources.getString(R.string.indFeeHeat_heatP),
							new LabeledValue(resources.getString(R.string.indFeeHeat_heatP), item.getHeatP(), 2));
					// 편의를 위한 2개 합계
					int tempFee = Integer.valueOf(item.getHeatC())
							+ Integer.valueOf(item.getHeatP());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 난방비 합계
					feeItems.put(resources.getString(R.string.indFeeHeat),
							new LabeledValue(resources.getString(R.string.indFeeHeat),
									String.valueOf(feeItems.get(resources.getString(R.string.indFeeHeat)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadIndHotWater();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure in the first individual step means none of the nine later requests
					// is sent.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indmFeeHeat loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Second individual step, from loadIndHeat to loadIndGasRental. It adds the hot-water header
	 * at level 1 and waterHotC and waterHotP at level 2, then adds their sum to indFee and the new
	 * header.
	 */
	private void loadIndHotWater() {
		CommonUtils.logMessage(activity, "AptDetailFragment indmHotWater loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpHotWaterCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indmHotWater loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indmHotWater loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndHotWaterCostInfo pojoInfo = gson.fromJson(response.toString(), PojoIndHotWaterCostInfo.class);
					PojoIndHotWaterCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 급탕비
					feeItems.put(resources.getString(R.string.indFeeHotWater),
							new LabeledValue(resources.getString(R.string.indFeeHotWater), "", 1));
					// 동별급탕비
					feeItems.put(resources.getString(R.string.indFeeHotWater_waterHotC),
							new LabeledValue(resources.getString(R.string.indFeeHotWater_waterHotC), item.getWaterHotC(), 2));
					// 세대급탕비
					feeItems.put(resources.getString(R.string.indFeeHotWater_waterHotP),
							new LabeledValue(resources.getString(R.string.indFeeHotWater_waterHotP), item.getWaterHotP(), 2));
					// 편의를 위한 2개 합계
					int tempFee = Integer.valueOf(item.getWaterHotC())
							+ Integer.valueOf(item.getWaterHotP());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 급탕비 합계
					feeItems.put(resources.getString(R.string.indFeeHotWater),
							new LabeledValue(resources.getString(R.string.indFeeHotWater),
									String.valueOf(feeItems.get(resources.getString(R.string.indFeeHotWater)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadIndGasRental();
				} catch (Exception e) {
					// The exception skips loadIndGasRental and every later step; the rows so far
					// are shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indmHotWater loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Eighth individual step, from loadIndDomesticWaste to loadIndBuildingInsurance. Its preMeet
	 * line is level 1 and feeds only indFee.
	 */
	private void loadIndMovingInRepresentation() {
		CommonUtils.logMessage(activity, "AptDetailFragment indMovingInRepresentationMtg loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpMovingInRepresentationMtgInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indMovingInRepresentationMtg loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indMovingInRepresentationMtg loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndMovingInRepresentationMtgInfo pojoInfo = gson.fromJson(response.toString(), PojoIndMovingInRepresentationMtgInfo.class);
					PojoIndMovingInRepresentationMtgInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 입대의사전회의비
					feeItems.put(resources.getString(R.string.indFeeMovingInRepresentationMtg_preMeet),
							new LabeledValue(resources.getString(R.string.indFeeMovingInRepresentationMtg_preMeet), item.getPreMeet(), 1));
					int tempFee = Integer.valueOf(item.getPreMeet());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 다음 데이터 로딩
					loadIndBuildingInsurance();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the building-insurance and election lines.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indMovingInRepresentationMtg loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Fifth individual step, from loadIndElectricity to loadIndWaterPurifierTank, and the last
	 * grouped one: the water header at level 1 with waterCoolC and waterCoolP below it. Each
	 * remaining individual step adds a single level-1 line.
	 */
	private void loadIndWater() {
		CommonUtils.logMessage(activity, "AptDetailFragment indmWater loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpWaterCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indmWater loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indmWater loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndWaterCostInfo pojoInfo = gson.fromJson(response.toString(), PojoIndWaterCostInfo.class);
					PojoIndWaterCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 수도료
					feeItems.put(resources.getString(R.string.indFeeWater),
							new LabeledValue(resources.getString(R.string.indFeeWater), "", 1));
					// 동별수도료
					feeItems.put(resources.getString(R.string.indFeeWater_waterCoolC),
							new LabeledValue(resources.getString(R.string.indFeeWater_waterCoolC), item.getWaterCoolC(), 2));
					// 세대수도료
					feeItems.put(resources.getString(R.string.indFeeWater_waterCoolP),
							new LabeledValue(resources.getString(R.string.indFeeWater_waterCoolP), item.getWaterCoolP(), 2));
					// 편의를 위한 2개 합계
					int tempFee = Integer.valueOf(item.getWaterCoolC())
							+ Integer.valueOf(item.getWaterCoolP());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 수도료 합계
					feeItems.put(resources.getString(R.string.indFeeWater),
							new LabeledValue(resources.getString(R.string.indFeeWater),
									String.valueOf(feeItems.get(resources.getString(R.string.indFeeWater)).intValue + tempFee), 1));
					// 다음 데이터 로딩
					loadIndWaterPurifierTank();
				} catch (Exception e) {
					// The exception skips loadIndWaterPurifierTank and every later step; the rows
					// so far are shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indmWater loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Sixth individual step, from loadIndWater to loadIndDomesticWaste; its purifi amount goes
	 * only into indFee.
	 */
	private void loadIndWaterPurifierTank() {
		CommonUtils.logMessage(activity, "AptDetailFragment indmWaterPurifierTank loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptIndvdlzManageCostService/getHsmpWaterPurifierTankFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment indmWaterPurifierTank loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning indmWaterPurifierTank loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoIndWaterPurifierTankFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoIndWaterPurifierTankFeeInfo.class);
					PojoIndWaterPurifierTankFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 정화조오물수거비
					feeItems.put(resources.getString(R.string.indFeeWaterPurifierTank_purifi),
							new LabeledValue(resources.getString(R.string.indFeeWaterPurifierTank_purifi), item.getPurifi(), 1));
					int tempFee = Integer.valueOf(item.getPurifi());
					// 개별사용료 합계
					feeItems.put(resources.getString(R.string.indFee),
							new LabeledValue(resources.getString(R.string.indFee),
									String.valueOf(feeItems.get(resources.getString(R.string.indFee)).intValue + tempFee), 0));
					// 다음 데이터 로딩
					loadIndDomesticWaste();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure here leaves out the domestic-waste, moving-in, building-insurance
					// and election lines.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment indmWaterPurifierTank loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Entry point for every load: onCreateView, the three view buttons, onDatePicked and the
	 * refresh listener all call it. It empties both row collections, shows the progress bar,
	 * restarts the fallback timer and cancels tagged requests before choosing the chain, so a
	 * cancelled request from the previous view or month adds nothing to the new one. A detailType
	 * other than 1000, 1010 or 1020 starts no chain: the progress bar stays until the timer hides
	 * it, and the no-result button stays hidden.
	 */
	private void reloadData() {
		feeItems.clear();
		items.clear();
		noResultButton.setVisibility(View.GONE);
		// The bar stays visible until showResults hides it or the 60-second timer fires, whichever
		// comes first.
		progressBar.setVisibility(View.VISIBLE);

		// Fallback that hides the progress bar after 60 seconds, for a chain still waiting on
		// its request. The timer of an earlier load is removed first, so it can't hide this one's.
		progressTimer.removeCallbacksAndMessages(null);
		progressTimer.postDelayed(new Runnable() {
			@Override
			public void run() {
				progressBar.setVisibility(View.GONE);
			}
		}, 60000L);

		// 현재 진행중인 request 중단
		RequestManager.getInstance(activity).getRequestQueue().cancelAll(logTag);

		// Each branch marks the chosen view's button bold and the other two normal, then starts
		// only that view's first step; each step names the one after it.
		if (detailType == 1000) {
			commonButton.setTypeface(null, Typeface.BOLD);
			individualButton.setTypeface(null, Typeface.NORMAL);
			repairButton.setTypeface(null, Typeface.NORMAL);
			loadNormalLaborCost();
		} else if (detailType == 1010) {
			commonButton.setTypeface(null, Typeface.NORMAL);
			individualButton.setTypeface(null, Typeface.BOLD);
			repairButton.setTypeface(null, Typeface.NORMAL);
			loadIndHeat();
		} else if (detailType == 1020) {
			commonButton.setTypeface(null, Typeface.NORMAL);
			individualButton.setTypeface(null, Typeface.NORMAL);
			repairButton.setTypeface(null, Typeface.BOLD);
			loadRepairMonthFee();
		}
	}

	/**
	 * Throws if the host context does not implement OnListFragmentInteractionListener, so the
	 * fragment can be attached only to such a host.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (context instanceof OnListFragmentInteractionListener) {
			listener = (OnListFragmentInteractionListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement OnListFragmentInteractionListener");
		}
	}

	/**
	 * Runs before onCreateView, so aptCode, detailType and columnCount are set before the first
	 * reloadData. activity and resources are taken here, and every load method uses them for
	 * logging, label lookups and request queuing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		activity = getActivity();
		resources = activity.getResources();
		requestQueue = RequestManager.getInstance(activity).getRequestQueue();

		// Without arguments detailType stays 0, and reloadData starts no chain until a view button
		// is pressed.
		Bundle bundle = getArguments();
		if (bundle != null) {
			columnCount = bundle.getInt("column-count");
			aptCode = bundle.getString("BUNDEL_ARGS_KEY_APT_INFO_DETAIL_KAPTCODE");
			// 공용, 개별, 수선 구분
			detailType = bundle.getInt("BUNDEL_ARGS_KEY_APT_INFO_DETAIL_TYPE");
		}
	}

	/**
	 * Builds the screen and has to finish its wiring before the reloadData call at its end, since
	 * reloadData and showResults use noResultButton, progressBar, the three view buttons and the
	 * adapter created here. It also sets searchMonth, which every request URL needs.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflated without attaching to the container, because onCreateView returns the root and
		// the fragment manager attaches it.
		View view = inflater.inflate(R.layout.fragment_aptdetail_list, container, false);

		swipeRefreshLayout = view.findViewById(R.id.apt_detail_swiperefresh);
		refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				CommonUtils.logMessage(activity, "AptDetailFragment onCreateView mSwipeRefreshLayout onRefresh");
				// Shows the spinner explicitly and clears it after 60 seconds even if the chain
				// has not reported; showResults normally clears it sooner.
				swipeRefreshLayout.setRefreshing(true);
				AptDetailFragment.this.reloadData();
				new Handler().postDelayed(
						new Runnable() {
							@Override
							public void run() {
								swipeRefreshLayout.setRefreshing(false);
							}
						}, 60000L);
			}
		};
		swipeRefreshLayout.setOnRefreshListener(refreshListener);
		// SwipeRefresh 비활성화
		swipeRefreshLayout.setEnabled(false);
		progressBar = view.findViewById(R.id.apt_detail_progressbar);

		// Set the adapter
		View recyclerView = view.findViewById(R.id.apt_detail_list);

		// 결과가 없을때 화면에 보여줄 버튼
		noResultButton = view.findViewById(R.id.apt_detail_no_result);
		noResultButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		// 검색 날짜 변경 버튼
		dateButton = view.findViewById(R.id.apt_detail_picker_date);
		// Opens DatePickerFragment with position 20010 and the button's current text plus "/01" as
		// its starting value. This fragment is set as the picker's target, and onDatePicked checks
		// that same position to update the month.
		dateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerFragment newFragment = new DatePickerFragment();

				Bundle args = new Bundle();
				args.putInt("BUNDEL_ARGS_KEY_DATE_PICK_POS", 20010);
				args.putString("BUNDEL_ARGS_KEY_DATE_PICK_DATE", dateButton.getText().toString() + "/01");
				newFragment.setArguments(args);

				newFragment.setTargetFragment(AptDetailFragment.this, 0);
				newFragment.show(getParentFragmentManager(), DatePickerFragment.class.getSimpleName());
			}
		});
		// 검색 날짜 버튼의 기본값 설정
		Date nowDate = new Date();
		// The default month is three calendar months before today. Calendar.add rolls the year
		// back when needed, so a lookup started in February defaults to November of the previous
		// year. The same Date feeds both the button text (yyyy/MM/dd) and searchMonth (yyyyMM), so
		// the two show the same month.
		Calendar cal = Calendar.getInstance();
		cal.setTime(nowDate);
		// 입력하는 날짜의 기본값은 현재날짜 - 3달
		cal.add(Calendar.MONTH, -3);
		Date setDate = cal.getTime();
		String displayDate = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(setDate);
		searchMonth = new SimpleDateFormat("yyyyMM", Locale.getDefault()).format(setDate);
		dateButton.setText(displayDate);

		// 공용 관리비 버튼
		commonButton = view.findViewById(R.id.apt_detail_common);
		// Each view button only sets detailType and reloads. searchMonth is left as it is, so
		// switching view keeps the chosen month.
		commonButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailType = 1000;
				reloadData();
			}
		});
		// 개별 사용료 버튼
		individualButton = view.findViewById(R.id.apt_detail_individual);
		individualButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailType = 1010;
				reloadData();
			}
		});
		// 수선 관리비 버튼
		repairButton = view.findViewById(R.id.apt_detail_repair);
		repairButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				detailType = 1020;
				reloadData();
			}
		});

		// The list is wired only if the view with this id is a RecyclerView. The adapter receives
		// the items list here, and showResults later passes the same list to it through setItems.
		if (recyclerView instanceof RecyclerView) {
			Context context = recyclerView.getContext();
			this.recyclerView = (RecyclerView) recyclerView;
			if (columnCount <= 1) {
				this.recyclerView.setLayoutManager(new LinearLayoutManager(context));
			} else {
				this.recyclerView.setLayoutManager(new GridLayoutManager(context, columnCount));
			}
			adapter = new DetailAdapter(items, listener);
			this.recyclerView.setAdapter(adapter);
		}

		// 기존 데이터 삭제 후 다시 로딩
		reloadData();

		return view;
	}

	/**
	 * Called back by the picker. Positions 20010 and 20020 both rewrite the button text and
	 * searchMonth from the picked values. Any other position leaves them as they were, but
	 * reloadData still runs and refetches the current month. The month is written as given with
	 * two digits, so month 7 makes searchMonth end in "07"; it matches the yyyyMM form only if the
	 * picker passes months counted from 1.
	 */
	@Override
	public void onDatePicked(int datePosition, int year, int month, int day) {
		CommonUtils.logMessage(null, "AptDetailFragment onDialogDateClick : " + datePosition + " : " + year + " / " + month + " / " + day);
		String displayDate = null;

		if (datePosition == 20010) {
			displayDate = String.format(Locale.getDefault(), "%04d/%02d/%02d", year, month, day);
			dateButton.setText(displayDate);
			// Only year and month reach searchMonth. The picked day shows in the button text but
			// is not sent, so any day of a month fetches the same figures.
			searchMonth = String.format(Locale.getDefault(), "%04d%02d", year, month);
		} else if (datePosition == 20020) {
			displayDate = String.format(Locale.getDefault(), "%04d/%02d/%02d", year, month, day);
			dateButton.setText(displayDate);
			searchMonth = String.format(Locale.getDefault(), "%04d%02d", year, month);
		}
		reloadData();
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated
	 * to the activity.
	 */
	public interface OnListFragmentInteractionListener {
		void onListFragmentInteraction(LabeledValue item);
	}

	/**
	 * Fourth and last repairs step, reached from loadRepairReserveBalance. It stores only the SPer
	 * row at level 1 and adds nothing to any total, since this view keeps no running sums. The
	 * repairFee header at level 0 keeps the empty value it was created with.
	 */
	private void loadRepairAccumulationTariff() {
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeAccumulationTariff loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptRepairsCostService/getHsmpAccumulationTariffInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeAccumulationTariff loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning repairFeeAccumulationTariff loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoRepAccumulationTariffInfo pojoInfo = gson.fromJson(response.toString(), PojoRepAccumulationTariffInfo.class);
					PojoRepAccumulationTariffInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 장기수선충당금 요율
					feeItems.put(resources.getString(R.string.repairFeeAccumulationTariff_SPer),
							new LabeledValue(resources.getString(R.string.repairFeeAccumulationTariff_SPer), item.getSPer(), 1));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Because this call follows the try, a reply without a usable item still ends the
				// chain, listing the repairFee header and the three rows from the earlier repairs
				// steps.
				showResults(true);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment repairFeeAccumulationTariff loadData onErrorResponse : " + error.toString());
				// An error reply here still lists the header and the three earlier repairs rows.
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * First step of the repairs view, started by reloadData for detailType 1020. It puts the
	 * repairFee header at level 0 and the SLevy row at level 1, then starts
	 * loadRepairMonthRetalFee. This chain parses no amounts, so a non-numeric value is stored and
	 * listed as received rather than ending the chain.
	 */
	private void loadRepairMonthFee() {
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeMonthFe loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptRepairsCostService/getHsmpMonthFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeMonthFe loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning repairFeeMonthFe loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoRepMonthFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoRepMonthFeeInfo.class);
					PojoRepMonthFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 수선비
					feeItems.put(resources.getString(R.string.repairFee),
							new LabeledValue(resources.getString(R.string.repairFee), "", 0));
					// 기본수선월장기수선충당금
					feeItems.put(resources.getString(R.string.repairFeeMonthFee_SLevy),
							new LabeledValue(resources.getString(R.string.repairFeeMonthFee_SLevy), item.getSLevy(), 1));
					// 다음 데이터 로딩
					loadRepairMonthRetalFee();
				} catch (Exception e) {
					e.printStackTrace();
					// A failure in the first repairs step stops the chain. If it came before the
					// first put, the map is empty and the no-result button appears.
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment repairFeeMonthFe loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Second repairs step, from loadRepairMonthFee to loadRepairReserveBalance; it stores the SUse
	 * row at level 1 after SLevy.
	 */
	private void loadRepairMonthRetalFee() {
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeMonthRetalFee loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptRepairsCostService/getHsmpMonthRetalFeeInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeMonthRetalFee loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning repairFeeMonthRetalFee loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoRepMonthRetalFeeInfo pojoInfo = gson.fromJson(response.toString(), PojoRepMonthRetalFeeInfo.class);
					PojoRepMonthRetalFeeInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 사용월장기수선충당금
					feeItems.put(resources.getString(R.string.repairFeeMonthRetalFee_SUse),
							new LabeledValue(resources.getString(R.string.repairFeeMonthRetalFee_SUse), item.getSUse(), 1));
					// 다음 데이터 로딩
					loadRepairReserveBalance();
				} catch (Exception e) {
					// The exception skips the balance and rate steps; the rows so far are shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment repairFeeMonthRetalFee loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	/**
	 * Third repairs step, from loadRepairMonthRetalFee to loadRepairAccumulationTariff; it stores
	 * the STot row at level 1.
	 */
	private void loadRepairReserveBalance() {
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeReserveBalance loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptRepairsCostService/getHsmpReserveBalanceInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment repairFeeReserveBalance loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning repairFeeReserveBalance loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoRepReserveBalanceInfo pojoInfo = gson.fromJson(response.toString(), PojoRepReserveBalanceInfo.class);
					PojoRepReserveBalanceInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 충당금 잔액
					feeItems.put(resources.getString(R.string.repairFeeReserveBalance_STot),
							new LabeledValue(resources.getString(R.string.repairFeeReserveBalance_STot), item.getSTot(), 1));
					// 다음 데이터 로딩
					loadRepairAccumulationTariff();
				} catch (Exception e) {
					// The exception skips loadRepairAccumulationTariff, and the rows so far are
					// shown.
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment repairFeeReserveBalance loadData onErrorResponse : " + error.toString());
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}

	// 로그에 서비스 키가 남지 않도록 가림
	private static String maskServiceKey(String dataUrl) {
		// The regex replaces everything from "serviceKey=" up to the next "&" or the end of the
		// string. The logged URL keeps its kaptCode and searchDate parameters and loses only the
		// key. Every occurrence is replaced, and a URL without that parameter comes back
		// unchanged.
		return dataUrl.replaceAll("serviceKey=[^&]*", "serviceKey=***");
	}

	/**
	 * Ends every chain, on success and on failure alike. It appends the map's values in insertion
	 * order, so the rows are listed in the order their keys were first put during this load. A
	 * chain that stopped early shows the rows it reached.
	 */
	private void showResults(boolean completed) {
		// The values are copied into a new ArrayList before addAll. reloadData emptied items, so
		// after this call it holds this load's rows.
		items.addAll(new ArrayList<>(feeItems.values()));
		// An empty map means the first step failed before storing anything; reloadData hid the
		// no-result button, and only this case shows it again. With distinct labels, a full common
		// chain stores 43 rows, the individual chain 21 and the repairs chain 5, so the 9999 toast
		// is not reached by these chains.
		if (items.size() == 0) {
			// 결과가 없을때 안내 버튼 보여주기
			noResultButton.setVisibility(View.VISIBLE);
		} else if (items.size() >= 9999) {
			CommonUtils.showLongToastRes(activity, R.string.search_result_max);
		}
		// 데이터 표시
		adapter.setItems(items);
		// Clears the swipe indicator set by the refresh listener and hides the progress bar now
		// rather than waiting for reloadData's 60-second timer. That timer, unless a new reload
		// removes it, still fires later on the already hidden bar.
		swipeRefreshLayout.setRefreshing(false);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * Eighth common step and the first level-1 line after the general-fee group, from
	 * loadNormalEtcCost to loadGuardCost. Its cleanCost goes into comFee only; from here on no
	 * step touches comFeeNormal. Example: a cleanCost of "1500" raises comFee by 1500.
	 */
	private void loadCleaningCost() {
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeCleaning loadData");
		String dataUrl = String.format(Locale.getDefault(), "http://apis.data.go.kr/1611000/AptCmnuseManageCostService/getHsmpCleaningCostInfo?serviceKey=%s&kaptCode=%s&searchDate=%s&_type=json",
				"YOUR_SERVICE_KEY", aptCode, searchMonth);
		CommonUtils.logMessage(activity, "AptDetailFragment comFeeCleaning loadData dataUrl : " + maskServiceKey(dataUrl));
		Request<JSONObject> jsonObjReq = new JsonObjectRequest(Request.Method.GET, dataUrl, null, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject response) {
				CommonUtils.logMessage(activity, "comFeeCleaning comFeeNormalEtc loadData onResponse : " + response.toString());
				Gson gson = new Gson();
				try {
					PojoComCleaningCostInfo pojoInfo = gson.fromJson(response.toString(), PojoComCleaningCostInfo.class);
					PojoComCleaningCostInfo.Item item = pojoInfo.getResponse().getBody().getItem();
					// 청소
					feeItems.put(resources.getString(R.string.comFeeCleaning_cleanCost),
							new LabeledValue(resources.getString(R.string.comFeeCleaning_cleanCost), item.getCleanCost(), 1));
					int tempFee = Integer.valueOf(item.getCleanCost());
					// 공용관리비 합계
					feeItems.put(resources.getString(R.string.comFee),
							new LabeledValue(resources.getString(R.string.comFee),
									String.valueOf(feeItems.get(resources.getString(R.string.comFee)).intValue + tempFee), 0));
					// 다음 데이터 로딩
					loadGuardCost();
				} catch (Exception e) {
					e.printStackTrace();
					showResults(false);
				}
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				CommonUtils.logMessage(activity, "AptDetailFragment comFeeCleaning loadData onErrorResponse : " + error.toString());
				// An error reply here lists the complete general-fee group, but none of the
				// level-1 lines.
				showResults(false);
			}
		});
		jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(60000, 1, 1.0F));
		jsonObjReq.setTag(logTag);
		RequestManager.getInstance(activity).addToRequestQueue(jsonObjReq);
	}
}
