/*
 * Follows a poster from the association's template list to sharing, with platform 3 and account
 * 104 logged in. The category screen's list fragment for posterType 1 loads templates from
 * BackendServer; one is opened, a picture file is returned from the picker, the poster is
 * generated and the first share platform is tapped. The test ends when the server records the save
 * request, whose id and ptid it checks.
 */
package com.lorvavio.backstage.poster.surface;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.surface.ImagePickerActivity;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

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
 * Posters on the association hub: a template of the association's list, with a picture picked, is made into a
 * poster, and sharing it keeps the poster for the template and the shop.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterGenerateTest extends JobTests {

    @Test
    public void aTemplateOfTheListIsGeneratedAndShared() throws Exception {
        loggedIn(3, user(104, 5104, "xhdemo"));
        // the association home's 分享 → 分享海报
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // 104L matches the logged-in account and comes back as ptid in the save request.
        PosterCategoryActivity.startCustomActivity(caller, 4, "14", null, 104L);
        PosterCategoryActivity category = next(caller, PosterCategoryActivity.class);
        RecyclerView templates = null;
        // The category screen holds several list fragments, and the one with posterType 1 holds
        // the association's templates. If none matches, templates stays null and the wait below
        // throws.
        for (Fragment fragment : category.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PosterListFragment && fragment.getArguments().getInt("posterType") == 1) {
                templates = fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        // Copied into an effectively final local so that the lambdas can use it.
        RecyclerView list = templates;
        await(() -> list.getChildCount() > 0);
        assertEquals(true, shows(list, "协会推荐"));
        // the template drawn with the shop's name, the title and the QR code
        await(() -> ((ImageView) list.getChildAt(0).findViewById(R.id.item_poster_image)).getDrawable() instanceof BitmapDrawable);
        list.getChildAt(0).performClick();

        PosterDetailActivity detail = next(category, PosterDetailActivity.class);
        click(detail, R.id.poster_detail_select);
        // A three-byte temporary file is enough, since only its path goes into the picker result.
        File picture = File.createTempFile("poster", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // Answers the picker's start with its result code and a list of one ImageEntity, as the
        // picker returns a choice.
        shadowOf(detail).receiveResult(started(detail, ImagePickerActivity.class), ImagePickerActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS,
                        new ArrayList<>(Collections.singletonList(new ImageEntity("poster.jpg", picture.getPath(), 3)))));

        // The detail screen starts the generator once it receives the picture.
        GeneratePosterActivity generate = next(detail, GeneratePosterActivity.class);
        await(() -> ((ImageView) generate.findViewById(R.id.poster_template_image)).getDrawable() instanceof BitmapDrawable);
        click(generate, R.id.poster_generate_button);
        SharePosterActivity share = next(generate, SharePosterActivity.class);
        RecyclerView platforms = share.findViewById(R.id.recyclerView);
        // Tapping the first platform in the share list is what saves the poster on the server.
        platforms.getChildAt(0).performClick();
        await(() -> BackendServer.last("poster/save_AppPoster.asp") != null);
        // id is the poster id the save request carries, and ptid is account 104.
        assertEquals("995", BackendServer.last("poster/save_AppPoster.asp").params.get("id"));
        assertEquals("104", BackendServer.last("poster/save_AppPoster.asp").params.get("ptid"));
    }
}
