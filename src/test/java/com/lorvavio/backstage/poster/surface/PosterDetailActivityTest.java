/*
 * Opens PosterDetailActivity the way a template list would, through startCustomActivity from a
 * plain Activity, then builds the screen from the intent that call queued. The template built in
 * the test supplies the title the header must show, and tapping poster_detail_select must start
 * ImagePickerActivity.
 */
package com.lorvavio.backstage.poster.surface;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvavio.backstage.JobTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.widget.TextView;

import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.poster.entity.PosterListEntity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Posters: a template opened as the template list opens it shows its title, and choosing a picture opens
 * the picker.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterDetailActivityTest extends JobTests {

    /** The shelter account gpdemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        return loggedIn(0, user(101, 5101, "gpdemo"));
    }

    @Test
    public void showsTheTemplateAndPicksAPictureForThePoster() throws Exception {
        loggedIn();
        PosterListEntity template = new PosterListEntity();
        template.setId(991);
        template.setTitle("春季公棚招收");
        template.setImgurl("http://img.example/poster/991.png");
        // A bare Activity serves only as the caller, so that its shadow records the started
        // intent.
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PosterDetailActivity.startCustomActivity(list, 1, 0, "101", template, "示例公棚", 101);
        // Takes the intent startCustomActivity queued; it is null if nothing was started, and
        // building the screen then fails.
        Intent started = shadowOf(list).getNextStartedActivity();
        PosterDetailActivity screen = Robolectric.buildActivity(PosterDetailActivity.class, started).setup().get();
        assertEquals("春季公棚招收", ((TextView) screen.findViewById(R.id.common_header_title_tv)).getText().toString());

        screen.findViewById(R.id.poster_detail_select).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // started asserts that the next start opens the picker; the intent itself isn't checked
        // further.
        Intent picker = started(screen, ImagePickerActivity.class);
    }
}
