/*
 * Tests the shop introduction screen and its phone change. open builds the screen and waits until
 * the contact field shows an expected name, which means the profile has loaded. The tests save
 * text and reopen the screen, refuse a blank contact, and save a new phone with the SMS code the
 * backend sent. The last test shows that a code sent for one number does not save another.
 * codeSentFor reads the code from the recorded answer of the send request.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.PhoneModifiedActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop introduction: the stand-in's profile is shown; an empty contact gets the form's
 * message; what is saved comes back when the screen opens again, so does a new phone given with its SMS code.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest extends JobTests {

    private static IntroduceActivity open(Context context, String contact) throws InterruptedException {
        // The wait on the contact text is the only signal that the profile has loaded. A contact
        // that never appears leaves await polling.
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class,
                IntroduceActivity.createIntent(context)).setup().get();
        EditText lxr = intro.findViewById(R.id.intro_lxr);
        await(() -> contact.equals(lxr.getText().toString()));
        return intro;
    }

    @Test
    public void savedIntroductionOpensAgain() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        IntroduceActivity intro = open(context, "张三");
        assertEquals("主营赛鸽保健品", ((EditText) intro.findViewById(R.id.intro_inf)).getText().toString());
        ((EditText) intro.findViewById(R.id.intro_lxr)).setText(" ");
        intro.findViewById(R.id.common_header_option_tv).performClick();
        // The looper is run so that the posted toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("联系人不能为空！", ShadowToast.getTextOfLatestToast());
        // No gy/info/save.asp request has been recorded, so the blank contact stopped the save
        // before any call.
        assertNull(BackendServer.last("gy/info/save.asp"));

        ((EditText) intro.findViewById(R.id.intro_lxr)).setText("李四");
        ((EditText) intro.findViewById(R.id.intro_inf)).setText("主营鸽药和鸽具");
        intro.findViewById(R.id.common_header_option_tv).performClick();
        await(intro::isFinishing);

        // A second, freshly built screen has to show the saved contact and text. This proves the
        // saved data comes back when the screen opens again.
        intro = open(context, "李四");
        assertEquals("主营鸽药和鸽具", ((EditText) intro.findViewById(R.id.intro_inf)).getText().toString());
    }

    @Test
    public void newPhoneWithItsCodeOpensAgain() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class,
                IntroduceActivity.createIntent(context)).setup().get();
        EditText mobile = intro.findViewById(R.id.intro_phone);
        // The current phone, "13800000102", showing marks that the profile has loaded.
        await(() -> "13800000102".equals(mobile.getText().toString()));

        intro.findViewById(R.id.intro_edphone).performClick();
        PhoneModifiedActivity phone = next(intro, PhoneModifiedActivity.class);
        // The code is read from the backend's answer rather than typed in as a constant.
        String code = codeSentFor(phone, "13900000123");
        ((EditText) phone.findViewById(R.id.ed_yzm)).setText(code);
        phone.findViewById(R.id.ed_sure).performClick();
        await(phone::isFinishing);
        // The number saved through gy/admin_phone.asp is the one the code was sent for.
        assertEquals("13900000123", BackendServer.last("gy/admin_phone.asp").params.get("mobile"));

        EditText saved = Robolectric.buildActivity(IntroduceActivity.class,
                IntroduceActivity.createIntent(context)).setup().get().findViewById(R.id.intro_phone);
        await(() -> "13900000123".equals(saved.getText().toString()));
    }

    @Test
    public void aCodeSentForOneNumberDoesNotSaveAnother() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class,
                IntroduceActivity.createIntent(context)).setup().get();
        EditText mobile = intro.findViewById(R.id.intro_phone);
        // Only a loaded phone is needed here, not a particular number.
        await(() -> mobile.getText().length() > 0);

        intro.findViewById(R.id.intro_edphone).performClick();
        PhoneModifiedActivity phone = next(intro, PhoneModifiedActivity.class);
        String code = codeSentFor(phone, "13900000321");
        // the number is changed after the code was sent for the first one
        ((EditText) phone.findViewById(R.id.ed_phone)).setText("13900000654");
        ((EditText) phone.findViewById(R.id.ed_yzm)).setText(code);
        // The last save request is kept before the tap so that it can be compared afterwards.
        BackendServer.Request saved = BackendServer.last("gy/admin_phone.asp");
        phone.findViewById(R.id.ed_sure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // assertSame shows that the refused code recorded no new gy/admin_phone.asp request.
        assertSame(saved, BackendServer.last("gy/admin_phone.asp"));
    }

    /** Asks for a code for the number typed on the phone screen and reads the one the stand-in sent. */
    private static String codeSentFor(PhoneModifiedActivity phone, String number) throws Exception {
        ((EditText) phone.findViewById(R.id.ed_phone)).setText(number);
        phone.findViewById(R.id.ed_getyzm).performClick();
        // The send request's answer is read only after its toast has appeared, so the answer is in
        // place by then.
        awaitToast("验证码已发送，请注意查收");
        // The answer is JSON, and its yzm field holds the code.
        return new JSONObject(BackendServer.last("gy/send_telyzm_zt.asp").answer).getString("yzm");
    }
}
