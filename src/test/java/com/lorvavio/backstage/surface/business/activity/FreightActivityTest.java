/*
 * Drives the freight template screens under Robolectric without any real navigation. Each intent a
 * screen starts is taken from its shadow and built into the next activity by hand: FreightActivity
 * starts CreateFareActivity, whose area row starts Fare_AreaActivity. Results are passed back with
 * receiveResult on the same intent that started the screen. Requests are read from
 * BackendServer.last, which is null until its path has been called. So the order is always fill
 * in, send, wait for the form to finish, then read the recorded params. Both tests share areaRowOf
 * to fill one area row.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Freight templates: the list shows the stand-in's template; a template without a name gets
 * the form's message; a new one with an area row whose province was picked from the offered ones is
 * saved with it and comes back at the top of the list, folded out (its arrow folds it in and out), its 修改 showing the
 * area row; its 设置默认 makes it the default, and the other template no longer, on reopening. A second
 * area row whose area was never picked gets the form's message and leaves the form free to finish.
 */
@RunWith(RobolectricTestRunner.class)
public class FreightActivityTest extends JobTests {

    /**
     * Reads the first template's title at the adapter position just past the header views, because
     * getView counts headers too; with one header the first template is position 1. Passing null
     * as convertView asks the adapter for a new row, so the text follows its current data rather
     * than a recycled view.
     */
    private static String first(ListView list) {
        return ((TextView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list)
                .findViewById(R.id.ztsjItem_title)).getText().toString();
    }

