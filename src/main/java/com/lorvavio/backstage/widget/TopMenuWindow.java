/*
 * Shows the given names as a list and finishes on the first tap, returning the tapped index and
 * its name.
 */
package com.lorvavio.backstage.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/** A menu window of names; the tapped one comes back as RESULT_POSITION and RESULT_NAME. */
public class TopMenuWindow extends AbstractActivity {

    public static final String INTENT_NAMES = "INTENT_NAMES";
    public static final String RESULT_POSITION = "RESULT_POSITION";
    public static final String RESULT_NAME = "RESULT_NAME";

    public static Intent createIntent(Activity activity, String[] names) {
        return new Intent(activity, TopMenuWindow.class).putExtra(INTENT_NAMES, names);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String[] names = getIntent().getStringArrayExtra(INTENT_NAMES);
        ListView listView = new ListView(this);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                names == null ? new String[0] : names));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position equals the index in names, since the list has no header rows.
            setResult(RESULT_OK, new Intent().putExtra(RESULT_POSITION, position).putExtra(RESULT_NAME, names[position]));
            // finish follows setResult, so the caller gets the result as this window closes.
            finish();
        });
        setContentView(listView);
    }
}
