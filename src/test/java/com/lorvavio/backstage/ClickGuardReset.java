/*
 * Robolectric calls onSetupApplicationState as it sets up each test's application. The method
 * resets three private static fields by reflection, because neither the app nor the libraries give
 * a way to reach them. If a field is renamed or missing, setup stops with an IllegalStateException
 * instead of running the test on stale state.
 */
package com.lorvavio.backstage;

import android.support.v4.content.FileProvider;

import com.lorvavio.backstage.utility.ButtonUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.util.Map;

/**
 * Robolectric keeps the app's static fields from one test to the next: ButtonUtils' last click, or
 * ButterKnife's click guard left off by a test that ended before the main looper ran, would make the
 * first click of the next test a double click. Each test starts with no click made. FileProvider's
 * roots, kept from the first test that shared a file, would point into that test's folders: each
 * test reads them again.
 */
public class ClickGuardReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            // getDeclaredField needs the exact private name, and setAccessible lets the static
            // field be written; the null target stands for no instance.
            Field lastClickTime = ButtonUtils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // FileProvider keeps its path strategies per authority in sCache; once that map is
            // cleared, the next call reads the roots again.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // The checked reflection failure is wrapped so the plugin method can throw it
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
