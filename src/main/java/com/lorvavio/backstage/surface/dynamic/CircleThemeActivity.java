/*
 * Lets the current user pick a circle cover image from a server-supplied list and saves the
 * choice. onCreate styles the header and starts runnable, which fetches the theme strings on a
 * worker thread; myHandler then builds the list adapter on the main thread. Tapping a theme asks
 * for confirmation, shows a progress dialog and starts urunnable, which posts the chosen theme id
 * and stores the reply in info. When the reply code is 0, myHandler finishes with RESULT_OK and
 * returns the chosen string under "content". The fields themes, info and chosenTheme are written
 * on worker threads and read by the handler after the message is sent.
 */
package com.lorvavio.backstage.surface.dynamic;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.adapter.CircleThemeAdapter;
import com.lorvavio.backstage.surface.chitchat.entity.ImError;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonConstant;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;
import com.umeng.analytics.MobclickAgent;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.common.utility.StatusBarUtils;
import com.dravavik.common.utility.ToastTools;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 圈子-封面
 */

public class CircleThemeActivity extends Activity implements View.OnClickListener {

    private ImageView title_image;
    private TextView title_middle;
    private ListView listView;
    private CircleThemeAdapter adapter;
    /**
     * Reassigned by runnable with the fetched list; the adapter is only created afterwards, in
     * message 0.
     */
    private List<String> themes = new ArrayList<>();
    private List<NameValuePair> params = new ArrayList<>();
    /**
     * Reply to the cover update, set by urunnable; message 1 is only sent when it is non-null, so
     * the handler reads getCode without a check.
     */
    private ImError info = null;
    private ProgressDialog progressDialog;
    /**
     * The tapped entry; the full string goes back to the caller, while urunnable sends only the id
     * cut out of it.
     */
    private String chosenTheme;

    @SuppressLint("HandlerLeak")
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 404:
                    // When the theme fetch fails no progress dialog exists yet, so closeDialog
                    // does nothing.
                    closeDialog();
                    ToastTools.showCenterToast(getApplicationContext(), "网络异常，请重试");
                    break;
                case 0:
                    // A new adapter is built because runnable replaced themes with a different
                    // list object.
                    adapter = new CircleThemeAdapter(getApplicationContext(), themes);
                    listView.setAdapter(adapter);
                    break;
                case 1:
                    closeDialog();
                    // Code 0 sends the chosen string back as the result and finishes; the reply's
                    // reason is shown as a toast whatever the code.
                    if (info.getCode() == 0) {
                        Intent intent = new Intent();
                        intent.putExtra("content", chosenTheme);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    ToastTools.showCenterToast(getApplicationContext(), info.getReason());
                    break;
            }
        }
    };

    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Blocking fetch on the worker thread; null leads to message 404.
            themes = CommonConstant.getCircleThemes();
            if (themes != null) {
                myHandler.sendEmptyMessage(0);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(getClass().getSimpleName());
        setContentView(R.layout.activity_circle_theme);
        initview();
        initData();
        initListener();
    }

    private void initview() {
        title_image = (ImageView) findViewById(R.id.common_header_back_iv);
        title_middle = (TextView) findViewById(R.id.common_header_title_tv);
        listView = (ListView) findViewById(R.id.mListView);

        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        switch (MasterPreferencesUtils.getInstance(this).getPlatform()) {
            case 1:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_dark));
                mTintManager.setStatusBarTintResource(R.color.common_color_blue_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
            case 2:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_white));
                mTintManager.setStatusBarTintResource(R.color.common_color_white);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_black_dark));
                StatusBarUtils.setStatusBarMode(getActivity(), true, R.color.common_color_white);
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_black);
                break;
            case 3:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_blue_sky));
                mTintManager.setStatusBarTintResource(R.color.common_color_blue_sky);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
            case 4:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_purple_dark));
                mTintManager.setStatusBarTintResource(R.color.common_color_purple_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
            default:
                findViewById(R.id.common_header_root).setBackgroundColor(getActivity().getResources().getColor(R.color.common_color_green_dark));
                mTintManager.setStatusBarTintResource(R.color.common_color_green_dark);
                ((TextView) findViewById(R.id.common_header_title_tv)).setTextColor(getActivity().getResources().getColor(R.color.common_color_white));
                ((ImageView) findViewById(R.id.common_header_back_iv)).setImageResource(R.mipmap.icon_back_white);
                break;
        }

    }


    private void initData() {
        title_middle.setText("更换封面");
        // The theme list loads in the background, and the list view has no adapter until message 0
        // arrives.
        new Thread(runnable).start();
    }

    private void initListener() {

        title_image.setOnClickListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are the theme strings held by the adapter; a null item is ignored.
                chosenTheme = (String) parent.getItemAtPosition(position);
                if (chosenTheme == null)
                    return;

                AlertDialog.Builder builder = new AlertDialog.Builder(CircleThemeActivity.this);
                builder.setMessage("您确定更换封面图片吗?");
                // Not cancelable, so the dialog closes only through one of its two buttons.
                builder.setCancelable(false);
                // The positive button is labelled 取消 and only closes the dialog; the negative one,
                // labelled 确定, starts the update.
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The progress dialog stays up until myHandler handles 1 or 404, the only
                        // places closeDialog is called.
                        showDialog();
                        new Thread(urunnable).start();
                    }
                });
                builder.create();
                builder.show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_header_back_iv:
                finish();
                break;
        }

    }

    Runnable urunnable = new Runnable() {
        @Override
        public void run() {
            // Cleared first so values from an earlier tap are not sent again.
            if (params.size() > 0)
                params.clear();
            params.add(new BasicNameValuePair("us_id", MasterApplication.getInstance().getCurrentUser().bindid + ""));
            // The theme id is the text between "app_" and ".jpg": for "img/app_12.jpg" the
            // substring is "app_12" and replace leaves "12". The string must contain both markers
            // with "app_" first, or substring throws on this worker thread.
            params.add(new BasicNameValuePair("theme", chosenTheme.substring(chosenTheme.indexOf("app_"), chosenTheme.indexOf(".jpg")).replace("app_", "")));
            info = CommonConstant.comPostErrorInfo("http://news.backstage.example/gyq/circle/circle_edituser.asp?", params);
            // A null reply is reported as message 404.
            if (info != null) {
                myHandler.sendEmptyMessage(1);
            } else {
                myHandler.sendEmptyMessage(404);
            }
        }
    };

    void showDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在更换...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    void closeDialog() {
        // Dismisses and clears the field, so a second call does nothing.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Returns the activity itself; initview uses it for colour resources and StatusBarUtils.
     */
    public Activity getActivity() {
        return this;
    }
}
