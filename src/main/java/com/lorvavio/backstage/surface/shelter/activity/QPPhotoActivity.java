/*
 * Opens the QPRupengPhotoActivity screen under this class. Each createIntent builds the parent's
 * intent with match mode 0 and a final 0, then setClass retargets it while keeping the extras.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 清棚/探视拍照上传：与入棚拍照同一个页面 (QPRupengPhotoActivity)，比赛模式 0，不带余额
 */
public class QPPhotoActivity extends QPRupengPhotoActivity {

    public static Intent createIntent(Context context, long id, int flag) {
        return QPRupengPhotoActivity.createIntent(context, id, flag, 0, 0).setClass(context, QPPhotoActivity.class);
    }

    public static Intent createIntent(Context context, long id, int flag, boolean isEdit) {
        return QPRupengPhotoActivity.createIntent(context, id, flag, 0, isEdit, 0).setClass(context, QPPhotoActivity.class);
    }
}
