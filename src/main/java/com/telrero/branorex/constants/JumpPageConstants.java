/*
 * Holds the key and values for a jump-page action: TYPE selects the target as 1, 2 or 3, and ID_1
 * and ID_2 name extra id keys.
 */
package com.telrero.branorex.constants;

public class JumpPageConstants {

    // action:JUMP_PAGE
    public final static String ACTION_JUMP_PAGE = "JUMP_PAGE";

    // type:1 -> jump to Information
    public final static String TYPE = "type";
    public final static int TYPE_INFO = 1;

    public final static String ID_1 = "id1";

    public final static int TYPE_AUDIO = 2;

    public final static String ID_2 = "id2";


    public final static int TYPE_BOOK = 3;

}