    @Test
    public void newTemplateComesBackInTheList() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        FreightActivity freight = Robolectric.buildActivity(FreightActivity.class, FreightActivity.createIntent(context)).setup().get();
        ListView list = freight.findViewById(R.id.lvBaseList);
        // The list fills later, so the wait needs both an adapter and more items than headers
        // before first() may ask for position headerCount; otherwise getView would be asked for a
        // row that does not exist yet.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
                && "默认运费".equals(first(list)));

        // Under Robolectric the create button only records an intent; getNextStartedActivity takes
        // it, and the form is built from that same intent so it receives its extras.
        freight.findViewById(R.id.pigeon_manager_create).performClick();
        Intent create = shadowOf(freight).getNextStartedActivity();
        CreateFareActivity form = Robolectric.buildActivity(CreateFareActivity.class, create).setup().get();
        form.findViewById(R.id.czt_send).performClick();
        // Idling the main looper lets the refused send post its toast before it is read; the null
        // check proves nothing reached fare_action.asp.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入运费模板名称", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/fare_action.asp"));

        ((EditText) form.findViewById(R.id.gyopen_comname)).setText("江浙沪包邮");
        // an area row of its own fee: 选择地区 offers the provinces, the one picked shows on the row
        ListView areas = areaRowOf(form, "浙江省");
        // The row label shows the picked province followed by " >".
        assertEquals("浙江省 >", ((TextView) areas.getChildAt(0).findViewById(R.id.carry_xzdq)).getText().toString());
        form.findViewById(R.id.czt_send).performClick();
        // Waiting for isFinishing ensures the add request has been recorded. FirstAmount is
        // checked against what the form already held, since no fee was typed here.
        await(form::isFinishing);
        assertEquals("add", BackendServer.last("gy/fare_action.asp").params.get("act"));
        assertEquals("33", BackendServer.last("gy/fare_action.asp").params.get("AreaIds"));
        assertEquals("10", BackendServer.last("gy/fare_action.asp").params.get("FirstAmount"));

        // The list learns of the new template only through this result, so RESULT_OK is fed back
        // for the create intent before the new template is awaited at the top.
        shadowOf(freight).receiveResult(create, Activity.RESULT_OK, null);
        await(() -> "江浙沪包邮".equals(first(list)));

        // the first row comes folded out; its arrow (no words of its own) folds its actions in and out again;
        // 修改 opens it with its own fees and its area row
        TextView arrow = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ztsjItem_forward);
        // The arrow carries no text of its own. Each check fetches the row again through getView,
        // so the edits group reads GONE after the first click and VISIBLE after the second.
        assertEquals("", arrow.getText().toString());
        arrow.performClick();
        assertEquals(View.GONE, list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gpmsgItem_edits).getVisibility());
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.ztsjItem_forward).performClick();
        assertEquals(View.VISIBLE, list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.gpmsgItem_edits).getVisibility());
        // 修改 on that row starts CreateFareActivity again, and next builds it with the saved name
        // and area row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.zttypeItem_rename).performClick();
        CreateFareActivity edit = next(freight, CreateFareActivity.class);
        assertEquals("江浙沪包邮", ((EditText) edit.findViewById(R.id.gyopen_comname)).getText().toString());
        ListView editAreas = edit.findViewById(R.id.craays_listview);
        // The edit form's area row is read through its adapter rather than getChildAt.
        assertEquals("浙江省 >", ((TextView) editAreas.getAdapter().getView(0, null, editAreas).findViewById(R.id.carry_xzdq)).getText().toString());

        // Toasts are reset so awaitToast can only match the 保存成功 raised by 设置默认 and not an earlier
        // message.
        ShadowToast.reset();
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.zttypeItem_order).performClick();
        awaitToast("保存成功");
        // A fresh FreightActivity stands for reopening the screen. The new template must still
        // come first and show ztsjItem_def. The row at headerCount + 1, the other template, offers
        // 设置默认 again, which shows it is no longer the default.
        FreightActivity reopened = Robolectric.buildActivity(FreightActivity.class, FreightActivity.createIntent(context)).setup().get();
        ListView again = reopened.findViewById(R.id.lvBaseList);
        await(() -> again.getAdapter() != null && again.getAdapter().getCount() > again.getHeaderViewsCount() && "江浙沪包邮".equals(first(again)));
        assertEquals(View.VISIBLE, again.getAdapter().getView(again.getHeaderViewsCount(), null, again).findViewById(R.id.ztsjItem_def).getVisibility());
        assertEquals("设置默认", ((TextView) again.getAdapter().getView(again.getHeaderViewsCount() + 1, null, again)
                .findViewById(R.id.zttypeItem_order)).getText().toString());
    }

    /**
     * A second area row with no picked area must be refused by a message, with no dialog left
     * blocking the form.
     */
    @Test
    public void aRowWithoutItsAreaLeavesTheFormFree() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        FreightActivity freight = Robolectric.buildActivity(FreightActivity.class, FreightActivity.createIntent(context)).setup().get();
        freight.findViewById(R.id.pigeon_manager_create).performClick();
        Intent create = shadowOf(freight).getNextStartedActivity();
        CreateFareActivity form = Robolectric.buildActivity(CreateFareActivity.class, create).setup().get();
        ((EditText) form.findViewById(R.id.gyopen_comname)).setText("偏远地区");
        // areaRowOf fills the first row; clicking tjzddqyf again adds a second row whose area is
        // never picked.
        areaRowOf(form, "浙江省");
        click(form, R.id.tjzddqyf);

        // Dialogs are reset so the check only sees a dialog opened by this send; 请先选择地区 together
        // with no showing dialog means the form stays usable.
        ShadowDialog.reset();
        form.findViewById(R.id.czt_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先选择地区", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    /** An area row of its own fee: 选择地区 offers the provinces, the one picked shows on the row. */
    private static ListView areaRowOf(CreateFareActivity form, String province) throws Exception {
        // Adds the area row that getChildAt(0) reads next; callers must have the form set up
        // before calling.
        click(form, R.id.tjzddqyf);
        ListView areas = form.findViewById(R.id.craays_listview);
        // The row's 选择地区 label starts Fare_AreaActivity; started returns that intent so the picker
        // can be built from it.
        areas.getChildAt(0).findViewById(R.id.carry_xzdq).performClick();
        Intent pick = started(form, Fare_AreaActivity.class);
        // visible() attaches the picker's window. Its province labels arrive later, hence the wait
        // before the one named is clicked.
        Fare_AreaActivity picker = Robolectric.buildActivity(Fare_AreaActivity.class, pick).setup().visible().get();
        ViewGroup provinces = picker.findViewById(R.id.flowlayout2);
        await(() -> find(provinces, TextView.class, province) != null);
        find(provinces, TextView.class, province).performClick();
        // grfare_send sets the picker's result. That result is handed to the form with the
        // original pick intent, and the looper is idled so the row shows the province before the
        // caller reads it.
        click(picker, R.id.grfare_send);
        shadowOf(form).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return areas;
    }
}
