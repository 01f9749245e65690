package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.widget.EditText;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.dravavik.common.utility.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** SH4 spend-X-get-Y: the list shows the offers; a new offer without a name gets the form's message, a full one is saved and the list refreshes with it. */
@RunWith(RobolectricTestRunner.class)
public class FullSaleListActivityTest extends JobTests {

    @Test
    public void aNewOfferComesBackInTheList() throws Exception {
        Context context = loggedIn(2, user(103, 0, "gydemo"));
        FullSaleListActivity list = Robolectric.buildActivity(FullSaleListActivity.class,
                FullSaleListActivity.createIntent(context, "已开通")).setup().visible().get();
        await(() -> shows(list, "满200元，送保健砂一袋"));
        click(list, R.id.img_create);
        GYFullSaleAddActivity form = next(list, GYFullSaleAddActivity.class);
        click(form, R.id.btn_submit);
        assertEquals("请输入活动名称", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("gy/cx_mjsop.asp"));

        ((EditText) form.findViewById(R.id.et_name)).setText("满300减20");
        long start = System.currentTimeMillis() + 3600000L;
        form.onDateSet(form.mStartDialog, start);
        form.onDateSet(form.mEndDialog, start + 86400000L);
        ((EditText) form.findViewById(R.id.et_limit)).setText("300");
        ((EditText) form.findViewById(R.id.et_reduce)).setText("20");
        click(form, R.id.btn_submit);
        await(form::isFinishing);
        assertEquals("满300减20", BackendServer.last("gy/cx_mjsop.asp").params.get("mjs_title"));
        await(() -> shows(list, "开始时间：" + DateUtils.time(start)));
    }
}
