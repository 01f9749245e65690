/*
 * Opens the coupon records screen directly and checks that its first load asks pro_yhqlog.asp with
 * ty 1 and then shows buyer01.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/** Coupons: the usage records open on the first kind and show the stand-in's records. */
@RunWith(RobolectricTestRunner.class)
public class GYCouptonRecordActivityTest extends JobTests {

    @Test
    public void listsTheRecordsOfTheFirstKind() throws Exception {
        // The user is built by hand with only id and bindname set.
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        GYCouptonRecordActivity screen = Robolectric.buildActivity(GYCouptonRecordActivity.class,
                GYCouptonRecordActivity.createIntent(context)).setup().visible().get();
        // The ty check is made only after the request has been recorded.
        await(() -> BackendServer.last("gy/pro_yhqlog.asp") != null);
        assertEquals("1", BackendServer.last("gy/pro_yhqlog.asp").params.get("ty"));
        await(() -> shows(screen.getWindow().getDecorView(), "buyer01"));
    }
}
