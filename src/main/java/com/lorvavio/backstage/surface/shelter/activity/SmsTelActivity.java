/*
 * Read-only screen that shows a phone number passed in the intent. onCreate tints the header from
 * the type extra and then runs initView, initData and initEvent in that order, so the TextView
 * exists before initData writes into it. initEvent registers nothing.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.Spanned;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.NoneUnderlineSpan;

@SuppressLint("InlinedApi")
public class SmsTelActivity extends AbstractActivity {
    public static Intent createIntent(Context context, String tel) {
        return new Intent(context, SmsTelActivity.class).putExtra("tel", tel);
    }

    public static Intent createIntent(Context context, String tel, int type) {
        return new Intent(context, SmsTelActivity.class).putExtra("tel", tel).putExtra("type", type);
    }

    private TextView sms_tel;
    private int type = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mymoney);

        this.type = getIntent().getIntExtra("type", 0);
        // Types 1 to 4 pick distinct header colors. 0, which is the default when the extra is
        // missing, and any other value get the green header.
        switch (type) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_blue_dark);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_orange_dark);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.topbar_xhbg);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_purple_dark);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundResource(R.color.common_color_green_dark);
                break;
        }


        this.initView();
        this.initData();
        this.initEvent();
    }

    @Override
    public void initView() {

        sms_tel = (TextView) findViewById(R.id.sms_tel);
    }

    @Override
    public void initData() {

        // The number comes from the tel extra. A missing extra sets null, which shows empty text.
        sms_tel.setText(getIntent().getStringExtra("tel"));
        NoneUnderlineSpan span = new NoneUnderlineSpan("#000000");
        // getText returns a Spannable only when the TextView keeps a spannable buffer, as it does
        // with autoLink. For a plain buffer the cast would fail, so the span step is skipped.
        if (sms_tel.getText() instanceof Spannable) {
            Spannable sp = (Spannable) sms_tel.getText();
            // The span covers the whole number. With INCLUSIVE_EXCLUSIVE, text inserted at its
            // start would be covered and text appended at its end would not.
            sp.setSpan(span, 0, sp.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

    }

    @Override
    public void initEvent() {

    }
}
