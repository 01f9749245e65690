/*
 * Handles push traffic from the JPush SDK. A custom message with cid "499" signs the user out of
 * the app and of the IM layer, then opens PlatformActivity. An opened notification is routed by
 * its cid to a matching screen, with oid used as an id or URL where needed. Both paths read "cid"
 * and "oid" from a JSON extras string, and a parse failure is only printed.
 */
package com.lorvavio.backstage.receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lorvavio.backstage.poster.surface.PosterCategoryActivity;
import com.lorvavio.backstage.surface.business.activity.ComplainManageActivity;
import com.lorvavio.backstage.surface.business.activity.GYActiveAreaActivity;
import com.lorvavio.backstage.surface.business.activity.InnerMailDetailActivity;
import com.lorvavio.backstage.surface.business.activity.InnerMailListActivity;
import com.lorvavio.backstage.surface.business.activity.OrderManageActivity;
import com.lorvavio.backstage.surface.business.activity.RefundManageActivity;
import com.lorvavio.backstage.surface.chitchat.ChitchatContext;
import com.lorvavio.backstage.surface.common.LeavingMangeActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.PlatformActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ZTActiveAreaActivity;
import com.lorvavio.backstage.surface.shelter.activity.ComplaintManagerActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomReceiver extends JPushMessageReceiver {

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);

        try {
            // getString throws JSONException when a key is absent, so a payload without "oid"
            // stops here even when cid is "499".
            final JSONObject extraJson = new JSONObject(customMessage.extra);
            Log.e("extra", extraJson.toString());
            final String cid = extraJson.getString("cid"); //消息类型
            final String oid = extraJson.getString("oid"); //消息内容

            // The order here is: app logout, then IM logout, then the current user is marked not
            // logged in, then PlatformActivity is opened. FLAG_ACTIVITY_NEW_TASK is required
            // because a receiver context is not an Activity.
            if (cid.equals("499")) {
                MasterApplication.getInstance().logout();
                ChitchatContext.getInstance().logoutIm(true);
                MasterApplication.getInstance().getCurrentUser().setLogged(false);
                context.startActivity(PlatformActivity.createIntent(context, true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);

        // Without extras there is no cid to route on, so tapping the notification does nothing
        // further.
        if (notificationMessage.notificationExtras != null) {
            try {
                final JSONObject extraJson = new JSONObject(notificationMessage.notificationExtras);
                final String cid = extraJson.getString("cid");
                final String oid = extraJson.getString("oid");
                Intent intent = null;

                // Any cid not listed leaves intent null, so nothing is started.
                switch (cid) {
                    case "800":
                        // Here oid must parse as a decimal long. Only JSONException is caught
                        // around this call.
                        intent = InnerMailDetailActivity.createIntent(context, Long.parseLong(oid));
                        break;
                    case "801":
                        // oid is passed as the page address, with the title "Notification
                        // details".
                        intent = WebViewActivity.createIntent(context, "通知详情", oid);
                        break;
                    case "802":
                        intent = LeavingMangeActivity.createIntent(context, 2);
                        break;
                    case "803":
                        intent = RefundManageActivity.createIntent(context, 1, 2);
                        break;
                    case "804":
                        intent = ComplainManageActivity.createIntent(context, 1, 2);
                        break;
                    case "805":
                        intent = InnerMailListActivity.createIntent(context);
                        break;
                    case "806":
                        intent = OrderManageActivity.createIntent(context, 2);
                        break;
                    case "807":
                        intent = RefundManageActivity.createIntent(context, 1, 1);
                        break;
                    case "808":
                        intent = ComplaintManagerActivity.createIntent(context);
                        break;
                    case "809":
                        intent = GYActiveAreaActivity.createIntent(context);
                        break;
                    case "810":
                        intent = ZTActiveAreaActivity.createIntent(context);
                        break;
                    // This branch starts PosterCategoryActivity directly and leaves intent null,
                    // so the flags below are not applied. The saved platform picks the arguments:
                    // 1 gives (1, "10"), 2 gives (2, "12"), 3 gives (4, "14"), 4 gives (5, "16"),
                    // and any other value gives (3, "9").
                    case "811":
                        switch (MasterPreferencesUtils.getInstance(context).getPlatform()) {
                            case 1:
                                PosterCategoryActivity.startCustomActivity(context, 1,
                                        "10", null, MasterApplication.getInstance().getCurrentUser().id);
                                break;
                            case 2:
                                PosterCategoryActivity.startCustomActivity(context, 2,
                                        "12", null, MasterApplication.getInstance().getCurrentUser().id);
                                break;
                            case 3:
                                PosterCategoryActivity.startCustomActivity(context, 4,
                                        "14", null, MasterApplication.getInstance().getCurrentUser().id);
                                break;
                            case 4:
                                PosterCategoryActivity.startCustomActivity(context, 5,
                                        "16", null, MasterApplication.getInstance().getCurrentUser().id);
                                break;
                            default:
                                PosterCategoryActivity.startCustomActivity(context, 3,
                                        "9", null, MasterApplication.getInstance().getCurrentUser().id);
                                break;
                        }
                        break;
                }

                if (intent != null) {
                    // NEW_TASK allows starting from a receiver context. CLEAR_TOP brings an
                    // existing instance forward and closes the activities above it.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
