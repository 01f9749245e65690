/*
 * Tests the local shop's customer ratings for platform 5. The summary screen loads the shop's
 * name, score and verification. Its shop card passes the name and draws a QR code in place of the
 * default image, both with and without a logo address. Its rating link passes the count to the
 * ratings list, whose first visible reply button opens FavorableExplainActivity. The reply screen
 * refuses empty text and then posts pj_id and mymessage to gy/shop_grade_edit.asp. Screens are
 * built by hand from each captured intent, and the main looper is idled between steps so that
 * posted work settles.
 */
package com.lorvavio.backstage.surface.business.surface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Customer ratings (客户评价), opened from the local shop's home grid: the reputation summary from the
 * stand-in, the ratings list it leads to, and the shop's reply to a rating, which is refused empty and then
 * sent; the shop card gets the shop's name and draws its QR code with the shop's logo.
 */
@RunWith(RobolectricTestRunner.class)
public class ReputationIndexActivityTest extends JobTests {

    /** The first reply button of a rating row under the view. */
    private static View explainButton(View view) {
        // Searches depth first and takes only shown buttons, so a reply button in a hidden or
        // collapsed row is skipped.
        if (view.getId() == R.id.item_favorable_explain && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = explainButton(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheRatingsAndSendsAReply() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 106;
        user.name = "bdgddemo";
        user.bindname = "bdgddemo";
        Context context = loggedIn(5, user);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ReputationIndexActivity.startCustomActivity(home);
        ReputationIndexActivity screen = Robolectric.buildActivity(ReputationIndexActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        TextView name = screen.findViewById(R.id.reputation_username_text);
        await(() -> "示例鸽店".contentEquals(name.getText()));
        // The score and the verification label are read at once, because the name arriving shows
        // the summary has loaded.
        assertEquals("4.8分", ((TextView) screen.findViewById(R.id.reputation_coincide_text)).getText().toString());
        assertEquals("已实名认证", ((TextView) screen.findViewById(R.id.reputation_shop_author)).getText().toString());

        screen.findViewById(R.id.reputation_shop_card).performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals("示例鸽店", card.getStringExtra("shopName"));
        // the card draws its QR code around the shop's logo, fetched from the logo's address
        ImageView code = Robolectric.buildActivity(ShopCardActivity.class, card).setup().get().findViewById(R.id.shop_card_qrcode);
        // The code is drawn when the ImageView's drawable no longer comes from the default_image
        // resource.
        await(() -> shadowOf(code.getDrawable()).getCreatedFromResId() != R.drawable.default_image);
        // Running the looper's queued work here keeps what the card posted from spilling into the
        // clicks that follow.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.reputation_favorable_layout).performClick();
        Intent ratings = shadowOf(screen).getNextStartedActivity();
        // The ratings intent carries 3 under no1, and the list's tabs then read 2, 1 and 0, which
        // add up to 3.
        assertEquals(3, ratings.getLongExtra("no1", 0));
        ReputationFavorableActivity list = Robolectric.buildActivity(ReputationFavorableActivity.class, ratings).setup().get();
        assertTrue(shows(list, "好评(2)") && shows(list, "中评(1)") && shows(list, "差评(0)"));
        // Polls at most 100 times. Each round sleeps 20 ms of real time, so background loading can
        // finish, then advances the looper by 100 ms to deliver its results, until a reply button
        // appears.
        for (int i = 0; i < 100 && explainButton(list.getWindow().getDecorView()) == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        explainButton(list.getWindow().getDecorView()).performClick();
        FavorableExplainActivity reply = Robolectric.buildActivity(FavorableExplainActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // An empty reply must be refused with a toast before anything is sent.
        reply.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("请输入内容后再提交", ShadowToast.getTextOfLatestToast());
        // The toast's queued work is flushed before the text is typed, so the second click starts
        // from a settled looper.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) reply.findViewById(R.id.favorable_explain_editor)).setText("感谢支持");
        reply.findViewById(R.id.common_header_option_tv).performClick();
        await(reply::isFinishing);
        BackendServer.Request sent = BackendServer.last("gy/shop_grade_edit.asp");
        // The reply goes to rating 1601, the row whose button was found first, with the typed text
        // as mymessage.
        assertEquals("1601", sent.params.get("pj_id"));
        assertEquals("感谢支持", sent.params.get("mymessage"));
    }

    @Test
    public void theCardOfAShopWithoutALogoStillDrawsItsCode() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 106;
        user.name = "bdgddemo";
        user.bindname = "bdgddemo";
        loggedIn(5, user);

        // the card may be opened without a logo address: the code is drawn without the logo
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // A null logo address exercises the path where the card draws the code without a logo.
        ShopCardActivity.startCustomActivity(home, "示例鸽店", null);
        ImageView code = Robolectric.buildActivity(ShopCardActivity.class, shadowOf(home).getNextStartedActivity())
                .setup().get().findViewById(R.id.shop_card_qrcode);
        await(() -> shadowOf(code.getDrawable()).getCreatedFromResId() != R.drawable.default_image);
    }
}
