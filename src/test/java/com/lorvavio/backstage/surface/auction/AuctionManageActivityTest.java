package com.lorvavio.backstage.surface.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.AuthorityActivity;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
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
 * AU1 open the auction service: a shop without it is sent to the seller form, which it saves and
 * applies with; a shop with it sees its counts and pays the deposit at the pay screen (unpaid).
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionManageActivityTest extends JobTests {

    private static Context logIn(int platform, long id, String name) {
        LocalUser user = new LocalUser();
        user.id = id;
        user.bindid = 5000 + id;
        user.name = name;
        user.bindname = name;
        user.shopname = name;
        return loggedIn(platform, user);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void aShopWithoutTheServiceFillsInAndApplies() throws Exception {
        Context context = logIn(1, 102, "ztdemo");
        // as the exhibition home's 拍卖管理 opens it
        AuctionManageActivity manage = Robolectric.buildActivity(AuctionManageActivity.class,
                AuctionManageActivity.createIntent(context, 80.0)).setup().get();
        await(manage::isFinishing);
        Intent intent = started(manage, AuthorityActivity.class);

        AuthorityActivity form = Robolectric.buildActivity(AuthorityActivity.class, intent).setup().get();
        await(() -> "上海市南京路2号".equals(text(form, R.id.authone_address)));
        assertEquals("未通过", text(form, R.id.authone_aptitude));
        ((EditText) form.findViewById(R.id.authone_telphone)).setText("1380000");
        form.findViewById(R.id.authone_save).performClick();
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.authone_telphone)).setText("13800000101");
        ((EditText) form.findViewById(R.id.authone_address)).setText("上海市南京路8号");
        form.findViewById(R.id.authone_save).performClick();
        await(form::isFinishing);
        assertEquals("上海", BackendServer.last("zt/pgw_shop/userInfo_save.asp").params.get("tpl_prov"));

        // the saved form comes back; applying puts it under review
        AuthorityActivity again = Robolectric.buildActivity(AuthorityActivity.class, intent).setup().get();
        await(() -> "上海市南京路8号".equals(text(again, R.id.authone_address)));
        again.findViewById(R.id.authone_aptitude).performClick();
        confirm();
        await(again::isFinishing);
        assertEquals("102", BackendServer.last("zt/pgw_shop/pmsq_applay.asp").params.get("ad_id"));
        AuthorityActivity review = Robolectric.buildActivity(AuthorityActivity.class, intent).setup().get();
        await(() -> "待审核".equals(text(review, R.id.authone_aptitude)));
    }

    @Test
    public void theDepositEndsAtThePayScreenUnpaid() throws Exception {
        Context context = logIn(0, 101, "gpdemo");
        AuctionManageActivity manage = Robolectric.buildActivity(AuctionManageActivity.class,
                AuctionManageActivity.createIntent(context, 120.5)).setup().get();
        await(() -> "2".equals(text(manage, R.id.pm_num1)));
        assertEquals("3", text(manage, R.id.pm_num4));
        GridView grid = manage.findViewById(R.id.gv_BaseList);
        grid.performItemClick(null, 0, 0);
        Intent intent = started(manage, AuctionAuthorActivity.class);

        AuctionAuthorActivity author = Robolectric.buildActivity(AuctionAuthorActivity.class, intent).setup().get();
        await(() -> "已认证".equals(text(author, R.id.isauth_1)));
        assertEquals("未认证", text(author, R.id.isauth_2));
        author.findViewById(R.id.auction_3).performClick();
        assertEquals("请先完成拍卖资质二级认证", ShadowToast.getTextOfLatestToast());
        author.findViewById(R.id.auction_2).performClick();
        confirm();
        // the balance does not cover it: the server's answer, then the pay screen
        await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("gpdemo", BackendServer.last("gdgp/pgw_shop/pgw_action2.asp").params.get("webname"));
        confirm();
        Intent pay = started(author, WXPayEntryActivity.class);

        WXPayEntryActivity screen = Robolectric.buildActivity(WXPayEntryActivity.class, pay).setup().get();
        screen.findViewById(R.id.wxpay_wechat_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
    }
}
