/*
 * Holds int codes in three groups: playback modes, live states, and data kinds with focus flags.
 * Values are distinct inside each group but repeat across groups, so a code only has meaning
 * alongside its group.
 */
package com.telrero.branorex.constants;

/**
 * 常参
 */
public final class IConstants {

    private IConstants() {
    }
// ============================================================================================
// 播放类型

    public static final int MEDIA_REPEAT_ALL = 0;
    public static final int MEDIA_REPEAT_ONE = 1;
    public static final int MEDIA_ONE = 2;

    // ============================================================================================
    // live

    public static final int LIVE_BOOKING = 0;
    public static final int LIVING = 1;
    public static final int LIVE_COMPLETE = 2;

    // ============================================================================================
    // data

    public static final int DATA_TYPE_AUDIO = 1;
    /**
     * The data kinds are 1 and 3. No constant for 2 is defined in this group.
     */
    public static final int DATA_TYPE_VIDEO = 3;


    /**
     * The focus flags are 0 and 1. The same numbers appear in the other groups.
     */
    public static final int DATA_UN_FOCUS = 0;
    public static final int DATA_FOCUS = 1;

}
