package com.lorvavio.backstage.surface.authority;

import android.content.Context;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.lorvavio.backstage.R;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * C1 real-name certification as the home screen opens it: the status page shows the approved person the
 * stand-in holds for this shop.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationMainActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void showsTheApprovedCertificationFromTheServer() throws Exception {
        Context context = loggedIn();
        CertificationMainActivity screen = Robolectric.buildActivity(CertificationMainActivity.class,
                CertificationMainActivity.createIntent(context, 3)).setup().get();
        TextView name = screen.findViewById(R.id.tv_username);
        await(() -> "张三".equals(name.getText().toString()));
        assertEquals("个人", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("3", BackendServer.last("gdgp/ba_get.asp").params.get("sid"));
        assertEquals("101", BackendServer.last("gdgp/ba_get.asp").params.get("oid"));
    }
}
