/*
 * Exercises the product picture screen, reading what it saved from i_pic, the comma-separated list
 * of picture URLs in the last recorded gy/act_product.asp request. The first test opens product
 * 3101, whose only picture is its cover, adds one through an image picker result, makes it the
 * first picture and deletes the cover, each time waiting for the list to be saved again. The
 * second reaches the same screen from the video button of the first row in the product manager
 * list and deletes the product's video. Each later step waits for the previous save before
 * clicking.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.business.surface.PigeonManagerActivity;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.surface.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Product pictures: a picture added to the first empty slot is uploaded and saved after the
 * product's cover; "设为首图" moves it to the front; a deleted picture leaves i_pic. Opened from the
 * row's 视频 in the hub's 产品管理, the product's video is shown, and once removed it is gone when the
 * product is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class PigeonImageActivityTest extends JobTests {

    /**
     * Null when no product save has been recorded yet, which the waits below treat as "not saved".
     */
    private static String savedPictures() {
        BackendServer.Request saved = BackendServer.last("gy/act_product.asp");
        return saved == null ? null : saved.params.get("i_pic");
    }

    @Test
    public void picturesAreAddedOrderedAndRemoved() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        PigeonImageActivity images = Robolectric.buildActivity(PigeonImageActivity.class,
                PigeonImageActivity.createIntent(context, 3101L)).setup().get();
        // The screen is ready once the first slot's delete button shows the seeded cover; with one
        // picture the third frame stays hidden, and it appears only after the second picture is
        // saved.
        await(() -> images.findViewById(R.id.image_delete_intro1).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, images.findViewById(R.id.framelayout_intro3).getVisibility());

        // Clicking the second slot starts the picker, whose intent is then taken with
        // getNextStartedActivity and answered by hand.
        images.findViewById(R.id.layout_check2).performClick();
        File picture = File.createTempFile("intro", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picker result carries one three-byte temporary file, which the screen must upload
        // before it can save a URL for it.
        shadowOf(images).receiveResult(shadowOf(images).getNextStartedActivity(), ImagePickerActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS,
                        new ArrayList<>(Collections.singletonList(new ImageEntity("intro.jpg", picture.getPath(), 3)))));
        // Both parts are needed: the cover first, then a second entry starting with http, which
        // shows the upload has finished and its URL was saved after the cover.
        await(() -> savedPictures() != null && savedPictures().startsWith("http://img.example/p/3101.png,http"));
        String added = savedPictures().split(",")[1];
        assertEquals("productedit", BackendServer.last("gy/act_product.asp").params.get("act"));
        await(() -> images.findViewById(R.id.framelayout_intro3).getVisibility() == View.VISIBLE);

        // Draining the main looper lets the screen apply the previous save's reply before the next
        // click acts on its slots.
        shadowOf(Looper.getMainLooper()).idle();
        images.findViewById(R.id.layout_check7).performClick();
        // After "设为首图", the uploaded picture comes first and the cover follows it.
        await(() -> savedPictures().equals(added + ",http://img.example/p/3101.png"));

        shadowOf(Looper.getMainLooper()).idle();
        // After the reorder, the second slot holds the cover, so deleting it leaves only the
        // uploaded picture in i_pic.
        images.findViewById(R.id.image_delete_intro2).performClick();
        await(() -> savedPictures().equals(added));
    }

    @Test
    public void removesTheProductsVideo() throws Exception {
        loggedIn(2, user(103, 5103, "gydemo"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // home is only a started activity to launch from; next() then yields the product manager
        // activity it started.
        PigeonManagerActivity.startCustomActivity(home, 0, 0);
        PigeonManagerActivity products = next(home, PigeonManagerActivity.class);
        RecyclerView list = products.findViewById(R.id.swipe_target);
        // The list fills asynchronously, so the wait requires both a first row and the seeded
        // product's name in it.
        await(() -> list.getChildCount() > 0 && shows(list.getChildAt(0), "赛鸽保健砂"));

        list.getChildAt(0).findViewById(R.id.item_pigeon_video).performClick();
        PigeonImageActivity video = next(products, PigeonImageActivity.class);
        // layout_p2 becoming visible is the sign that the product's video was loaded.
        await(() -> video.findViewById(R.id.layout_p2).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.image_video_delete).performClick();
        await(() -> video.findViewById(R.id.layout_p2).getVisibility() == View.GONE);
        // The delete is sent as act delvideo, and the section hides only after that request is
        // answered.
        assertEquals("delvideo", BackendServer.last("gy/act_product.asp").params.get("act"));
    }
}
