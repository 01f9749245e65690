/*
 * Exercises the hall profile screen under Robolectric, with each request recorded by BackendServer
 * along with its path, params and answer. phoneTab opens the screen from a bare Activity and moves
 * the pager to the telephone tab. It then waits for the profile load to be answered. codeReached
 * takes the code from the SMS answer and waits until TelephoneFragment's private verifyCode field
 * holds it. The tests tap the header save and check the toast, whether the screen finishes, and
 * which save request BackendServer recorded.
 */
package com.lorvavio.backstage.surface.exhibition.surface;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/** Hall profile: the hall's data fills the tabs and is saved back; a new phone is saved only with the SMS code sent to it. */
@RunWith(RobolectricTestRunner.class)
public class InformationActivityTest extends JobTests {

    /**
     * Path of the request that sends the SMS code; the tests read its tel param and the code in
     * its answer.
     */
    private static final String SMS = "zt/info/send_telyzm_zt.asp";
    /**
     * Path of the phone save; asserting on its last request shows what a successful save sent.
     */
    private static final String SAVE = "zt/info/modify_phone.asp";

    @Test
    public void newPhoneIsSavedWithTheSmsCode() throws Exception {
        TelephoneFragment tab = phoneTab();
        Activity screen = tab.getActivity();
        View phoneTab = tab.getView();
        // The profile load sends the hall's id as ad_id, here the 102 passed to user(...) in
        // phoneTab.
        assertEquals("102", BackendServer.last("zt/info/modify.asp").params.get("ad_id"));

        ((EditText) phoneTab.findViewById(R.id.information_normal_contact)).setText("13912345678");
        phoneTab.findViewById(R.id.information_introduce_obtain).performClick();
        // The SMS request is answered asynchronously, so the test polls until an answer is
        // recorded and then idles the main looper to run whatever that answer posted.
        await(() -> BackendServer.last(SMS) != null && BackendServer.last(SMS).answer != null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13912345678", BackendServer.last(SMS).params.get("tel"));

        ((EditText) phoneTab.findViewById(R.id.information_normal_verify)).setText("0000");
        screen.findViewById(R.id.common_header_option_tv).performClick();
        // "0000" is not the code that was sent, so the save is refused with this toast and the
        // screen stays open.
        assertEquals("验证码失效", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) phoneTab.findViewById(R.id.information_normal_verify)).setText(codeReached(tab));
        screen.findViewById(R.id.common_header_option_tv).performClick();
        // A successful save finishes the screen, which also means the save request has been
        // recorded before the next asserts.
        await(screen::isFinishing);
        assertEquals("13912345678", BackendServer.last(SAVE).params.get("mobile2"));
        assertEquals("102", BackendServer.last(SAVE).params.get("ad_id"));
    }

    @Test
    public void aCodeSentForOneNumberDoesNotSaveAnother() throws Exception {
        TelephoneFragment tab = phoneTab();
        View phoneTab = tab.getView();
        ((EditText) phoneTab.findViewById(R.id.information_normal_contact)).setText("13912345678");
        // Keeping the previous SMS request makes the wait below require a new one, not any earlier
        // recorded request.
        BackendServer.Request before = BackendServer.last(SMS);
        phoneTab.findViewById(R.id.information_introduce_obtain).performClick();
        await(() -> BackendServer.last(SMS) != before && BackendServer.last(SMS).answer != null);
        String code = codeReached(tab);

        // the number is changed after the code was sent for the first one
        ((EditText) phoneTab.findViewById(R.id.information_normal_contact)).setText("13912345679");
        ((EditText) phoneTab.findViewById(R.id.information_normal_verify)).setText(code);
        // Captured before tapping save so that assertSame can prove no new save request followed.
        BackendServer.Request saved = BackendServer.last(SAVE);
        tab.getActivity().findViewById(R.id.common_header_option_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("验证码失效", ShadowToast.getTextOfLatestToast());
        // The same object still being last means the refused save sent nothing.
        assertSame(saved, BackendServer.last(SAVE));
    }

    @Test
    public void aWrongNumberLeavesTheScreenUsable() throws Exception {
        TelephoneFragment tab = phoneTab();
        ((EditText) tab.getView().findViewById(R.id.information_normal_contact)).setText("1391234567");
        View save = tab.getActivity().findViewById(R.id.common_header_option_tv);
        // the screen takes no save until the hall's data has reached it
        await(() -> {
            save.performClick();
            return "手机号码格式错误，请重新填写".equals(ShadowToast.getTextOfLatestToast());
        });
        // The format error leaves the latest dialog closed, so no progress dialog blocks the
        // screen.
        assertFalse(org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    /** The hall profile's phone tab, opened as the hall's home grid opens 展厅简介, once the hall's data has come. */
    private TelephoneFragment phoneTab() throws Exception {
        // Logs in the hall whose id, 102, is later expected as ad_id.
        loggedIn(1, user(102, 5102, "ztdemo"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // This only records the start intent on home; the next line builds the screen from that
        // intent.
        InformationActivity.startCustomActivity(home);
        InformationActivity screen = Robolectric.buildActivity(InformationActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ((ViewPager) screen.findViewById(R.id.viewPager)).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the tab up by type among the attached fragments; get() throws if the pager has not
        // attached it.
        TelephoneFragment tab = (TelephoneFragment) screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof TelephoneFragment).findFirst().get();
        await(() -> BackendServer.last("zt/info/modify.asp") != null && BackendServer.last("zt/info/modify.asp").answer != null);
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The code the stand-in sent last, once it has reached the tab, a moment after the stand-in has answered. */
    private String codeReached(TelephoneFragment tab) throws Exception {
        // The code is the "reason" field of the last SMS answer's JSON.
        String code = com.alibaba.fastjson.JSON.parseObject(BackendServer.last(SMS).answer).getString("reason");
        // verifyCode is private, so reflection is the only way to see when the answer has reached
        // the tab.
        Field verifyCode = TelephoneFragment.class.getDeclaredField("verifyCode");
        verifyCode.setAccessible(true);
        await(() -> {
            try {
                return code.equals(verifyCode.get(tab));
            } catch (IllegalAccessException e) {
                // Rethrown as an AssertionError so the check can run inside the lambda handed to
                // await.
                throw new AssertionError(e);
            }
        });
        return code;
    }

    @Test
    public void firstOpenShowsTheHallAndSavesItBack() throws Exception {
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        InformationActivity.startCustomActivity(home);
        // on a first open the hall's data comes before the screen's first layout
        org.robolectric.android.controller.ActivityController<InformationActivity> opening =
                Robolectric.buildActivity(InformationActivity.class, shadowOf(home).getNextStartedActivity()).create().start().resume();
        // The hidden ProgressBar marks the load as done; visible() is called only after that.
        await(() -> find(opening.get().getWindow().getDecorView(), ProgressBar.class, null).getVisibility() == View.GONE);
        InformationActivity screen = opening.visible().get();
        await(() -> shows(screen, "020-88888888"));

        screen.findViewById(R.id.common_header_option_tv).performClick();
        await(screen::isFinishing);
        // The save posts back the loaded values unchanged, so each param equals what the screen
        // showed.
        Map<String, String> saved = BackendServer.last("zt/info/savezl.asp").params;
        assertEquals("020-88888888", saved.get("vTell"));
        assertEquals("020-88888889", saved.get("fax"));
        assertEquals("510000", saved.get("zipcode"));
        assertEquals("人民币", saved.get("paytype"));
        assertEquals("zt/logo102.png", saved.get("index_img"));
    }
}
