/*
 * The Builder gathers settings, and create builds a fresh dialog each time: an optional title and
 * message, an EditText set from the hint, text and limits, then a row with whichever buttons were
 * given. The dialog keeps only the EditText, so getEditText reads its current content. Each button
 * hands that text, the dialog and BUTTON_NEGATIVE or BUTTON_POSITIVE to its listener and then
 * dismisses. The constructor is private, so the Builder is the only way to make one.
 */
package com.lorvavio.backstage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog asking for one line of text, made by its Builder. */
public class NathanielDialog extends Dialog {

    /** Told of a button tap, with the text entered. */
    public interface OnClickListener {
        void onClick(String text, DialogInterface dialog, int which);
    }

    private final EditText editText;

    private NathanielDialog(Context context, EditText editText) {
        super(context);
        this.editText = editText;
    }

    /** The text entered. */
    public String getEditText() {
        // Read at call time, so a button listener gets the text as it stands when tapped.
        return editText.getText().toString();
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String hint;
        private String text;
        /**
         * create passes this to setEnabled, so false leaves the field showing its text but not
         * editable.
         */
        private boolean editable = true;
        /**
         * 0 here and in maxLength means no limit, because create applies each one only when it is
         * above zero.
         */
        private int maxLines = 0;
        private int maxLength = 0;
        /**
         * -1 keeps the EditText's own input type. Any value 0 or above replaces it, including 0
         * (InputType.TYPE_NULL).
         */
        private int inputType = -1;
        /**
         * Passed to setCancelable, so false stops the back key from closing the dialog.
         */
        private boolean cancelable = true;
        /**
         * A null text means no button: create adds a button only for non-null text, even when a
         * listener is set.
         */
        private String negativeText;
        private OnClickListener negativeListener;
        private String positiveText;
        private OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setEditable(boolean editable) {
            this.editable = editable;
            return this;
        }

        public Builder setMaxLines(int maxLines) {
            this.maxLines = maxLines;
            return this;
        }

        public Builder setMaxLength(int maxLength) {
            this.maxLength = maxLength;
            return this;
        }

        public Builder setInputType(int inputType) {
            this.inputType = inputType;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /**
         * Can be called again; each call builds new views and a new dialog from the current
         * settings.
         */
        public NathanielDialog create() {
            int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad / 2);
            // An empty title or message adds no view at all rather than an empty one.
            if (!TextUtils.isEmpty(title)) {
                TextView tvTitle = new TextView(context);
                tvTitle.setTextSize(18);
                tvTitle.setTextColor(Color.BLACK);
                tvTitle.setText(title);
                root.addView(tvTitle);
            }
            if (!TextUtils.isEmpty(message)) {
                TextView tvMessage = new TextView(context);
                tvMessage.setText(message);
                root.addView(tvMessage);
            }
            EditText editText = new EditText(context);
            editText.setHint(hint);
            editText.setEnabled(editable);
            if (inputType >= 0) {
                editText.setInputType(inputType);
            }
            if (maxLines > 0) {
                editText.setMaxLines(maxLines);
            }
            if (maxLength > 0) {
                // Replaces the EditText's filters with one that rejects input past maxLength
                // characters; with maxLength 10, an eleventh typed character is dropped. The
                // filter is set before the preset text, so a longer preset is cut to maxLength as
                // well.
                editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
            }
            if (text != null) {
                editText.setText(text);
                // Puts the cursor at the end of the preset text.
                editText.setSelection(editText.length());
            }
            root.addView(editText);

            NathanielDialog dialog = new NathanielDialog(context, editText);
            // Requested before setContentView below, which the platform requires for window
            // features.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The default horizontal orientation puts the buttons side by side, negative first.
            // Each has weight 1, so two buttons split the width.
            LinearLayout buttons = new LinearLayout(context);
            if (negativeText != null) {
                buttons.addView(button(dialog, negativeText, negativeListener, BUTTON_NEGATIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            if (positiveText != null) {
                buttons.addView(button(dialog, positiveText, positiveListener, BUTTON_POSITIVE),
                        new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(buttons);
            dialog.setContentView(root);
            dialog.setCancelable(cancelable);
            return dialog;
        }

        private View button(NathanielDialog dialog, String label, OnClickListener listener, int which) {
            Button button = new Button(context);
            button.setText(label);
            button.setOnClickListener(v -> {
                if (listener != null) {
                    // The text is read at tap time, and dismiss follows even without a listener.
                    listener.onClick(dialog.getEditText(), dialog, which);
                }
                dialog.dismiss();
            });
            return button;
        }
    }
}
