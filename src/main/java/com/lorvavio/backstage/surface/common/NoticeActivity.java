/*
 * Supplies the notice list for the shared list screen, choosing the source from the saved platform
 * on every page load.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.content.Intent;

import com.lorvavio.backstage.surface.business.activity.CommonListActivity;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

/**
 * 网站通知：鸽业与本地鸽店用鸽业的通知列表，其他平台取各自的通知。
 */
public class NoticeActivity extends CommonListActivity {

    public static Intent createIntent(Context context) {
        return new Intent(context, NoticeActivity.class).putExtra("EXTRA_INTENT_TITLE", "网站通知");
    }

    @Override
    public void getListAsync(int pageId) {
        int platform = MasterPreferencesUtils.getInstance(this).getPlatform();
        // Platforms 2 and 5 keep the inherited request; every other platform calls getNoticeList
        // with its own platform, pageId, 30 and 0, and this activity receives the response.
        if (platform == 2 || platform == 5) {
            super.getListAsync(pageId);
        } else {
            HttpRequest.getNoticeList(platform, pageId, 30, 0, this);
        }
    }
}
