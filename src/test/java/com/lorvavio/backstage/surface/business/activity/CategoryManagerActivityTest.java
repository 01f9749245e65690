/*
 * Runs a category through its whole life on CategoryManagerActivity for account 103. An empty name
 * is refused on the form. The added category appears first, with the summary counts. A rename
 * comes back as an activity result and is sent as class_edit. A delete is confirmed, sent as
 * class_del, and leaves the original single row. open() reloads the list whenever a step needs
 * fresh server data, and row() builds a row view from the adapter to read or click.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Catalog: the list shows the stand-in's categories; an empty name gets the form's message; an
 * added category comes back in the list under the account's counts and quotas; a rename is sent and shown; a delete
 * removes the row.
 */
@RunWith(RobolectricTestRunner.class)
public class CategoryManagerActivityTest extends JobTests {

    /**
     * Waits until the data rows, meaning the adapter count minus headers and footers, equal rows:
     * 1 before the add, 2 after.
     */
    private static CategoryManagerActivity open(Context context, int rows) throws InterruptedException {
        CategoryManagerActivity manager = Robolectric.buildActivity(CategoryManagerActivity.class,
                CategoryManagerActivity.createIntent(context)).setup().get();
        ListView list = manager.findViewById(R.id.lvBaseList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount()
                - list.getFooterViewsCount() == rows);
        return manager;
    }

    private static View row(CategoryManagerActivity manager, int index) {
        ListView list = manager.findViewById(R.id.lvBaseList);
        // Builds a detached row view through the adapter, offset past the headers. Clicks on it
        // reach the listeners that getView attaches.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    @Test
    public void addRenameAndDeleteACategory() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.name = "gydemo";
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        CategoryManagerActivity manager = open(context, 1);
        assertEquals("保健品", ((TextView) row(manager, 0).findViewById(R.id.ztsjItem_title)).getText().toString());
        manager.findViewById(R.id.pigeon_manager_create).performClick();
        // The intent is taken before finish so the form can be built from it. The next open() then
        // loads a fresh list.
        Intent create = shadowOf(manager).getNextStartedActivity();
        manager.finish();
        CreateListActivity form = Robolectric.buildActivity(CreateListActivity.class, create).setup().get();
        form.findViewById(R.id.common_header_option_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("目录名称不能为空", ShadowToast.getTextOfLatestToast());
        // Nothing is sent for an empty name.
        assertNull(BackendServer.last("gy/type/action.asp"));
        ((EditText) form.findViewById(R.id.create_name)).setText("鸽具");
        form.findViewById(R.id.common_header_option_tv).performClick();
        await(form::isFinishing);

        manager = open(context, 2);
        // The new category is listed first, ahead of 保健品.
        assertEquals("鸽具", ((TextView) row(manager, 0).findViewById(R.id.ztsjItem_title)).getText().toString());
        // the quota header, read from the new first row: the account's categories and products counted, its quotas
        assertEquals("已添加目录：2    上传产品数：2", ((TextView) manager.findViewById(R.id.category_summary_text)).getText().toString());
        // With 2 products uploaded, 98 can still be published.
        assertEquals("共可设目录：10    还可发布产品：98", ((TextView) manager.findViewById(R.id.category_summary_total)).getText().toString());
        row(manager, 0).findViewById(R.id.zttypeItem_rename).performClick();
        // Acts as the rename screen returning the new name for row position 0.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("RESULT_VALUE", "鸽笼鸽具").putExtra("RESULT_POSITION", 0));
        // manager is reassigned later, so the lambda needs this effectively final copy.
        CategoryManagerActivity renamed = manager;
        await(() -> "鸽笼鸽具".contentEquals(((TextView) row(renamed, 0).findViewById(R.id.ztsjItem_title)).getText()));
        assertEquals("class_edit", BackendServer.last("gy/type/action.asp").params.get("act"));

        row(manager, 0).findViewById(R.id.zttypeItem_del).performClick();
        confirm();
        // Waits until the last catalog request is the delete, not the earlier rename.
        await(() -> "class_del".equals(BackendServer.last("gy/type/action.asp").params.get("act")));
        manager.finish();
        // Reopened, the list is back to its single original row.
        assertEquals("保健品", ((TextView) row(open(context, 1), 0).findViewById(R.id.ztsjItem_title)).getText().toString());
    }
}
