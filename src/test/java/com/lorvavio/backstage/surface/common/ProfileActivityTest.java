/*
 * Opens ProfileActivity for logged-in accounts on platforms 1, 2 and 3, and checks the round trip
 * through user_info.asp. Loading asks by the account's bindid and fills the form. An edit saved
 * with act=edit is loaded again by a fresh screen. Deleting the portrait through user_tx.asp
 * leaves an empty portrait, which the next screen shows as the default picture.
 */
package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal profile: the profile screen asks the stand-in for the account by its bindid and shows it; an edit, the
 * gender too, is kept and shown; a deleted portrait stays deleted.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest extends JobTests {

    @Test
    public void showsTheAccountsData() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.bindname = "ztdemo";
        user.username = "ztdemo";
        Context context = loggedIn(1, user);

        // as ProfileFragment opens it
        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        EditText name = activity.findViewById(R.id.uInfo_tName);
        await(() -> name.getText().toString().equals("李展厅"));
        // The request carries bindid 5102 as us_id, not id 102, so a mix-up of the two fields
        // shows here.
        assertEquals("5102", BackendServer.last("admin/mine/user_info.asp").params.get("us_id"));
    }

    @Test
    public void editedProfileComesBackOnReopening() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        EditText address = activity.findViewById(R.id.uInfo_addr);
        await(() -> address.getText().toString().equals("杭州市"));
        // The loaded record is male, so the later tap on woman_rb is a real change that the save
        // must send.
        assertTrue(((RadioButton) activity.findViewById(R.id.man_rb)).isChecked());
        address.setText("宁波市");
        activity.findViewById(R.id.woman_rb).performClick();
        activity.findViewById(R.id.image_submit_button).performClick();
        await(activity::isFinishing);
        // These asserts read the save request only after the screen has finished.
        assertEquals("edit", BackendServer.last("admin/mine/user_info.asp").params.get("act"));
        // The gender is sent as the 女 label itself.
        assertEquals("女", BackendServer.last("admin/mine/user_info.asp").params.get("sex"));

        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        EditText saved = reopened.findViewById(R.id.uInfo_addr);
        // A fresh screen loads from the backend again, so the new address and the checked woman
        // button show that the edit was stored.
        await(() -> saved.getText().toString().equals("宁波市"));
        assertTrue(((RadioButton) reopened.findViewById(R.id.woman_rb)).isChecked());
    }

    @Test
    public void deletedPortraitIsGoneOnReopening() throws Exception {
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        await(() -> ((EditText) activity.findViewById(R.id.uInfo_tName)).getText().toString().equals("张协会"));
        // Before the delete, the loaded record points at a portrait file, so the empty value
        // checked later is a real change.
        assertTrue(BackendServer.last("admin/mine/user_info.asp").answer.contains("portrait/104.png"));
        activity.findViewById(R.id.uInfo_portrait).performClick();
        // 删除头像
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
        await(() -> BackendServer.last("admin/user_tx.asp") != null);
        // The delete goes out as a user_tx.asp request with no user_portrait parameter at all.
        assertFalse(BackendServer.last("admin/user_tx.asp").params.containsKey("user_portrait"));

        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        ImageView portrait = reopened.findViewById(R.id.uInfo_portrait);
        // With an empty portrait, the image falls back to the tx120 drawable; the reloaded answer
        // confirms that user_portrait is empty.
        await(() -> shadowOf(portrait.getDrawable()).getCreatedFromResId() == R.drawable.tx120);
        assertTrue(BackendServer.last("admin/mine/user_info.asp").answer.contains("\"user_portrait\":\"\""));
    }
}
