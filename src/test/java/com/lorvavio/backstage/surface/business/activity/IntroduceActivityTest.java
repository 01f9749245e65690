package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.widget.EditText;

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
import static org.robolectric.Shadows.shadowOf;

/**
 * GY5 shop introduction: the stand-in's profile is shown; an empty contact gets the form's
 * message; what is saved comes back when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class IntroduceActivityTest extends JobTests {

    private static IntroduceActivity open(Context context, String contact) throws InterruptedException {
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
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("联系人不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/info/save.asp"));

        ((EditText) intro.findViewById(R.id.intro_lxr)).setText("李四");
        ((EditText) intro.findViewById(R.id.intro_inf)).setText("主营鸽药和鸽具");
        intro.findViewById(R.id.common_header_option_tv).performClick();
        await(intro::isFinishing);

        intro = open(context, "李四");
        assertEquals("主营鸽药和鸽具", ((EditText) intro.findViewById(R.id.intro_inf)).getText().toString());
    }
}
