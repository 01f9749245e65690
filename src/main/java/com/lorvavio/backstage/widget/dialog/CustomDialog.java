/*
 * Lays out its content in code: a title that is hidden while empty, a centred message, and a row
 * where the two buttons share the width. Both buttons go through onButton. onButton calls the
 * matching DialogInterface listener, then the OnDialogClickListener with requestCode, and then
 * dismisses. The window is made transparent and 80% of the screen wide after the content is set.
 */
package com.lorvavio.backstage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The app's confirm dialog: a title, a message and a positive and a negative button. Either
 * built in one go with a listener that hears (requestCode, isPositive), or step by step with
 * setTitle/setMessage/setOnPositiveClick/setOnNegativeClick.
 */
public class CustomDialog extends Dialog {

    /** Told which button closed the dialog: true for the positive one. */
    public interface OnDialogClickListener {
        void onDialogClick(int requestCode, boolean isPositive);
    }

    /** OnDialogClickListener under the name some screens use. */
    public interface OnAlertListener extends OnDialogClickListener {
        /**
         * onClick is the only abstract method, so this works as a lambda. The default
         * onDialogClick forwards to it, so the dialog only ever calls the base method.
         */
        void onClick(int requestCode, boolean isPositive);

        @Override
        default void onDialogClick(int requestCode, boolean isPositive) {
            onClick(requestCode, isPositive);
        }
    }

    /** OnDialogClickListener under the name some screens use. */
    public interface OnChooseListener extends OnDialogClickListener {
        /**
         * Same bridging as OnAlertListener, forwarding to onChoose.
         */
        void onChoose(int requestCode, boolean isPositive);

        @Override
        default void onDialogClick(int requestCode, boolean isPositive) {
            onChoose(requestCode, isPositive);
        }
    }

    /** OnDialogClickListener under the name some screens use. */
    public interface OnCustomDialogListener extends OnDialogClickListener {
        /**
         * Same bridging, forwarding to onCustomDialogCallback.
         */
        void onCustomDialogCallback(int requestCode, boolean isPositive);

        @Override
        default void onDialogClick(int requestCode, boolean isPositive) {
            onCustomDialogCallback(requestCode, isPositive);
        }
    }

    /** OnDialogClickListener under the name some screens use. */
    public interface DialogListener extends OnDialogClickListener {
        /**
         * Same bridging, forwarding to onConfirm.
         */
        void onConfirm(int requestCode, boolean isPositive);

        @Override
        default void onDialogClick(int requestCode, boolean isPositive) {
            onConfirm(requestCode, isPositive);
        }
    }

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnNegative;
    private final Button btnPositive;
    /**
     * Zero unless a constructor or setRequestCode sets it. It is passed back unchanged, so one
     * listener can tell several dialogs apart.
     */
    private int requestCode;
    private OnDialogClickListener listener;
    private DialogInterface.OnClickListener onPositiveClick;
    private DialogInterface.OnClickListener onNegativeClick;

    public CustomDialog(Context context) {
        super(context);
        // Must come before setContentView. The platform title is dropped because tvTitle shows the
        // title instead.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // The bottom padding is half the others: 16dp gives 32px on three sides and 16px at the
        // bottom on a density-2 screen.
        root.setPadding(pad, pad, pad, pad / 2);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(18);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setVisibility(View.GONE);
        root.addView(tvTitle);

        tvMessage = new TextView(context);
        tvMessage.setTextSize(16);
        tvMessage.setTextColor(Color.DKGRAY);
        tvMessage.setGravity(Gravity.CENTER);
        tvMessage.setPadding(0, pad, 0, pad);
        root.addView(tvMessage);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        btnNegative = new Button(context);
        // Default labels; setNegativeText and setPositiveText replace them.
        btnNegative.setText("取消");
        btnNegative.setOnClickListener(v -> onButton(false));
        buttons.addView(btnNegative, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        btnPositive = new Button(context);
        btnPositive.setText("确定");
        btnPositive.setOnClickListener(v -> onButton(true));
        buttons.addView(btnPositive, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        if (getWindow() != null) {
            // A transparent window background means only the white root layout shows, without the
            // platform dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // For example, a 1080px-wide screen gives an 864px-wide dialog.
            getWindow().setLayout((int) (context.getResources().getDisplayMetrics().widthPixels * 0.8),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public CustomDialog(Context context, String title, String message, boolean showNegativeButton,
                        int requestCode, OnDialogClickListener listener) {
        // A null positive text keeps the default label.
        this(context, title, message, showNegativeButton, null, requestCode, listener);
    }

    public CustomDialog(Context context, String title, String message, boolean showNegativeButton,
                        String positiveText, int requestCode, OnDialogClickListener listener) {
        this(context);
        setTitle(title);
        setMessage(message);
        // false makes the negative button GONE, so the positive button's weight takes the whole
        // row.
        setNegativeEnable(showNegativeButton);
        if (!TextUtils.isEmpty(positiveText)) {
            setPositiveText(positiveText);
        }
        this.requestCode = requestCode;
        this.listener = listener;
    }

    private void onButton(boolean positive) {
        // Both kinds of listener may be set and both run: the step-by-step one first, then the
        // combined one, then dismiss.
        DialogInterface.OnClickListener click = positive ? onPositiveClick : onNegativeClick;
        if (click != null) {
            click.onClick(this, positive ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        }
        if (listener != null) {
            listener.onDialogClick(requestCode, positive);
        }
        dismiss();
    }

    /**
     * Overloads Dialog.setTitle(CharSequence) and returns this for chaining. A null or empty title
     * hides the title view.
     */
    public CustomDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public CustomDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    public CustomDialog setPositiveText(String text) {
        btnPositive.setText(text);
        return this;
    }

    public CustomDialog setNegativeText(String text) {
        btnNegative.setText(text);
        return this;
    }

    /** Shows or hides the negative button. */
    public CustomDialog setNegativeEnable(boolean enable) {
        btnNegative.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    public CustomDialog setOnPositiveClick(DialogInterface.OnClickListener onClick) {
        onPositiveClick = onClick;
        return this;
    }

    public CustomDialog setOnNegativeClick(DialogInterface.OnClickListener onClick) {
        onNegativeClick = onClick;
        return this;
    }

    public CustomDialog setRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /**
     * Replaces any listener given to a constructor.
     */
    public CustomDialog setOnDialogClickListener(OnDialogClickListener listener) {
        this.listener = listener;
        return this;
    }
}
