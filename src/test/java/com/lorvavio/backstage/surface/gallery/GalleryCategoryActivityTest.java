package com.lorvavio.backstage.surface.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.R;

import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * C11 photo albums as the home screen opens them: the shop's albums from the stand-in; adding one with no name
 * gets the screen's message.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryCategoryActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void listsTheAlbumsAndAsksForANameBeforeAdding() throws Exception {
        loggedIn();
        // the caller is a screen (the home grid)
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        GalleryCategoryActivity.startCustomActivity(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        GalleryCategoryActivity screen = Robolectric.buildActivity(GalleryCategoryActivity.class, started).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        assertEquals("101", BackendServer.last("gdgp/photo/photomanage.asp").params.get("ad_id"));

        screen.findViewById(R.id.gallery_name_add).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入相册名称", ShadowToast.getTextOfLatestToast());
    }
}
