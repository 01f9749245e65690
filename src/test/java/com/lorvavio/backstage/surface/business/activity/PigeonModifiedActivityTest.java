/*
 * Walks the product editor through its checks and a full publish as user 103. An empty form is
 * refused before any request. A wholesale price above the product price is refused. A named,
 * priced product with one intro picture and one wholesale tier is then posted with act productadd,
 * and the editor closes. The same product, opened again by its id for editing, must show the
 * title, price, picture and tier price that were entered.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.dravavik.gallery.entity.ImageEntity;
import com.dravavik.gallery.surface.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Products: a product without a name gets the editor's message and is not sent; a wholesale
 * price above the product's price gets its message; a published product with an intro picture and
 * a wholesale tier is saved (the picture uploaded first) and opens again with what was entered, the tier too.
 */
@RunWith(RobolectricTestRunner.class)
public class PigeonModifiedActivityTest extends JobTests {

    /**
     * Logs in as the product account shared with the other product tests, user 103 with bind id
     * 5103.
     */
    private static Context loggedIn() {
        return loggedIn(2, user(103, 5103, "gydemo"));
    }

    @Test
    public void publishesAProductThatOpensAgain() throws Exception {
        Context context = loggedIn();
        PigeonModifiedActivity editor = Robolectric.buildActivity(PigeonModifiedActivity.class,
                PigeonModifiedActivity.createIntent(context)).setup().get();
        // The header's option text is the save action; this first click uses a completely empty
        // form.
        editor.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("请输入产品名称", ShadowToast.getTextOfLatestToast());
        // A null last request shows the name check stopped the save before anything was sent.
        assertNull(BackendServer.last("gy/act_product.asp"));

        editor.findViewById(R.id.image_intro1).performClick();
        File picture = File.createTempFile("intro", ".jpg");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), ImagePickerActivity.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePickerActivity.EXTRA_RESULT_ITEMS,
                        new ArrayList<>(Collections.singletonList(new ImageEntity("intro.jpg", picture.getPath(), 3)))));
        // The delete button shows as soon as the picker result is taken into the first slot,
        // before any upload.
        assertEquals(View.VISIBLE, editor.findViewById(R.id.image_delete_intro1).getVisibility());
        ((EditText) editor.findViewById(R.id.gy_pigeon_title)).setText("鸽用电解质");
        ((EditText) editor.findViewById(R.id.gy_pigeon_price)).setText("36");
        // Turning wholesale on makes the tier fields count: pf_edt1 is later sent as tmp_buy and
        // pf_edt2 is the tier price.
        editor.findViewById(R.id.gypublish_pifa_on).performClick();
        ((EditText) editor.findViewById(R.id.pf_edt1)).setText("10");
        ((EditText) editor.findViewById(R.id.pf_edt2)).setText("40");
        // A tier price of 40 is above the price of 36, so saving is refused with a toast and the
        // editor stays open.
        editor.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("批发价不能大于会员价", ShadowToast.getTextOfLatestToast());
        ((EditText) editor.findViewById(R.id.pf_edt2)).setText("30");
        // With 30, which is not above 36, the save goes through: the picture is uploaded, then the
        // product is posted.
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        BackendServer.Request saved = BackendServer.last("gy/act_product.asp");
        assertEquals("productadd", saved.params.get("act"));
        assertEquals("1", saved.params.get("pifa_flag"));
        assertEquals("10", saved.params.get("tmp_buy"));
        // An i_pic starting with http shows the local file path was replaced by the uploaded URL
        // before the product was posted.
        assertTrue(saved.params.get("i_pic").startsWith("http"));

        // the stand-in numbers new products after the seeded ones (3100-3102)
        PigeonModifiedActivity again = Robolectric.buildActivity(PigeonModifiedActivity.class,
                PigeonModifiedActivity.createIntent(context, 3103L, 0L)).setup().get();
        EditText title = again.findViewById(R.id.gy_pigeon_title);
        // The product loads asynchronously, so the title is awaited before the other fields are
        // read.
        await(() -> title.getText().toString().equals("鸽用电解质"));
        assertEquals("36", ((EditText) again.findViewById(R.id.gy_pigeon_price)).getText().toString());
        assertEquals(View.VISIBLE, again.findViewById(R.id.image_delete_intro1).getVisibility());
        // The tier price being shown again shows the tier was saved with the product, not only the
        // on switch.
        assertEquals("30", ((EditText) again.findViewById(R.id.pf_edt2)).getText().toString());
    }
}
