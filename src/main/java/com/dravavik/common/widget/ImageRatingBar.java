/*
 * Read-only small rating bar fixed at 5 stars in half-star steps; every constructor passes through
 * the three-argument one, so these settings always apply.
 */
package com.dravavik.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatRatingBar;
import android.util.AttributeSet;

/**
 * <p>
 * <b>ImageRatingBar.java</b> - 只用于显示的星级评分(5 颗星, 可显示半颗).
 * </p>
 */
public class ImageRatingBar extends AppCompatRatingBar {

    public ImageRatingBar(Context context) {
        this(context, null);
    }

    public ImageRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.ratingBarStyleSmall);
    }

    public ImageRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIsIndicator(true);
        setNumStars(5);
        // Ratings passed to setRating are shown in half-star steps.
        setStepSize(0.5f);
    }
}
