/*
 * JUnit checks of the shared helpers: compact dates, square-meter and comma-grouped numbers, and
 * key-sorted map copies, each with edge inputs.
 */
package net.lanvefen.android.apartmentfee;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanvefen.android.apartmentfee.common.ApartmentUtils;
import net.lanvefen.android.apartmentfee.common.CommonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The formatting and ordering rules the screens rest on.
 * Run under Robolectric for its fixed en-US locale.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void compactDatesGetDashesOnlyAtEightBytes() {
        // Only eight digits become yyyy-MM-dd; seven digits or empty input give "", not a partial
        // date.
        assertEquals("2020-01-05", ApartmentUtils.formatCompactDate("20200105"));
        assertEquals("", ApartmentUtils.formatCompactDate("2020015"));
        assertEquals("", ApartmentUtils.formatCompactDate(""));
    }

    @Test
    public void numbersGetThousandsSeparators() {
        // Decimals get two places; unparseable input loses its number but keeps the space and
        // unit.
        assertEquals("1,234.50 ㎡", ApartmentUtils.formatSquareMeters("1234.5"));
        assertEquals(" ㎡", ApartmentUtils.formatSquareMeters("abc"));
        assertEquals("1,234,567", CommonUtils.formatNumberWithCommas("1234567"));
        assertEquals("1,234.50", CommonUtils.formatNumberWithCommas("1234.5"));
        // 3,000,000,000 exceeds Integer.MAX_VALUE and comes back empty, like empty and null input.
        assertEquals("", CommonUtils.formatNumberWithCommas("3000000000"));
        assertEquals("", CommonUtils.formatNumberWithCommas(""));
        assertEquals("", CommonUtils.formatNumberWithCommas(null));
    }

    @Test
    public void sortedByKeyOrdersKeysAndLeavesTheInputAlone() {
        Map<String, Integer> map = new HashMap<>();
        map.put("1171010100", 2);
        map.put("1111010100", 1);
        map.put("1168010300", 3);
        Map<String, Integer> sorted = CommonUtils.sortedByKey(map);
        // All keys have ten digits, so string order matches numeric order; values follow their
        // keys.
        assertEquals(List.of("1111010100", "1168010300", "1171010100"), List.copyOf(sorted.keySet()));
        assertEquals(List.of(1, 3, 2), List.copyOf(sorted.values()));
        assertEquals(3, map.size());
    }
}
