/*
 * Searches addresses by the typed query, lists the matches in a RecyclerView, and switches between
 * four stacked panels as the user drills into an apartment list, its info and its details. A
 * submitted query is saved as a recent suggestion, then searchApartments reads rows from
 * ApartmentUtils.searchAddressLaw, keeps one item per loadcode, sorts them and fills the shared
 * items list, which showResults hands to the adapter. Each text change queries the suggestion
 * provider and attaches a CursorListAdapter, and clicking a suggestion submits it again. The show
 * methods put child fragments into panels and record the screen through setViewState, which
 * onBackPressed reverses one level at a time. onCreateView must run before any search or show
 * call, because those use the views it binds.
 */
package net.lanvefen.android.apartmentfee.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.SearchRecentSuggestions;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanvefen.android.apartmentfee.R;
import net.lanvefen.android.apartmentfee.common.ApartmentUtils;
import net.lanvefen.android.apartmentfee.common.AptSearchItem;
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.common.CursorListAdapter;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;
import net.lanvefen.android.apartmentfee.provider.SuggestionWordContentProvider;

/**
 * A fragment representing a list of Items.
 * <p/>
 * Activities containing this fragment MUST implement the
 * {@link AptSearchListener} interface.
 * Use the {@link AptSearchFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AptSearchFragment extends Fragment {
	/**
	 * Suggestion cursor from the latest text change; the next text change closes it before
	 * querying again.
	 */
	private Cursor cursor;
	private static final String ARG_COLUMN_COUNT = "column-count";
	/**
	 * Read from the arguments in onCreate; 1 or less gives a single-column list, anything larger a
	 * grid with that many columns.
	 */
	private int						columnCount		= 1;
	private Activity							activity;
	private ContentResolver						contentResolver;
	/**
	 * Screen state, changed only through setViewState and read by onBackPressed; 40000 is the main
	 * search panel.
	 */
	private int						viewMode		= 40000;
	protected SwipeRefreshLayout	refreshLayout;
	protected SwipeRefreshLayout.OnRefreshListener	refreshListener;
	private RecyclerView					recyclerView;
	private View							mainPanel;
	private FrameLayout						contentPanel;
	private FrameLayout						subPanel;
	private FrameLayout						detailPanel;
	private Button noResultView;
	private ProgressBar						progressBar;
	private AptSearchListener				listener;
	private AptSearchAdapter adapter;
	/**
	 * The same list object is given to the adapter in onCreateView and again to setItems after
	 * each search, which refills it in place.
	 */
	private List<Object>					items			= new ArrayList<Object>();

	/**
	 * 검색결과 선택을 전달받는 리스너.
	 * Activities containing this fragment MUST implement the interface
	 */
	public interface AptSearchListener {
		/**
		 * 검색결과 클릭시 실행되는 부분
		 */
		void onAptSelected(AptSearchItem item);
	}

	private void searchApartments(String queryString) {

		noResultView.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		items.clear();

		// Hides the spinner after 60 seconds whatever the search did; showResults normally hides
		// it sooner.
		new Handler().postDelayed(
				new Runnable() {

					@Override
					public void run() {
						progressBar.setVisibility(View.GONE);
					}
				} , 60000L);

		// Keyed by loadcode, so rows sharing a loadcode collapse: two rows with the same code
		// leave one item holding the address read last.
		Map<String , AptSearchItem> itemsMap = new HashMap<String, AptSearchItem>();
		final Cursor cursor = ApartmentUtils.searchAddressLaw(activity,queryString);
		if (cursor != null) {
			CommonUtils.logMessage(activity, "AptSearchFragment loadData cursor size : " + cursor.getCount());
			// On an empty cursor isAfterLast is already true, so the loop body never runs and
			// items stays empty.
			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {
				final String loadcode = cursor.getString(cursor.getColumnIndex("loadcode"));
				final String address = cursor.getString(cursor.getColumnIndex("address"));
				itemsMap.put(loadcode, new AptSearchItem(loadcode, address));
				cursor.moveToNext();
			}
			cursor.close();
		}
		// 정렬
		final Map<String , AptSearchItem> sortedMap = CommonUtils.sortedByKey(itemsMap);
		// Items take the iteration order of the map returned by sortedByKey.
		items.addAll(new ArrayList<AptSearchItem>(sortedMap.values()));

		showResults();
	}

	/**
	 * Clears both loading indicators; the swipe-refresh listener calls it.
	 */
	private void hideLoading() {
		refreshLayout.setRefreshing(false);
		progressBar.setVisibility(View.GONE);
	}

	/**
	 * The column count travels in the arguments bundle so onCreate can read it back.
	 */
	public static AptSearchFragment newInstance(int columnCount) {
		AptSearchFragment fragment = new AptSearchFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_COLUMN_COUNT , columnCount);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * 아파트 검색화면 검색 결과 리스트 표시
	 */
	private void showResults() {
		// Zero results show noResultView (hidden again at the start of each search); 9999 or more
		// add a toast; the list is passed to the adapter in every case.
		if ( items.size() == 0)
			noResultView.setVisibility(View.VISIBLE);
		else if(items.size()>=9999)CommonUtils.showLongToastRes(activity,R.string.search_result_max);
		adapter.setItems(items);
		refreshLayout.setRefreshing(false);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onDetach() {
		super.onDetach();
		listener = null;
	}

	/**
	 * 아파트 모드 시작하기
	 * 거래정보화면 열기
	 */
	public void showAptDetail(String kaptCode,int categoryCode) {
		CommonUtils.logMessage(activity,"AptSearchFragment aptInfoDetailView");
		// State 40030 shows only the detail panel, the one the new fragment is placed into.
		this.setViewState(40030);
		final Bundle args = new Bundle();
		args.putString("BUNDEL_ARGS_KEY_APT_INFO_DETAIL_KAPTCODE",kaptCode);
		args.putInt("BUNDEL_ARGS_KEY_APT_INFO_DETAIL_TYPE",categoryCode);

		Fragment fragment = AptDetailFragment.newInstance(1);
		fragment.setArguments(args);
		this.getParentFragmentManager()
			.beginTransaction()
			.replace(R.id.apt_search_flContentDetail , fragment)
			.commit();
	}

	/**
	 * 아파트 모드 시작하기
	 * 아파트정보화면 열기
	 */
	public void showAptInfo(PojoLegaldongAptList.Item aptinfo) {
		CommonUtils.logMessage(activity,"AptSearchFragment aptListView");
		// State 40020 shows only the sub panel, which receives the info fragment keyed by the
		// apartment's kapt code.
		this.setViewState(40020);
		final Bundle args = new Bundle();
		args.putString("BUNDEL_ARGS_KEY_SEARCH_KAPTCODE",aptinfo.getKaptCode());

		Fragment fragment = AptInfoFragment.newInstance(1);
		fragment.setArguments(args);
		this.getParentFragmentManager()
			.beginTransaction()
			.replace(R.id.apt_search_flContentSub , fragment)
			.commit();
	}

	/**
	 * 아파트 모드 시작하기
	 * 아파트 리스트 화면 열기
	 */
	public void showAptList(AptSearchItem aptsearchitem) {
		CommonUtils.logMessage(activity,"AptSearchFragment aptListView");
		// State 40010 shows the content panel; the list fragment gets the clicked item's loadCode.
		this.setViewState(40010);
		final Bundle args = new Bundle();
		args.putString("BUNDEL_ARGS_KEY_SEARCH_ADDRESS_LAW",aptsearchitem.loadCode);

		Fragment fragment = AptListFragment.newInstance(1);
		fragment.setArguments(args);
		this.getParentFragmentManager()
			.beginTransaction()
			.replace(R.id.apt_search_flContent , fragment)
			.commit();
	}

	/**
	 * 뒤로가기 버튼이 눌렸을때의 컨트롤.
	 */
	protected boolean onBackPressed() {
		// Steps back one screen, e.g. from 40030 to 40020 showing the sub panel again; at 40000 it
		// returns false so the caller handles back itself.
		switch ( viewMode) {
			case 40010: // 아파트 리스트 화면에서는 이전화면으로 돌아가기.(검색결과화면)
				this.setViewState(40000);
				return true;
			case 40020: // 아파트 정보 화면에서는 이전화면(아파트 리스트)으로 돌아가기.
				this.setViewState(40010);
				return true;
			case 40030: // 아파트 세부정보 화면에서는 이전화면(아파트 정보)으로 돌아가기.
				this.setViewState(40020);
				return true;
			default:
				return false;
		}
	}

	/**
	 * Any state other than the three listed falls to default and resets to 40000.
	 */
	void setViewState(int state) {

		switch ( state) {
			case 40010:
				viewMode = state;
				mainPanel.setVisibility(View.GONE);
				contentPanel.setVisibility(View.VISIBLE);
				subPanel.setVisibility(View.GONE);
				break;
			case 40020:
				viewMode = state;
				mainPanel.setVisibility(View.GONE);
				contentPanel.setVisibility(View.GONE);
				subPanel.setVisibility(View.VISIBLE);
				break;
			// Returns early because this is the only state that shows detailPanel; the other cases
			// reach the last line, which hides it.
			case 40030:
				viewMode = state;
				mainPanel.setVisibility(View.GONE);
				contentPanel.setVisibility(View.GONE);
				subPanel.setVisibility(View.GONE);
				detailPanel.setVisibility(View.VISIBLE);
				return;
			default:
				viewMode = 40000;
				mainPanel.setVisibility(View.VISIBLE);
				contentPanel.setVisibility(View.GONE);
				subPanel.setVisibility(View.GONE);
				break;
		}
		detailPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Fails at attach time if the host does not implement AptSearchListener, so listener is
		// set before onCreateView builds the adapter.
		if (context instanceof AptSearchListener) {
			listener = (AptSearchListener) context;
		} else {
			throw new RuntimeException(context.toString()
					+ " must implement AptSearchListener");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Cached for toasts, logging and the suggestion writer; the content resolver runs the
		// suggestion queries.
		activity = getActivity();
		contentResolver = activity.getContentResolver();
		if (getArguments() != null) {
			columnCount = getArguments().getInt(ARG_COLUMN_COUNT);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_aptsearch_list,
				container,false);

		refreshLayout = view.findViewById(R.id.apt_search_swiperefresh);
		refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refreshLayout.setRefreshing(true);
				hideLoading();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						refreshLayout.setRefreshing(false);
					}
				} , 0L);
			}
		};

		refreshLayout.setOnRefreshListener(refreshListener);
		// Swiping is disabled, so the refresh spinner is cleared only by showResults or
		// hideLoading.
		refreshLayout.setEnabled(false);

		mainPanel = view.findViewById(R.id.apt_search_flMain);
		contentPanel = view.findViewById(R.id.apt_search_flContent);
		subPanel = view.findViewById(R.id.apt_search_flContentSub);
		detailPanel = view.findViewById(R.id.apt_search_flContentDetail);
		noResultView = view.findViewById(R.id.apt_search_no_result);
		progressBar = view.findViewById(R.id.apt_search_progressbar);

		final SearchView searchView = view.findViewById(R.id.apt_search_searchview);
		searchView.setSubmitButtonEnabled(true);

		searchView.setOnQueryTextListener(
				new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String query) {//검색어 입력 및 제출
						// Surrounding blanks are trimmed and a blank query is ignored; returning
						// false lets SearchView carry out its default submit handling.
						final String queryString = query.trim();
						if (!queryString.isEmpty()) {
							// The authority and mode have to match the suggestion provider so
							// saved terms show up in the suggestion query below.
							SearchRecentSuggestions suggestions = new SearchRecentSuggestions(activity,
									"net.lanvefen.android.apartmentfee.provider.suggestionword",SuggestionWordContentProvider.DATABASE_MODE_QUERIES);
							suggestions.saveRecentQuery(queryString,null);

							searchApartments(queryString);
							CommonUtils.hideKeyboard(activity,searchView.getWindowToken());
							// Dropping the suggestions adapter closes the dropdown after a search.
							searchView.setSuggestionsAdapter(null);
						}
						return false;
					}

					@Override

					public boolean onQueryTextChange(String newText) {//텍스트 변경 시 실행될 메소드
						final String queryString = newText.trim();

						if (!queryString.isEmpty()) {
							Uri uri = Uri.parse("content://net.lanvefen.android.apartmentfee.provider.suggestionword"
												+ "/suggestions");
							// 검색어는 바인딩 인자로 전달
							final String where = "display1 LIKE ?";
							// Wrapped in wildcards so a saved term matches when it contains the
							// typed text anywhere; the text is passed as a bound argument rather
							// than joined into the clause.
							final String[] whereArgs = { "%" + queryString + "%" };
												// Aliases the stored columns to the suggestion
												// column names the SearchView dropdown reads.
												final String[] projection = {
														"0 AS suggest_format" ,
														"'android.resource://system/17301578' AS suggest_icon_1" ,
														"display1 AS suggest_text_1" ,
														"query AS suggest_intent_query" ,
														"_id" };

												// Each text change runs a new query and replaces the
												// cursor held in the field, closing the one before.
												if (cursor != null) {
													cursor.close();
												}
												cursor = contentResolver.query(uri ,projection ,where ,whereArgs ,null);

												// Shows suggest_text_1 in the text1 view of the
												// platform's simple one-line list item.
												final String[] from = { "suggest_text_1" };
												int[] to = { android.R.id.text1 };

							final CursorListAdapter adapter = new CursorListAdapter(
									activity,android.R.layout.simple_list_item_1,cursor,from ,to,0);
							searchView.setSuggestionsAdapter(adapter);
							return true;
						}
						// Empty text leaves the current suggestions adapter in place.
						return false;
					}
				});

		searchView.setOnSuggestionListener(new SearchView.
				OnSuggestionListener() {
					@Override
					public boolean onSuggestionSelect(int position) {
						// Focus moving onto a suggestion is left to SearchView's default
						// behaviour.
						return false;
					}

					@Override
					public boolean onSuggestionClick(int position) {

						try {
							// Reads suggest_text_1 of the clicked row. Calling
							// setQuery with submit=true sends the term through onQueryTextSubmit,
							// so it is saved and searched.
							final Cursor cursor = searchView
									.getSuggestionsAdapter()
									.getCursor();
							if (cursor != null && cursor.moveToPosition(position)) {
								// Reads the clicked row's term; any exception is printed and the
								// click falls through to false.
								final String term = cursor.getString(cursor.getColumnIndex
																			("suggest_text_1"));
								searchView.setQuery(term , true);
								return true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						return false;
					}
				}
		);

		View recycleView = view.findViewById(R.id.apt_search_list);
		// The adapter is created only here, once the list view is confirmed to be a RecyclerView.
		if ( recycleView instanceof RecyclerView) {
			Context context = recycleView.getContext();
			recyclerView = (RecyclerView) recycleView;
			if ( columnCount <= 1) {
				recyclerView.setLayoutManager(new LinearLayoutManager(context));
			} else {
				recyclerView.setLayoutManager(new GridLayoutManager(context , columnCount));
			}
			// Gets the host listener set in onAttach so clicks on search results reach the
			// activity.
			adapter = new AptSearchAdapter(items,listener);
			recyclerView.setAdapter(adapter);
		}

		return view;
	}

}
