/*
 * Drives the shelter hub under Robolectric and also serves the other shelter tests as a set of
 * helpers. opened builds the hub for a logged-in user, waits until the home's point text fills,
 * clicks a grid cell and returns the screen that opens. row, cameraAllowed and photoTaken prepare
 * list rows, permissions and storage, and a picker result. The test itself checks the home's
 * figures, a refresh that spends points, and an upgrade whose price reaches the pay screen. Order
 * matters: the home must have loaded before any grid click, and cameraAllowed must run before a
 * photo screen starts.
 */
package com.lorvavio.backstage.surface.shelter.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.wxapi.WXPayEntryActivity;
import com.dravavik.gallery.entity.ImageEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Loft home dashboard: the hub opens on the home tab, which loads the loft's info from the
 * stand-in and shows its name, balance and points; an upgrade tells its price and is asked at that price.
 */
@RunWith(RobolectricTestRunner.class)
public class ShelterNavigationActivityTest extends JobTests {

    /** The screen that the tool at the place of the hub's grid opens for gpdemo, once the home has the loft's info. */
    static <T extends Activity> T opened(int grid, int place, Class<T> type) throws InterruptedException {
        // Delegates with the same gpdemo account (101, 5101) that the other tests pass to user.
        return opened(user(101, 5101, "gpdemo"), grid, place, type);
    }

    /** The screen that the tool at the place of the hub's grid opens for the user, once the home has the loft's info. */
    static <T extends Activity> T opened(LocalUser user, int grid, int place, Class<T> type) throws InterruptedException {
        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(loggedIn(0, user))).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        // Waits for any non-empty point text rather than a fixed value, so callers with other
        // users need not know their point count, and no grid click happens before the home shows
        // loaded info.
        await(() -> point.getText().length() > 0);
        ((GridView) hub.findViewById(grid)).performItemClick(null, place, place);
        return next(hub, type);
    }

    /** The view of the row at the position of a recycler list, bound as the list binds it. */
    @SuppressWarnings("unchecked")
    static View row(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // Creating and binding a fresh holder through the adapter, instead of reading a laid-out
        // child, yields a row even when the list has not laid out. The view is detached from the
        // RecyclerView, so a click on it runs only the listeners that the bind set.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** The camera, microphone and a mounted card allowed, as the photo and video screens ask. */
    static void cameraAllowed() {
        // Grants the permissions on the application's shadow, so the screens' permission checks
        // pass without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Registers an external directory and marks storage mounted, so code that reads the
        // external storage state sees MEDIA_MOUNTED.
        ShadowEnvironment.addExternalDir("sdcard");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A picture taken in the picker that the photo screen opened. */
    static void photoTaken(QPRupengPhotoActivity photo) throws IOException {
        // Writes a real 64x48 JPEG into the photo screen's cache directory, so the path and length
        // handed back point at an existing file.
        File picture = new File(photo.getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Answers the photo screen's next started activity, its picker, with RESULT_OK and a list
        // of one ImageEntity. getNextStartedActivity consumes that intent, so the picker must be
        // the photo screen's next unconsumed start.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra(
                "extraResultItems", new ArrayList<>(Collections.singletonList(new ImageEntity("photo.jpg", picture.getPath(), picture.length())))));
    }

    @Test
    public void homeShowsTheLoftsInfo() throws Exception {
        // Builds the user field by field, with no bindid, unlike the callers of user(...).
        LocalUser user = new LocalUser();
        user.id = 101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        Context context = loggedIn(0, user);

        ShelterNavigationActivity hub = Robolectric.buildActivity(ShelterNavigationActivity.class,
                ShelterNavigationActivity.createIntent(context)).setup().get();
        TextView point = hub.findViewById(R.id.gphome_point);
        // Waits for the exact 20个, the value both the refresh and its drop to 0 below rely on.
        await(() -> "20个".contentEquals(point.getText()));
        assertEquals("20个", point.getText().toString());
        // one balance: the one the charges take from
        assertEquals("120.5元", ((TextView) hub.findViewById(R.id.gphome_onmoney)).getText().toString());

        // 刷新推荐 takes the 20 points it announces, and the home shows what is left
        hub.findViewById(R.id.gphome_sxtj).performClick();
        confirm();
        await(() -> "0个".contentEquals(point.getText()));
        // The last request to the point action carries act=fg_brush, which ties the drop from 20
        // to 0 to that call.
        assertEquals("fg_brush", BackendServer.last("gdgp/point/action.asp").params.get("act"));

        // 续费升级 by one level (金牌) tells the price of that level, which the pay screen then asks for
        while (shadowOf(hub).getNextStartedActivity() != null) {
            // what the hub started on its way up
        }
        // Draining the started intents beforehand leaves the pay screen as the only start after
        // this click, which the peek and started below rely on.
        hub.findViewById(R.id.gphome_renew).performClick();
        // Position 1 of the dialog's level list is the one-level upgrade whose price text is
        // checked next.
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 1, 1);
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "需支付金额：3000元\n升级为金牌会员一年"));
        confirm();
        await(() -> shadowOf(hub).peekNextStartedActivity() != null);
        // Clicking list position 1 sends dengji=2, so the list position and the level sent differ
        // by one.
        assertEquals("2", BackendServer.last("gdgp/yewu/action1.asp").params.get("dengji"));
        WXPayEntryActivity payScreen = Robolectric.buildActivity(WXPayEntryActivity.class,
                started(hub, WXPayEntryActivity.class)).setup().get();
        // The pay screen shows the dialog's 3000 as 3000.0, with a decimal.
        assertEquals("3000.0", ((TextView) payScreen.findViewById(R.id.wxpay_money)).getText().toString());
    }
}
