/*
 * Runs the countdown for a verification-code button on CountDownTimer: each tick makes the button
 * unclickable and shows the seconds left, and the finish makes it clickable again with a retry
 * label. timerEnable is set on every tick and cleared by onFinish or stop.
 */
package com.lorvavio.backstage.utility;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 获取验证码按钮的倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复为“重新获取”
 */
public class TimeCountUtils extends CountDownTimer {

    private final Context context;
    private final TextView textView;
    private boolean timerEnable;

    /**
     * @param millisInFuture    倒计时总时长（毫秒）
     * @param countDownInterval 刷新间隔（毫秒）
     * @param textView          显示倒计时的按钮
     */
    public TimeCountUtils(Context context, long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.context = context;
        this.textView = textView;
    }

    /**
     * 是否在计时中
     */
    public boolean isTimerEnable() {
        return timerEnable;
    }

    public void setTimerEnable(boolean timerEnable) {
        this.timerEnable = timerEnable;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        timerEnable = true;
        if (textView != null) {
            textView.setClickable(false);
            // Adding 999 rounds up to whole seconds, e.g. 59001 ms shows 60 and 1 ms shows 1, so
            // the label never reads 0 while counting.
            textView.setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
        }
    }

    @Override
    public void onFinish() {
        timerEnable = false;
        if (textView != null) {
            textView.setClickable(true);
            textView.setText("重新获取");
        }
    }

    /**
     * 停止计时（按钮文字不变，需要时再调 onFinish 恢复）
     */
    public void stop() {
        // cancel does not call onFinish, so the button also stays unclickable until onFinish runs.
        cancel();
        timerEnable = false;
    }
}
