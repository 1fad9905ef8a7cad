/*
 * Pairs extra keys with request and result codes for the country and sort exchanges, plus a focus
 * pair. The codes run from 1001 to 1006 with none repeated.
 */
package com.telrero.branorex.constants;

/**
 * code码声明
 */
public final class IIntentCode {

    public static final String COUNTRY = "country";
    public static final int request_country = 1001;
    public static final int result_country = 1002;

    public static final String SORT_UP = "sortUp";
    public static final int request_sort = 1003;
    public static final int result_sort = 1004;

    public static final int request_focus = 1005;
    public static final int result_focus = 1006;

    private IIntentCode() {
    }

}
