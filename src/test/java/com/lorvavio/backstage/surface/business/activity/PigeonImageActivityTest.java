package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.surface.PigeonManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * GY3 a product's video, opened from the row's 视频 in the hub's 产品管理: the video the product has is
 * shown, and removed from it it is gone when the product is read again.
 */
@RunWith(RobolectricTestRunner.class)
public class PigeonImageActivityTest extends JobTests {

    @Test
    public void removesTheProductsVideo() throws Exception {
        loggedIn(2, user(103, 5103, "gydemo"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        PigeonManagerActivity.startCustomActivity(home, 0, 0);
        PigeonManagerActivity products = next(home, PigeonManagerActivity.class);
        RecyclerView list = products.findViewById(R.id.swipe_target);
        await(() -> list.getChildCount() > 0 && shows(list.getChildAt(0), "赛鸽保健砂"));

        list.getChildAt(0).findViewById(R.id.item_pigeon_video).performClick();
        PigeonImageActivity video = next(products, PigeonImageActivity.class);
        await(() -> video.findViewById(R.id.layout_p2).getVisibility() == View.VISIBLE);
        video.findViewById(R.id.image_video_delete).performClick();
        await(() -> video.findViewById(R.id.layout_p2).getVisibility() == View.GONE);
        assertEquals("delvideo", BackendServer.last("gy/act_product.asp").params.get("act"));
    }
}
