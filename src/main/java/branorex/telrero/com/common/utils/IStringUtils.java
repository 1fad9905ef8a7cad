/*
 * String helpers. formatText trims leading and trailing spaces and newlines, then collapses runs
 * of spaces and of newlines to one each; isBlank and listIsEmpty treat null the same as empty.
 */
package branorex.telrero.com.common.utils;

import java.util.List;

public final class IStringUtils {

    private IStringUtils() {
    }

    public static String formatText(String text) {
        String formatted = formatStart(text);
        formatted = formatEnd(formatted);
        // Spaces are collapsed before newlines, so "a  \n\n\nb" becomes "a \n\n\nb" and then "a
        // \nb"; a space between two newlines keeps them apart.
        formatted = formatRepeat(formatted, " ");
        formatted = formatRepeat(formatted, "\n");
        return formatted;
    }

    public static String formatStart(String text) {
        // Only ' ' and '\n' are stripped; tabs and '\r' stay.
        while (text.startsWith(" ") || text.startsWith("\n")) {
            text = text.substring(1, text.length());
        }
        return text;
    }

    private static String formatEnd(String text) {
        while (text.endsWith(" ") || text.endsWith("\n")) {
            text = text.substring(0, text.length() - 1);
        }
        return text;
    }

    public static boolean isBlank(String str) {
        // Unlike formatStart, trim also drops tabs, '\r' and every other char up to U+0020.
        if (str == null || str.trim().length() == 0) {
            return true;
        }
        return false;
    }

    private static String formatRepeat(String text, String subStr) {
        // replace works left to right without overlap, so four spaces become two on one pass; the
        // loop repeats until no doubled run is left.
        while (text.contains(subStr + subStr)) {
            text = text.replace(subStr + subStr, subStr);
        }
        return text;
    }


    public static void main(String[] args) {
        String sample = " \n" +
                "sld kf" +
                "            jak\n" +
                " \n" +
                " \n" +
                " \n" +
                "\n" +
                "\n" +
                "  sl\n" +
                "df \n" +
                "\n" +
                "\n" +
                "\n" +
                "\n" +
                "  \n";

        System.out.println("args = [" + sample + "]");


        System.out.println("argsFormat = [" + formatText(sample) + "]");


    }

    public static boolean listIsEmpty(List<String> list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }
}
