package com.jalbenor.happybuy;

import com.galdetra.applib.util.SharePreferenceUtil;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/**
 * Static state of the app and its libraries that outlives a test under Robolectric (one class loader for the
 * whole run): the SharePreferenceUtil singleton keeps the previous test's preferences, and ButterKnife's click
 * debouncer stays off when a test ends right after a bound click (its re-enable runnable dies with the looper).
 */
public final class AppStatics {

    private AppStatics() {
    }

    /** Call in @Before: empty preferences, ButterKnife clicks on. */
    public static void reset() {
        SharePreferenceUtil.getInstance(RuntimeEnvironment.getApplication()).clear();
        clicksOn();
    }

    /** ButterKnife's click debouncer on again (one flag for all views, off until the looper runs after a tap). */
    public static void clicksOn() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
