/*
 * Builds the chat partner's profile screen in code with no layout resource: a vertical column
 * holding a title and the user name taken from the launching intent.
 */
package com.lorvavio.backstage.surface.chitchat;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.surface.uibase.AbstractActivity;

/** 详细资料 of the chat partner ("username", the IM target id) opened from the conversation's title bar. */
public class UserProfileActivity extends AbstractActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16 dp converted to pixels, e.g. 48 px at density 3.0; used for the outer padding and for
        // the gap above the name.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        TextView title = new TextView(this);
        title.setText("详细资料");
        title.setTextSize(18);
        root.addView(title);
        TextView name = new TextView(this);
        // String concatenation turns a missing "username" extra into the visible text "null".
        name.setText("用户名：" + getIntent().getStringExtra("username"));
        name.setPadding(0, pad, 0, 0);
        root.addView(name);
        setContentView(root);
    }
}
