/*
 * Exercises the app's content providers through a ContentResolver: the apartment history through
 * ApartmentUtils helpers, the legal-dong table with its imported rows and substring search, and
 * the update table. Each URI addresses table01 under an authority; appending a row id narrows
 * query, update and delete to that row even when a selection would match more. An insert on an id
 * URI and any table path other than table01 throw IllegalArgumentException. history() reads each
 * history row back as text1/text2 plus the kaptName deserialized from blob1 and blob2. The
 * assertions rely on each test starting with the 33 imported legal dongs and an empty history and
 * update table.
 */
package net.lanvefen.android.apartmentfee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.List;

import net.lanvefen.android.apartmentfee.common.ApartmentUtils;
import net.lanvefen.android.apartmentfee.common.CommonUtils;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;
import net.lanvefen.android.apartmentfee.provider.AddressLawContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The apartment history, legal-dong and update providers, reached through a ContentResolver under
 * the authorities the manifest declares.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    /**
     * table01 is the only table path these tests use successfully; requests for table02 or table03
     * throw.
     */
    private static final Uri ADDRESS_LAW = Uri.parse("content://net.lanvefen.android.apartmentfee.provider.addresslaw/table01");
    private static final Uri HISTORY = Uri.parse("content://net.lanvefen.android.apartmentfee.provider.apthistory/table01");
    private static final Uri UPDATE = Uri.parse("content://net.lanvefen.android.apartmentfee.provider.update/table01");

    private final Context context = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = context.getContentResolver();

    private static PojoLegaldongAptList.Item complex(String kaptCode, String kaptName) {
        PojoLegaldongAptList.Item item = new PojoLegaldongAptList.Item();
        item.setKaptCode(kaptCode);
        item.setKaptName(kaptName);
        return item;
    }

    /** Each history row as text1/text2/name of blob1/name of blob2, newest first. */
    private List<String> history() {
        List<String> rows = new ArrayList<>();
        try (Cursor cursor = ApartmentUtils.queryAptHistory(context)) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(cursor.getColumnIndex("text1")) + "/" + cursor.getString(cursor.getColumnIndex("text2"))
                        + "/" + name(cursor.getBlob(cursor.getColumnIndex("blob1"))) + "/" + name(cursor.getBlob(cursor.getColumnIndex("blob2"))));
            }
        }
        return rows;
    }

    /**
     * Both blobs hold serialized items; a null blob gives null, which reads as "null" once joined,
     * as in "/A13527002/null/개포우성3차".
     */
    private static String name(byte[] blob) {
        return blob == null ? null : ((PojoLegaldongAptList.Item) CommonUtils.deserialize(blob)).getKaptName();
    }

    /**
     * Advances both the wall clock and Robolectric's SystemClock so that rows written before and
     * after the call are ordered apart by time under either clock.
     */
    private static void later() throws InterruptedException {
        Thread.sleep(5);
        SystemClock.sleep(5);
    }

    @Test
    public void historyKeepsOneRowPerKeyNewestFirst() throws InterruptedException {
        PojoLegaldongAptList.Item first = complex("A13527001", "개포주공6단지");
        PojoLegaldongAptList.Item second = complex("A13527002", "개포우성3차");

        // upsertAptHistory returns 0 when it adds a key and 1 when the key already exists; the key
        // is the code pair, so (first, null), (first, second) and (null, second) become three
        // rows.
        assertEquals(0, ApartmentUtils.upsertAptHistory(context, first, null));
        later();
        assertEquals(0, ApartmentUtils.upsertAptHistory(context, first, second));
        later();
        assertEquals(0, ApartmentUtils.upsertAptHistory(context, null, second));
        // Two null items also return 0 but add no row, as the three-row history below shows.
        assertEquals(0, ApartmentUtils.upsertAptHistory(context, null, null));
        // Newest first: the (null, second) row written last comes first; an absent item reads back
        // as an empty code and a null name.
        assertEquals(List.of("/A13527002/null/개포우성3차", "A13527001/A13527002/개포주공6단지/개포우성3차",
                "A13527001//개포주공6단지/null"), history());

        later();
        // The key already exists, so the call returns 1 and moves that row to the top instead of
        // adding a fourth.
        assertEquals(1, ApartmentUtils.upsertAptHistory(context, first, null));
        assertEquals(List.of("A13527001//개포주공6단지/null", "/A13527002/null/개포우성3차",
                "A13527001/A13527002/개포주공6단지/개포우성3차"), history());

        // The selection is passed through and the count returned: both rows whose text2 is
        // A13527002 go, leaving only the first-only row.
        assertEquals(2, ApartmentUtils.deleteAptHistory(context, "text2 = ?", new String[]{"A13527002"}));
        assertEquals(List.of("A13527001//개포주공6단지/null"), history());
    }

    @Test
    public void aHistoryItemUriChangesOnlyItsOwnRow() {
        ApartmentUtils.upsertAptHistory(context, complex("A13527001", "개포주공6단지"), null);
        ApartmentUtils.upsertAptHistory(context, complex("A13527002", "개포우성3차"), null);
        Uri first;
        // The _id of the first complex's row is read so the item URI table01/<id> can be built
        // from it.
        try (Cursor cursor = resolver.query(HISTORY, new String[]{"_id"}, "text1 = ?", new String[]{"A13527001"}, null)) {
            cursor.moveToFirst();
            first = ContentUris.withAppendedId(HISTORY, cursor.getLong(0));
        }
        String either = "text1 = ? OR text1 = ?";
        String[] both = {"A13527001", "A13527002"};
        ContentValues values = new ContentValues();
        values.put("text2", "A13527009");

        // The selection matches both rows, yet the id limits the change to one; an empty selection
        // still reaches that row.
        assertEquals(1, resolver.update(first, values, either, both));
        assertEquals(1, resolver.update(first, values, "", null));
        assertEquals(1, resolver.delete(first, either, both));
        // The row is already gone, so deleting by its id again removes nothing.
        assertEquals(0, resolver.delete(first, "", null));
        // The second complex's row keeps its empty text2, showing neither update nor delete
        // reached it.
        assertEquals(List.of("A13527002//개포우성3차/null"), history());
    }

    @Test
    public void legalDongsAreImportedAndSearchedBySubstring() {
        try (Cursor all = resolver.query(ADDRESS_LAW, null, null, null, null)) {
            // 33 legal dongs are present before any insert.
            assertEquals(33, all.getCount());
        }
        List<String> codes = new ArrayList<>();
        // The query must appear within the address: of the 송파구 rows, "송파구 방" keeps only 방이동.
        try (Cursor found = ApartmentUtils.searchAddressLaw(context, "송파구 방")) {
            while (found.moveToNext()) {
                codes.add(found.getString(found.getColumnIndex("loadcode")) + " " + found.getString(found.getColumnIndex("address")));
            }
        }
        assertEquals(List.of("1171011100 서울특별시 송파구 방이동"), codes);
    }

    @Test
    public void legalDongRowsAreInsertedReadUpdatedAndDeletedById() {
        ContentValues values = new ContentValues();
        values.put("loadcode", "4113510300");
        values.put("address", "경기도 성남시 분당구 정자동");
        // insert returns the item URI of the new row, used by every call below.
        Uri row = resolver.insert(ADDRESS_LAW, values);

        try (Cursor cursor = resolver.query(row, AddressLawContentProvider.COLUMNS, null, null, null)) {
            cursor.moveToFirst();
            assertEquals(1, cursor.getCount());
            assertEquals("경기도 성남시 분당구 정자동", cursor.getString(cursor.getColumnIndex("address")));
            // Columns not given on insert read back as defaults: temp as an empty string, and
            // mdate equal to cdate for a row never updated.
            assertEquals("", cursor.getString(cursor.getColumnIndex("temp")));
            assertEquals(cursor.getLong(cursor.getColumnIndex("mdate")), cursor.getLong(cursor.getColumnIndex("cdate")));
        }
        ContentValues renamed = new ContentValues();
        renamed.put("address", "경기도 성남시 분당구 정자1동");
        // The id and the selection must both match: a wrong loadcode updates 0 rows, the right one
        // 1.
        assertEquals(0, resolver.update(row, renamed, "loadcode = ?", new String[]{"0000000000"}));
        assertEquals(1, resolver.update(row, renamed, "loadcode = ?", new String[]{"4113510300"}));
        assertEquals(1, ApartmentUtils.searchAddressLaw(context, "정자1동").getCount());
        assertEquals(1, resolver.delete(row, null, null));
        // Deleting the one inserted row brings the table back to the 33 imported rows.
        assertEquals(33, resolver.query(ADDRESS_LAW, null, null, null, null).getCount());

        // Inserting on an item URI throws, as does a query on the unmapped table path table03.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(row, values));
        assertThrows(IllegalArgumentException.class, () -> resolver.query(
                Uri.parse("content://net.lanvefen.android.apartmentfee.provider.addresslaw/table03"), null, null, null, null));
    }

    /**
     * Reads the dummy column in cursor order for whichever rows the URI selects, the whole table
     * or one id.
     */
    private List<Integer> dummies(Uri uri) {
        List<Integer> dummies = new ArrayList<>();
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            while (cursor.moveToNext()) {
                dummies.add(cursor.getInt(cursor.getColumnIndex("dummy")));
            }
        }
        return dummies;
    }

    @Test
    public void updateTableKeepsRowsInDummyOrderAndActsOnOneIdAtATime() {
        ContentValues five = new ContentValues();
        five.put("dummy", 5);
        // Inserted in the order 5, empty, 3; the empty row reads back dummy 0, and a table query
        // lists rows by dummy ascending rather than in insertion order.
        Uri fifth = resolver.insert(UPDATE, five);
        Uri zero = resolver.insert(UPDATE, new ContentValues());
        ContentValues three = new ContentValues();
        three.put("dummy", 3);
        resolver.insert(UPDATE, three);
        assertEquals(List.of(0, 3, 5), dummies(UPDATE));
        // An item URI query returns just that row.
        assertEquals(List.of(0), dummies(zero));

        ContentValues nine = new ContentValues();
        nine.put("dummy", 9);
        // Updating by item URI with no selection changes only that row, 5 to 9, and the order
        // stays ascending.
        assertEquals(1, resolver.update(fifth, nine, null, null));
        assertEquals(List.of(0, 3, 9), dummies(UPDATE));
        // The id URI is rebuilt from the parsed id and matches the selection dummy = 0, so one row
        // goes; the table-wide delete then removes the other two.
        assertEquals(1, resolver.delete(ContentUris.withAppendedId(UPDATE, ContentUris.parseId(zero)), "dummy = ?", new String[]{"0"}));
        assertEquals(2, resolver.delete(UPDATE, null, null));
        assertEquals(List.of(), dummies(UPDATE));

        // Inserting on an item URI throws, as does a delete on the unmapped path table02.
        assertThrows(IllegalArgumentException.class, () -> resolver.insert(fifth, five));
        assertThrows(IllegalArgumentException.class, () -> resolver.delete(
                Uri.parse("content://net.lanvefen.android.apartmentfee.provider.update/table02"), null, null));
    }
}
