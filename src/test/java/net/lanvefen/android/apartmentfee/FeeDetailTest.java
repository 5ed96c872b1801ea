/*
 * Drives MainActivity under Robolectric to the monthly fee detail screen of one complex, then
 * checks the rows, indents, button styles and log lines it shows for the figures
 * PublicDataApiServer returns through the proxy that AppTestSupport sets. Each test first calls
 * openDetail, which selects a legal dong, clicks a complex by kaptCode and presses a category
 * button on the facts screen. It then calls pickMonth, which sets the month in the date picker and
 * blocks in waitForChain until loading ends. Every expected number and row count comes from the
 * server's data for that kaptCode, category and month. The only state the tests share is the
 * server, which stays up across tests, while each test builds its own activity in setUp.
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

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import net.lanvefen.android.apartmentfee.activity.MainActivity;
import net.lanvefen.android.apartmentfee.common.AptSearchItem;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The monthly fee detail of 개포주공6단지 (A13527001), opened from its facts through MainActivity,
 * with the figures of the stand-in API server.
 */
@RunWith(RobolectricTestRunner.class)
public class FeeDetailTest {

    private MainActivity activity;

    @Before
    public void setUp() {
        // The proxy properties must be set before the activity exists so its very first request
        // already goes to the local server; startApiServer starts the server only on its first
        // call, so repeating it per test adds nothing.
        AppTestSupport.startApiServer();
        // setup() takes the activity through create, start and resume, so its views can be found
        // right away.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * A view missing from the hierarchy counts as not visible, so waitForChain can poll before the
     * detail fragment has been attached.
     */
    private boolean visible(int id) {
        View view = activity.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    private RecyclerView detailList() {
        return activity.findViewById(R.id.apt_detail_list);
    }

    /** Opens the facts of the complex and presses one of its three category buttons. */
    private void openDetail(String kaptCode, int categoryButton) {
        // Only kaptCode is set on the clicked item, after a legal dong has been selected the same
        // way the search list would.
        activity.onAptSelected(new AptSearchItem("1168010300", "서울특별시 강남구 개포동"));
        PojoLegaldongAptList.Item complex = new PojoLegaldongAptList.Item();
        complex.setKaptCode(kaptCode);
        activity.onAptClicked(complex);
        // Runs the fragment transaction the click committed so the facts screen and its category
        // buttons exist; without it findViewById(categoryButton) can return null.
        idle();
        activity.findViewById(categoryButton).performClick();
        idle();
    }

    /** Waits for a chain to end: rows or the no-result button, and no spinner. */
    private void waitForChain() {
        // The chain counts as ended only when the spinner is hidden and either rows or the
        // no-result button show, so a test neither reads a half-filled list nor passes on a blank
        // screen; waitUntil fails after about 20 seconds otherwise.
        waitUntil(() -> !visible(R.id.apt_detail_progressbar)
                && (rowCount(detailList()) > 0 || visible(R.id.apt_detail_no_result)));
    }

    /** Picks the first day of the month in the date picker opened from the date button. */
    private void pickMonth(int year, int month) {
        activity.findViewById(R.id.apt_detail_picker_date).performClick();
        idle();
        // The tag must match the one the date button's click uses; the idle before it lets the
        // dialog fragment attach so this lookup is not null.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePickerFragment");
        DatePickerDialog dialog = (DatePickerDialog) picker.getDialog();
        // DatePickerDialog months are zero-based, so pickMonth(2024, 3) sets month index 2, day 1,
        // which the app sends as searchDate=202403.
        dialog.updateDate(year, month - 1, 1);
        // Only the positive button makes the app take the date and reload; updateDate alone just
        // moves the picker.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        waitForChain();
    }

    @Test
    public void commonFeesShowEveryRowWithItsTotals() {
        openDetail("A13527001", R.id.apt_info_common);
        pickMonth(2024, 3);

        List<String> rows = rowTexts(detailList());
        // 43 rows in all, checked in slices: rows 0-1 are the totals, 2-11 labour costs, 12-31 the
        // other general costs and 32-42 the service and repair items.
        assertEquals(43, rows.size());
        assertEquals("공용관리비|144,738,600", rows.get(0));
        assertEquals("일반관리비|73,498,600", rows.get(1));
        assertEquals(Arrays.asList("인건비|69,125,800", "급여|48,215,000", "제수당|2,130,400", "상여금|8,450,000",
                "퇴직금|4,012,000", "산재보험료|412,300", "고용보험료|498,700", "국민연금|2,170,000",
                "건강보험료|1,987,400", "복리후생비|1,250,000"), rows.subList(2, 12));
        assertEquals(Arrays.asList("제사무비|485,500", "사무용품비|312,500", "도서인쇄비|45,000", "교통통신비|128,000",
                "제세공과금|499,900", "전기료|87,400", "전화료|254,300", "우편료|38,200", "세금과공과금|120,000",
                "피복비|180,000", "교육훈련비|150,000",
                "차량유지비|245,400", "유류대|210,400", "차량수선비|0", "자동차보험료|0", "기타자동차비|35,000",
                "기타 부대비용|2,812,000", "관리용품비|1,850,000", "회계비용|550,000", "기타비용|412,000"),
                rows.subList(12, 32));
        assertEquals(Arrays.asList("청소|21,480,000", "경비|32,560,000", "소독|880,000", "승강기|4,620,000",
                "세대네트워크|1,100,000", "수선비|5,300,000", "수선유지비|3,250,000", "시설물유지비|1,420,000",
                "안전점검비|350,000", "재해예방비|280,000", "위탁관리|5,300,000"), rows.subList(32, 43));

        // One digit per row gives its nesting depth, and row i's label must be padded by that
        // digit times step: row 0 (공용관리비) is 0 with no padding, row 1 (일반관리비) is one step, row 2
        // (인건비) two, row 3 (급여) three, and row 12 (제사무비) back to two.
        String levels = "0123333333332333233332223333233311111122221";
        // Row 1 is at depth 1, so its padding is one indent unit; requiring it above zero keeps
        // the loop from passing when no row is indented at all.
        int step = row(detailList(), 1).findViewById(R.id.item_label).getPaddingLeft();
        assertTrue(step > 0);
        for (int i = 0; i < rows.size(); i++) {
            assertEquals("indent of row " + i, (levels.charAt(i) - '0') * step,
                    row(detailList(), i).findViewById(R.id.item_label).getPaddingLeft());
        }
        // Every log line with the app's tag is scanned for the raw key text, then at least one
        // debug line must show the request with the key masked as *** and this request's kaptCode
        // and month.
        for (ShadowLog.LogItem log : ShadowLog.getLogsForTag("apartmentfee")) {
            assertFalse("the service key stays out of the log", log.msg.contains("YOUR_SERVICE_KEY"));
        }
        assertTrue(ShadowLog.getLogsForTag("apartmentfee").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.contains("serviceKey=***&kaptCode=A13527001&searchDate=202403")));
    }

    @Test
    public void individualChargesShowTheirGroupsAndTotal() {
        openDetail("A13527001", R.id.apt_info_individual);
        pickMonth(2024, 4);

        // The first row is the total, and each of heating, hot water, gas, electricity and water
        // is followed by its per-building and per-household parts, e.g. 8,320,000 + 65,430,000 =
        // 73,750,000 for 난방비; the ten group figures add up to the total 246,203,000.
        assertEquals(Arrays.asList("개별사용료|246,203,000",
                "난방비|73,750,000", "동별난방비|8,320,000", "세대난방비|65,430,000",
                "급탕비|42,615,000", "동별급탕비|745,000", "세대급탕비|41,870,000",
                "가스사용료|10,718,000", "동별가스사용료|298,000", "세대별가스사용료|10,420,000",
                "전기료|76,510,000", "동별전기료|17,540,000", "세대전기료|58,970,000",
                "수도료|33,340,000", "동별수도료|5,980,000", "세대수도료|27,360,000",
                "정화조오물수거비|1,520,000", "폐기물처리|3,210,000", "입대의사전회의비|1,100,000",
                "건물보험료|2,910,000", "선관위|530,000"), rowTexts(detailList()));
    }

    @Test
    public void repairReservesShowTheFourFigures() {
        openDetail("A13527001", R.id.apt_info_repair);
        pickMonth(2024, 3);

        // The first row is a heading with an empty value, so its text ends in "|".
        assertEquals(Arrays.asList("수선비|", "기본수선월장기수선충당금|31,800,000", "사용월장기수선충당금|2,400,000",
                "충당금 잔액|845,670,000", "장기수선충당금 요율|520"), rowTexts(detailList()));
    }

    @Test
    public void theDatePickerStartsFromTheButtonAndLoadsThePickedMonth() {
        openDetail("A13527001", R.id.apt_info_repair);
        Button dateButton = activity.findViewById(R.id.apt_detail_picker_date);
        // The button starts three months before today in yyyy/MM/dd and the default locale, so
        // this expectation is computed from the clock rather than fixed.
        Calendar threeMonthsAgo = Calendar.getInstance();
        threeMonthsAgo.add(Calendar.MONTH, -3);
        assertEquals(new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(threeMonthsAgo.getTime()),
                dateButton.getText().toString());
        waitForChain();
        // Opening the repair category loads that default month at once; the assertion relies on
        // the server having no repair figures for it.
        assertTrue("the default month has no figures", visible(R.id.apt_detail_no_result));

        dateButton.performClick();
        idle();
        DatePickerDialog dialog = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DatePickerFragment")).getDialog();
        // The picker opens on the button's date; DatePicker's month is zero-based like
        // Calendar.MONTH, so the two compare directly.
        assertEquals(threeMonthsAgo.get(Calendar.YEAR), dialog.getDatePicker().getYear());
        assertEquals(threeMonthsAgo.get(Calendar.MONTH), dialog.getDatePicker().getMonth());
        assertEquals(threeMonthsAgo.get(Calendar.DAY_OF_MONTH), dialog.getDatePicker().getDayOfMonth());
        // Closed without the positive button; pickMonth then opens the picker again from the
        // button.
        dialog.dismiss();

        pickMonth(2024, 4);
        // The picked day becomes the button text, and row 1 shows April's 32,860,000 instead of
        // March's 31,800,000.
        assertEquals("2024/04/01", dateButton.getText().toString());
        assertFalse(visible(R.id.apt_detail_no_result));
        assertEquals("기본수선월장기수선충당금|32,860,000", rowTexts(detailList()).get(1));
    }

    @Test
    public void categoryButtonsReloadTheSameMonthInBold() {
        openDetail("A13527001", R.id.apt_info_common);
        pickMonth(2024, 3);

        // This button sits on the detail screen itself, unlike the apt_info_ buttons of the facts
        // screen, and reloads the month already picked, 2024-03.
        activity.findViewById(R.id.apt_detail_repair).performClick();
        waitForChain();
        // waitForChain alone could return at once on the 43 common rows still in the list, so the
        // wait also demands the five repair rows.
        waitUntil(() -> rowCount(detailList()) == 5);
        assertEquals("장기수선충당금 요율|520", rowTexts(detailList()).get(4));
        // Only the selected category button is bold; the other two turn back to normal.
        assertEquals(Typeface.BOLD, style(R.id.apt_detail_repair));
        assertEquals(Typeface.NORMAL, style(R.id.apt_detail_common));
        assertEquals(Typeface.NORMAL, style(R.id.apt_detail_individual));

        activity.findViewById(R.id.apt_detail_individual).performClick();
        waitUntil(() -> rowCount(detailList()) == 21);
        // March's individual total, unlike the 246,203,000 of April in
        // individualChargesShowTheirGroupsAndTotal.
        assertEquals("개별사용료|295,042,000", rowTexts(detailList()).get(0));
        assertEquals(Typeface.BOLD, style(R.id.apt_detail_individual));
        assertEquals(Typeface.NORMAL, style(R.id.apt_detail_repair));
    }

    private int style(int buttonId) {
        Typeface typeface = ((TextView) activity.findViewById(buttonId)).getTypeface();
        // getTypeface can return null, which counts as normal here.
        return typeface == null ? Typeface.NORMAL : typeface.getStyle();
    }

    @Test
    public void aComplexWithoutFiguresShowsNoResult() {
        // The server has no common figures for A13527002 in 2024-03, so the list stays empty and
        // the no-result button shows.
        openDetail("A13527002", R.id.apt_info_common);
        pickMonth(2024, 3);

        assertTrue(visible(R.id.apt_detail_no_result));
        assertEquals(0, rowCount(detailList()));
    }

    @Test
    public void aStepWithoutFiguresOrAServerErrorStillEndsTheChain() throws IOException {
        openDetail("A13527003", R.id.apt_info_repair);
        pickMonth(2024, 3);
        // This complex's repair figures stop after the first amount, yet the chain still ends and
        // shows the two rows it has.
        assertEquals(Arrays.asList("수선비|", "기본수선월장기수선충당금|29,040,000"), rowTexts(detailList()));

        // With every request answered by HTTP 500, switching to common fees must still end the
        // chain on no-result instead of leaving the spinner up.
        AppTestSupport.withServerErrors(() -> {
            activity.findViewById(R.id.apt_detail_common).performClick();
            waitForChain();
            assertTrue(visible(R.id.apt_detail_no_result));
        });
    }
}
