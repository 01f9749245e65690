package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.entity.ShelterInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * GY7 enable online buying, opened with the shop's info as the home opens it: turning buying on
 * without the agreement gets the screen's message; with a freight template picked from the
 * stand-in's templates the settings are saved.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingActivityTest extends JobTests {

    @Test
    public void buyingIsTurnedOnWithATemplate() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);
        ShelterInfo info = new ShelterInfo();
        info.fee_type = 0;
        info.fg_sell = 0;

        BuyingActivity buying = Robolectric.buildActivity(BuyingActivity.class, BuyingActivity.createIntent(context, info)).setup().get();
        buying.findViewById(R.id.gybuy_open).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读购买开通协议并勾选", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/buy_reg2.asp"));

        buying.findViewById(R.id.gybuying_choice2).performClick();
        RadioGroup templates = buying.findViewById(R.id.gybuying_choice2_layout);
        await(() -> templates.getCheckedRadioButtonId() == 0);
        assertEquals("默认运费", ((RadioButton) templates.getChildAt(0)).getText().toString());
        buying.findViewById(R.id.bo_ischoice).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        await(buying::isFinishing);
        BackendServer.Request saved = BackendServer.last("gy/buy_reg2.asp");
        assertEquals("1", saved.params.get("fg_sell"));
        assertEquals("1", saved.params.get("fee_type"));
        assertEquals("3201", saved.params.get("tpl_fr_def"));
    }
}
