/*
 * Opens WebViewActivity for a shelter info preview with sharing enabled, so its header shows a
 * more button that starts TopMenuWindow. Menu result 0 makes the screen fetch the share card from
 * sharenews.asp and show the share board. Menu result 1 copies the page URL to the clipboard.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.widget.TopMenuWindow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A page opened with sharing on; 分享 fetches its share card and opens the share board, 复制链接 copies it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest extends JobTests {

    @Test
    public void shareFetchesCardAndOpensBoardCopyPutsLinkOnClipboard() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        user.shopname = "示例公棚";
        Context context = loggedIn(0, user);

        // as the shelter's info list opens a preview
        String url = "http://m.shopadmin.example/news/301.html";
        // The last arguments are the sharing flag, set to true, and news id 301, which the share
        // request must send as newsid.
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.createIntent(context, "信息预览", url, true, 301L, 0)).setup().get();
        ShadowActivity shadow = shadowOf(screen);
        View more = screen.findViewById(R.id.common_header_option_iv);
        // Because sharing is on in the intent, the more button is expected to be visible.
        assertEquals(View.VISIBLE, more.getVisibility());
        more.performClick();
        Intent menu = shadow.getNextStartedActivity();
        assertEquals(TopMenuWindow.class.getName(), menu.getComponent().getClassName());

        // The menu's choice arrives as RESULT_POSITION on a result that is delivered by hand.
        shadow.receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra(TopMenuWindow.RESULT_POSITION, 0));
        AlertDialog board = null;
        // The share card arrives asynchronously, so the test polls up to 500 times, 20 ms apart
        // (about 10 seconds). It idles the main looper each round so the board dialog can be
        // posted and shown.
        for (int i = 0; i < 500 && board == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            board = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(board);
        assertEquals("301", BackendServer.last("sharenews.asp").params.get("newsid"));
        assertEquals("1", BackendServer.last("sharenews.asp").params.get("cid"));

        // The same menu intent is answered again, now with position 1; the clipboard is read right
        // away, so the copy must happen synchronously.
        shadow.receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra(TopMenuWindow.RESULT_POSITION, 1));
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(url, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
