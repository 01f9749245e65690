/*
 * Drives AuctionViolationsActivity for a logged-in shop. It checks the violation list and the
 * username sent for it, and that the header option opens a WebViewActivity. A complaint row opens
 * its rights case in RightsDetailActivity. The appeals list inside ViolationAppealFragment then
 * leads from AppealDetaiActivity to CreateAppealCommentActivity, where a message is added and
 * sent. A newly built AppealDetaiActivity for the same Appeal must show that message, so the
 * message is read back from the backend rather than from screen state.
 */
package com.lorvavio.backstage.surface.auction;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.order.surface.CreateAppealCommentActivity;
import com.lorvavio.backstage.surface.auction.fragment.ViolationAppealFragment;
import com.lorvavio.backstage.surface.auction.model.Appeal;
import com.lorvavio.backstage.surface.auction.model.Violation;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.RightsDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;

/**
 * Violations: the hall's violations, a complaint's case opened from its row, the seller rules, and a message
 * added to an appeal.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionViolationsActivityTest extends JobTests {

    /** The remarks of the violations the list holds, as drawn. */
    private static List<String> memos(ListView list) {
        List<String> memos = new ArrayList<>();
        // Stops with an empty list while no adapter is set, so the awaited condition keeps failing
        // instead of throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) instanceof Violation) {
                memos.add(((Violation) list.getAdapter().getItem(i)).getR_memo());
            }
        }
        return memos;
    }

    @Test
    public void violationsAndAnAppealsMessages() throws Exception {
        Context context = loggedIn(1, user(102, 5102, "ztdemo"));
        // as the exhibition's AuctionManageActivity opens it (违规记录)
        AuctionViolationsActivity activity = Robolectric.buildActivity(AuctionViolationsActivity.class,
                AuctionViolationsActivity.createIntent(context, 0L, 0, 1)).setup().get();
        ListView all = activity.findViewById(R.id.lvBaseList);
        // The expected order puts the timeout-refund remark first and the complaint second, which
        // decides the row clicked below.
        await(() -> memos(all).equals(Arrays.asList("超时未处理退款", "描述不符被投诉")));
        assertEquals("ztdemo", BackendServer.last("zt/pgw_shop/pgw_complain.asp").params.get("username"));
        click(activity, R.id.common_header_option_tv);
        started(activity, WebViewActivity.class);

        // the complaint opens its rights case (the last row is answered first)
        all.performItemClick(null, all.getHeaderViewsCount() + 1, 0);
        RightsDetailActivity rights = next(activity, RightsDetailActivity.class);
        await(() -> shows(rights, "收到的鸽子与描述不符"));

        // an appeal's messages, and one of the shop's added
        ViolationAppealFragment appeals = (ViolationAppealFragment) activity.getSupportFragmentManager().getFragments().get(4);
        ListView list = appeals.getView().findViewById(R.id.lvBaseList);
        // Waits until the appeals adapter holds more items than its headers, meaning at least one
        // appeal has loaded.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        AppealDetaiActivity appeal = next(activity, AppealDetaiActivity.class);
        await(() -> shows(appeal, "请补充买家同意撤销的截图"));
        click(appeal, R.id.appeal_lyadd);
        CreateAppealCommentActivity comment = next(appeal, CreateAppealCommentActivity.class);
        ((EditText) comment.findViewById(R.id.create_comment_editor)).setText("截图已补充，请查看");
        click(comment, R.id.common_header_option_tv);
        await(comment::isFinishing);
        // The sent message must name appeal wid 1461, the first appeal in the list.
        assertEquals("1461", BackendServer.last("zt/pgw_shop/pgw_complain_rinput.asp").params.get("wid"));
        // The intent is built from the same Appeal item that was clicked, so the reopened screen
        // asks for that appeal's messages again.
        Intent again = AppealDetaiActivity.createIntent(context,
                (Appeal) list.getAdapter().getItem(list.getHeaderViewsCount()));
        AppealDetaiActivity reopened = Robolectric.buildActivity(AppealDetaiActivity.class, again).setup().get();
        await(() -> shows(reopened, "截图已补充，请查看"));
    }
}
