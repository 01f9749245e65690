package com.lorvavio.backstage;

import com.lorvavio.backstage.utility.ButtonUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric keeps the app's static fields from one test to the next: ButtonUtils' last click, or
 * ButterKnife's click guard left off by a test that ended before the main looper ran, would make the
 * first click of the next test a double click. Each test starts with no click made.
 */
public class ClickGuardReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field lastClickTime = ButtonUtils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, 0);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
