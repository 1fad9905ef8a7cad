package com.telrero.branorex.comment;

import android.app.Application;

import com.telrero.branorex.utils.easyhttp.EasyHttpsRequester;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * Each Robolectric test runs a new application, as a new process would, but the app's static
 * caches outlive it: the two preference caches (utils.ISpUtil, utils.sp.ISpUtil) and
 * EasyHttpsRequester's context would keep earlier tests' preferences, each its own. This starts
 * them empty, as a new process does, and prepares EasyHttpsRequester as MainApp does.
 */
final class FreshProcess {
    private FreshProcess() {
    }

    static void start() {
        try {
            clear(com.telrero.branorex.utils.ISpUtil.class, "spUtil", "sp", "edit");
            clear(com.telrero.branorex.utils.sp.ISpUtil.class, "defaultSharedPreference");
            clear(EasyHttpsRequester.class, "appContext");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        EasyHttpsRequester.prepare(app);
    }

    private static void clear(Class<?> type, String... names) throws ReflectiveOperationException {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }
}
