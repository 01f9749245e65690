/*
 * Builds a vertical list of text entries inside a focusable popup, one entry per addAction call.
 * Each entry keeps its own position. A tap closes the popup, then passes the ActionItem and that
 * position to the listener if one is set. show drops the list down from the anchor.
 */
package com.lorvavio.backstage.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A menu that drops down below the view that opens it; tapping an entry tells the listener. */
public class TitlePopup extends PopupWindow {

    public interface OnItemOnClickListener {
        void onItemClick(ActionItem item, int position);
    }

    private final Context context;
    private final LinearLayout list;
    /**
     * Kept in step with the views in list; an entry's index equals its position.
     */
    private final List<ActionItem> actions = new ArrayList<>();
    private OnItemOnClickListener itemOnClickListener;

    public TitlePopup(Context context, int width, int height) {
        super(context);
        this.context = context;
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.DKGRAY);
        setContentView(list);
        setWidth(width);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        // With a background set and outside touches on, a tap outside the popup closes it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addAction(ActionItem action) {
        // Taken before the add, so the first entry is 0, the second 1, and so on.
        final int position = actions.size();
        actions.add(action);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        TextView item = new TextView(context);
        item.setText(action.title);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        item.setPadding(pad, pad, pad, pad);
        if (action.drawable != null) {
            // With no drawable, the entry keeps the list's dark gray.
            item.setBackground(action.drawable);
        }
        item.setOnClickListener(v -> {
            // Closed first, so the popup goes away whether or not a listener is set.
            dismiss();
            if (itemOnClickListener != null) {
                itemOnClickListener.onItemClick(action, position);
            }
        });
        list.addView(item);
    }

    public void setItemOnClickListener(OnItemOnClickListener listener) {
        itemOnClickListener = listener;
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
    }
}
