/*
 * Sets a ListView's height to the sum of its rows, so the list can sit fully expanded inside a
 * scrolling parent; every adapter row is measured and the total is written into the list's layout
 * params.
 */
package com.lorvavio.backstage.utility;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView 工具
 */
public class ListViewUtils {

    /**
     * 按全部子项的高度设置 ListView 的高度（ListView 放在 ScrollView 里时用）
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Before layout the width is 0, so rows are measured UNSPECIFIED; after layout they are
        // limited AT_MOST to the list width, so wrapping text reports its real height.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth() > 0 ? listView.getWidth() : 0,
                listView.getWidth() > 0 ? View.MeasureSpec.AT_MOST : View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Every row is created fresh with no recycled view, so the cost grows with the
            // adapter's size.
            item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers lie only between rows, e.g. three 50 px rows with a 2 px divider give 150 + 2 *
        // 2 = 154; an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
