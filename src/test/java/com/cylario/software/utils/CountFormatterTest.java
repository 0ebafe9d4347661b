/*
 * Pins down CountFormatter.formatCount, which turns a count given as a string into display text; a
 * true flag caps it. Below ten thousand the text comes back unchanged. Larger counts use 万 or 亿
 * with one decimal that is cut, not rounded, and dropped when zero. Empty or null gives 0.
 */
package com.cylario.software.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CountFormatterTest {
    @Test
    public void belowTenThousandIsShownAsIs() {
        assertEquals("9999", CountFormatter.formatCount("9999", false));
        assertEquals("12", CountFormatter.formatCount("12", null));
    }

    @Test
    public void limitedCapsAtNineHundredNinetyNine() {
        assertEquals("999+", CountFormatter.formatCount("1000", true));
        assertEquals("999+", CountFormatter.formatCount("25000", true));
        // 0999 is below the cap as a number, so it comes back unchanged, leading zero included.
        assertEquals("0999", CountFormatter.formatCount("0999", true));
    }

    @Test
    public void tenThousandsAndHundredMillionsKeepOneTruncatedDecimal() {
        assertEquals("1.4万", CountFormatter.formatCount("14500", false));
        // 10500 / 10000 is 1.05, which is cut to 1.0, and the trailing .0 is dropped.
        assertEquals("1万", CountFormatter.formatCount("10500", false));
        assertEquals("2万", CountFormatter.formatCount("20000", false));
        assertEquals("9999.9万", CountFormatter.formatCount("99999999", false));
        assertEquals("1.4亿", CountFormatter.formatCount("140000000", false));
        assertEquals("1亿", CountFormatter.formatCount("100000000", false));
    }

    @Test
    public void emptyIsZero() {
        assertEquals("0", CountFormatter.formatCount("", false));
        assertEquals("0", CountFormatter.formatCount(null, true));
    }
}
