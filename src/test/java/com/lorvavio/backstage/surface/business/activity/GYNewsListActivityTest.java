/*
 * Runs a news article through add, edit and delete on one list instance, with row positions worked
 * out from the count loaded at the start. New articles are listed first, so the seeded article
 * always sits last. Each editor is built from the intent the list started. A second has to pass
 * between taps on its save button, and the list is expected to reload after each save or delete.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;
import com.lorvavio.backstage.surface.exhibition.activity.GYNewsModifiedProductActivity;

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
 * News, from the business's 鸽业新闻 list: a new article without a title gets the editor's message, a titled one
 * is saved and comes back in the list; the 修改 of a row loads the article and saves it back under its id; a 删除
 * takes the row out.
 */
@RunWith(RobolectricTestRunner.class)
public class GYNewsListActivityTest extends JobTests {

    private static String title(RecyclerView rows, int position) {
        // The list is measured and laid out to a fixed 480×4000 so that its holders get bound.
        // Without a layout, findViewHolderForAdapterPosition returns null and the cast below
        // throws.
        rows.measure(0, 0);
        rows.layout(0, 0, 480, 4000);
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.item_journalism_title)).getText().toString();
    }

    @Test
    public void writesAndEditsAnArticle() throws Exception {
        LocalUser user = user(103, 0, "gydemo");
        user.shopname = "示例鸽业";
        Context context = loggedIn(2, user);

        GYNewsListActivity list = Robolectric.buildActivity(GYNewsListActivity.class, GYNewsListActivity.createIntent(context)).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> BackendServer.last("gy/n_newslist.asp") != null && rows.getAdapter().getItemCount() > 0);
        // With one seeded article and nothing written before, the count is 1, so seeded = 0. With
        // one earlier article, seeded = 1.
        int seeded = rows.getAdapter().getItemCount() - 1; // the oldest row, after any written before
        assertEquals("新到种鸽一批", title(rows, seeded));

        list.findViewById(R.id.img_create).performClick();
        GYNewsModifiedProductActivity editor = Robolectric.buildActivity(GYNewsModifiedProductActivity.class,
                started(list, GYNewsModifiedProductActivity.class)).setup().get();
        // Running the main looper's queued work lets the editor finish setting up before its save
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.common_header_option_tv).performClick();
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // The title check stops the save before any request, so no gy/save_input.asp call is
        // recorded.
        assertNull(BackendServer.last("gy/save_input.asp"));

        Thread.sleep(1000); // the editor takes one tap a second
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) editor.findViewById(R.id.journalism_title_editor)).setText("种鸽半价一周");
        ((EditText) editor.findViewById(R.id.editText_edit)).setText("本周种鸽半价");
        editor.findViewById(R.id.common_header_option_tv).performClick();
        await(editor::isFinishing);
        assertEquals("news_add", BackendServer.last("gy/save_input.asp").params.get("act"));
        // The new article makes the count seeded + 2 and takes position 0, which pushes the seeded
        // article to seeded + 1.
        await(() -> rows.getAdapter().getItemCount() == seeded + 2);
        assertEquals("种鸽半价一周", title(rows, 0));

        // The 修改 of the seeded article, now at seeded + 1, opens the editor for that article.
        rows.findViewHolderForAdapterPosition(seeded + 1).itemView.findViewById(R.id.item_journalism_modified).performClick();
        GYNewsModifiedProductActivity edit = Robolectric.buildActivity(GYNewsModifiedProductActivity.class,
                started(list, GYNewsModifiedProductActivity.class)).setup().get();
        EditText editTitle = edit.findViewById(R.id.journalism_title_editor);
        await(() -> "新到种鸽一批".equals(editTitle.getText().toString()));
        editTitle.setText("新到种鸽一批（更正）");
        Thread.sleep(1000); // the editor takes one tap a second
        edit.findViewById(R.id.common_header_option_tv).performClick();
        await(edit::isFinishing);
        // Loading the article called gy/n_actnews.asp with id 4201, and the save has to send act
        // "edit" with that same id, not an add.
        assertEquals("4201", BackendServer.last("gy/n_actnews.asp").params.get("id"));
        BackendServer.Request saved = BackendServer.last("gy/save_input.asp");
        assertEquals("edit", saved.params.get("act"));
        assertEquals("4201", saved.params.get("id"));
        await(() -> "新到种鸽一批（更正）".equals(title(rows, seeded + 1)));

        // the 删除 of the written row, once confirmed, takes it out of the list
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_journalism_delete).performClick();
        confirm();
        // The count drops back to seeded + 1, and the corrected article returns to position
        // seeded.
        await(() -> rows.getAdapter().getItemCount() == seeded + 1);
        assertEquals("del1news", BackendServer.last("gy/n_actnews.asp").params.get("act"));
        assertEquals("新到种鸽一批（更正）", title(rows, seeded));
    }
}
