/*
 * Holds two scenario tests of on-site auctions plus helpers. The association test walks from
 * auction management to its sessions, their orders page, recommend and 重推, then to a session's
 * lots, a start-time change for two selected lots and the adding of a lot. The club test buys a
 * service package, adds a session and then edits it. Screens are built one after another from the
 * intents their predecessors started, and results are forwarded by hand. row and rows bind list
 * rows straight through the adapter, so they work without layout. onSite and save repeat the hub
 * navigation and the form filling.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.AuctionManageActivity;
import com.lorvavio.backstage.surface.clubhouse.activity.ClubhouseNavigationActivity;
import com.lorvavio.backstage.surface.exhibition.activity.CreateSubjectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On-site auction: the association's on-site sessions and their orders' page, a session recommended (重推 after), a
 * session's lots, their start time changed together, a lot added under its name; the club buys the service, then adds a
 * session and edits it.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionLiveMainActivityTest extends JobTests {

    @Test
    public void theSelectedLotsStartAtTheChosenTime() throws Exception {
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));
        // the association home's 拍卖管理, then its 现场拍卖
        AuctionManageActivity manage = Robolectric.buildActivity(AuctionManageActivity.class,
                AuctionManageActivity.createIntent(context, 50.0)).setup().get();
        // Waits until the management screen's first request is recorded, so its grid is loaded
        // before position 8 is clicked.
        await(() -> BackendServer.last("gdgp/pgw_shop/first.asp") != null);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((GridView) manage.findViewById(R.id.gv_BaseList)).performItemClick(null, 8, 0);
        AuctionLiveMainActivity sessions = next(manage, AuctionLiveMainActivity.class);
        // One row shows the association's session title and none shows the other title, so the
        // list holds only this account's sessions.
        await(() -> rows(sessions, "协会现场拍卖") == 1);
        assertEquals(0, rows(sessions, "协会拍卖专场"));
        // the session's 订单 opens the page of its orders
        row(sessions, 0).findViewById(R.id.subject_order).performClick();
        // The orders page address ends in the session id 4114, the same id used below to open its
        // lots.
        assertEquals("http://h5.example/pm/order/4114",
                started(sessions, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_INTENT_URL));
        // its 推荐, at the ad points it names: opened again, it offers 重推
        ShadowToast.reset();
        row(sessions, 0).findViewById(R.id.subject_rec).performClick();
        confirm();
        awaitToast("保存成功");
        ((GridView) manage.findViewById(R.id.gv_BaseList)).performItemClick(null, 8, 0);
        AuctionLiveMainActivity again = next(manage, AuctionLiveMainActivity.class);
        await(() -> rows(again, "重推") == 1);

        // as a session's row opens its lots
        Intent lots = AuctionLiveMainChildActivity.createIntent(context, 4114, "协会现场拍卖");
        // visible() attaches the screen to a window, which the lots screens here get and the other
        // screens do not.
        AuctionLiveMainChildActivity child = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        await(() -> rows(child, "现场拍品1号") == 1 && rows(child, "现场拍品2号") == 1);
        // tv_right is clicked twice before operation1; the ids later sent, 32 and 31, show that
        // both lots were selected by then.
        click(child, R.id.tv_right);
        click(child, R.id.tv_right);
        click(child, R.id.operation1);
        AutionLiveChildModifyStartTimeActivity time = next(child, AutionLiveChildModifyStartTimeActivity.class);
        click(time, R.id.layout_type);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        assertEquals("间隔2分钟", ((TextView) time.findViewById(R.id.tv_value)).getText().toString());
        // The start time is captured before submitting so the reopened list can be matched against
        // it.
        String start = ((TextView) time.findViewById(R.id.tv_startTime)).getText().toString();
        click(time, R.id.btn_submit);
        await(time::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(time).getResultCode());
        BackendServer.Request sent = BackendServer.last("gdgp/pgw_shop/xc_Auc_SellplEdit.asp");
        // The ids arrive joined with commas in the order 32 then 31.
        assertEquals("32,31", sent.params.get("fileid"));
        assertEquals("2", sent.params.get("jiange"));

        AuctionLiveMainChildActivity reopened = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        // Both lots show 开拍 with the captured time, so the change applied to every selected lot.
        await(() -> rows(reopened, "开拍：" + start) == 2);

        // a lot added with its picture and name is listed under that name
        click(reopened, R.id.pigeon_manager_create);
        AutionLiveChildPublicActivity publish = next(reopened, AutionLiveChildPublicActivity.class);
        click(publish, R.id.iv_live_pic);
        // A three-byte temp file is enough here, since only its path goes back to the form as the
        // picker's result.
        File picture = File.createTempFile("live", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        // The picture picker's result is delivered against the intent the form itself started.
        shadowOf(publish).receiveResult(shadowOf(publish).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(SelectPictureActivity.RESULT_PICTURE_PATH, picture.getPath()));
        ((EditText) publish.findViewById(R.id.et_name)).setText("现场拍品3号");
        ((EditText) publish.findViewById(R.id.et_start_price)).setText("300");
        click(publish, R.id.btn_submit);
        await(publish::isFinishing);
        // A new lots screen is built so the list reloads and includes the added lot.
        AuctionLiveMainChildActivity added = Robolectric.buildActivity(AuctionLiveMainChildActivity.class, lots).setup().visible().get();
        await(() -> rows(added, "现场拍品3号") == 1);
    }

    /** The club hub's 拍卖管理, once its counts have come, with its 现场拍卖 clicked. */
    private static AuctionManageActivity onSite(ClubhouseNavigationActivity hub) throws InterruptedException {
        ((GridView) hub.findViewById(R.id.gvBaseList)).performItemClick(null, 7, 7);
        AuctionManageActivity manage = next(hub, AuctionManageActivity.class);
        // Waits until pm_num1 reads 1, so the counts have loaded before the grid is clicked; the
        // caller then takes whichever screen that click started.
        await(() -> "1".contentEquals(((TextView) manage.findViewById(R.id.pm_num1)).getText()));
        ((GridView) manage.findViewById(R.id.gv_BaseList)).performItemClick(null, 8, 0);
        return manage;
    }

    /** Names the session form and saves it, on the closing day picked if one is given. */
    private static void save(CreateSubjectActivity form, String name, Integer... day) {
        ((EditText) form.findViewById(R.id.create_sname)).setText(name);
        // An empty day list skips the date picker, which lets an edit keep the date already
        // stored.
        if (day.length > 0) {
            form.findViewById(R.id.cs_data).performClick();
            // The date goes back as a list of integers; 2027, 3, 1 later reads 2027年3月1日 in the
            // editor.
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK,
                    new Intent().putIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST", new ArrayList<>(Arrays.asList(day))));
        }
        form.findViewById(R.id.cs_save).performClick();
        confirm();
    }

    @Test
    public void theClubBuysTheServiceThenAddsAndEditsASession() throws Exception {
        Context context = loggedIn(4, user(105, 5105, "jlbdemo"));
        ClubhouseNavigationActivity hub = Robolectric.buildActivity(ClubhouseNavigationActivity.class,
                ClubhouseNavigationActivity.createIntent(context)).setup().get();
        // Waits for the hub's points to read 40个, so the account data has loaded before
        // navigating.
        await(() -> "40个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));

        // the service is not bought yet: its packages, each a tile without a submit of its own; the cheapest one is paid
        // from the balance
        AuctionLiveBuyActivity buy = next(onSite(hub), AuctionLiveBuyActivity.class);
        await(() -> shows(buy, "现场拍卖体验版") && shows(buy, "现场拍卖专业版") && shows(buy, "现场拍卖基础版"));
        // No Button is found inside the package tile, so no tile has a submit of its own.
        assertNull(find(buy.findViewById(R.id.live_buy_layout1), Button.class, null));
        // Tiles are looked up by the numeric ids the page gives them; the live_buy_zfye text
        // changes with the chosen tile, reading 723 元 for tile 2 and 0 元 for tile 3.
        buy.findViewById(2).performClick();
        assertEquals("723 元", ((TextView) buy.findViewById(R.id.live_buy_zfye)).getText().toString());
        buy.findViewById(3).performClick();
        assertEquals("0 元", ((TextView) buy.findViewById(R.id.live_buy_zfye)).getText().toString());
        click(buy, R.id.btn_submit);
        await(buy::isFinishing);
        // tc_id 3 is the id of the tile chosen last.
        assertEquals("3", BackendServer.last("gdgp/pgw_shop/xcpm_action.asp").params.get("tc_id"));

        // now 现场拍卖 lists the club's on-site sessions; one is added there, at the points it announces
        AuctionLiveMainActivity sessions = next(onSite(hub), AuctionLiveMainActivity.class);
        await(() -> rows(sessions, "俱乐部现场拍卖") == 1);
        click(sessions, R.id.layout_create);
        Intent create = started(sessions, AutionLiveCreateSubjectActivity.class);
        AutionLiveCreateSubjectActivity form = Robolectric.buildActivity(AutionLiveCreateSubjectActivity.class, create).setup().get();
        // Waits for the form's shipping text, so its data has loaded before it is filled in.
        await(() -> "运输描述：统一快递发货".contentEquals(((TextView) form.findViewById(R.id.create_sysms)).getText()));
        save(form, "秋季现场拍卖", 2027, 3, 1);
        await(form::isFinishing);
        assertEquals("XC", BackendServer.last("gdgp/pgw_shop/userInfo_save.asp").params.get("isxc"));
        // The form's result is forwarded by hand, because screens built separately by Robolectric
        // are not linked.
        shadowOf(sessions).receiveResult(create, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        await(() -> rows(sessions, "秋季现场拍卖") == 1);
        row(sessions, 0).findViewById(R.id.subject_order).performClick();
        // Only the shape of the address is checked, since the new session's id is not known to the
        // test.
        assertTrue(started(sessions, WebViewActivity.class).getStringExtra(WebViewActivity.EXTRA_INTENT_URL)
                .matches("http://h5.example/pm/order/\\d+"));

        // 修改 opens it filled in; renamed, it comes back under its new name
        row(sessions, 0).findViewById(R.id.layout_modify).performClick();
        Intent edit = started(sessions, AutionLiveCreateSubjectActivity.class);
        AutionLiveCreateSubjectActivity editor = Robolectric.buildActivity(AutionLiveCreateSubjectActivity.class, edit).setup().get();
        await(() -> "秋季现场拍卖".contentEquals(((TextView) editor.findViewById(R.id.create_sname)).getText()));
        assertEquals("2027年3月1日", ((TextView) editor.findViewById(R.id.cs_data)).getText().toString());
        // No day is passed, so the saved session keeps the date shown in the editor.
        save(editor, "秋季精品现场拍卖");
        await(editor::isFinishing);
        shadowOf(sessions).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        // The renamed session and the earlier club session both still appear, so the edit replaced
        // a row rather than adding one.
        await(() -> rows(sessions, "秋季精品现场拍卖") == 1 && rows(sessions, "俱乐部现场拍卖") == 1);

        // A freshly built hub reloads the account, so its points now read 38个 where they read 40个
        // at the start.
        ClubhouseNavigationActivity home = Robolectric.buildActivity(ClubhouseNavigationActivity.class,
                ClubhouseNavigationActivity.createIntent(context)).setup().get();
        await(() -> "38个".contentEquals(((TextView) home.findViewById(R.id.gphome_point)).getText()));
        assertEquals("27.5元", ((TextView) home.findViewById(R.id.gphome_onmoney)).getText().toString());
    }

    /** The row at the position of the screen's list, as its adapter draws it. */
    @SuppressWarnings("unchecked")
    private static View row(Activity screen, int position) {
        // A new holder is created and bound for each call, so the row does not depend on layout or
        // scrolling.
        RecyclerView list = screen.findViewById(R.id.list_coupton);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return holder.itemView;
    }

    /** How many rows of the screen's list, as its adapter draws them, show the text. */
    private static int rows(Activity screen, String text) {
        RecyclerView list = screen.findViewById(R.id.list_coupton);
        int n = 0;
        // A list without an adapter counts as zero rows, which lets await poll before the adapter
        // is set.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            n += shows(row(screen, i), text) ? 1 : 0;
        }
        return n;
    }
}
