package com.lorvavio.backstage.surface.shelter.activity;

import android.support.v7.widget.RecyclerView;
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
 * shows the stand-in's pigeons of that item only, counted: all, those photographed and those not yet.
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
    }
}
