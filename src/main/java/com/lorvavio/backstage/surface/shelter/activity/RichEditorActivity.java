/*
 * Builds HRichEditorActivity's intent with zeros, an empty string and false, then retargets it to
 * this subclass with setClass, keeping those extras.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.editor.view.HRichEditorActivity;

/**
 * 发布信息 (PublishFragment)：新发布的图文编辑，即 HRichEditorActivity
 */
public class RichEditorActivity extends HRichEditorActivity {

    public static Intent createIntent(Context context) {
        return HRichEditorActivity.createIntent(context, 0, 0, "", false).setClass(context, RichEditorActivity.class);
    }
}
