/*
 * Club publish/edit screen that reuses CommonNewsActivity unchanged; both factories build the
 * parent's intent with all its extras and only retarget it with setClass, so this subclass is the
 * one launched.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.exhibition.activity.CommonNewsActivity;

/**
 * 俱乐部发布/修改信息：编辑器就是 CommonNewsActivity 中 platform 为 4 的分支
 */
public class PublishActivity extends CommonNewsActivity {

    public static Intent createIntent(Context context, long id, Boolean isEdit) {
        return CommonNewsActivity.createIntent(context, id, isEdit).setClass(context, PublishActivity.class);
    }

    public static Intent createIntent(Context context, int lock, int fgUser, String gp, Boolean isEdit) {
        return CommonNewsActivity.createIntent(context, lock, fgUser, gp, isEdit).setClass(context, PublishActivity.class);
    }
}
