/*
 * Builds display strings for apartment data and reads and writes two content-provider tables: a
 * history table keyed by a pair of codes in text1 and text2, and an address table searched by
 * substring. History rows store each apartment item as a Java-serialized blob made by the
 * inherited serialize. Every history write stamps mdate, so both queries can return the newest
 * rows first. The number helpers delegate to CommonUtils for locale-aware comma formatting.
 */
package net.lanvefen.android.apartmentfee.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;

import java.util.Locale;

import net.lanvefen.android.apartmentfee.pojo.PojoAphusBassInfo;
import net.lanvefen.android.apartmentfee.pojo.PojoLegaldongAptList;
import net.lanvefen.android.apartmentfee.provider.AddressLawContentProvider;
import net.lanvefen.android.apartmentfee.provider.AptHistoryContentProvider;

/**
 * 아파트 공과금 프로젝트에서 사용되는 Utility 함수를 제공한다.
 */
public class ApartmentUtils extends CommonUtils {

    /**
     * Reformats an eight-byte string by inserting dashes after byte four and byte six, so
     * "12345678" becomes "1234-56-78". Any other byte length returns an empty string, and a null
     * argument throws on getBytes.
     */
    public static String formatCompactDate(String compactDate) {
        byte[] cstr = compactDate.getBytes();
        if (cstr.length == 8) {
            return String.format("%c%c%c%c-%c%c-%c%c", cstr[0], cstr[1], cstr[2], cstr[3], cstr[4], cstr[5], cstr[6], cstr[7]);
        } else {
            return "";
        }
    }

    /**
     * Updates the history row whose text1/text2 pair matches the given codes, or inserts a new row
     * if none matches. The return value is the count of updated rows, so it is 0 both when nothing
     * was written and when an insert happened.
     */
    public static int upsertAptHistory(Context context, PojoLegaldongAptList.Item aptBase, PojoLegaldongAptList.Item aptAlternate) {
        if (aptBase == null && aptAlternate == null) return 0;
        int numberOfRows = 0;
        ContentResolver cr = context.getContentResolver();
        ContentValues contentValues = new ContentValues();
        StringBuilder selection = new StringBuilder();
        String[] selectionArgs;
        if (aptBase != null && aptAlternate != null) {
            selection.append(" text1 = ? ");
            selection.append(" AND ");
            selection.append(" text2 = ? ");
            selectionArgs = new String[]{aptBase.getKaptCode(), aptAlternate.getKaptCode()};
            contentValues.put("blob1", serialize(aptBase));
            contentValues.put("blob2", serialize(aptAlternate));
        } else {
            selection.append(" text1 = ? ");
            selection.append(" AND ");
            selection.append(" text2 = ? ");
            selectionArgs = new String[2];
            if (aptBase != null) {
                selectionArgs[0] = aptBase.getKaptCode();
                selectionArgs[1] = "";
                contentValues.put("blob1", serialize(aptBase));
            } else {
                selectionArgs[0] = "";
                selectionArgs[1] = aptAlternate.getKaptCode();
                contentValues.put("blob2", serialize(aptAlternate));
            }
        }
        // The timestamp is set on both paths, so a refreshed row sorts to the top of
        // queryAptHistory's mdate DESC order.
        contentValues.put("mdate", System.currentTimeMillis());

        //1.업데이트 시도
        numberOfRows = cr.update(AptHistoryContentProvider.AptTable01Uris.contentUri, contentValues, selection.toString(), selectionArgs);

        //2.매칭 row 없으면 신규추가
        if (numberOfRows < 1) {
            // Key columns are added only for the insert; the update matched on them through the
            // selection. When one item is null, its key column is left out of the new row.
            if (aptBase != null && aptAlternate != null) {
                contentValues.put("text1", aptBase.getKaptCode());
                contentValues.put("text2", aptAlternate.getKaptCode());
            } else {
                if (aptBase != null) {
                    contentValues.put("text1", aptBase.getKaptCode());
                } else {
                    contentValues.put("text2", aptAlternate.getKaptCode());
                }
            }
            cr.insert(AptHistoryContentProvider.AptTable01Uris.contentUri, contentValues);
        }
        return numberOfRows;
    }

    public static int deleteAptHistory(Context context, String selection, String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        // The selection and args are passed to the provider unchanged, so the caller decides which
        // rows match.
        return cr.delete(AptHistoryContentProvider.AptTable01Uris.contentUri, selection, selectionArgs);
    }

    public static Cursor searchAddressLaw(Context context, String keyword) {
        ContentResolver cr = context.getContentResolver();
        String selection = " address LIKE ? ";
        // The keyword is wrapped in % for a substring match, so an empty keyword becomes "%%" and
        // matches every non-null address.
        String[] selectionArgs = {"%" + keyword + "%"};
        return cr.query(AddressLawContentProvider.Table01.CONTENT_URI, AddressLawContentProvider.COLUMNS, selection, selectionArgs, "mdate DESC");
    }

    public static Cursor queryAptHistory(Context context) {
        ContentResolver cr = context.getContentResolver();
        // Returns every history row in the provider's default projection, newest mdate first.
        return cr.query(AptHistoryContentProvider.AptTable01Uris.contentUri, AptHistoryContentProvider.defaultProjection, null, null, "mdate DESC");
    }

    public static String resourceSlashPair(Context context, int resId1, int resId2) {
        Resources resources = context.getResources();
        return joinWithSlash(resources.getString(resId1), resources.getString(resId2));
    }

    /**
     * Joins two strings as "left / right", for example "A" and "B" give "A / B".
     */
    public static String joinWithSlash(String left, String right) {
        return left + " / " + right;
    }


    /**
     * The format resource must take four arguments, in the order 60, 85, 135, 136. They are passed
     * as Strings, so a %d specifier in the resource would throw at format time.
     */
    public static String formatAreaInfo(Context c, int stringFormatResourceId, PojoAphusBassInfo.Item apt) {
        return String.format(Locale.getDefault(),
                c.getString(stringFormatResourceId),
                apt.getKaptMparea_60(),
                apt.getKaptMparea_85(),
                apt.getKaptMparea_135(),
                apt.getKaptMparea_136()
        );
    }

    /**
     * Builds the same "first / second" text as resourceSlashPair, but concatenates inline.
     */
    public static String resourceSlashPairAlt(Context context, int resId1, int resId2) {
        Resources resources = context.getResources();
        return resources.getString(resId1) + " / " + resources.getString(resId2);
    }

    /**
     * Appends the square-meter unit to the two-decimal comma form, so "1234.5" gives "1,234.50 ㎡"
     * in an English-style locale. Unparseable input gives just " ㎡".
     */
    public static String formatSquareMeters(String squareMeters) {
        String formatted = formatFloatWithCommas(squareMeters);
        return formatted + " ㎡";
    }
}
