/*
 * Formats counts as short strings with Chinese units, and second counts as minutes:seconds.
 */
package com.telrero.branorex.utils;

import android.support.annotation.NonNull;

import java.text.DecimalFormat;

public final class INumberUtils {

    private INumberUtils() {
    }

    public static String formatUserCount(int count) {
        return formatNumber(count) + "人";
    }

    public static String formatCount(int count) {
        return formatNumber(count) + "次";
    }

    @NonNull
    private static String formatNumber(int count) {
        // Below 10000 the number stays plain; 10000 up to 99999999 uses 萬 and larger values use 億,
        // with a zero decimal dropped, e.g. 12345 gives "1.2萬" and 20000 gives "2萬".
        if (count >= 10000 && count < 100000000) {
            return decimal1(count / 10000.0) + "萬";
        }
        if (count >= 100000000) {
            return decimal1(count / 100000000.0) + "億";
        }
        return count + "";
    }

    private static String decimal1(double x) {
        DecimalFormat df = new DecimalFormat("#.0");
        String s = df.format(x);
        if (s.endsWith(".0")) {
            s = s.substring(0, s.length() - 2);
        }
        return s;
    }

    public static String formatTime(Long count) {
        if (count == null) {
            return "0:00";
        }
        String time = "";
        // Example: 5 gives "00:05", 45 gives "00:45", 125 gives "02:05"; minutes are not split
        // into hours, so 3725 gives "62:05".
        if (count < 10) {
            time = "00:0" + count;
        } else if (count < 60) {
            time = "00:" + count;
        } else {
            time += (count / 60 < 10 ? ("0" + count / 60) : ("" + count / 60)) + ":";
            time += count % 60 < 10 ? ("0" + count % 60) : count % 60;
        }
        return time;
    }
}
