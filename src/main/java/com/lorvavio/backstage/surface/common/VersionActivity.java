/*
 * Shows the installed version, asks the server whether a newer build exists and, when one does,
 * downloads its APK and hands the file on to be opened. onCreate tints the status bar and then
 * runs initView, initData and initEvent in that order, because initData writes into the views that
 * initView looks up. The server reply fills the shared update field. isNeedUpdate, the click
 * handler and downFile all read that field, so the button only acts after a successful check. The
 * download runs on a pool thread and writes to external storage. It then returns to the UI thread
 * to close the progress dialog and either open the file or show a failure toast.
 */
package com.lorvavio.backstage.surface.common;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.constant.Constans;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.Update;
import com.lorvavio.backstage.surface.uibase.AbstractActivity;
import com.lorvavio.backstage.utility.CommonTools;
import com.lorvavio.backstage.utility.DownloadUtils;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dravavik.common.manager.ThreadManager;
import com.dravavik.common.utility.LogUtils;
import com.dravavik.gallery.widget.SystemBarTintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionActivity extends AbstractActivity implements View.OnClickListener {
    public static final String INTENT_TYPE = "EXTRA_INTENT_TYPE";
    private TextView now;
    private TextView newUpdate;
    private Button btn_update;
    /**
     * Filled only by a successful check in initData. Until then it stays null, which makes
     * isNeedUpdate return false and the update button do nothing.
     */
    private Update update = null;
    private ProgressDialog pBar;
    /**
     * Set on the pool thread in downFile to the target APK path, then read back inside the
     * UI-thread runnable that opens it.
     */
    private File file = null;

    private int type;

    /**
     * @param context 上下文对象
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, VersionActivity.class);
    }

    /**
     * Works like the one-argument overload but also carries an int in the extras under the
     * INTENT_TYPE key.
     */
    public static Intent createIntent(Context context, int type) {
        return new Intent(context, VersionActivity.class).putExtra(INTENT_TYPE, type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version);

        // The translucent status flag lets the layout draw under the status bar; the tint manager
        // then fills that area with the top bar colour.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setStatusBarTintResource(R.color.topbar_bg_blue);

        // initView must run before initData, since initData and its async callback write into now,
        // newUpdate and btn_update.
        initView();
        initData();
        initEvent();
    }

    @Override
    public void initView() {
        this.now = (TextView) findViewById(R.id.now_version);
        this.newUpdate = (TextView) findViewById(R.id.new_version);
        this.btn_update = (Button) findViewById(R.id.updata);
    }

    @Override
    public void initData() {
        now.setText(CommonTools.getAppVersionName(this.context));
        //根据版本类型来判断是否需要检测更新
        boolean type = Constans.getGoogleVersion(this);
        // When getGoogleVersion reports true, the check is skipped entirely: update stays null and
        // the button never starts a download.
        if (!type) {
            HttpRequest.getUpdate(200, (code, json_string, ex) -> {
                dismissProgressDialog();
                // The reply is parsed twice: once as a raw JSONObject to catch an empty body, and
                // once into PictureError to read error_code and reason.
                JSONObject json_update = JSONObject.parseObject(json_string);
                if (json_update == null) { //无数据
                    return;
                } else {
                    PictureError error = JsonUtils.parseObject(json_string, PictureError.class);
                    // Only error code 200 counts as success, and the data member of the reply is
                    // then mapped onto Update; any other code shows the server's reason text.
                    if (error.error_code == 200) {
                        update = JSON.parseObject(json_update.getString("data"), Update.class);
                        if (update != null) {
                            // With a newer build available, the button appears and the new version
                            // name is shown; otherwise the button is hidden and the new-version
                            // label repeats the installed version name.
                            if (isNeedUpdate()) {
                                btn_update.setVisibility(View.VISIBLE);
                                btn_update.setText("立即更新");
                                newUpdate.setText(update.version_name + "");
                            } else {
                                btn_update.setVisibility(View.GONE);
                                newUpdate.setText(CommonTools.getAppVersionName(this.context));
                            }
                        }
                    } else {
                        showShortToast(error.reason);
                    }
                }
            });
        } else {
            LogUtils.i("google version版本不提示更新");
        }
    }

    @Override
    public void initEvent() {
        findViewById(R.id.updata).setOnClickListener(this);
    }

    @Override
    public void onReturnClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.updata:
                // The same comparison is repeated here, so a tap does nothing unless the last
                // check found a newer version.
                if (!isNeedUpdate()) {
                    return;
                }
                // On Android 11 and later the app needs all-files access. Without it, the settings
                // screen for this package opens and the tap ends, so the user must tap again after
                // granting.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                    if (!Environment.isExternalStorageManager()){
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                        return;
                    }
                }

                // Both storage permissions are asked for in one request. A denial ends the flow
                // with no message. A grant still needs mounted external storage before the
                // download starts.
                new RxPermissions(this).request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(granted -> {
                            if (granted) {
                                if (Environment.getExternalStorageState().equals(
                                        Environment.MEDIA_MOUNTED)) {
                                    //开启一个子线程下载文件
                                    downFile(update.download_url);
                                } else {
                                    showShortToast( "SD卡不可用，请插入SD卡");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 比较是否更新
     *
     * @return 是否需要更新
     */
    private boolean isNeedUpdate() {
        // Returns true only when the server's version_no, cast to int, is strictly greater than
        // the installed version number. For example, server 12 against local 11 gives true, while
        // 11 against 11 or 10 against 11 gives false.
        if (update == null) {
            return false;
        }
        int verOne = (int) update.version_no;
        return verOne == CommonTools.getAppVersionNo(this.context) || verOne < CommonTools
                .getAppVersionNo(this.context) ? false : true;
    }

    /**
     * 下载文件
     */
    void downFile(final String url) {
        // This dialog can be cancelled. Its maximum is set later from the content length, so its
        // progress counts bytes.
        pBar = new ProgressDialog(context);
        pBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pBar.setTitle("正在下载");
        pBar.setMessage("请稍候...");
        pBar.setCancelable(true);
        pBar.setProgress(0);
        pBar.show();
        // The HTTP request and file writing run on the ThreadManager pool so the UI thread is not
        // blocked.
        ThreadManager.getThreadPollProxy().execute(() -> {
            HttpClient client = new DefaultHttpClient();
            HttpGet get = new HttpGet(url);
            HttpResponse response;
            try {
                response = client.execute(get);
                HttpEntity entity = response.getEntity();
                // The response's byte count becomes the dialog maximum, so the bar reaches its end
                // when count equals that length.
                int length = (int) entity.getContentLength();
                pBar.setMax(length);
                InputStream is = entity.getContent();
                FileOutputStream fileOutputStream = null;
                if (is != null) {
                    // The name joins the fixed prefix with the server's version number: a newer
                    // version writes a new file, and the same version overwrites the earlier one.
                    file = new File(Environment.getExternalStorageDirectory(), "zxw_backstage"
                            + update.version_no + ".apk");
                    fileOutputStream = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int ch = -1;
                    int count = 0;
                    // Reads up to 1024 bytes per pass and adds the real number read; for example,
                    // reads of 1024, 1024 and 300 leave count at 2348.
                    while ((ch = is.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, ch);
                        count += ch;
                        pBar.setProgress(count);
                    }
                }
                // Flush and close only when a stream was opened, that is, when the entity returned
                // content.
                if (fileOutputStream != null) {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                }
                if (file != null) {
                    // Closing the dialog and opening the file go through runOnUiThread because
                    // both touch the UI.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pBar.cancel();
                            DownloadUtils.openFile(context, file);
                        }
                    });
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                runOnUiThread(() -> { pBar.cancel(); showShortToast("下载失败，请重试"); });
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> { pBar.cancel(); showShortToast("下载失败，请重试"); });
            }
        });
    }
}
