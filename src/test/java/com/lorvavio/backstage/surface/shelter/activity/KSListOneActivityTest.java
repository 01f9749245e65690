package com.lorvavio.backstage.surface.shelter.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/**
 * GP8 online loft visits: a visit item's pigeon list (opened from the item row with its id) shows the
 * stand-in's pigeons of that item only.
 */
@RunWith(RobolectricTestRunner.class)
public class KSListOneActivityTest extends JobTests {

    @Test
    public void listsThePigeonsOfOneItem() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        KSListOneActivity list = Robolectric.buildActivity(KSListOneActivity.class,
                KSListOneActivity.createIntent(context, 7, "")).setup().get();
        RecyclerView rows = list.findViewById(R.id.swipe_target);
        await(() -> rows.getAdapter().getItemCount() > 0);
        assertEquals(2, rows.getAdapter().getItemCount());
    }
}
