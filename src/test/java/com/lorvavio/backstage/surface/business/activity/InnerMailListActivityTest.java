/*
 * Opens the account's inner-mail list, taps the first mail and builds the detail screen from the
 * intent that the tap started. The header views of the ListView shift every position, so both the
 * count check and the tapped position add getHeaderViewsCount().
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.LocalUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The inner mails of the account are listed; a tapped mail opens and shows its text. */
@RunWith(RobolectricTestRunner.class)
public class InnerMailListActivityTest extends JobTests {

    @Test
    public void mailsAreListedAndTappedMailIsShown() throws Exception {
        LocalUser user = new LocalUser();
        user.id = 103;
        user.bindid = 5103;
        user.bindname = "gydemo";
        Context context = loggedIn(2, user);

        InnerMailListActivity screen = Robolectric.buildActivity(InnerMailListActivity.class,
                InnerMailListActivity.createIntent(context)).setup().get();
        ListView list = screen.findViewById(R.id.lvBaseList);
        // The adapter count includes the header views, so at least two mails means a count of 2 +
        // headers. With one header, that is at least 3.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 2 + list.getHeaderViewsCount());
        // The list request is made for the account's id, 103, as ad_id.
        assertEquals("103", BackendServer.last("znx_list.asp").params.get("ad_id"));

        int first = list.getHeaderViewsCount();
        // Position first is the first mail after the headers, and no row view is needed to fire
        // the click.
        list.performItemClick(null, first, 0);
        Intent detail = started(screen, InnerMailDetailActivity.class);

        InnerMailDetailActivity mail = Robolectric.buildActivity(InnerMailDetailActivity.class, detail).setup().get();
        TextView title = mail.findViewById(R.id.mdetai_title);
        await(() -> title.getText().length() > 0);
        // The detail request uses the id the list put in the intent. The 0 default only applies if
        // the extra is missing.
        assertEquals(String.valueOf(detail.getLongExtra("id", 0)), BackendServer.last("gy/znx_show.asp").params.get("id"));
        assertTrue(((TextView) mail.findViewById(R.id.mdetai_content)).getText().length() > 0);
    }
}
