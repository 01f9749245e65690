/*
 * Covers the account security page, the phone form it opens for binding, unbinding and certifying,
 * and the real-name page. The first test uses user 101, whose phone is already certified. It binds
 * a phone with an SMS code, unbinds it with the password, changes the certified phone, tries
 * WeChat and sets a real name. After each change it pauses and resumes the page's controller and
 * relies on that to show the new states. The second test opens the page from the hall hub and
 * certifies a phone for the first time. SMS codes are always read from the recorded send_yzm.asp
 * reply, never guessed.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.authority.IdentificationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Account security: bind and unbind the phone (SMS code, password), change the checked phone (SMS code, password),
 * WeChat through the sign-in stand-in, the real name; a hall's first phone certification, from its hub's 我的.
 */
@RunWith(RobolectricTestRunner.class)
public class UserSafeInfoActivityTest extends JobTests {

    /**
     * Reads the current text of any TextView by id; the helper is used for labels and for EditText
     * fields alike.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The phone form filled in: the number, the SMS code sent to it and the password. */
    private static void codeSent(PhoneOptionActivity form, String number, String password) throws Exception {
        ((EditText) form.findViewById(R.id.phone_num)).setText(number);
        form.findViewById(R.id.phone_send).performClick();
        // Waiting for the sent toast first means send_yzm.asp has been answered, so the next line
        // reads this request's yzm and not an earlier one.
        awaitToast("验证码已发送，请注意查收");
        ((EditText) form.findViewById(R.id.phone_code)).setText(
                new JSONObject(BackendServer.last("admin/mine/send_yzm.asp").answer).getString("yzm"));
        ((EditText) form.findViewById(R.id.phone_pwd)).setText(password);
    }

    @Test
    public void bindsThePhoneWeChatAndTheRealName() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        // as ProfileFragment's 安全设置 opens it
        ActivityController<UserSafeInfoActivity> controller = Robolectric.buildActivity(UserSafeInfoActivity.class,
                UserSafeInfoActivity.createIntent(context)).setup();
        UserSafeInfoActivity safe = controller.get();
        // The states come from the server, so the first one is awaited; afterwards the others are
        // already filled in.
        await(() -> "未绑定".equals(text(safe, R.id.safeinfo_phonebindstate)));
        assertEquals("已认证", text(safe, R.id.safeinfo_mobilestate));
        assertEquals("未实名", text(safe, R.id.safeinfo_tnamestate));

        // bind a phone: the account's phone offered, another one typed, an SMS code, then back with the phone bound
        safe.findViewById(R.id.safeinfo_phonebind).performClick();
        Intent intent = shadowOf(safe).getNextStartedActivity();
        // The extra "from" is 1 when the form is opened by the bind row, and the form behaves
        // according to it.
        assertEquals(1, intent.getIntExtra("from", -1));
        PhoneOptionActivity phone = Robolectric.buildActivity(PhoneOptionActivity.class, intent).setup().get();
        // The form is pre-filled with the account's phone, 13800000100, which is then replaced by
        // the phone to bind.
        await(() -> "13800000100".equals(text(phone, R.id.phone_num)));
        ((EditText) phone.findViewById(R.id.phone_num)).setText("13800000188");
        phone.findViewById(R.id.phone_send).performClick();
        awaitToast("验证码已发送，请注意查收");
        String code = new JSONObject(BackendServer.last("admin/mine/send_yzm.asp").answer).getString("yzm");
        // a code other than the one sent to that phone is refused
        ((EditText) phone.findViewById(R.id.phone_code)).setText(code.equals("1000") ? "1001" : "1000");
        phone.findViewById(R.id.image_submit_button).performClick();
        awaitToast("验证码错误");
        // A refused code keeps the form open, so it can be retried with the right code in the same
        // instance.
        assertTrue(!phone.isFinishing());
        ((EditText) phone.findViewById(R.id.phone_code)).setText(code);
        phone.findViewById(R.id.image_submit_button).performClick();
        await(phone::isFinishing);
        BackendServer.Request bind = BackendServer.last("admin/mine/bind_phone.asp");
        assertEquals("13800000188", bind.params.get("tel"));
        // The bind request carries both the new phone and the code that was sent to it.
        assertEquals(code, bind.params.get("code"));
        // Pausing and resuming the existing page, rather than opening a new one, is what must
        // bring the bound state back from the server.
        controller.pause().resume();
        await(() -> "已绑定".equals(text(safe, R.id.safeinfo_phonebindstate)));

