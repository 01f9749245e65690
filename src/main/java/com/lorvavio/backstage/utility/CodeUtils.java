/*
 * Draws a caller-supplied code string onto a fixed 200×70 bitmap, giving each character a random
 * colour, skew and position, then adds four random lines. The code itself is never generated here.
 * One lazily created singleton owns the Random.
 */
package com.lorvavio.backstage.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：把服务端给的验证码画成图片（字符随机颜色和位置，加干扰线）
 */
public class CodeUtils {

    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int FONT_SIZE = 50;
    private static final int LINE_COUNT = 4;

    private static CodeUtils instance;
    private final Random random = new Random();

    public static synchronized CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap(String code) {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(FONT_SIZE);
        paint.setFakeBoldText(true);
        if (code == null) {
            code = "";
        }
        // Each character gets an equal slot of the width minus a 10 px margin on each side, so 4
        // characters give a step of 45.
        int step = code.length() > 0 ? (WIDTH - 20) / code.length() : WIDTH;
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            paint.setTextSkewX(random.nextBoolean() ? 0.2f : -0.2f);
            // The jitter range is the step minus half the font size, at least 1. With a step of
            // 45, x is 10+i*45 plus 0 to 19. Long codes shrink the range to 1, which means no
            // jitter.
            float x = 10 + i * step + random.nextInt(Math.max(step - FONT_SIZE / 2, 1));
            // y is the baseline, from 50 to 69, so 50 px glyphs stay inside the 70 px height.
            float y = FONT_SIZE + random.nextInt(HEIGHT - FONT_SIZE);
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setTextSkewX(0);
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_COUNT; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Channels below 160 keep the text and lines dark against the light grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
