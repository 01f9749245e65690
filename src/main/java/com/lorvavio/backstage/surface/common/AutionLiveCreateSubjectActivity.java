/*
 * On-site auction session form that reuses CreateSubjectActivity and only shapes the launch
 * intent. The first factory adds the platform from preferences as "type" and the "isxc" marker
 * "XC"; the second also adds sid and the existing subject for editing.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.exhibition.activity.CreateSubjectActivity;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

/**
 * 新增/修改现场拍卖专场: the session form of the auction topics, opened from the on-site auction list.
 */
public class AutionLiveCreateSubjectActivity extends CreateSubjectActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, AutionLiveCreateSubjectActivity.class)
                .putExtra("type", MasterPreferencesUtils.getInstance(context).getPlatform()).putExtra("isxc", "XC");
    }

    public static Intent createIntent(Context context, long sid, Subject subject) {
        return createIntent(context).putExtra("sid", sid).putExtra("entity", subject);
    }
}
