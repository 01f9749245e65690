/*
 * Builds its content in code: a white column with a list above a negative button that stays hidden
 * until setNegativeButton is called. setItemsWithoutChk fills the list and sets the tap listener.
 * The button always closes the dialog, but an item tap closes it only if the listener does so
 * itself.
 */
package com.lorvavio.backstage.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

/** A dialog listing items to pick from, with a title and a negative button. */
public class CommonDialog extends Dialog {

    private final LinearLayout root;
    private final ListView listView;
    private final Button negativeButton;

    public CommonDialog(Context context) {
        super(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        listView = new ListView(context);
        root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        negativeButton = new Button(context);
        negativeButton.setVisibility(View.GONE);
        root.addView(negativeButton);
        setContentView(root);
    }

    public void setNegativeButton(int textResId, DialogInterface.OnClickListener listener) {
        // Resolves the string resource and goes through the String version.
        setNegativeButton(getContext().getString(textResId), listener);
    }

    /** A button that closes the dialog, after telling listener (if any). */
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeButton.setText(text);
        negativeButton.setVisibility(View.VISIBLE);
        negativeButton.setOnClickListener(v -> {
            if (listener != null) {
                // The listener runs first and gets this dialog with BUTTON_NEGATIVE. dismiss
                // follows whether or not a listener was given.
                listener.onClick(this, BUTTON_NEGATIVE);
            }
            dismiss();
        });
    }

    /** Lists items without check marks; listener hears which one is tapped. */
    public void setItemsWithoutChk(CharSequence[] items, AdapterView.OnItemClickListener listener) {
        // Each call replaces the adapter; simple_list_item_1 rows show the items as plain text.
        listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        listView.setOnItemClickListener(listener);
    }
}
