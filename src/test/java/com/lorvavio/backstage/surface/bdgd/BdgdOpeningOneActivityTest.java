/*
 * Covers the two ways into opening a local shop on platform 5. In the first test, the entry
 * screen's ljkt hands its intent to BdgdOpeningActivity. The form is then filled with text fields,
 * a map result and three photo results, all delivered through onActivityResult, before the
 * add_company.asp request is checked. In the second test, a login that the backend refuses routes
 * to BdgdNoPassActivity, and that screen's button leads on to BdgdInfoActivity.
 */
package com.lorvavio.backstage.surface.bdgd;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.dravavik.gallery.entity.ImageEntity;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.profile.surface.LoginActivity;
import com.lorvavio.backstage.utility.MasterPreferencesUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Apply to open a local shop: the login answers 103 and opens BdgdOpeningOneActivity, whose 立即开通
 * leads to the shop form; the form uploads its three photos and saves the shop, then shows the done screen.
 * A refused application (104) opens BdgdNoPassActivity with the reason.
 */
@RunWith(RobolectricTestRunner.class)
public class BdgdOpeningOneActivityTest extends JobTests {

    @Test
    public void appliesForAShopWithPhotosAndPosition() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 106;
        user.name = "bdgddemo";
        user.bindname = "bdgddemo";
        Context context = loggedIn(5, user);

        BdgdOpeningOneActivity entry = Robolectric.buildActivity(BdgdOpeningOneActivity.class,
                BdgdOpeningOneActivity.createIntent(context)).setup().get();
        entry.findViewById(R.id.ljkt).performClick();
        // The started intent is reused as-is, so the form receives whatever extras the entry
        // screen attached.
        Intent next = started(entry, BdgdOpeningActivity.class);

        BdgdOpeningActivity form = Robolectric.buildActivity(BdgdOpeningActivity.class, next).setup().get();
        form.findViewById(R.id.ljkt).performClick();
        // With every field empty, the shop name is the first thing the form checks.
        assertEquals("请输入店铺名称！", ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.addlocal_dpmc)).setText("城东鸽店");
        ((EditText) form.findViewById(R.id.addlocal_dzxm)).setText("张三");
        ((EditText) form.findViewById(R.id.addlocal_dpdh)).setText("13800000109");
        ((EditText) form.findViewById(R.id.addlocal_dpxxdz)).setText("8号");
        // The street "城东路" from the map is combined with the detail "8号" typed above and sent as
        // addr "城东路8号".
        Intent place = new Intent().putExtra("RESULT_ADDRESS", "城东路").putExtra("province", "广东")
                .putExtra("city", "广州").putExtra("RESULT_LAT", 23.1).putExtra("RESULT_LNG", 113.3);
        form.onActivityResult(100, BdgdOpeningActivity.RESULT_OK, place);
        // Request codes 3 to 5 each fill one photo slot. Each slot gets its own temp file
        // containing three bytes, so every upload carries real content.
        for (int slot = 3; slot <= 5; slot++) {
            File photo = File.createTempFile("shop", ".jpg");
            Files.write(photo.toPath(), new byte[]{1, 2, 3});
            ArrayList<ImageEntity> picked = new ArrayList<>();
            picked.add(new ImageEntity(photo.getName(), photo.getPath(), 3));
            form.onActivityResult(slot, 37124, new Intent().putExtra("extraResultItems", picked));
        }
        // Lets the queued result handling and upload work start before submitting.
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.ljkt).performClick();

        await(() -> BackendServer.last("add_company.asp") != null);
        BackendServer.Request saved = BackendServer.last("add_company.asp");
        assertEquals("城东鸽店", saved.params.get("company_name"));
        assertEquals("城东路8号", saved.params.get("addr"));
        assertEquals("bdgddemo", saved.params.get("myuser"));
        // The value starting with http shows that the uploaded photo's returned URL is sent, not
        // the local file path.
        assertTrue(saved.params.get("i_pic3").startsWith("http"));
        await(form::isFinishing);
        assertEquals(BdgdDoneActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRejectedApplicationShowsTheReasonAndReopensTheForm() throws Exception {
        Context context = pointedAtBackend();
        // The platform is set before the login screen is built, so the login goes through the
        // local shop's path.
        MasterPreferencesUtils.getInstance(context).setPlatform(5);
        // the local shop's login answers 104 for an account whose application was refused
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, LoginActivity.createIntent(context)).setup().get();
        ((EditText) login.findViewById(R.id.login_username_editor)).setText("bdgdnopass");
        ((EditText) login.findViewById(R.id.login_password_editor)).setText("bdgd12345a");
        login.findViewById(R.id.login_login_button).performClick();
        // peekNextStartedActivity leaves the intent in place, so started() below can still take
        // it.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        BdgdNoPassActivity screen = Robolectric.buildActivity(BdgdNoPassActivity.class,
                started(login, BdgdNoPassActivity.class)).setup().get();
        assertEquals("店铺照片不清晰", ((TextView) screen.findViewById(R.id.nopass_txt)).getText().toString());
        screen.findViewById(R.id.ljkt).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The refused screen's button reopens the application through BdgdInfoActivity.
        assertEquals(BdgdInfoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
