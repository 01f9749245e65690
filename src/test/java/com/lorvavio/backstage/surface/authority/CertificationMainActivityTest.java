/*
 * Drives CertificationMainActivity, the real-name certification status screen, for shop logins. It
 * checks the approved status read from ba_get, a finance certification sent through
 * CertificationFinanceActivity and CertificationIdentityFinanceActivity that then shows as
 * pending, and a personal certification that reopens for editing with the phone it sent. Each form
 * is reached with next(...) from the activity that started it. Pictures are fed to the card
 * screens through onActivityResult with the Intent from picture(), which
 * CertificationGeyeMainActivityTest also uses. The requests BackendServer records show what each
 * form sent.
 */
package com.lorvavio.backstage.surface.authority;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.lorvavio.backstage.surface.common.SelectPictureActivity;

import java.io.File;
import java.nio.file.Files;

import com.lorvavio.backstage.JobTests;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Real-name certification as the home screen opens it: the status page shows the approved person the
 * stand-in holds for this shop; a finance certification sent with its pictures is then pending; a personal one sent
 * opens again for editing with its phone.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationMainActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        // Logs in account 101; the ba_get assertions below expect this same id as oid.
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void showsTheApprovedCertificationFromTheServer() throws Exception {
        Context context = loggedIn();
        CertificationMainActivity screen = Robolectric.buildActivity(CertificationMainActivity.class,
                CertificationMainActivity.createIntent(context, 3)).setup().get();
        TextView name = screen.findViewById(R.id.tv_username);
        // The username appears only once the status has loaded, so waiting on it also covers the
        // type field read next.
        await(() -> "张三".equals(name.getText().toString()));
        assertEquals("个人", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        // The status request must carry sid 3 and this shop's oid 101.
        assertEquals("3", BackendServer.last("gdgp/ba_get.asp").params.get("sid"));
        assertEquals("101", BackendServer.last("gdgp/ba_get.asp").params.get("oid"));
    }

    /** A picture as the picker answers it. */
    static Intent picture() throws Exception {
        // A real temporary file with three bytes gives the picture consumers an existing path
        // under RESULT_PICTURE_PATH.
        File photo = File.createTempFile("card", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        return new Intent().putExtra(SelectPictureActivity.RESULT_PICTURE_PATH, photo.getPath());
    }

    @Test
    public void submittedFinanceCertificationIsPending() throws Exception {
        Context context = loggedIn();
        CertificationMainActivity screen = Robolectric.buildActivity(CertificationMainActivity.class,
                CertificationMainActivity.createIntent(context, 3)).setup().get();
        TextView finance = screen.findViewById(R.id.tv_state_cw);
        // This shop starts with no finance certification; the text confirms that before the form
        // is opened.
        await(() -> "您还未提交财务认证资料".equals(finance.getText().toString()));
        click(screen, R.id.certification_finance);

        CertificationFinanceActivity form = next(screen, CertificationFinanceActivity.class);
        ((EditText) form.findViewById(R.id.ctf_person_name)).setText("王财务");
        ((EditText) form.findViewById(R.id.ctf_person_no)).setText("110101199001011234");
        ((TextView) form.findViewById(R.id.ctf_person_date)).setText("2030-01-01");
        ((EditText) form.findViewById(R.id.ctf_person_address)).setText("广州市");
        ((EditText) form.findViewById(R.id.ctf_person_phone)).setText("13800000100");
        click(form, R.id.ctf_person_next);

        CertificationIdentityFinanceActivity cards = next(form, CertificationIdentityFinanceActivity.class);
        // Only two picture request codes are answered here, unlike the three the personal form
        // takes.
        cards.onActivityResult(CertificationIdentityFinanceActivity.REQUEST_TO_SELECT_PICTURE, Activity.RESULT_OK, picture());
        cards.onActivityResult(CertificationIdentityFinanceActivity.REQUEST_TO_SELECT_PICTURE2, Activity.RESULT_OK, picture());
        click(cards, R.id.ctf_person_done_submit);
        // Submitting finishes the card screen once the request is done, and only then is the last
        // baction request the finance one.
        await(cards::isFinishing);
        BackendServer.Request sent = BackendServer.last("gdgp/baction.asp");
        assertEquals("王财务", sent.params.get("lxr"));
        // pidpic must start with http: the picture goes into the request as a URL, not as the
        // local temp path.
        assertTrue(sent.params.get("pidpic").startsWith("http"));

        CertificationMainActivity status = next(cards, CertificationMainActivity.class);
        TextView pending = status.findViewById(R.id.tv_state_cw);
        await(() -> "认证资料已提交，待审核".equals(pending.getText().toString()));
        // Sending the finance certification leaves the approved personal name as it was.
        assertEquals("张三", ((TextView) status.findViewById(R.id.tv_username)).getText().toString());
    }

    @Test
    public void editFormOpensWithThePhoneSent() throws Exception {
        // This is a different account from the other tests, loggedIn with 4, whose status starts
        // with nothing submitted.
        Context context = loggedIn(4, user(105, 5105, "jlbdemo"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Permissions and an external dir are granted so the picture steps work under Robolectric.
        ShadowEnvironment.addExternalDir("sdcard");
        CertificationMainActivity screen = Robolectric.buildActivity(CertificationMainActivity.class,
                CertificationMainActivity.createIntent(context, 0)).setup().get();
        TextView state = screen.findViewById(R.id.tv_state1);
        await(() -> "您还未提交实名认证资料".equals(state.getText().toString()));
        click(screen, R.id.certification_person);
        CertificationChooseActivity choose = next(screen, CertificationChooseActivity.class);
        click(choose, R.id.certification_person);
        CertificationPersonalActivity form = next(choose, CertificationPersonalActivity.class);
        ((EditText) form.findViewById(R.id.ctf_person_name)).setText("李四");
        ((EditText) form.findViewById(R.id.ctf_person_no)).setText("110101199001011234");
        ((TextView) form.findViewById(R.id.ctf_person_date)).setText("2030-01-01");
        ((EditText) form.findViewById(R.id.ctf_person_phone)).setText("13800000177");
        click(form, R.id.ctf_person_next);
        CertificationIdentityActivity cards = next(form, CertificationIdentityActivity.class);
        cards.onActivityResult(CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE, Activity.RESULT_OK, picture());
        cards.onActivityResult(CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE2, Activity.RESULT_OK, picture());
        cards.onActivityResult(CertificationIdentityActivity.REQUEST_TO_SELECT_PICTURE_HOLD, Activity.RESULT_OK, picture());
        click(cards, R.id.ctf_person_done_submit);
        await(cards::isFinishing);
        // The phone typed in the form must reach the request as tel.
        assertEquals("13800000177", BackendServer.last("gdgp/baction.asp").params.get("tel"));

        // pending: 修改认证资料 opens the personal form again, filled with what was sent
        CertificationMainActivity pending = next(cards, CertificationMainActivity.class);
        TextView edit = pending.findViewById(R.id.certification_person);
        // Once the submission is pending, the person button's text changes to 修改认证资料 and reopens
        // the same form.
        await(() -> "修改认证资料".equals(edit.getText().toString()));
        click(pending, R.id.certification_person);
        CertificationChooseActivity again = next(pending, CertificationChooseActivity.class);
        click(again, R.id.certification_person);
        CertificationPersonalActivity edited = next(again, CertificationPersonalActivity.class);
        EditText phone = edited.findViewById(R.id.ctf_person_phone);
        // The form loads the pending certification, so the test waits for the sent phone before
        // checking the name.
        await(() -> "13800000177".equals(phone.getText().toString()));
        assertEquals("李四", ((EditText) edited.findViewById(R.id.ctf_person_name)).getText().toString());
    }
}
