/*
 * Process-wide singleton holding a stack of activities. Each add first removes entries that are
 * finishing and then pushes the new one. Closed screens therefore leave the stack only on the next
 * add, not when they finish.
 */
package com.dravavik.common.manager;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * <p>
 * <b>ActivityManager.java</b> - 界面栈管理.
 * </p>
 */
public class ActivityManager {

    private static ActivityManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    private ActivityManager() {
    }

    /**
     * synchronized so that two first calls made at the same moment cannot create two instances.
     */
    public static synchronized ActivityManager getAppInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    /**
     * 加入界面栈
     *
     * @param activity 界面
     */
    public void addActivity(Activity activity) {
        Iterator<Activity> iterator = activityStack.iterator();
        // Removal goes through the iterator, because removing from the stack inside a for-each
        // loop would throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (iterator.next().isFinishing()) {
                iterator.remove();
            }
        }
        activityStack.add(activity);
    }
}
