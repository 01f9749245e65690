package com.lorvavio.backstage.surface.authority;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.lorvavio.backstage.R;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C2 real-name certification, business variant, as the business home opens it: the status the stand-in holds
 * for the business account, and the finance row opens the business finance form; agreeing to publish the licence
 * keeps the approved certification.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationGeyeMainActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        LocalUser user = user(101, 5101, "gpdemo");
        return loggedIn(0, user);
    }

    @Test
    public void showsTheStatusAndOpensTheBusinessFinanceForm() throws Exception {
        Context context = loggedIn();
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindid = 5103;
        user.bindname = "gydemo";
        user.name = "gydemo";
        loggedIn(2, user);

        CertificationGeyeMainActivity screen = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        await(() -> "个人".equals(type.getText().toString()));
        assertEquals("2", BackendServer.last("gdgp/ba_get.asp").params.get("sid"));
        assertEquals("103", BackendServer.last("gdgp/ba_get.asp").params.get("oid"));

        screen.findViewById(R.id.gycer_caiwu_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent finance = started(screen, GeyeCertificationFinanceActivity.class);
        Robolectric.buildActivity(GeyeCertificationFinanceActivity.class, finance).setup();
    }

    @Test
    public void agreeingToPublishTheLicenceKeepsTheCertification() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        CertificationGeyeMainActivity screen = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView agree = screen.findViewById(R.id.tv_geye_agreen);
        await(() -> "同意公示营业执照".equals(agree.getText().toString()));
        click(screen, R.id.tv_geye_agreen);
        PublicizeLicenseActivity publicize = next(screen, PublicizeLicenseActivity.class);
        click(publicize, R.id.cer_submit);
        await(publicize::isFinishing);
        assertEquals("showyyzz", BackendServer.last("gdgp/baction.asp").params.get("act"));

        // the approved personal certification stays as it was, now with the licence published
        CertificationGeyeMainActivity reopened = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView agreed = reopened.findViewById(R.id.tv_geye_agreen);
        await(() -> "您已同意公示营业执照".equals(agreed.getText().toString()));
        assertEquals("个人", ((TextView) reopened.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("您已通过实名认证审核", ((TextView) reopened.findViewById(R.id.tv_state1)).getText().toString());
    }

    @Test
    public void localShopReadsItsShopInfo() throws Exception {
        Context context = loggedIn(5, user(106, 5106, "bdgddemo"));
        // as the local shop's home opens it: the shop's info opens the finance entry (admbflag_cw 1)
        CertificationGeyeMainActivity screen = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        await(() -> "个人".equals(type.getText().toString()) && BackendServer.last("bdgd/user_bdgd.asp") != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gycer_caiwu_layout).getVisibility());
    }
}
