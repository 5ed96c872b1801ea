/*
 * Walks MainActivity's search screens under Robolectric against PublicDataApiServer: a query in
 * the SearchView lists matching legal-dong addresses, tapping one lists its complexes and tapping
 * a complex shows its facts. Each screen loads from the server and settles on rows or a no-result
 * view. The helpers build on each other: openFacts calls openComplexList, which calls search, and
 * each waits on the main looper until its screen has settled. Other tests cover saved query
 * suggestions, the map intent from an address row, server errors, the number of Volley network
 * threads and back navigation through the frames.
 */
package net.lanvefen.android.apartmentfee;

import static net.lanvefen.android.apartmentfee.AppTestSupport.idle;
import static net.lanvefen.android.apartmentfee.AppTestSupport.row;
import static net.lanvefen.android.apartmentfee.AppTestSupport.rowCount;
import static net.lanvefen.android.apartmentfee.AppTestSupport.rowTexts;
import static net.lanvefen.android.apartmentfee.AppTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.NetworkDispatcher;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.lanvefen.android.apartmentfee.activity.MainActivity;
import net.lanvefen.android.apartmentfee.common.AptSearchItem;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Address search, suggestions, complex list, complex facts and back, from MainActivity through
 * the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchFlowTest {

    private MainActivity activity;
    private SearchView searchView;

    @Before
    public void setUp() {
        AppTestSupport.startApiServer();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Held for setQuery and for reading its suggestions adapter.
        searchView = activity.findViewById(R.id.apt_search_searchview);
    }

    private RecyclerView list(int id) {
        return activity.findViewById(id);
    }

    private boolean visible(int id) {
        // Unlike FeeDetailTest, a missing view throws here, so the waits in openComplexList and
        // openFacts check findViewById for null before calling this.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void search(String query) {
        // Passing true submits the query, which runs the search and saves it as a suggestion; idle
        // lets the list update.
        searchView.setQuery(query, true);
        idle();
    }

    /** Searches the dong, picks the address and waits until its complexes or no-result show. */
    private RecyclerView openComplexList(String query) {
        search(query);
        // Row 0 is bound through the adapter and clicked, which opens the complex list for that
        // address.
        row(list(R.id.apt_search_list), 0).performClick();
        idle();
        // The list fragment may not be attached yet right after the click, so its list is checked
        // for null first.
        waitUntil(() -> activity.findViewById(R.id.apt_list_list) != null
                && (rowCount(list(R.id.apt_list_list)) > 0 || visible(R.id.apt_list_no_result)));
        return list(R.id.apt_list_list);
    }

    private RecyclerView openFacts(int complexRow) {
        RecyclerView complexes = openComplexList("개포동");
        row(complexes, complexRow).performClick();
        idle();
        waitUntil(() -> activity.findViewById(R.id.apt_info_list) != null
                && (rowCount(list(R.id.apt_info_list)) > 0 || visible(R.id.apt_info_no_result)));
        return list(R.id.apt_info_list);
    }

    @Test
    public void addressSearchListsMatchesSortedByCode() {
        search("강남구 개포");
        assertEquals(Arrays.asList("서울특별시 강남구 개포동"), rowTexts(list(R.id.apt_search_list)));

        search("송파구");
        List<String> rows = rowTexts(list(R.id.apt_search_list));
        // "송파구" matches 8 addresses in legal-dong code order, 잠실동 first and 방이동 last.
        assertEquals(8, rows.size());
        assertEquals("서울특별시 송파구 잠실동", rows.get(0));
        assertEquals("서울특별시 송파구 방이동", rows.get(7));
        assertFalse(visible(R.id.apt_search_no_result));
    }

    @Test
    public void searchWithoutMatchShowsNoResultAndBlankIsIgnored() {
        search("부산");
        assertEquals(0, rowCount(list(R.id.apt_search_list)));
        assertTrue(visible(R.id.apt_search_no_result));

        // A blank query runs no search and is not saved: the no-result view from "부산" stays, and
        // the suggestions provider holds just that one query.
        search("   ");
        assertTrue("a blank query leaves the last result", visible(R.id.apt_search_no_result));
        Cursor saved = activity.getContentResolver().query(
                android.net.Uri.parse("content://net.lanvefen.android.apartmentfee.provider.suggestionword/suggestions"),
                null, null, null, null);
        assertEquals("only the real query is saved", 1, saved.getCount());
        saved.close();
    }

    @Test
    public void submittedQueryIsOfferedAgainAndPickingItSearches() {
        search("서초동");
        search("반포동");
        // Without submitting, the text only filters saved queries: "서초" matches "서초동" alone, while
        // "동" matches both.
        searchView.setQuery("서초", false);
        Cursor suggestions = searchView.getSuggestionsAdapter().getCursor();
        assertEquals(1, suggestions.getCount());
        suggestions.moveToFirst();
        assertEquals("서초동", suggestions.getString(suggestions.getColumnIndex("suggest_text_1")));

        searchView.setQuery("동", false);
        suggestions = searchView.getSuggestionsAdapter().getCursor();
        assertEquals(2, suggestions.getCount());
        suggestions.moveToPosition(1);
        String picked = suggestions.getString(suggestions.getColumnIndex("suggest_text_1"));
        // Reading row 1 moved the cursor, so it is put back before the click.
        suggestions.moveToPosition(-1);
        AutoCompleteTextView queryText = searchView.findViewById(
                activity.getResources().getIdentifier("android:id/search_src_text", null, null));
        // The click goes straight to the query field's item listener at position 1, the row read
        // above; the app then puts that word in the field and lists its one 서초구 address.
        queryText.getOnItemClickListener().onItemClick(null, null, 1, 1);
        idle();

        assertEquals(picked, searchView.getQuery().toString());
        assertEquals(Arrays.asList("서울특별시 서초구 " + picked), rowTexts(list(R.id.apt_search_list)));
    }

    @Test
    public void pickingAnAddressListsItsComplexes() {
        RecyclerView complexes = openComplexList("개포동");
        assertEquals(Arrays.asList("개포주공6단지", "개포우성3차", "디에이치아너힐즈"), rowTexts(complexes));
        // The complex list shows in flContent while flMain with the search results is hidden.
        assertTrue(visible(R.id.apt_search_flContent));
        assertFalse(visible(R.id.apt_search_flMain));
    }

    @Test
    public void aDongWithOneComplexOrNoneIsListedToo() {
        assertEquals(Arrays.asList("수서삼익"), rowTexts(openComplexList("수서동")));

        // Back returns to the search results before the next search.
        activity.onBackPressed();
        openComplexList("율현동");
        assertEquals(0, rowCount(list(R.id.apt_list_list)));
        assertTrue(visible(R.id.apt_list_no_result));
    }

    @Test
    public void pickingAComplexShowsItsFacts() {
        List<String> facts = rowTexts(openFacts(0));

        // 17 rows of label|value; some rows join two facts, as in "동수 / 세대수|32 / 1060".
        assertEquals(17, facts.size());
        assertEquals("단지명|개포주공6단지", facts.get(0));
        assertEquals("법정동주소|서울특별시 강남구 개포동 185 개포주공6단지", facts.get(2));
        assertEquals("도로명주소|서울특별시 강남구 개포로 311", facts.get(3));
        assertEquals("난방방식|개별난방", facts.get(5));
        assertEquals("사용승인일|1983-02-10", facts.get(8));
        assertEquals("연면적|125,322.70 ㎡", facts.get(9));
        assertEquals("동수 / 세대수|32 / 1060", facts.get(12));
        assertEquals("전용면적별 세대현황|60㎡ 이하 660세대, 60㎡~85㎡ 400세대, 85㎡~135㎡ 0세대, 135㎡ 초과 0세대",
                facts.get(13));
        assertTrue(facts.get(16).startsWith("관리사무소 연락처 / 관리사무소 팩스|02-"));
        assertTrue(visible(R.id.apt_search_flContentSub));
    }

    @Test
    public void clickingAnAddressRowAsksForAMap() {
        // Robolectric's package manager starts with no maps app, so one is registered with a geo
        // VIEW filter to give the intent an activity to resolve to.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(maps);
        IntentFilter geo = new IntentFilter(Intent.ACTION_VIEW);
        geo.addCategory(Intent.CATEGORY_DEFAULT);
        geo.addDataScheme("geo");
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(maps, geo);
        RecyclerView facts = openFacts(0);

        row(facts, 0).performClick();
        assertEquals("the name row opens nothing", null, shadowOf(activity).getNextStartedActivity());
        // Row 3 is the road-name address; its spaces become +, so "서울특별시 강남구 개포로 311" turns into
        // "geo:0,0?q=서울특별시+강남구+개포로+311".
        row(facts, 3).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=서울특별시+강남구+개포로+311", map.getData().toString());
    }

    @Test
    public void anUnknownComplexShowsNoResult() {
        // The server has no facts for this code, so the facts screen ends on no-result with an
        // empty list.
        activity.onAptClicked(unknownComplex());
        idle();
        waitUntil(() -> activity.findViewById(R.id.apt_info_no_result) != null && visible(R.id.apt_info_no_result));
        assertEquals(0, rowCount(list(R.id.apt_info_list)));
    }

    @Test
    public void aServerErrorEndsTheListAndTheFactsWithNoResult() throws IOException {
        AppTestSupport.withServerErrors(() -> {
            activity.onAptSelected(new AptSearchItem("1168010300", "서울특별시 강남구 개포동"));
            idle();
            // The list and the facts both end on no-result with the spinner hidden when every
            // response is HTTP 500.
            waitUntil(() -> visible(R.id.apt_list_no_result) && !visible(R.id.apt_list_progressbar));
            activity.onAptClicked(unknownComplex());
            idle();
            waitUntil(() -> visible(R.id.apt_info_no_result) && !visible(R.id.apt_info_progressbar));
        });
    }

    @Test
    public void openingTheScreensAgainStartsNoMoreRequestThreads() {
        openListFactsAndFees();
        // Counts Volley NetworkDispatcher threads after one pass; a second pass through the same
        // screens must leave the count unchanged.
        long dispatchers = networkDispatchers();
        openListFactsAndFees();
        assertEquals(dispatchers, networkDispatchers());
    }

    private void openListFactsAndFees() {
        activity.onAptSelected(new AptSearchItem("1168010300", "서울특별시 강남구 개포동"));
        // Each step is started without waiting for the previous screen to finish loading.
        activity.onAptClicked(unknownComplex());
        idle();
        activity.findViewById(R.id.apt_info_common).performClick();
        idle();
    }

    private static long networkDispatchers() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    private static PojoLegaldongAptList.Item unknownComplex() {
        PojoLegaldongAptList.Item item = new PojoLegaldongAptList.Item();
        item.setKaptCode("A99999999");
        return item;
    }

    @Test
    public void backStepsFromFactsToListToResultsThenLeaves() {
        // Three backs: facts close and the list shows, the list closes and the search results
        // show, and only the third finishes the activity.
        openFacts(1);

        activity.onBackPressed();
        assertTrue(visible(R.id.apt_search_flContent));
        assertFalse(visible(R.id.apt_search_flContentSub));
        activity.onBackPressed();
        assertTrue(visible(R.id.apt_search_flMain));
        assertFalse(visible(R.id.apt_search_flContent));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
