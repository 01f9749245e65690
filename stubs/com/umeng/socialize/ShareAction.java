// Stand-in for Umeng Share's ShareAction (com.umeng.socialize, not served; sharing host service): open() shows a
// plain board of the display list, and share() or a pick on the board reports through the listener that the
// platform's app (WeChat, QQ) is not installed, as the real SDK does on a device without it.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;

public class ShareAction {

    private final Activity activity;
    private SHARE_MEDIA platform;
    private SHARE_MEDIA[] displayList = SHARE_MEDIA.values();
    private UMShareListener listener;
    private Object media;
    private String text;
    private AlertDialog board;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        this.media = web;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.media = image;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void open() {
        open(null);
    }

    public void open(ShareBoardConfig config) {
        if (activity.isFinishing()) {
            return;
        }
        String[] names = new String[displayList.length];
        for (int i = 0; i < displayList.length; i++) {
            names[i] = displayList[i].showWord();
        }
        board = new AlertDialog.Builder(activity)
                .setItems(names, (dialog, which) -> {
                    platform = displayList[which];
                    share();
                })
                .show();
    }

    public void close() {
        if (board != null && board.isShowing()) {
            board.dismiss();
        }
    }

    public void share() {
        if (listener == null || platform == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(platform, UMShareAPI.notInstalled(platform));
    }
}
