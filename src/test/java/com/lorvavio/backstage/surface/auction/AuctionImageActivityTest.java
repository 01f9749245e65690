/*
 * Drives AuctionImageActivity under Robolectric against BackendServer for lot 3101. It waits for
 * the lot's picture list request, clicks the auction_image_2 slot, and checks that
 * SelectPictureActivity was started for a result. It then hands back a temporary file path as the
 * picked picture and saves. Saving has to finish the screen and leave two requests behind: a file
 * upload and a registration that carries the lot id and the uploaded address, both with ty 2. A
 * second screen for the same lot must then read that address back under ImgXuet.
 */
package com.lorvavio.backstage.surface.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.common.SelectPictureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lot pictures: a picture picked for the pedigree slot is uploaded and registered with the lot as ty 2, and kept. */
@RunWith(RobolectricTestRunner.class)
public class AuctionImageActivityTest extends JobTests {

    @Test
    public void uploadsAPickedPicture() throws Exception {
        // The bindid and the names are set because the requests checked below are tied to this
        // logged-in shop; platform 0 is passed to loggedIn.
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.bindname = "gpdemo";
        user.username = "gpdemo";
        Context context = loggedIn(0, user);

        // as AuctionProductActivity opens it: the lot's id and the platform
        AuctionImageActivity activity = Robolectric.buildActivity(AuctionImageActivity.class,
                AuctionImageActivity.createIntent(context, 3101, 0)).setup().get();
        // The list request must reach the server, and the main looper must be idled, before the
        // slot is clicked, so the screen has its answer before the user acts on it.
        await(() -> BackendServer.last("pgw_shop/photo_manage1.asp") != null);
        shadowOf(Looper.getMainLooper()).idle();

        // The click itself starts nothing visible; the only proof is the intent queued on the
        // shadow, read next.
        activity.findViewById(R.id.auction_image_2).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(SelectPictureActivity.class.getName(), picker.getComponent().getClassName());
        File picture = File.createTempFile("pedigree", ".png");
        // Only the path is handed back, so three arbitrary bytes are enough; nothing here decodes
        // them as an image.
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The result is delivered against the very intent the activity started, so it reaches the
        // request that started the picker.
        shadow.receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra(SelectPictureActivity.RESULT_PICTURE_PATH, picture.getPath()));

        activity.findViewById(R.id.auction_image_save).performClick();
        await(activity::isFinishing);
        // BackendServer.last gives the newest request to a path. Both requests must exist by the
        // time the screen is finishing, or the reads of params fail with a NullPointerException.
        BackendServer.Request saved = BackendServer.last("gdgp/pgw_shop/jlUploadOk1.asp");
        assertEquals("2", saved.params.get("ty"));
        assertEquals("3101", saved.params.get("id"));
        BackendServer.Request upload = BackendServer.last("application/jlUploadB_app.asp");
        assertEquals("2", upload.params.get("ty"));
        assertTrue(upload.files.containsKey("Filedata"));
        // sn is only checked to start with http; its full value is what the reopened screen must
        // echo below.
        assertTrue(saved.params.get("sn").startsWith("http"));

        // reopened, the lot's pictures hold it as its pedigree picture
        Robolectric.buildActivity(AuctionImageActivity.class, AuctionImageActivity.createIntent(context, 3101, 0)).setup();
        // The check is a substring match on the raw answer, so it passes only when the JSON pair
        // ImgXuet holds exactly the saved sn. last() is read inside the lambda, so each poll sees
        // the newest list request rather than the one from the first opening.
        await(() -> String.valueOf(BackendServer.last("gdgp/pgw_shop/photo_manage1.asp").answer).contains("\"ImgXuet\":\"" + saved.params.get("sn") + "\""));
    }
}
