/*
 * Wraps a ValueAnimator with two optional callbacks. setValueAnimator must run first to build the
 * animator, and startAnimator does nothing until it has. The listeners can be set before or after,
 * because the animator reads the fields again on every frame and at the end.
 */
package com.lorvavio.backstage.utility;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * 数值动画：从 from 到 to 变化，每帧回调当前值，结束时回调
 */
public class AnimUtils {

    private ValueAnimator valueAnimator;
    private UpdateListener updateListener;
    private EndListener endListener;

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }

    /**
     * Calling this again replaces the animator; the listeners stay, because they live in fields
     * that the new animator also reads.
     */
    public AnimUtils setValueAnimator(float from, float to, long duration) {
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
        valueAnimator.addUpdateListener(animation -> {
            if (updateListener != null) {
                // The value runs from from to to; for example, 0 to 100 over 500 ms gives about 50
                // at 250 ms with the default interpolator.
                updateListener.progress((Float) animation.getAnimatedValue());
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (endListener != null) {
                    endListener.endUpdate(animation);
                }
            }
        });
        return this;
    }

    /**
     * Only one listener is kept, and a new call replaces the previous one.
     */
    public void addUpdateListener(UpdateListener updateListener) {
        this.updateListener = updateListener;
    }

    public void addEndListner(EndListener endListener) {
        this.endListener = endListener;
    }

    public void startAnimator() {
        if (valueAnimator != null) {
            valueAnimator.start();
        }
    }
}
