/*
 * Exercises BuyingActivity as opened from the business hub. The first save is refused until the
 * agreement is ticked, and then goes through in unified freight mode with no template. A second
 * visit switches to template mode, waits for the templates to load, and picks the second one. A
 * third visit checks that this template is preselected and that the freight list now marks it as
 * default.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;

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
 * Enable online buying, opened from the hub's balance block: turning buying on
 * without the agreement gets the screen's message; saved in 统一运费 (no template sent), the seed's 默认运费 stays the
 * default; with a freight template picked from the
 * stand-in's templates the settings are saved; reopened, the form has that template checked, and 运费模板 marks it 默认.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyingActivityTest extends JobTests {

    /** The 在线购买 form as the hub's balance block opens it, once the hub has the shop's info. */
    private static BuyingActivity fromHub(BusinessNavigationActivity hub) throws InterruptedException {
        // Waiting for the points text ensures the hub's info has loaded before the balance block
        // is clicked.
        await(() -> "12个".contentEquals(((TextView) hub.findViewById(R.id.gphome_point)).getText()));
        click(hub, R.id.gphome_onmoney_layout);
        return next(hub, BuyingActivity.class);
    }

    @Test
    public void buyingIsTurnedOnWithATemplate() throws Exception {
        Context context = loggedIn(2, user(103, 5103, "gydemo"));
        BuyingActivity buying = fromHub(Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get());
        buying.findViewById(R.id.gybuy_open).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请阅读购买开通协议并勾选", ShadowToast.getTextOfLatestToast());
        // No request is recorded, so the agreement check stops the save before any network call.
        assertNull(BackendServer.last("gy/buy_reg2.asp"));
        buying.findViewById(R.id.bo_ischoice).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        await(buying::isFinishing);
        // In unified freight mode the template field is sent as "0".
        assertEquals("0", BackendServer.last("gy/buy_reg2.asp").params.get("tpl_fr_def"));

        buying = fromHub(Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get());
        buying.findViewById(R.id.gybuying_choice2).performClick();
        RadioGroup templates = buying.findViewById(R.id.gybuying_choice2_layout);
        // The buttons are matched by position, so checked id 0 is child 0, the seed's 默认运费;
        // reaching it means the templates have loaded.
        await(() -> templates.getCheckedRadioButtonId() == 0);
        assertEquals("默认运费", ((RadioButton) templates.getChildAt(0)).getText().toString());
        templates.getChildAt(1).performClick();
        buying.findViewById(R.id.bo_ischoice).performClick();
        buying.findViewById(R.id.gybuying_option).performClick();
        await(buying::isFinishing);
        BackendServer.Request saved = BackendServer.last("gy/buy_reg2.asp");
        assertEquals("1", saved.params.get("fg_sell"));
        assertEquals("1", saved.params.get("fee_type"));
        // Picking child 1 sends its template id 3200, with fg_sell and fee_type both "1".
        assertEquals("3200", saved.params.get("tpl_fr_def"));

        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        RadioGroup reopened = fromHub(hub).findViewById(R.id.gybuying_choice2_layout);
        // A fresh hub and form show id 1 checked, so the saved choice is read back.
        await(() -> reopened.getCheckedRadioButtonId() == 1);
        ListView fares = gridItem(hub, R.id.gvBaseList, 11, FreightActivity.class).findViewById(R.id.lvBaseList);
        // Grid position 11 opens FreightActivity; the wait needs at least two rows after the
        // headers.
        await(() -> fares.getAdapter() != null && fares.getAdapter().getCount() > fares.getHeaderViewsCount() + 1);
        // The default marker has moved from row 0 to row 1, the template just chosen.
        assertEquals(View.VISIBLE, fares.getAdapter().getView(fares.getHeaderViewsCount() + 1, null, fares).findViewById(R.id.ztsjItem_def).getVisibility());
        assertEquals(View.GONE, fares.getAdapter().getView(fares.getHeaderViewsCount(), null, fares).findViewById(R.id.ztsjItem_def).getVisibility());
    }
}
