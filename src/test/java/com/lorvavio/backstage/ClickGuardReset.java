package com.lorvavio.backstage;

import com.lorvavio.backstage.utility.ButtonUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

/**
 * Robolectric keeps the app's static fields from one test to the next: ButtonUtils' last click would
 * make the first click of the next test a double click. Each test starts with no click made.
 */
public class ClickGuardReset implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        try {
            Field lastClickTime = ButtonUtils.class.getDeclaredField("lastClickTime");
            lastClickTime.setAccessible(true);
            lastClickTime.setLong(null, 0);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
