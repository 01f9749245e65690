/*
 * Builds a title row, an empty-state message and a list in one white column, all in code. The
 * shorter constructors chain into the full one, which fills the items, title, request code,
 * listener and empty text. The setters return this for chaining. Every tap, on an item or on the
 * title, reports through the listeners and then dismisses the dialog.
 */
package com.lorvavio.backstage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A dialog that lists items to pick one. The listener hears (requestCode, position, item); a tap
 * on the title row reports position TITLE_POSITION with the title as item.
 */
public class ItemDialog extends Dialog {

    /** Position reported when the title row is tapped. */
    public static final int TITLE_POSITION = -100;

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int requestCode, int position, String item);
    }

    private final TextView tvTitle;
    private final TextView tvEmpty;
    private final ListView listView;
    /**
     * Never null, because setItems swaps null for an empty array. The click handler can therefore
     * index it and the empty check can read its length.
     */
    private String[] items = new String[0];
    /**
     * Zero until a constructor or setDialogFlag sets it.
     */
    private int requestCode;
    private OnDialogItemClickListener onDialogItemClickListener;
    private AdapterView.OnItemClickListener onItemClickListener;

    public ItemDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = (int) (14 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        tvTitle = new TextView(context);
        tvTitle.setTextSize(17);
        tvTitle.setTextColor(Color.BLACK);
        tvTitle.setGravity(Gravity.CENTER);
        tvTitle.setPadding(pad, pad, pad, pad);
        tvTitle.setVisibility(View.GONE);
        // The title can be tapped only while shown, since it is GONE when empty. The tap reports
        // TITLE_POSITION (-100), which no list position (0 and up) can equal.
        tvTitle.setOnClickListener(v -> {
            if (onDialogItemClickListener != null) {
                onDialogItemClickListener.onDialogItemClick(requestCode, TITLE_POSITION, tvTitle.getText().toString());
            }
            dismiss();
        });
        root.addView(tvTitle);

        tvEmpty = new TextView(context);
        tvEmpty.setGravity(Gravity.CENTER);
        tvEmpty.setPadding(pad, pad, pad, pad);
        tvEmpty.setVisibility(View.GONE);
        root.addView(tvEmpty);

        listView = new ListView(context);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onItemClickListener != null) {
                // The raw AdapterView listener runs first, then the item listener with
                // items[position]. For example, a tap on the second row of {"A","B"} reports
                // position 1 and "B".
                onItemClickListener.onItemClick(parent, view, position, id);
            }
            if (onDialogItemClickListener != null) {
                onDialogItemClickListener.onDialogItemClick(requestCode, position, items[position]);
            }
            // Both listeners run while the dialog is still showing; dismiss comes last.
            dismiss();
        });
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public ItemDialog(Context context, String[] items, int requestCode, OnDialogItemClickListener listener) {
        this(context, items, null, requestCode, listener);
    }

    public ItemDialog(Context context, String[] items, String title, int requestCode,
                      OnDialogItemClickListener listener) {
        this(context, items, title, requestCode, null, listener);
    }

    /** emptyText is shown when there are no items. */
    public ItemDialog(Context context, String[] items, String title, int requestCode, String emptyText,
                      OnDialogItemClickListener listener) {
        this(context);
        setItems(items);
        setTitle(title);
        setDialogFlag(requestCode);
        setOnDialogItemClickListener(listener);
        tvEmpty.setText(emptyText);
        // Decided once here: the empty text shows only when emptyText is non-empty and there are
        // no items. A later setItems call does not revisit it.
        tvEmpty.setVisibility(!TextUtils.isEmpty(emptyText) && this.items.length == 0 ? View.VISIBLE : View.GONE);
    }

    public ItemDialog setItems(String[] items) {
        this.items = items == null ? new String[0] : items;
        // Each call makes a new adapter over the current array.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, this.items));
        return this;
    }

    /**
     * Overloads Dialog.setTitle(CharSequence). A null or empty title hides the tappable title row.
     */
    public ItemDialog setTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    /** The request code handed to the listener. */
    public ItemDialog setDialogFlag(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public ItemDialog setOnDialogItemClickListener(OnDialogItemClickListener listener) {
        onDialogItemClickListener = listener;
        return this;
    }

    /**
     * Runs before the item listener with the raw AdapterView arguments. It never hears title taps.
     */
    public ItemDialog setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
