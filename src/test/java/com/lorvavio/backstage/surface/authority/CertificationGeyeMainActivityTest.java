/*
 * Exercises CertificationGeyeMainActivity, the real-name certification status screen, for business
 * and local-shop logins. It checks the status read from ba_get and the finance row that opens
 * GeyeCertificationFinanceActivity. It also checks publishing the licence through
 * PublicizeLicenseActivity, and a first personal certification that is later edited. The certify
 * helper walks the chain CertificationChooseActivity, CertificationPersonalActivity,
 * CertificationIdentityActivity and CertificationPersonalLicenseActivity in that order, each
 * reached from the activity its predecessor started. It shares
 * CertificationMainActivityTest.picture() to answer the picture pickers. The requests
 * BackendServer records under gdgp/baction.asp carry what each step sent.
 */
package com.lorvavio.backstage.surface.authority;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.activity.BusinessNavigationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.widget.TextView;

import com.lorvavio.backstage.R;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name certification, business variant, as the business home opens it: the status the stand-in holds
 * for the business account, and the finance row opens the business finance form; agreeing to publish the licence
 * keeps the approved certification; a new business's first personal certification (from the home's 认证 badge),
 * sent with its licence, then edited keeping that licence, comes back on reopening.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationGeyeMainActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        // The first number given to user(...) is the 101 that other tests expect as oid or ad_id.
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
        // The screen reads the later login: ba_get must carry oid 103, this account's id, not the
        // 101 from the first loggedIn call.
        loggedIn(2, user);

        CertificationGeyeMainActivity screen = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        await(() -> "个人".equals(type.getText().toString()));
        assertEquals("2", BackendServer.last("gdgp/ba_get.asp").params.get("sid"));
        assertEquals("103", BackendServer.last("gdgp/ba_get.asp").params.get("oid"));

        screen.findViewById(R.id.gycer_caiwu_layout).performClick();
        // Idling the main looper runs whatever the click posted, so that the finance activity's
        // start is recorded before started(...) looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent finance = started(screen, GeyeCertificationFinanceActivity.class);
        // Building and setting up the finance form checks that it opens from the passed Intent
        // without failing.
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
        // Publishing the licence is sent to baction with act showyyzz.
        assertEquals("showyyzz", BackendServer.last("gdgp/baction.asp").params.get("act"));

        // the approved personal certification stays as it was, now with the licence published
        CertificationGeyeMainActivity reopened = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView agreed = reopened.findViewById(R.id.tv_geye_agreen);
        await(() -> "您已同意公示营业执照".equals(agreed.getText().toString()));
        // Type and approval state must be unchanged after publishing; only the agree text changes.
        assertEquals("个人", ((TextView) reopened.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("您已通过实名认证审核", ((TextView) reopened.findViewById(R.id.tv_state1)).getText().toString());
    }

    /** From the status page's button through the personal form, the card pictures and the licence (a new one picked or the kept one), sent with the phone. */
    private static void certify(CertificationGeyeMainActivity status, String phone, boolean pickLicence) throws Exception {
        // The same button starts both a first certification and an edit; the choose screen then
        // asks for the personal variant.
        click(status, R.id.certification_person);
        CertificationChooseActivity choose = next(status, CertificationChooseActivity.class);
        click(choose, R.id.certification_person);
        CertificationPersonalActivity form = next(choose, CertificationPersonalActivity.class);
        EditText name = form.findViewById(R.id.ctf_person_name);
        // An edit form loads the certification on file before it can be filled. Typing earlier
        // would let the loaded values overwrite the new ones.
        if (!pickLicence) {
            // an edit: the form first fills in the certification on file, its licence with it
            await(() -> name.length() > 0);
        }
        name.setText("王鸽业");
        ((EditText) form.findViewById(R.id.ctf_person_no)).setText("110101199001011234");
        ((TextView) form.findViewById(R.id.ctf_person_date)).setText("2030-01-01");
        ((EditText) form.findViewById(R.id.ctf_person_phone)).setText(phone);
        click(form, R.id.ctf_person_next);
        CertificationIdentityActivity cards = next(form, CertificationIdentityActivity.class);
        // The three picture results are delivered straight to onActivityResult, one per request
        // code, so no picker activity runs.
        cards.onActivityResult(CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE, Activity.RESULT_OK, CertificationMainActivityTest.picture());
        cards.onActivityResult(CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE2, Activity.RESULT_OK, CertificationMainActivityTest.picture());
        cards.onActivityResult(CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE_HOLD, Activity.RESULT_OK, CertificationMainActivityTest.picture());
        click(cards, R.id.ctf_person_done_submit);
        // Submitting the cards does not start the licence screen at once, so the test waits until
        // a started activity is queued.
        await(() -> shadowOf(cards).peekNextStartedActivity() != null);
        CertificationPersonalLicenseActivity licence = next(cards, CertificationPersonalLicenseActivity.class);
        // With pickLicence false, no picture is chosen and the licence already on file is
        // submitted.
        if (pickLicence) {
            click(licence, R.id.ctf_license_pic);
            shadowOf(licence).receiveResult(shadowOf(licence).getNextStartedActivity(), Activity.RESULT_OK, CertificationMainActivityTest.picture());
        }
        click(licence, R.id.ctf_license_submit);
        await(licence::isFinishing);
        // After the licence step, the flow returns to CertificationMainActivity, not to the
        // business variant that began it.
        started(licence, CertificationMainActivity.class);
    }

    @Test
    public void anEditedPersonalCertificationComesBackOnReopening() throws Exception {
        Context context = loggedIn(2, user(132, 5132, "gynew"));
        // Granting these permissions and adding an external dir lets the picture steps run under
        // Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ShadowEnvironment.addExternalDir("sdcard");
        // the business home's 认证 badge opens the new business's first certification
        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        await(() -> "示例鸽业二".contentEquals(((TextView) hub.findViewById(R.id.gphome_name)).getText()));
        // hubItem opens the screen from the home's gyhome_isrz badge and returns the resulting
        // CertificationGeyeMainActivity.
        CertificationGeyeMainActivity screen = hubItem(hub, R.id.gyhome_isrz, CertificationGeyeMainActivity.class);
        await(() -> "您还未提交实名认证资料".equals(((TextView) screen.findViewById(R.id.tv_state1)).getText().toString()));
        certify(screen, "13800000188", true);
        assertEquals("132", BackendServer.last("gdgp/baction.asp").params.get("oid"));
        // The licence picture sent on the first submission is kept to compare with the edit below.
        String licence = BackendServer.last("gdgp/baction.asp").params.get("gidpic");

        // pending: 修改认证资料 goes the same way, the licence on file sent again unpicked; the edit is kept on the account's certification
        CertificationGeyeMainActivity pending = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 1)).setup().get();
        await(() -> "修改认证资料".equals(((TextView) pending.findViewById(R.id.certification_person)).getText().toString()));
        certify(pending, "13800000199", false);
        // The edit picked no licence, yet it must send the same gidpic as before.
        assertEquals(licence, BackendServer.last("gdgp/baction.asp").params.get("gidpic"));
        CertificationGeyeMainActivity reopened = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 1)).setup().get();
        await(() -> "修改认证资料".equals(((TextView) reopened.findViewById(R.id.certification_person)).getText().toString()));
        click(reopened, R.id.certification_person);
        CertificationChooseActivity choose = next(reopened, CertificationChooseActivity.class);
        click(choose, R.id.certification_person);
        CertificationPersonalActivity edited = next(choose, CertificationPersonalActivity.class);
        EditText phone = edited.findViewById(R.id.ctf_person_phone);
        // A third pass through the form must load 13800000199, the phone from the edit, proving
        // the edit replaced the first submission on the account.
        await(() -> "13800000199".equals(phone.getText().toString()));
    }

    @Test
    public void localShopReadsItsShopInfo() throws Exception {
        Context context = loggedIn(5, user(106, 5106, "bdgddemo"));
        // as the local shop's home opens it: the shop's info opens the finance entry (admbflag_cw 1)
        CertificationGeyeMainActivity screen = Robolectric.buildActivity(CertificationGeyeMainActivity.class,
                CertificationGeyeMainActivity.createIntent(context, 3)).setup().get();
        TextView type = screen.findViewById(R.id.tv_type);
        // Both conditions are awaited together: the status must have loaded and the
        // bdgd/user_bdgd.asp request must have been recorded.
        await(() -> "个人".equals(type.getText().toString()) && BackendServer.last("bdgd/user_bdgd.asp") != null);
        // The finance row's visibility is set after that request answers, so pending main-looper
        // work is run before the visibility check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gycer_caiwu_layout).getVisibility());
    }
}
