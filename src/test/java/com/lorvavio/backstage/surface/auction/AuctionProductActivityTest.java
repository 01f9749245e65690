/*
 * Robolectric tests of the auction lot screens, run against BackendServer on platforms 1 and 3.
 * lots reads the AuctionProduct rows from a list. picked writes small JPEG files and wraps them as
 * ImageEntity values, as the picker hands them back. associationLotEditor adds a lot on platform 3
 * and returns that lot's editor, open and partly filled. The main test adds two lots in one submit
 * and checks the start price rule. It then opens a new lot's pictures, edits it, checks 订单 on a
 * lot with and without an order, and recommends it. The last two tests use the association editor
 * for a fixed deposit and for confirming the back key.
 */
package com.lorvavio.backstage.surface.auction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dravavik.gallery.entity.ImageEntity;
import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.activity.ExhibitionNavigationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.OrderDetailActivity;
import com.lorvavio.backstage.surface.exhibition.model.AuctionProduct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Auction lots: a session's lots, a lot (with its picture) added for each picture at an ad point each, a lot's name
 * edited, a lot recommended at the 2 ad points it names (重推 after), all back on reopening; 订单 of a lot without an order
 * says so, of one with an order opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionProductActivityTest extends JobTests {

    /**
     * Only AuctionProduct items are collected, so header rows are skipped. With no adapter yet,
     * the list is empty and the conditions on it wait.
     */
    private static List<AuctionProduct> lots(AuctionProductActivity activity) {
        List<AuctionProduct> lots = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof AuctionProduct) {
                lots.add((AuctionProduct) list.getAdapter().getItem(i));
            }
        }
        return lots;
    }

    @Test
    public void lotsAreAddedAndEdited() throws Exception {
        // Shop 102 on platform 1 owns session 4102, which starts with one seeded lot.
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));
        // as AuctionSubjectActivity opens a session's lots
        Intent intent = AuctionProductActivity.createIntent(context, 4102, "展厅拍卖专场", 1);
        AuctionProductActivity activity = Robolectric.buildActivity(AuctionProductActivity.class, intent).setup().resume().get();
        // The session must show exactly its seeded lot before anything is added.
        await(() -> lots(activity).size() == 1 && "展厅拍品1号".equals(lots(activity).get(0).title));

        // a lot added for each of two pictures, at a start price of 800, each taking an ad point
        ArrayList<ImageEntity> picked = picked(context, "lot.jpg", "lot2.jpg");
        // The create button must open AuctionModifiedActivity, the form used for adding lots.
        activity.findViewById(R.id.pigeon_manager_create).performClick();
        AuctionModifiedActivity form = next(activity, AuctionModifiedActivity.class);
        // onItemClick at position 0 is called on the form itself, with null parent and view, to
        // start the picker; the looper is idled before its intent is read.
        form.onItemClick(null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(form).getNextStartedActivity();
        // The picked list is handed back under extraResultItems, with 37124 passed as the result
        // code.
        shadowOf(form).receiveResult(picker, 37124, new Intent().putExtra("extraResultItems", picked));
        ((EditText) form.findViewById(R.id.auc_info_StartPrice)).setText("850");
        click(form, R.id.image_submit_button);
        // 850 is refused because 850 divided by 100 leaves 50; 800 is accepted.
        awaitToast("起拍价格请输入100的整数倍");
        ((EditText) form.findViewById(R.id.auc_info_StartPrice)).setText("800");
        click(form, R.id.image_submit_button);
        // The submit asks for confirmation, and the form finishes once it is accepted.
        confirm();
        await(form::isFinishing);
        // shopid carries the session id 4102 that was given to createIntent.
        assertEquals("4102", BackendServer.last("zt/pgw_shop/Auc_SellplSave.asp").params.get("shopid"));
        AuctionProductActivity reopened = Robolectric.buildActivity(AuctionProductActivity.class, intent).setup().resume().get();
        // Two pictures in one submit give two lots, so the seeded lot plus two makes 3.
        await(() -> lots(reopened).size() == 3);
        // The new lots are listed ahead of the seeded one, and both carry the start price 800 as
        // heightPrice.
        assertEquals("800", lots(reopened).get(0).heightPrice);
        // filename is the first picture's address, a comma, then the second's. It equals lot 1's
        // himg followed by lot 0's, so the lot listed first is the one made from lot2.jpg.
        assertEquals(BackendServer.last("zt/pgw_shop/Auc_SellplSave.asp").params.get("filename"),
                lots(reopened).get(1).himg + "," + lots(reopened).get(0).himg);

        // a new lot's picture screen shows its picture
        ListView list = reopened.findViewById(R.id.lvBaseList);
        // A detached row is built for the first lot, and its buttons act on that lot.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.auction_image).performClick();
        AuctionImageActivity pictures = next(reopened, AuctionImageActivity.class);
        // The picture screen's list answer has to mention the new lot's himg; last() is read on
        // every poll.
        await(() -> BackendServer.last("zt/pgw_shop/photo_manage1.asp") != null
                && String.valueOf(BackendServer.last("zt/pgw_shop/photo_manage1.asp").answer).contains(lots(reopened).get(0).himg));
        // For a new lot still on show, the picture screen stays open.
        assertFalse(pictures.isFinishing());

        // the new lot, still on show, is named and described from its row
        row.findViewById(R.id.auction_edit).performClick();
        AuctionEditActivity editor = next(reopened, AuctionEditActivity.class);
        // The editor fills itself from the lot, so the start price shows 800 once it has loaded,
        // and only then are the fields typed over.
        await(() -> "800".equals(((EditText) editor.findViewById(R.id.auc_info_StartPrice)).getText().toString()));
        ((EditText) editor.findViewById(R.id.pb_name)).setText("展厅精品雌鸽");
        ((EditText) editor.findViewById(R.id.auc_info_des)).setText("杨阿腾血统，适合育种繁殖");
        ((EditText) editor.findViewById(R.id.pb_paixu)).setText("5");
        click(editor, R.id.image_submit_button);
        await(editor::isFinishing);
        // An edit is sent as act AucEdit to Auc_SellSave.asp, unlike adding, which went to
        // Auc_SellplSave.asp.
        assertEquals("AucEdit", BackendServer.last("zt/pgw_shop/Auc_SellSave.asp").params.get("act"));
        AuctionProductActivity again = Robolectric.buildActivity(AuctionProductActivity.class, intent).setup().resume().get();
        // The edited lot, given sort 5, is still listed first, under its new name.
        await(() -> lots(again).size() == 3 && "展厅精品雌鸽".equals(lots(again).get(0).title));

        // 订单: the new lot (sorted 5) has none; the seeded one opens its order
        ListView rows = again.findViewById(R.id.lvBaseList);
        // Rows are built fresh from the reopened list, so position 0 is the edited lot and
        // position 2 is the seeded one.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.auction_order).performClick();
        // A lot with no order answers 订单 with the toast 暂无订单 and opens nothing.
        awaitToast("暂无订单");
        rows.getAdapter().getView(rows.getHeaderViewsCount() + 2, null, rows).findViewById(R.id.auction_order).performClick();
        OrderDetailActivity order = next(again, OrderDetailActivity.class);
        await(() -> "展厅拍品1号".contentEquals(((TextView) order.findViewById(R.id.odetail_title)).getText()));

        // 推荐 of the new lot
        ShadowToast.reset();
        // Recommending asks for confirmation before anything is saved.
        rows.getAdapter().getView(rows.getHeaderViewsCount(), null, rows).findViewById(R.id.auction_recommend).performClick();
        confirm();
        awaitToast("保存成功");
        AuctionProductActivity recommended = Robolectric.buildActivity(AuctionProductActivity.class, intent).setup().resume().get();
        ListView lotRows = recommended.findViewById(R.id.lvBaseList);
        // After the recommend, the first lot's button reads 重推 on a freshly built screen.
        await(() -> lots(recommended).size() == 3 && "重推".contentEquals(((TextView) lotRows.getAdapter()
                .getView(lotRows.getHeaderViewsCount(), null, lotRows).findViewById(R.id.auction_recommend)).getText()));
        ExhibitionNavigationActivity hub = Robolectric.buildActivity(ExhibitionNavigationActivity.class,
                ExhibitionNavigationActivity.createIntent(context)).setup().get();
        // The hub's ad points must read 21 after one point for each of the two added lots and two
        // for the recommend.
        await(() -> "21".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
    }

    /** Pictures as the picker hands them back, with the storage permissions it asks for granted. */
    private static ArrayList<ImageEntity> picked(Context context, String... names) throws Exception {
        // The camera and storage permissions the picker asks for are granted on the application,
        // so its permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        // Gives the environment an external storage directory named sdcard.
        ShadowEnvironment.addExternalDir("sdcard");
        ArrayList<ImageEntity> picked = new ArrayList<>();
        for (String name : names) {
            File picture = new File(context.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Each file is a real 64 by 48 green JPEG at quality 90, so code that decodes it
                // gets a valid image.
                Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(Color.GREEN);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // The length is read after the try block has closed the stream, so it counts every
            // written byte.
            picked.add(new ImageEntity(name, picture.getPath(), picture.length()));
        }
        return picked;
    }

    /** The editor of a lot newly added (still on show) to the association's session. */
    private static AuctionEditActivity associationLotEditor() throws Exception {
        // User 104 on platform 3 works on session 4104; every call logs in again and builds new
        // screens.
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));
        Intent intent = AuctionProductActivity.createIntent(context, 4104, "协会拍卖专场", 3);
        AuctionProductActivity activity = Robolectric.buildActivity(AuctionProductActivity.class, intent).setup().resume().get();
        await(() -> !lots(activity).isEmpty());
        // The count before adding is kept because the session's starting lots are not fixed here;
        // one picture has to add exactly one lot.
        int before = lots(activity).size();
        ArrayList<ImageEntity> picked = picked(context, "xhlot.jpg");
        activity.findViewById(R.id.pigeon_manager_create).performClick();
        AuctionModifiedActivity form = next(activity, AuctionModifiedActivity.class);
        form.onItemClick(null, null, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's intent is taken and answered in one step, with the same result code and
        // extra as in the main test.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), 37124, new Intent().putExtra("extraResultItems", picked));
        ((EditText) form.findViewById(R.id.auc_info_StartPrice)).setText("400");
        click(form, R.id.image_submit_button);
        confirm();
        await(form::isFinishing);
        AuctionProductActivity reopened = Robolectric.buildActivity(AuctionProductActivity.class, intent).setup().resume().get();
        // The new lot appears as the first row, which is the one whose editor is opened.
        await(() -> lots(reopened).size() == before + 1);
        ListView list = reopened.findViewById(R.id.lvBaseList);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.auction_edit).performClick();
        AuctionEditActivity editor = next(reopened, AuctionEditActivity.class);
        // Waiting for 400 makes sure the editor has loaded the lot before the name and description
        // are typed over it.
        await(() -> "400".equals(((EditText) editor.findViewById(R.id.auc_info_StartPrice)).getText().toString()));
        ((EditText) editor.findViewById(R.id.pb_name)).setText("协会精品雄鸽");
        ((EditText) editor.findViewById(R.id.auc_info_des)).setText("胡本血统，协会公棚赛冠军后代");
        return editor;
    }

    @Test
    public void aLotIsSavedWithAFixedDepositOf12000() throws Exception {
        AuctionEditActivity editor = associationLotEditor();
        // 12000 is a fixed deposit (fguser 2): the proportional multiple stays hidden and is not asked for
        click(editor, R.id.auction_deposit_layout);
        // The deposit dialog's ListView is found in its decor view.
        ListView deposits = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null);
        // Position 11, with id 11, is the 12000 choice.
        deposits.performItemClick(null, 11, 11);
        click(editor, R.id.image_submit_button);
        await(editor::isFinishing);
        BackendServer.Request saved = BackendServer.last("gdgp/pgw_shop/Auc_SellSave.asp");
        // A fixed deposit saves as fguser 2 with pm_bzj 12000.
        assertEquals("2", saved.params.get("fguser"));
        assertEquals("12000", saved.params.get("pm_bzj"));
    }

    @Test
    public void backOnTheLotEditorLeavesOnlyWhenConfirmed() throws Exception {
        AuctionEditActivity editor = associationLotEditor();
        // A back key down and up pair is sent as the system would send it; the editor must answer
        // with a confirmation instead of finishing.
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Idling lets the confirmation show; the editor is still open until confirm() accepts it.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(editor.isFinishing());
        confirm();
        assertTrue(editor.isFinishing());
    }
}