        // unbind: the bound phone is shown; a wrong password is refused, the account's unbinds it
        safe.findViewById(R.id.safeinfo_phonebind).performClick();
        PhoneOptionActivity unbind = Robolectric.buildActivity(PhoneOptionActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        // With a phone bound, the same row opens the form for unbinding, labelled with the bound
        // phone; only a password is typed, with no SMS code.
        await(() -> "绑定手机：13800000188".equals(text(unbind, R.id.phone_bind)));
        ((EditText) unbind.findViewById(R.id.phone_pwd)).setText("wrong123");
        unbind.findViewById(R.id.image_submit_button).performClick();
        awaitToast("密码错误");
        assertTrue(!unbind.isFinishing());
        ((EditText) unbind.findViewById(R.id.phone_pwd)).setText("gp12345a");
        unbind.findViewById(R.id.image_submit_button).performClick();
        await(unbind::isFinishing);
        // Unbinding is sent to the same bind_phone.asp as binding, told apart by act un_bind.
        assertEquals("un_bind", BackendServer.last("admin/mine/bind_phone.asp").params.get("act"));
        controller.pause().resume();
        await(() -> "未绑定".equals(text(safe, R.id.safeinfo_phonebindstate)));

        // change the checked phone: a wrong password is refused; with the account's, the new phone is the one checked,
        // and the password is not kept with it
        safe.findViewById(R.id.safeinfo_mobile).performClick();
        PhoneOptionActivity change = Robolectric.buildActivity(PhoneOptionActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        // The certified phone shown is 13800000188, the one bound earlier, and it stays so after
        // the unbind.
        await(() -> "认证手机：13800000188".equals(text(change, R.id.phone_bind)));
        // The code is valid here, so the refusal that follows can only come from the wrong
        // password.
        codeSent(change, "13800000177", "wrong123");
        change.findViewById(R.id.image_submit_button).performClick();
        awaitToast("密码错误");
        assertTrue(!change.isFinishing());
        ((EditText) change.findViewById(R.id.phone_pwd)).setText("gp12345a");
        change.findViewById(R.id.image_submit_button).performClick();
        await(change::isFinishing);
        safe.findViewById(R.id.safeinfo_mobile).performClick();
        PhoneOptionActivity changed = Robolectric.buildActivity(PhoneOptionActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        // Opening the row again shows the new phone as the certified one.
        await(() -> "认证手机：13800000177".equals(text(changed, R.id.phone_bind)));
        // The account details returned by user_info.asp after the change must not contain the
        // password typed into the form.
        assertTrue(!BackendServer.last("admin/mine/user_info.asp").answer.contains("gp12345a"));

        // WeChat: no WeChat app, so the sign-in stand-in fails and nothing is bound
        safe.findViewById(R.id.safeinfo_wx).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("WEIXIN登录失败"));
        // The failed sign-in leaves the WeChat row showing it is still unbound.
        assertEquals("未绑定", text(safe, R.id.safeinfo_wxstate));

        // the real name: empty is refused, a name is confirmed and sent, then the page shows it verified
        safe.findViewById(R.id.safeinfo_tname).performClick();
        intent = shadowOf(safe).getNextStartedActivity();
        // The real-name row opens IdentificationActivity, not the phone form.
        assertEquals(IdentificationActivity.class.getName(), intent.getComponent().getClassName());
        IdentificationActivity identity = Robolectric.buildActivity(IdentificationActivity.class, intent).setup().get();
        identity.findViewById(R.id.cer_submit).performClick();
        // The toast is posted through the main looper, so it is drained before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("真实姓名不能为空!", ShadowToast.getTextOfLatestToast());
        ((EditText) identity.findViewById(R.id.cer_edt)).setText("张三");
        identity.findViewById(R.id.cer_submit).performClick();
        // A confirmation has to be accepted before the name is sent to pmrz1.asp.
        confirm();
        await(identity::isFinishing);
        assertEquals("实名认证成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", BackendServer.last("admin/pmrz1.asp").params.get("true_name"));
        controller.pause().resume();
        // Only after resuming does the page show the name as verified.
        await(() -> "已实名".equals(text(safe, R.id.safeinfo_tnamestate)));
        safe.findViewById(R.id.safeinfo_tname).performClick();
        IdentificationActivity named = Robolectric.buildActivity(IdentificationActivity.class,
                shadowOf(safe).getNextStartedActivity()).setup().get();
        await(() -> "张三".equals(text(named, R.id.cer_tName)));
        // The time shown starts with today's date in ISO year-month-day form, so it reflects this
        // run's submission.
        assertTrue(text(named, R.id.cer_time).startsWith(LocalDate.now().toString()));
        // no name box nor 提交 for a second name, and the time under the name, not over it
        assertTrue(!named.findViewById(R.id.cer_edt).isShown() && !named.findViewById(R.id.cer_submit).isShown());
        // Layout positions are compared directly, so the time's top edge must not be above the
        // name's bottom edge.
        assertTrue(named.findViewById(R.id.cer_time).getTop() >= named.findViewById(R.id.cer_tName).getBottom());
    }

    @Test
    public void theHallCertifiesItsPhoneTheFirstTime() throws Exception {
        // Role 1 with user 102 logs in as the hall account, which has no certified phone yet.
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(context)).setup().get();
        // The third bottom tab holds the hub's 我的 page, where the security option is found.
        click(hub, R.id.llBottomTabTab3);
        UserSafeInfoActivity safe = hubItem(hub, R.id.option_safeinfo, UserSafeInfoActivity.class);
        // The hall starts with no certified phone and no bound phone.
        await(() -> "未认证".equals(text(safe, R.id.safeinfo_mobilestate)));
        assertEquals("未绑定", text(safe, R.id.safeinfo_phonebindstate));

        // 手机认证 the first time: the phone, its SMS code and the account's password
        click(safe, R.id.safeinfo_mobile);
        PhoneOptionActivity phone = next(safe, PhoneOptionActivity.class);
        // The password is the hall account's own, so this first certification is accepted at once.
        codeSent(phone, "13800000101", "zt12345a");
        click(phone, R.id.image_submit_button);
        await(phone::isFinishing);
        // A first certification is sent as act rz_phone, unlike the bind and un_bind requests
        // above.
        assertEquals("rz_phone", BackendServer.last("admin/mine/bind_phone.asp").params.get("act"));
        click(hub, R.id.option_safeinfo);
        // The page is opened anew from the hub, not resumed, and it must still load the certified
        // state.
        UserSafeInfoActivity reopened = next(hub, UserSafeInfoActivity.class);
        await(() -> "已认证".equals(text(reopened, R.id.safeinfo_mobilestate)));
    }
}
