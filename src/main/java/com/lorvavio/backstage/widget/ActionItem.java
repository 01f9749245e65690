/*
 * Holds one fixed menu entry: its title, and a drawable looked up once, from the given resource
 * id, when the entry is made.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

/** One entry of a TitlePopup: a title and its background. */
public class ActionItem {

    public final CharSequence title;
    public final Drawable drawable;

    public ActionItem(Context context, String title, int drawableId) {
        this.title = title;
        this.drawable = ContextCompat.getDrawable(context, drawableId);
    }
}
