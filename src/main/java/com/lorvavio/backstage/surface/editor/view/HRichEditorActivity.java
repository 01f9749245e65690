/*
 * Opens the shared CommonNewsActivity editor under its own class. Each factory builds the parent's
 * intent with the same extras, then setClass retargets it, so this subclass starts with identical
 * arguments and inherits all behaviour.
 */
package com.lorvavio.backstage.surface.editor.view;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.exhibition.activity.CommonNewsActivity;

/**
 * 公棚发布/修改信息 (图文编辑)：编辑器就是 CommonNewsActivity，按当前平台选栏目和接口
 */
public class HRichEditorActivity extends CommonNewsActivity {

    public static Intent createIntent(Context context, long id, boolean isEdit) {
        return CommonNewsActivity.createIntent(context, id, isEdit).setClass(context, HRichEditorActivity.class);
    }

    public static Intent createIntent(Context context, int lock, int fgUser, String gp, boolean isEdit) {
        return CommonNewsActivity.createIntent(context, lock, fgUser, gp, isEdit).setClass(context, HRichEditorActivity.class);
    }
}
