package com.lorvavio.backstage.surface.common;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** P1 personal profile: the profile screen asks the stand-in for the account by its bindid and shows it; an edit, the gender too, is kept and shown. */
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
        assertEquals("5102", BackendServer.last("admin/mine/user_info.asp").params.get("us_id"));
    }

    @Test
    public void editedProfileComesBackOnReopening() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));

        ProfileActivity activity = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        EditText address = activity.findViewById(R.id.uInfo_addr);
        await(() -> address.getText().toString().equals("杭州市"));
        assertTrue(((RadioButton) activity.findViewById(R.id.man_rb)).isChecked());
        address.setText("宁波市");
        activity.findViewById(R.id.woman_rb).performClick();
        activity.findViewById(R.id.image_submit_button).performClick();
        await(activity::isFinishing);
        assertEquals("edit", BackendServer.last("admin/mine/user_info.asp").params.get("act"));
        assertEquals("女", BackendServer.last("admin/mine/user_info.asp").params.get("sex"));

        ProfileActivity reopened = Robolectric.buildActivity(ProfileActivity.class,
                ProfileActivity.createIntent(context)).setup().get();
        EditText saved = reopened.findViewById(R.id.uInfo_addr);
        await(() -> saved.getText().toString().equals("宁波市"));
        assertTrue(((RadioButton) reopened.findViewById(R.id.woman_rb)).isChecked());
    }
}
