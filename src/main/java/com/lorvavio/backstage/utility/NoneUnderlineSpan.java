/*
 * Draws a text span in one fixed colour and without an underline by overriding UnderlineSpan's
 * draw-state hook.
 */
package com.lorvavio.backstage.utility;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;

/**
 * 去掉下划线、换成指定颜色的文字样式（用于自动识别出的电话、网址等链接）
 */
public class NoneUnderlineSpan extends UnderlineSpan {

    private final int color;

    /**
     * @param color 颜色，如 "#0A68CA"
     */
    public NoneUnderlineSpan(String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so the
        // constructor fails rather than using a default colour.
        this.color = Color.parseColor(color);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
