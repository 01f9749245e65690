package com.lorvavio.backstage.surface.shelter.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * GP8 online loft visits: the hub's 网络探视 lists the visit items; an item's title opens its pigeon list, which
 * shows the stand-in's pigeons of that item only, counted: all, those photographed and those not yet; each tab lists
 * only its pigeons and the search finds one by its ring number.
 */
@RunWith(RobolectricTestRunner.class)
public class KSListOneActivityTest extends JobTests {

    @Test
    public void listsThePigeonsOfOneItem() throws Exception {
        WLTSActivity visits = ShelterNavigationActivityTest.opened(R.id.gvBaseList, 6, WLTSActivity.class);
        ListView items = visits.findViewById(R.id.lvBaseList);
        await(() -> items.getAdapter() != null && items.getAdapter().getCount() > 2);
        items.getAdapter().getView(1, null, items).findViewById(R.id.qpitem_title).performClick();
        KSListOneActivity list = next(visits, KSListOneActivity.class);
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("全部(2羽)", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        assertEquals("已上传(1羽)", ((TextView) list.findViewById(R.id.tv_upcount)).getText().toString());
        assertEquals("未上传(1羽)", ((TextView) list.findViewById(R.id.tv_uncount)).getText().toString());

        // each tab lists only its pigeons, the counts still of all; the search finds by ring number
        list.findViewById(R.id.tv_upcount).performClick();
        await(() -> list.lists.size() == 1 && "李四".equals(list.lists.get(0).getXm()));
        list.findViewById(R.id.tv_uncount).performClick();
        await(() -> list.lists.size() == 1 && "张三".equals(list.lists.get(0).getXm()));
        assertEquals("全部(2羽)", ((TextView) list.findViewById(R.id.tv_count)).getText().toString());
        list.findViewById(R.id.tv_count).performClick();
        await(() -> list.lists.size() == 2);
        ((EditText) list.findViewById(R.id.et_msgsearch)).setText("0002");
        list.findViewById(R.id.tv_search).performClick();
        await(() -> list.lists.size() == 1 && "李四".equals(list.lists.get(0).getXm()));
    }
}
