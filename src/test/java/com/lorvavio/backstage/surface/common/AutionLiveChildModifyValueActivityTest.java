/*
 * Opens the batch price screen as an association account with the ids 31 and 32, as the lots
 * screen would pass them. Submitting with empty fields must show the start-price toast and record
 * no request. Once both fields are filled, submitting finishes the screen with RESULT_OK, and the
 * recorded request carries the ids and both prices.
 */
package com.lorvavio.backstage.surface.common;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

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

/** On-site auction: the batch price change of the selected lots asks for a start price, then reaches the stand-in and closes. */
@RunWith(RobolectricTestRunner.class)
public class AutionLiveChildModifyValueActivityTest extends JobTests {

    @Test
    public void changesThePriceOfTheSelectedLots() throws Exception {
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));

        // as AuctionLiveMainChildActivity opens it: the comma-joined ids of the selected lots
        AutionLiveChildModifyValueActivity activity = Robolectric.buildActivity(AutionLiveChildModifyValueActivity.class,
                AutionLiveChildModifyValueActivity.createIntent(context, "31,32")).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        // Read straight after the click, so the empty-field check happens synchronously.
        assertEquals("请输入起拍价", ShadowToast.getTextOfLatestToast());
        assertNull(BackendServer.last("pgw_shop/xc_Auc_SellplEdit.asp"));

        ((EditText) activity.findViewById(R.id.et_start_price)).setText("300");
        ((EditText) activity.findViewById(R.id.et_price_extent)).setText("50");
        activity.findViewById(R.id.btn_submit).performClick();
        // The request is read only once the screen is finishing, after the edit call has been
        // made.
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BackendServer.Request request = BackendServer.last("gdgp/pgw_shop/xc_Auc_SellplEdit.asp");
        assertEquals("AucEditPrice", request.params.get("act"));
        // The id string is passed through as given.
        assertEquals("31,32", request.params.get("fileid"));
        assertEquals("300", request.params.get("startprice"));
        assertEquals("50", request.params.get("priceExtent"));
        assertEquals("4", request.params.get("tp"));
    }
}
