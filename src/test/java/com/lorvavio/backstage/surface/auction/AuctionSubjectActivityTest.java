/*
 * Walks one shop's auction sessions through their whole life on AuctionSubjectActivity and
 * CreateSubjectActivity: listing, creating, editing, hiding, deleting and recommending. The
 * helpers share the list R.id.lvBaseList. names reads each Subject's shopname, firstRow draws the
 * first data row, and save fills and submits the session form. Each form is a separate activity
 * built from the Intent the list started. After it finishes, the test hands RESULT_OK back to the
 * list through receiveResult so that the list reloads. The test then checks that the list and the
 * recorded userInfo_save requests agree.
 */
package com.lorvavio.backstage.surface.auction;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.CreateSubjectActivity;
import com.lorvavio.backstage.surface.exhibition.model.Subject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Auction sessions: the shop's sessions, a new one added, edited, hidden and deleted, one recommended (重推 after). */
@RunWith(RobolectricTestRunner.class)
public class AuctionSubjectActivityTest extends JobTests {

    private static List<String> names(Activity activity) {
        List<String> names = new ArrayList<>();
        ListView list = activity.findViewById(R.id.lvBaseList);
        // The adapter is re-read on every pass, so an unset adapter simply ends the loop with an
        // empty list; the ListView itself is assumed present.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Subject) {
                names.add(((Subject) list.getAdapter().getItem(i)).shopname);
            }
        }
        return names;
    }

    /** The first session's row, as the list draws it. */
    private static View firstRow(Activity activity) {
        ListView list = activity.findViewById(R.id.lvBaseList);
        // With header views, adapter positions include the headers, so position
        // getHeaderViewsCount() is the first session. Passing null as convertView makes the
        // adapter build a fresh row from current data.
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    /** Fills the session form with this name, picks the closing day if asked, and saves it. */
    private static void save(CreateSubjectActivity form, String name, boolean pickDay) {
        ((EditText) form.findViewById(R.id.create_sname)).setText(name);
        // The form refuses to save without a closing day, so a new session must pick one. An edit
        // passes false and keeps the day on file.
        if (pickDay) {
            form.findViewById(R.id.cs_data).performClick();
            // The day is chosen in a separate picker activity; its Intent is captured here and
            // answered directly with RESULT_DATE_DETAIL_LIST [2027, 3, 1] instead of running it.
            Intent picker = shadowOf(form).getNextStartedActivity();
            shadowOf(form).receiveResult(picker, Activity.RESULT_OK, new Intent()
                    .putIntegerArrayListExtra("RESULT_DATE_DETAIL_LIST", new ArrayList<>(Arrays.asList(2027, 3, 1))));
        }
        form.findViewById(R.id.cs_save).performClick();
        // Saving asks for confirmation, and confirm() accepts it before anything is sent.
        confirm();
    }

    @Test
    public void sessionsAreAddedEditedHiddenAndDeleted() throws Exception {
        // LocalUser is filled field by field rather than through user(...), which also sets
        // shopname.
        LocalUser user = new LocalUser();
        user.id = 101;
        user.bindid = 5101;
        user.name = "gpdemo";
        user.bindname = "gpdemo";
        user.shopname = "示例公棚";
        Context context = loggedIn(0, user);

        // as AuctionManageActivity's 拍卖专题 opens it
        AuctionSubjectActivity activity = Robolectric.buildActivity(AuctionSubjectActivity.class,
                AuctionSubjectActivity.createIntent(context, 101)).setup().get();
        // 101 is the same id as user.id; the list must start with exactly the one existing
        // session.
        await(() -> names(activity).equals(Arrays.asList("春季拍卖专场")));

        // a new session starts from the server's texts; without a closing day it is refused
        activity.findViewById(R.id.pigeon_manager_create).performClick();
        Intent create = shadowOf(activity).getNextStartedActivity();
        CreateSubjectActivity form = Robolectric.buildActivity(CreateSubjectActivity.class, create).setup().get();
        // The create form fills its texts from the server, so the test waits for create_sysms to
        // show them before typing.
        await(() -> "运输描述：统一快递发货".equals(((TextView) form.findViewById(R.id.create_sysms)).getText().toString()));
        ((EditText) form.findViewById(R.id.create_sname)).setText("秋季拍卖专场");
        form.findViewById(R.id.cs_save).performClick();
        // This first save has no closing day and must only raise the toast; nothing is finished
        // yet.
        assertEquals("请选择结拍日期", ShadowToast.getTextOfLatestToast());
        save(form, "秋季拍卖专场", true);
        await(form::isFinishing);
        // The picked [2027, 3, 1] is sent formatted as 2027年3月1日 in end_dt.
        assertEquals("2027年3月1日", BackendServer.last("gdgp/pgw_shop/userInfo_save.asp").params.get("end_dt"));
        // The list activity only reloads when it receives the creator's result. Without this call,
        // the new session would never appear.
        shadowOf(activity).receiveResult(create, Activity.RESULT_OK, null);
        await(() -> names(activity).equals(Arrays.asList("秋季拍卖专场", "春季拍卖专场")));
        // The new row shows its creation date as today's LocalDate.now(), so the check holds on
        // whatever day the test runs.
        assertTrue(shows(firstRow(activity), "建立：" + java.time.LocalDate.now()));

        // edit the new session
        firstRow(activity).findViewById(R.id.subject_edit).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        CreateSubjectActivity editor = Robolectric.buildActivity(CreateSubjectActivity.class, edit).setup().get();
        // The editor is built from the row's own Intent and must first show the stored name before
        // it is overwritten.
        await(() -> "秋季拍卖专场".equals(((TextView) editor.findViewById(R.id.create_sname)).getText().toString()));
        save(editor, "秋季精品拍卖专场", false);
        await(editor::isFinishing);
        // The same save endpoint serves both creating and editing; act ShopEdit marks this request
        // as the edit.
        assertEquals("ShopEdit", BackendServer.last("gdgp/pgw_shop/userInfo_save.asp").params.get("act"));
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, null);
        await(() -> names(activity).get(0).equals("秋季精品拍卖专场"));

        // hide it, then delete it
        firstRow(activity).findViewById(R.id.subject_hid).performClick();
        confirm();
        // Hiding sends flag 0 to userInfo_save, and the first row's Subject must then carry OnOff
        // 0.
        await(() -> "0".equals(BackendServer.last("gdgp/pgw_shop/userInfo_save.asp").params.get("flag")));
        await(() -> ((Subject) ((ListView) activity.findViewById(R.id.lvBaseList)).getAdapter()
                .getItem(((ListView) activity.findViewById(R.id.lvBaseList)).getHeaderViewsCount())).OnOff == 0);
        firstRow(activity).findViewById(R.id.subject_del).performClick();
        confirm();
        await(() -> names(activity).equals(Arrays.asList("春季拍卖专场")));
        // A freshly built activity reloads from the server, proving the deletion was stored and
        // not only removed from the old list.
        AuctionSubjectActivity reopened = Robolectric.buildActivity(AuctionSubjectActivity.class,
                AuctionSubjectActivity.createIntent(context, 101)).setup().get();
        await(() -> names(reopened).equals(Arrays.asList("春季拍卖专场")));

        // 推荐, at the ad points it names: reopened, the session offers 重推
        ShadowToast.reset();
        firstRow(reopened).findViewById(R.id.subject_rec).performClick();
        confirm();
        awaitToast("保存成功");
        AuctionSubjectActivity recommended = Robolectric.buildActivity(AuctionSubjectActivity.class,
                AuctionSubjectActivity.createIntent(context, 101)).setup().get();
        // Only a third fresh load shows whether the recommendation stuck: the single session's
        // subject_rec button must now read 重推.
        await(() -> names(recommended).size() == 1
                && "重推".contentEquals(((TextView) firstRow(recommended).findViewById(R.id.subject_rec)).getText()));
    }
}
