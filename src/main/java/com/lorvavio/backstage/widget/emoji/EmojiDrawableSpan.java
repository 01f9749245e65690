/*
 * Draws one emoji's drawable resource in place of its text, aligned to the baseline.
 */
package com.lorvavio.backstage.widget.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.style.DynamicDrawableSpan;

/**
 * Span for emoji string, it will draw it as a image
 *
 */

public class EmojiDrawableSpan extends DynamicDrawableSpan {
    private Emoji emoji;

    /**
     * This sets a fixed width and height in pixels for the image, whatever the text size.
     */
    private int dSize = 50;

    private Context mContext;

    public EmojiDrawableSpan(Context context, Emoji emoji) {
        super(DynamicDrawableSpan.ALIGN_BASELINE);
        mContext = context;
        this.emoji = emoji;
    }

    @Override
    public Drawable getDrawable() {
        // Looks up the image by the emoji's resource id through the stored context's resources.
        Drawable drawable = mContext.getResources().getDrawable(emoji.id);
        drawable.setBounds(0, 0, dSize, dSize);
        return drawable;
    }
}
