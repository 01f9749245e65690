/*
 * Drives the voucher form through Robolectric against the local test backend in two submits on one
 * form instance. The empty submit must come first, because its check is that no gy/pro_fgqop.asp
 * request has been recorded yet. The filled submit then has to reach that endpoint and close the
 * form.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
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

/** Spend-reduction vouchers: a voucher without a count gets the form's message; a full one is sent and the form closes. */
@RunWith(RobolectricTestRunner.class)
public class GYFgqAddActivityTest extends JobTests {

    @Test
    public void sendsAVoucher() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        // A bare activity is built only so that createIntent has a Context to start the form from.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GYFgqAddActivity form = Robolectric.buildActivity(GYFgqAddActivity.class,
                GYFgqAddActivity.createIntent(caller)).setup().get();
        form.findViewById(R.id.btn_submit).performClick();
        assertEquals("请输入券总数量", ShadowToast.getTextOfLatestToast());
        // The missing-count check runs before any request is made, so BackendServer.last still
        // returns null for this endpoint.
        assertNull(BackendServer.last("gy/pro_fgqop.asp"));

        ((EditText) form.findViewById(R.id.et_count)).setText("100");
        ((EditText) form.findViewById(R.id.et_limit_count)).setText("1");
        ((EditText) form.findViewById(R.id.et_reduce)).setText("200");
        form.findViewById(R.id.btn_submit).performClick();
        // Sending is asynchronous, so await polls until the form finishes itself, and only then is
        // the recorded request read.
        await(form::isFinishing);
        // The count typed above, "100", must arrive as q_allcount, which ties the recorded request
        // to this submit.
        assertEquals("100", BackendServer.last("gy/pro_fgqop.asp").params.get("q_allcount"));
    }
}
