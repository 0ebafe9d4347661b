/*
 * Turns a numeric count string into a short display label using BigDecimal comparisons and exact
 * division by 10^4 or 10^8. The quotient's string is then cut to at most one decimal and given the
 * 万 or 亿 suffix. When isLimited999 is set, the 999+ cap replaces unit formatting entirely.
 */
package com.cylario.software.utils;

import java.math.BigDecimal;

/**
 * @Describe 数量格式化 (当前只处理正数格式化)
 * <p>
 * 1000以内直接返回
 * 1000以上显示999+
 * 1w以上以1.4w展示
 * 1亿以上以1.4亿展示
 */
public class CountFormatter {
    /**
     * content must parse as a BigDecimal, or the constructor below throws NumberFormatException; a
     * null isLimited999 counts as false.
     */
    public static String formatCount(String content, Boolean isLimited999) {
        StringBuffer sb = new StringBuffer();
        String result = "";
        if (!DisplayUtils.isNotEmpty(content)) {
            return "0";
        }
        if (isLimited999 == null) {
            isLimited999 = false;
        }
        final BigDecimal thousandUnit = new BigDecimal("1000");
        final BigDecimal tenThousandUnit = new BigDecimal("10000");
        final BigDecimal hundredMillionUnit = new BigDecimal("100000000");
        BigDecimal tarThousand = new BigDecimal(content);
        String quo = "";
        String quoUnit = "";

        //999+处理
        if (isLimited999) {
            // compareTo gives -1, 0 or 1 here, so this means content >= 1000; smaller values
            // return the original string untouched.
            if (tarThousand.compareTo(thousandUnit) == 0 ||
                    tarThousand.compareTo(thousandUnit) == 1) {
                return "999+";
            } else {
                return content;
            }
        }
        // Values below 10000, including negatives, go out through BigDecimal.toString, so "0500"
        // becomes "500"; 10000 up to 10^8 takes the 万 branch, and 10^8 and above takes the 亿
        // branch. Dividing by a power of ten always terminates, so divide never throws here.
        if (tarThousand.compareTo(tenThousandUnit) == -1) {
            sb.append(tarThousand.toString());
        } else if ((tarThousand.compareTo(tenThousandUnit) == 0 &&
                tarThousand.compareTo(tenThousandUnit) == 1)
                || tarThousand.compareTo(hundredMillionUnit) == -1) {
            //以1w做为单位
            quo = tarThousand.divide(tenThousandUnit).toString();
            quoUnit = "万";
        } else if ((tarThousand.compareTo(hundredMillionUnit) == 0)
                || (tarThousand.compareTo(hundredMillionUnit) == 1)) {
            //以1亿做为单位
            quo = tarThousand.divide(hundredMillionUnit).toString();
            quoUnit = "亿";
        }
        // Keeps one decimal by cutting, not rounding: 19999 gives 1.9999, shown as "1.9万"; 10500
        // gives 1.05, whose first decimal is 0, shown as "1万"; 20000 gives "2" with no point,
        // shown as "2万".
        if (!"".equals(quo)) {
            int po = quo.indexOf(".");
            if (po == -1) {
                sb.append(quo);
                sb.append(quoUnit);
            } else {
                if (!(quo.substring(po + 1, po + 2)).equals("0")) {
                    sb.append(quo.substring(0, po + 2));
                    sb.append(quoUnit);
                } else {
                    sb.append(quo.substring(0, po));
                    sb.append(quoUnit);
                }
            }
        }
        if (sb.length() == 0) {
            result = "0";
        } else {
            result = sb.toString();
        }

        return result;
    }
}
