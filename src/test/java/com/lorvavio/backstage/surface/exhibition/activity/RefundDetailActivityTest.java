/*
 * Walks one auction refund from the refund list into its detail, agrees to it and then adds a
 * negotiation message. Agreeing goes through BottomEditorActivity for the shop's words and a
 * confirm dialog before the agree request is sent. Screens are built from the intents their
 * predecessors started, and state carries over only through BackendServer. That is why the detail
 * is reopened from the same intent: it must show the agreement as saved, not as left in the first
 * detail's views.
 */
package com.lorvavio.backstage.surface.exhibition.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.AuctionRefundActivity;
import com.lorvavio.backstage.surface.auction.CreateRefundCommentActivity;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** One auction refund: opened from its row, agreed with the shop's words, and a negotiation message added. */
@RunWith(RobolectricTestRunner.class)
public class RefundDetailActivityTest extends JobTests {

    @Test
    public void aRefundIsAgreedAndAMessageAdded() throws Exception {
        Context context = loggedIn(3, user(104, 5104, "xhdemo"));
        // as the association's AuctionManageActivity opens the refunds (买家退款), then the refund's row
        AuctionRefundActivity refunds = Robolectric.buildActivity(AuctionRefundActivity.class,
                AuctionRefundActivity.createIntent(context, 0, 3)).setup().get();
        ListView list = refunds.findViewById(R.id.lvBaseList);
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        // The click position skips the header views, so it lands on the first data row whatever
        // headers the list adds.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent intent = started(refunds, RefundDetailActivity.class);

        RefundDetailActivity detail = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        await(() -> shows(detail, "协会拍品退款"));
        detail.findViewById(R.id.refund_agreen).performClick();
        Intent editor = started(detail, BottomEditorActivity.class);
        // The editor's answer is handed back with RESULT_OK and the text under RESULT_VALUE; the
        // confirm dialog is then accepted before the detail may show the agreed status.
        shadowOf(detail).receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("RESULT_VALUE", "同意退款，请寄回"));
        confirm();
        await(() -> shows(detail, "已同意退款"));
        // act okinfo on the refund action path is the agree request.
        assertEquals("okinfo", BackendServer.last("gdgp/pgw_shop/pgw_Outmoneyaction.asp").params.get("act"));
        RefundDetailActivity reopened = Robolectric.buildActivity(RefundDetailActivity.class, intent).setup().get();
        // Reopening reloads from BackendServer, so both the status and the account name must come
        // from saved data.
        await(() -> shows(reopened, "已同意退款") && shows(reopened, "xhdemo"));

        // the negotiation history: a message of the shop's comes back in it
        reopened.findViewById(R.id.refund_xsls).performClick();
        Intent history = started(reopened, PgRefundXslsListActivity.class);
        PgRefundXslsListActivity messages = Robolectric.buildActivity(PgRefundXslsListActivity.class, history).setup().get();
        find(messages.getWindow().getDecorView(), TextView.class, "协商留言").performClick();
        Intent create = started(messages, CreateRefundCommentActivity.class);
        CreateRefundCommentActivity comment = Robolectric.buildActivity(CreateRefundCommentActivity.class, create).setup().get();
        click(comment, R.id.common_header_option_tv);
        // A first submit with neither text nor picture is refused with this toast.
        awaitToast("您必须至少选择一张图片或者输入文字");
        ((EditText) comment.findViewById(R.id.create_comment_editor)).setText("已寄回，请查收");
        click(comment, R.id.common_header_option_tv);
        await(comment::isFinishing);
        // The message request must carry ouid 1204, tying it to the refund opened above.
        assertEquals("1204", BackendServer.last("gdgp/pgw_shop/pgw_outlyinput.asp").params.get("ouid"));
        // The history screen is given RESULT_OK for the comment screen it started, after which it
        // must show the new message.
        shadowOf(messages).receiveResult(create, Activity.RESULT_OK, null);
        await(() -> shows(messages, "已寄回，请查收"));
    }
}
