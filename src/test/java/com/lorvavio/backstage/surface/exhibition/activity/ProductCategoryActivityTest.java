/*
 * Takes ProductCategoryActivity through a category's life for hall 102: listed, added through
 * CreateListActivity, deleted after a confirm dialog, and opened into ProductManagerActivity.
 * names and position read the adapter but keep only TypeList items, so other rows in the adapter
 * never count. The list reloads after it receives the form's result. Each change is checked both
 * in the list and in the act of the last zt/type/action.asp request.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.model.TypeList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Manage exhibits: the hall's categories are listed, a new one comes back in the list, a delete removes it,
 * and a category opens its exhibit list.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductCategoryActivityTest extends JobTests {

    private static final String ACTION = "zt/type/action.asp";

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // The null check lets await poll names before the adapter is set; it returns an empty list
        // then.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TypeList) {
                names.add(((TypeList) list.getAdapter().getItem(i)).name);
            }
        }
        return names;
    }

    /** The list position of the category of this name. */
    private static int position(ListView list, String name) {
        // Unlike names, this needs the adapter to be set. It returns -1 when no category has the
        // name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof TypeList && name.equals(((TypeList) list.getAdapter().getItem(i)).name)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void addedCategoryIsListedDeleteRemovesItAndACategoryOpensItsExhibits() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 102;
        user.bindid = 5102;
        user.name = "ztdemo";
        user.bindname = "ztdemo";
        user.shopname = "示例展厅";
        Context context = loggedIn(1, user);

        // as the hall's home grid opens it from 管理展品
        ProductCategoryActivity screen = Robolectric.buildActivity(ProductCategoryActivity.class,
                ProductCategoryActivity.createIntent(context)).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        await(() -> names(list).contains("种鸽"));
        // The summary for one category and two uploaded exhibits, read once 种鸽 is listed.
        assertEquals("已添加目录：1    上传展品数：2",
                ((TextView) screen.findViewById(R.id.category_summary_text)).getText().toString());

        screen.findViewById(R.id.product_category_create_layout).performClick();
        Intent create = shadowOf(screen).getNextStartedActivity();
        CreateListActivity form = Robolectric.buildActivity(CreateListActivity.class, create).setup().get();
        // The form checks the name first, then the order's range: an empty name, then 61, one past
        // 1–60, are each refused before any request.
        form.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("目录名称不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.create_name)).setText("幼鸽");
        ((EditText) form.findViewById(R.id.create_order)).setText("61");
        form.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("请输入1-60之间的排序号！", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.create_order)).setText("2");
        form.findViewById(R.id.common_header_option_tv).performClick();
        await(form::isFinishing);
        assertEquals("add", BackendServer.last(ACTION).params.get("act"));
        // The result is delivered as RESULT_CANCELED, yet the list still reloads.
        shadowOf(screen).receiveResult(create, Activity.RESULT_CANCELED, null);
        await(() -> names(list).contains("幼鸽"));
        // the new category, now the first row, carries the hall's counters the summary reads, counted
        assertEquals("已添加目录：2    上传展品数：2",
                ((TextView) screen.findViewById(R.id.category_summary_text)).getText().toString());

        // Builds the row view for the new category and clicks its delete control directly, because
        // clicking the row itself opens the category.
        list.getAdapter().getView(position(list, "幼鸽"), null, list).findViewById(R.id.zttypeItem_del).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Delete asks first, and only 确定 sends act deltype.
        find(confirm.getWindow().getDecorView(), Button.class, "确定").performClick();
        await(() -> !names(list).contains("幼鸽"));
        assertEquals("deltype", BackendServer.last(ACTION).params.get("act"));
        assertTrue(names(list).contains("种鸽"));

        // Clicking 种鸽 at its list position passes its id, 1201, as the categoryId extra.
        list.performItemClick(null, position(list, "种鸽"), 0);
        Intent exhibits = started(screen, ProductManagerActivity.class);
        assertEquals(1201L, exhibits.getLongExtra("categoryId", 0));
    }
}
