/*
 * Shows a list of string items, optionally under a title, and returns the tapped choice to the
 * caller through setResult before finishing. Callers pass the items and, if needed, their own row
 * position; both come back unchanged next to the tapped index and text.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/**
 * A bottom menu of items (INTENT_ITEMS, titled by EXTRA_INTENT_TITLE); the tapped item's index comes
 * back as RESULT_ITEM_ID, with the caller's row (INTENT_POSITION) as RESULT_ITEM_POSITION.
 */
public class BottomMenuActivity extends AbstractActivity {

    public static final String INTENT_ITEMS = "INTENT_ITEMS";
    public static final String INTENT_POSITION = "INTENT_POSITION";
    public static final String RESULT_ITEM_ID = "RESULT_ITEM_ID";
    public static final String RESULT_ITEM_POSITION = "RESULT_ITEM_POSITION";
    /**
     * Carries the tapped item's text.
     */
    public static final String RESULT_NAME = "RESULT_NAME";

    public static Intent createIntent(Context context, String[] items) {
        return new Intent(context, BottomMenuActivity.class).putExtra(INTENT_ITEMS, items);
    }

    public static Intent createIntent(Context context, String[] items, int position) {
        return createIntent(context, items).putExtra(INTENT_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] items = getIntent().getStringArrayExtra(INTENT_ITEMS);
        // -1 when the caller gave no position, so results started from the one-argument factory
        // report -1.
        final int position = getIntent().getIntExtra(INTENT_POSITION, -1);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Read under a literal key rather than a constant; without it no title view is added.
        String title = getIntent().getStringExtra("EXTRA_INTENT_TITLE");
        if (title != null) {
            TextView titleView = new TextView(this);
            titleView.setText(title);
            root.addView(titleView);
        }
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                items == null ? new String[0] : items));
        listView.setOnItemClickListener((parent, view, index, id) -> {
            // Example: with items {"拍照", "相册"} and position 4, tapping the second row returns id
            // 1, position 4 and name "相册".
            setResult(RESULT_OK, new Intent().putExtra(RESULT_ITEM_ID, index)
                    .putExtra(RESULT_ITEM_POSITION, position).putExtra(RESULT_NAME, items[index]));
            finish();
        });
        root.addView(listView);
        setContentView(root);
    }
}
