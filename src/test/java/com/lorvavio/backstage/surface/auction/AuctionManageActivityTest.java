/*
 * Robolectric tests of the auction service entry for shops, run against BackendServer with shops
 * logged in through logIn. sellerForm walks from the loft hub's grid through AuctionManageActivity
 * and returns the intent it forwards to AuthorityActivity, so each form test starts from the same
 * intent the app builds. The first test covers refusal before saving, phone validation, the
 * province and bank pickers, a reopened form that shows the saved data, and applying. The second
 * follows a refused shop to its review list. The third follows the deposit from
 * AuctionManageActivity through AuctionAuthorActivity to WXPayEntryActivity.
 */
package com.lorvavio.backstage.surface.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.AuthorityActivity;
import com.lorvavio.backstage.surface.exhibition.activity.NoPassListActivity;
import com.lorvavio.backstage.surface.shelter.activity.ShelterNavigationActivity;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.lorvavio.backstage.widget.dialog.ItemDialog;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open the auction service: a shop without it is sent from the loft hub to the seller form, empty (applying with
 * it is refused), which it fills in for the first time, saves and applies with (a shop refused before is shown why); a
 * shop with it sees its counts and pays the deposit at the pay screen (unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionManageActivityTest extends JobTests {

    /**
     * bindid is derived from id, so id 107 gives 5107. The one name fills name, bindname and
     * shopname, and the platform is passed to loggedIn unchanged.
     */
    private static Context logIn(int platform, long id, String name) {
        LocalUser user = new LocalUser();
        user.id = id;
        user.bindid = 5000 + id;
        user.name = name;
        user.bindname = name;
        user.shopname = name;
        return loggedIn(platform, user);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * activity's layout lacks it.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The seller form that the loft hub's 拍卖管理 opens for a shop without the service. */
    private static Intent sellerForm(Context context) throws InterruptedException {
        // The hub is built fresh for each call, so each test gets its own hub screen for its own
        // login.
        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        // The grid is clicked only once gphome_point reads 0个, so the hub's own load has landed
        // before its entries are used.
        await(() -> "0个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
        // Position 11 of gvBaseList has to lead to AuctionManageActivity; a different position or
        // class fails here.
        AuctionManageActivity manage = gridItem(hub, R.id.gvBaseList, 11, AuctionManageActivity.class);
        // AuctionManageActivity finishing shows it forwarded the shop instead of showing its own
        // screen; the intent it started for AuthorityActivity is returned.
        await(manage::isFinishing);
        return started(manage, AuthorityActivity.class);
    }

    @Test
    public void aShopWithoutTheServiceFillsInAndApplies() throws Exception {
        // a shop with no seller form yet
        Intent intent = sellerForm(logIn(0, 107, "gpphone"));

        // The intent is kept so the same form can be built twice more below, each time reading its
        // state from the server.
        AuthorityActivity form = Robolectric.buildActivity(AuthorityActivity.class, intent).setup().visible().get();
        // the empty form comes, and applying with it is refused until it is saved
        await(() -> "未通过".equals(text(form, R.id.authone_aptitude)));
        // Before any save, applying is answered with a toast.
        click(form, R.id.authone_aptitude);
        assertEquals("请先提交资料再申请", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.authone_shrname)).setText("赵六");
        ((EditText) form.findViewById(R.id.authone_phone)).setText("020-86660000");
        ((EditText) form.findViewById(R.id.authone_telphone)).setText("1380000");
        click(form, R.id.authone_save);
        // The seven-digit mobile number in authone_telphone is refused with a toast, while the
        // landline in authone_phone passes as typed.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.authone_telphone)).setText("13800000106");
        Spinner province = form.findViewById(R.id.spin_province);
        // Selecting province 1 and idling the looper lets the spinner's selection callback run;
        // its text is compared with tpl_prov below.
        province.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) form.findViewById(R.id.authone_address)).setText("示例路6号");
        // the banks to pick from come with the form
        await(() -> {
            // The click is repeated inside the condition because the bank list comes with the
            // form's data, and no ItemDialog appears until it has arrived.
            click(form, R.id.authone_bank);
            return ShadowDialog.getLatestDialog() instanceof ItemDialog;
        });
        // The dialog's ListView is looked up in its decor view, since the dialog has no id known
        // to this test.
        ListView banks = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        // Picks the second bank; with a null view, performItemClick only needs the position and
        // the id.
        banks.performItemClick(null, 1, 1);
        ((EditText) form.findViewById(R.id.authone_bankname)).setText("示例支行");
        ((EditText) form.findViewById(R.id.authone_bno)).setText("6217000000000007");
        // After the corrected phone, the province and the bank are filled in, this second save
        // goes through and finishes the form.
        click(form, R.id.authone_save);
        await(form::isFinishing);
        // ad_id carries the user id 107, and tpl_prov the spinner's selected text, so the saved
        // record is checked against this shop and the chosen province.
        BackendServer.Request saved = BackendServer.last("gdgp/pgw_shop/userInfo_save.asp");
        assertEquals("107", saved.params.get("ad_id"));
        assertEquals(province.getSelectedItem().toString(), saved.params.get("tpl_prov"));

        // the first save is kept under the shop's key: it comes back, and applying puts it under review
        AuthorityActivity again = Robolectric.buildActivity(AuthorityActivity.class, intent).setup().get();
        // On a fresh form the typed address must come back, and authone_tname must show the name
        // typed into authone_shrname.
        await(() -> "示例路6号".equals(text(again, R.id.authone_address)) && "赵六".equals(text(again, R.id.authone_tname)));
        // On a saved form, apply asks for confirmation; confirm() accepts it, and the form then
        // finishes.
        again.findViewById(R.id.authone_aptitude).performClick();
        confirm();
        await(again::isFinishing);
        assertEquals("107", BackendServer.last("gdgp/pgw_shop/pmsq_applay.asp").params.get("ad_id"));
        // A third copy of the form reads the status back; 待审核 there shows the application was
        // recorded under shop 107.
        AuthorityActivity review = Robolectric.buildActivity(AuthorityActivity.class, intent).setup().get();
        await(() -> "待审核".equals(text(review, R.id.authone_aptitude)));
    }

    @Test
    public void aRefusedShopIsShownWhy() throws Exception {
        // Shop 109 is a shop refused before, so its form opens with the refused status, and apply
        // leads to the reasons instead of a new application.
        AuthorityActivity form = Robolectric.buildActivity(AuthorityActivity.class,
                sellerForm(logIn(0, 109, "gpnopass"))).setup().get();
        await(() -> "未通过".equals(text(form, R.id.authone_aptitude)));
        form.findViewById(R.id.authone_aptitude).performClick();
        confirm();
        // peekNextStartedActivity leaves the intent queued, so next can still take it on the
        // following line.
        await(() -> shadowOf(form).peekNextStartedActivity() != null);
        NoPassListActivity reviews = next(form, NoPassListActivity.class);
        // Both the refusal reason and the status have to show in the review list.
        await(() -> shows(reviews, "银行账户与实名不符") && shows(reviews, "未通过"));
    }

    @Test
    public void theDepositEndsAtThePayScreenUnpaid() throws Exception {
        // Shop 101 already has the service, so AuctionManageActivity is built directly and shows
        // its own counters; 120.5 is passed straight to createIntent.
        Context context = logIn(0, 101, "gpdemo");
        AuctionManageActivity manage = Robolectric.buildActivity(AuctionManageActivity.class,
                AuctionManageActivity.createIntent(context, 120.5)).setup().get();
        // pm_num1 and pm_num4 show counts from the server's answer, 2 and 3 for this shop.
        await(() -> "2".equals(text(manage, R.id.pm_num1)));
        assertEquals("3", text(manage, R.id.pm_num4));
        GridView grid = manage.findViewById(R.id.gv_BaseList);
        // Grid position 0 must start AuctionAuthorActivity; started hands back that intent so the
        // screen can be built with the same extras.
        grid.performItemClick(null, 0, 0);
        Intent intent = started(manage, AuctionAuthorActivity.class);

        AuctionAuthorActivity author = Robolectric.buildActivity(AuctionAuthorActivity.class, intent).setup().get();
        await(() -> "已认证".equals(text(author, R.id.isauth_1)));
        assertEquals("未认证", text(author, R.id.isauth_2));
        // The second level is shown as not certified, so auction_3 is refused with a toast.
        author.findViewById(R.id.auction_3).performClick();
        assertEquals("请先完成拍卖资质二级认证", ShadowToast.getTextOfLatestToast());
        // auction_2 asks for confirmation first. The server's answer then comes as a CustomDialog,
        // whose confirm leads to the pay screen.
        author.findViewById(R.id.auction_2).performClick();
        confirm();
        // the balance does not cover it: the server's answer, then the pay screen
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        // webname carries gpdemo, the name logIn put in every name field.
        assertEquals("gpdemo", BackendServer.last("gdgp/pgw_shop/pgw_action2.asp").params.get("webname"));
        confirm();
        Intent pay = started(author, WXPayEntryActivity.class);

        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        // Paying through wxpay_wechat_pay must end with the toast 支付未完成 once the main looper is
        // idled, and the screen is left without a completed payment.
        screen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
