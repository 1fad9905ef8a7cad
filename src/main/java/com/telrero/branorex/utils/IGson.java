/*
 * Hands out one shared Gson, created by the holder class the first time getInstance is called.
 */
package com.telrero.branorex.utils;

import com.google.gson.Gson;

public final class IGson {

    private IGson() {
    }

    public static Gson getInstance() {
        return IGsonInstance.gson;
    }

    private static class IGsonInstance {
        public static Gson gson = new Gson();
    }

}
