/*
 * Logs in as account type 3 with id 104 and opens the association profile. It checks that the
 * contact phone and name load, and that an edited contact phone is saved with the account id. It
 * then checks that an SMS code fetched for one new number is refused when entered with another,
 * before any phone-change request goes out.
 */
package com.lorvavio.backstage.surface.association.activity;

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
 * The association's profile (协会资料), opened from the home grid as UserMaterialActivity.createIntent(context, 3).
 */
@RunWith(RobolectricTestRunner.class)
public class UserMaterialActivityTest extends JobTests {

    @Test
    public void showsTheContactInfoAndSavesAnEdit() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 104;
        user.name = "xhdemo";
        user.shopname = "示例协会";
        // The shop name set here is what the name field must show below.
        Context context = loggedIn(3, user);
        // AMap search 9.x refuses to start before the user's privacy consent, which the app never records (see README)
        ServiceSettings.updatePrivacyShow(context, true, true);
        ServiceSettings.updatePrivacyAgree(context, true);

        UserMaterialActivity screen = Robolectric.buildActivity(UserMaterialActivity.class,
                UserMaterialActivity.createIntent(context, 3)).setup().get();
        EditText tel = screen.findViewById(R.id.uInfo_tel);
        // The contact phone arrives from the backend after setup, so the test waits for it before
        // reading other fields.
        await(() -> "020-81234567".equals(tel.getText().toString()));
        assertEquals("示例协会", ((EditText) screen.findViewById(R.id.uInfo_name)).getText().toString());

        screen.findViewById(R.id.uInfo_btn2).performClick();
        tel.setText("020-80000000");
        screen.findViewById(R.id.userinfo_publish).performClick();
        awaitToast("保存成功");
        // The save request carries the typed phone and, as ad_id, the logged-in user's id.
        assertEquals("020-80000000", BackendServer.last("xh/ziliao/save_lianxi.asp").params.get("tel"));
        assertEquals("104", BackendServer.last("xh/ziliao/save_lianxi.asp").params.get("ad_id"));

        screen.findViewById(R.id.uInfo_btn3).performClick();
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13900000009");
        screen.findViewById(R.id.uInfo_getyzm).performClick();
        awaitToast("验证码已发送，请注意查收");

        // a code sent for one number does not save another
        String code = com.alibaba.fastjson.JSON.parseObject(BackendServer.last("xh/send_telyzm_zt.asp").answer).getString("reason");
        ((EditText) screen.findViewById(R.id.uInfo_lxr_tel_new)).setText("13900000008");
        ((EditText) screen.findViewById(R.id.uInfo_yzm)).setText(code);
        // Clearing the toasts makes the check below read only the toast from this tap, not the
        // earlier 验证码已发送 one.
        ShadowToast.reset();
        screen.findViewById(R.id.userinfo_publish).performClick();
        assertEquals("输入的验证码不正确，请重新输入", ShadowToast.getTextOfLatestToast());
        // No phone-change request was sent, because the refusal happens on the screen.
        assertNull(BackendServer.last("xh/ziliao/yewuphone.asp"));
    }
}
