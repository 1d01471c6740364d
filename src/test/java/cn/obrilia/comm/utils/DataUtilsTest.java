/*
 * Pins the null and empty rules and formatting helpers of DataUtils with direct calls and fixed
 * inputs.
 */
package cn.obrilia.comm.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class DataUtilsTest {

    @Test
    public void nullCountsAsEmptyForTextsAndLists() {
        assertTrue(DataUtils.isEmpty((String) null));
        assertTrue(DataUtils.isEmpty(""));
        // A single space is not empty: only null and "" count as empty text.
        assertFalse(DataUtils.isEmpty(" "));

        List<String> none = null;
        assertTrue(DataUtils.isEmptyList(none));
        assertTrue(DataUtils.isEmptyList(new ArrayList<String>()));
        assertFalse(DataUtils.isNotEmptyList(none));
        assertTrue(DataUtils.isNotEmptyList(Collections.singletonList("a")));
        assertEquals(0, DataUtils.getListSize(none));
        assertEquals(2, DataUtils.getListSize(Arrays.asList("a", "b")));
    }

    @Test
    public void checkStringsFallBack() {
        assertEquals("", DataUtils.getCheckNullString((String) null));
        // The fallback is used for both null and "". Any non-empty value, such as "7", is returned
        // as it is.
        assertEquals("252", DataUtils.getCheckNullString(null, "252"));
        assertEquals("252", DataUtils.getCheckNullString("", "252"));
        assertEquals("7", DataUtils.getCheckNullString("7", "252"));
        assertEquals("", DataUtils.getCheckString(null));
    }

    @Test
    public void countsNeverGoBelowZero() {
        // getSubtraction takes one away but never goes below zero: 5 gives 4, 1 gives 0, and 0
        // stays 0.
        assertEquals(4, DataUtils.getSubtraction(5));
        assertEquals(0, DataUtils.getSubtraction(1));
        assertEquals(0, DataUtils.getSubtraction(0));
    }

    @Test
    public void findsEveryEmojiKey() {
        // Gives the start index of each match: in "a[x]b[x]" the key starts at 1 and at 5.
        assertEquals(Arrays.asList(1, 5), DataUtils.getContainsIndex("a[x]b[x]", "[x]"));
        // A null text gives an empty list instead of throwing.
        assertTrue(DataUtils.getContainsIndex(null, "[x]").isEmpty());
    }

    @Test
    public void phoneNumbersAndCodes() {
        assertTrue(DataUtils.isPhoneNumber("13812345678"));
        // A ten-digit number starting with 2 is rejected, and so is a number with spaces.
        assertFalse(DataUtils.isPhoneNumber("2381234567"));
        assertFalse(DataUtils.isPhoneNumber("138 1234 5678"));
        // An 11-digit number is split 3-4-4 with spaces, or shown with its middle four digits
        // masked.
        assertEquals("138 1234 5678", DataUtils.getPhoneFormat("13812345678"));
        assertEquals("138****5678", DataUtils.getPhoneAsteriskFormat("13812345678"));
        assertTrue(DataUtils.isMessageCode("123456"));
        assertFalse(DataUtils.isMessageCode("12a4"));
        // getRandom(0) gives 0.
        assertEquals(0, DataUtils.getRandom(0));
    }
}
