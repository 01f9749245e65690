/*
 * Drives ShelterInformationActivity under Robolectric, with requests recorded by BackendServer.
 * One test edits the contact phone and saves it. It then asks for an SMS code for a new business
 * phone and shows that a wrong code, or a right code paired with a different number, is refused
 * and sends no yewuphone request. The other test taps map publish for user 107 before any position
 * is set and checks that no gpmap request is made.
 */
package com.lorvavio.backstage.surface.shelter.activity;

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
import static org.junit.Assert.assertNull;

/**
 * The loft's profile (公棚资料): shows the loft's contact info and saves an edit; a new business phone
 * gets an SMS code, and a wrong code is refused before anything is saved; a loft with no position yet sends
 * nothing when its map is published unmoved.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelterInformationActivityTest extends JobTests {

    @Test
    public void savesTheContactInfoAndChecksThePhoneCode() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.shopname = "示例公棚";
        // The loaded contact phone asserted below belongs to this user; user 107 in the next test
        // loads a different one.
        Context context = loggedIn(0, user);
        ServiceSettings.updatePrivacyShow(context, true, true); // privacy accepted, as at the launcher
        ServiceSettings.updatePrivacyAgree(context, true);

        ShelterInformationActivity screen = Robolectric.buildActivity(ShelterInformationActivity.class,
                ShelterInformationActivity.createIntent(context, 0)).setup().get();
        EditText tel = screen.findViewById(R.id.uInfo_tel);
        // The profile loads asynchronously; the filled tel field shows that the load has been
        // answered.
        await(() -> "020-80234567".equals(tel.getText().toString()));

        // uInfo_btn2 is tapped before tel is edited; the save then sends the new value as the tel
        // param.
        screen.findViewById(R.id.uInfo_btn2).performClick();
        tel.setText("020-80000000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        awaitToast("保存成功");
        assertEquals("020-80000000", BackendServer.last("gdgp/ziliao/save_lianxi.asp").params.get("tel"));

        screen.findViewById(R.id.uInfo_btn3).performClick();
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13800000199");
        screen.findViewById(R.id.uInfo_getyzm).performClick();
        awaitToast("验证码已发送，请注意查收");
        assertEquals("13800000199", BackendServer.last("gdgp/ziliao/send_telyzm_zt.asp").params.get("tel"));
        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText("0000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gdgp/ziliao/yewuphone.asp"));

        // a code sent for one number does not save another
        String code = com.alibaba.fastjson.JSON.parseObject(BackendServer.last("gdgp/ziliao/send_telyzm_zt.asp").answer).getString("reason");
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13800000198");
        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText(code);
        // Clears the same toast left from the refusal above, so the assert below can only pass on
        // a new one.
        ShadowToast.reset();
        screen.findViewById(R.id.userinfo_publish).performClick();
        // The code was sent for 13800000199, so typing it with 13800000198 is still refused.
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gdgp/ziliao/yewuphone.asp"));
    }

    @Test
    public void publishingTheMapBeforeAnyPlaceIsKnownSendsNothing() throws Exception {
        Context context = loggedIn(0, user(107, 5107, "gpphone"));
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        ShelterInformationActivity screen = Robolectric.buildActivity(ShelterInformationActivity.class,
                ShelterInformationActivity.createIntent(context, 0)).setup().get();
        EditText tel = screen.findViewById(R.id.uInfo_tel);
        // User 107's profile loads a different phone, and waiting for it makes sure the data has
        // arrived before publishing.
        await(() -> "020-83234567".equals(tel.getText().toString()));
        screen.findViewById(R.id.uInfo_btn4).performClick();
        screen.findViewById(R.id.userinfo_publish).performClick();
        // With no position set and the map unmoved, publishing records no gpmap request.
        assertNull(BackendServer.last("gdgp/ziliao/gpmap.asp"));
    }
}
