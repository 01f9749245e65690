/*
 * Keeps the open picker activities in one static list, which callers fill, empty and walk to
 * finish them together.
 */
package com.lorvavio.backstage.surface.album;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The screens of the picture picker that are open, so a finished post can close them all. */
public class PublicWay {

    public static final List<Activity> activityList = new ArrayList<>();
}
