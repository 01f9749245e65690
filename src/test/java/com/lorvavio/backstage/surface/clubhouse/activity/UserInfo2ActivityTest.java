/*
 * Logs in as account type 4 with id 105, opens the club profile and waits for its contact phone to
 * load. It then asks an SMS code for a new number. It checks that a made-up code is refused on the
 * screen, and that the real code entered with another number is refused too, with no yewuphone.asp
 * request either time.
 */
package com.lorvavio.backstage.surface.clubhouse.activity;

import android.content.Context;
import android.widget.EditText;

import com.amap.api.services.core.ServiceSettings;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * The club's profile (俱乐部资料), opened from the home grid as UserInfo2Activity.createIntent(context, 4).
 */
@RunWith(RobolectricTestRunner.class)
public class UserInfo2ActivityTest extends JobTests {

    @Test
    public void showsTheProfileAndRefusesAWrongSmsCode() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 105;
        user.name = "jlbdemo";
        user.shopname = "示例俱乐部";
        Context context = loggedIn(4, user);
        // AMap search 9.x refuses to start before the user's privacy consent, which the app never records (see README)
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        UserInfo2Activity screen = Robolectric.buildActivity(UserInfo2Activity.class,
                UserInfo2Activity.createIntent(context, 4)).setup().get();
        EditText phone = screen.findViewById(R.id.uInfo_lxr_tel);
        // The phone comes from the backend after setup, so the test waits for it.
        await(() -> "13800000104".equals(phone.getText().toString()));

        screen.findViewById(R.id.uInfo_btn3).performClick();
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13900000009");
        screen.findViewById(R.id.uInfo_getyzm).performClick();
        awaitToast("验证码已发送，请注意查收");
        // The code request carries the new number typed above.
        assertEquals("13900000009", BackendServer.last("zt/info/send_telyzm_zt.asp").params.get("tel"));

        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText("0000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // Still no phone-change request, because the wrong code stopped the save.
        assertEquals(null, BackendServer.last("jlb/ziliao/yewuphone.asp"));

        // a code sent for one number does not save another
        String code = com.alibaba.fastjson.JSON.parseObject(BackendServer.last("zt/info/send_telyzm_zt.asp").answer).getString("reason");
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13900000008");
        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText(code);
        // Clears the toast left by the previous refusal, so a matching text below comes from this
        // tap.
        ShadowToast.reset();
        screen.findViewById(R.id.userinfo_publish).performClick();
        // The real code was sent for 13900000009, so pairing it with 13900000008 must also be
        // refused.
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(null, BackendServer.last("jlb/ziliao/yewuphone.asp"));
    }
}
