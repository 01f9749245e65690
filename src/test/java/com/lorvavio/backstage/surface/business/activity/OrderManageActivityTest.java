/*
 * Covers the order, refund and complaint screens for three accounts: gydemo through loggedIn(),
 * bdgddemo and ztdemo. Each test finds rows by their visible text, using row, which climbs from
 * the text to the RecyclerView child that holds it. Each test then asserts on the last request
 * recorded for an endpoint. All tests share one backend and a refund's status can change in one
 * test, so the helpers refundTalks and freightOfUnpaidOrder open the rows they need from tabs that
 * list them either way. Detail screens are reached with next from the screen that started them.
 */
package com.lorvavio.backstage.surface.business.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvavio.backstage.JobTests;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.order.surface.ComplainInformationActivity;
import com.lorvavio.backstage.order.surface.CreateCommentActivity;
import com.lorvavio.backstage.order.surface.CreateRefundCommentActivity;
import com.lorvavio.backstage.surface.business.surface.RefundXSLSActivity;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shop orders, refunds and complaints of the pigeon business: each host opens on the tab its
 * caller asks for and lists the stand-in's rows (refunds of the tab's status); a refund opened from its row is agreed
 * and moves to 退款成功, one its buyer withdrew offers no 同意退款; an
 * order opened from the local shop's list is shipped with a carrier and waybill and the reloaded list shows it 已发货.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderManageActivityTest extends JobTests {

    /** The pigeon business account gydemo is logged in, with the app pointed at the stand-in. */
    private static Context loggedIn() {
        // This loggedIn() shortcut is the same login that several tests here use.
        return loggedIn(2, user(103, 5103, "gydemo"));
    }

    @Test
    public void ordersOpenOnTheAskedTab() throws Exception {
        Context context = loggedIn();
        OrderManageActivity screen = Robolectric.buildActivity(OrderManageActivity.class,
                OrderManageActivity.createIntent(context, 2)).setup().visible().get();
        ViewPager pager = screen.findViewById(R.id.viewPager);
        assertEquals(2, pager.getCurrentItem());
        // Both the pager and the screen's own column index have to be on the asked tab, 2.
        assertEquals(2, screen.getColumnSelectIndex());
        // an earlier test's list may still reload under another account: wait for this account's own request
        await(() -> BackendServer.last("gy/order_manage.asp") != null
                && "103".equals(BackendServer.last("gy/order_manage.asp").params.get("ad_id")));
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "订单号：88001"));
    }

    @Test
    public void refundsListAndDetailLeadsToAgreeing() throws Exception {
        Context context = loggedIn();
        // entered by the hub's 退款 counter, which opens 退款中
        BusinessNavigationActivity hub = Robolectric.buildActivity(BusinessNavigationActivity.class,
                BusinessNavigationActivity.createIntent(context)).setup().get();
        // The hub's refund counter opens the refund list.
        RefundManageActivity screen = hubItem(hub, R.id.gyhome_tklayout, RefundManageActivity.class);
        await(() -> BackendServer.last("gy/refund_list.asp") != null);
        // The counter opens the tab that is sent as type "0".
        assertEquals("0", BackendServer.last("gy/refund_list.asp").params.get("type"));
        await(() -> shows(screen.getWindow().getDecorView(), "退款ID：1211"));
        // the tab lists the refunds of its status only: not the one its buyer withdrew
        assertTrue(!shows(screen, "退款ID：1212"));

        // The walk climbs parents from the text view until it reaches a direct child of the
        // RecyclerView, which is the clickable row. The text has to sit inside a RecyclerView row.
        View row = find(screen.getWindow().getDecorView(), TextView.class, "退款ID：1211");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // The row shows its freight, and the list it sits in is checked for "退款中".
        assertTrue(shows(list, "退款中") && shows(row, "(含运费¥10)"));
        row.performClick();
        RefundDetailActivity detail = next(screen, RefundDetailActivity.class);
        // The detail's info text contains the refund's order number, 88002.
        assertTrue(((TextView) detail.findViewById(R.id.gy_refund_detail_info)).getText().toString().contains("88002"));
        // the products by name and count, and an open refund may be agreed
        assertTrue(shows(detail, "商品：赛鸽营养粉 x1"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.gy_refund_detail_agree).getVisibility());
        click(detail, R.id.gy_refund_detail_agree);
        RefundAgreenActivity agree = next(detail, RefundAgreenActivity.class);
        // The agree form is filled with the shop's phone, so its appearing marks that the form has
        // loaded.
        await(() -> shows(agree, "13800000102"));
        ((EditText) agree.findViewById(R.id.refund_agreen_remind)).setText("请寄回原包装");
        click(agree, R.id.right_text);
        // The submit asks for confirmation, and the request goes out only after confirm().
        confirm();
        await(() -> BackendServer.last("gy/order_disact.asp") != null);
        Map<String, String> sent = BackendServer.last("gy/order_disact.asp").params;
        assertEquals("op_th", sent.get("act"));
        assertEquals("1211", sent.get("tid"));
        // is_agree "1" together with act op_th shows that this is an agreement, sent with the
        // receiver name and the typed note.
        assertEquals("1", sent.get("is_agree"));
        assertEquals("张三", sent.get("dis_th_shr"));
        assertEquals("请寄回原包装", sent.get("dis_th_memo"));
        // agreed, it leaves 退款中 for 退款成功
        await(() -> !shows(list, "退款ID：1211"));
        find(screen.getWindow().getDecorView(), TextView.class, "退款成功").performClick();
        // A search on the whole screen, after 退款成功 is tapped, has to find the row with that
        // status.
        await(() -> shows(screen, "退款ID：1211") && shows(row(screen.getWindow().getDecorView(), "退款ID：1211"), "退款成功"));
        // the refund its buyer withdrew may not be agreed
        find(screen.getWindow().getDecorView(), TextView.class, "买家撤销").performClick();
        await(() -> shows(screen, "退款ID：1212"));
        row(screen.getWindow().getDecorView(), "退款ID：1212").performClick();
        RefundDetailActivity withdrawn = next(screen, RefundDetailActivity.class);
        // A refund the buyer withdrew hides the agree button.
        assertEquals(View.GONE, withdrawn.findViewById(R.id.gy_refund_detail_agree).getVisibility());
    }

    @Test
    public void complaintsAreListed() throws Exception {
        Context context = loggedIn();
        ComplainManageActivity screen = Robolectric.buildActivity(ComplainManageActivity.class,
                ComplainManageActivity.createIntent(context, 0, 2)).setup().visible().get();
        await(() -> BackendServer.last("gy/rights_list.asp") != null);
        // The list request sends type "-404" for the tab asked with createIntent(context, 0, 2).
        assertEquals("-404", BackendServer.last("gy/rights_list.asp").params.get("type"));
        await(() -> shows(screen.getWindow().getDecorView(), "投诉ID：1221"));
        // its detail shows the complaint's order and words
        row(screen.getWindow().getDecorView(), "投诉ID：1221").performClick();
        ComplainDetailActivity detail = next(screen, ComplainDetailActivity.class);
        assertTrue(shows(detail, "付款多日仍未发货") && shows(detail, "下单时间：2026-01-03 09:00:00"));
        // No field may be shown as the literal text "null".
        assertTrue(!shows(detail, "null"));
    }

    /** The list row (the RecyclerView's child) that holds the text. */
    private static View row(View root, String text) {
        // find has to locate the text, and the text has to sit inside a RecyclerView row. The loop
        // stops at the direct child of the RecyclerView.
        View row = find(root, TextView.class, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    @Test
    public void anOrderShippedFromItsDetailShowsShippedInTheReloadedList() throws Exception {
        // A different account, bdgddemo, whose list starts on tab 0.
        Context context = loggedIn(5, user(106, 5106, "bdgddemo"));
        OrderManageActivity screen = Robolectric.buildActivity(OrderManageActivity.class,
                OrderManageActivity.createIntent(context, 0)).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "订单号：88011"));
        row(root, "订单号：88011").performClick();
        OrderDetailActivity detail = next(screen, OrderDetailActivity.class);
        assertEquals("收件人：赵六", ((TextView) detail.findViewById(R.id.order_detail_sjr)).getText().toString());
        // The detail's order_detail_cancel button opens the delivery screen.
        click(detail, R.id.order_detail_cancel);
        OrderDeliveryActivity delivery = next(detail, OrderDeliveryActivity.class);
        // the carriers have come when the screen's loading dialog is gone
        await(() -> BackendServer.last("getwuliu.asp") != null && !ShadowDialog.getLatestDialog().isShowing());
        click(delivery, R.id.order_delivery_choice);
        // The first entry of the carrier dialog's ListView is picked, and it has to show as
        // "中通快递".
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class, null).performItemClick(null, 0, 0);
        assertEquals("中通快递", ((TextView) delivery.findViewById(R.id.order_delivery_choice)).getText().toString());
        ((EditText) delivery.findViewById(R.id.order_delivery_num)).setText("ZT7788990011");
        click(delivery, R.id.common_header_option_tv);
        await(delivery::isFinishing);
        Map<String, String> sent = BackendServer.last("gy/order_action.asp").params;
        assertEquals("order1", sent.get("act"));
        assertEquals("88011", sent.get("orderid"));
        // wlid "2" is the id that goes with that first carrier.
        assertEquals("2", sent.get("wlid"));
        assertEquals("ZT7788990011", sent.get("logistics"));
        // Shipping closes the detail as well as the delivery screen.
        assertTrue(detail.isFinishing());
        // The list reloads, and the order's row has to show "已发货".
        await(() -> shows(row(root, "订单号：88011"), "已发货"));
    }

    @Test
    public void theHallsRefundsListAndAComplaintKeepsTheShopsReply() throws Exception {
        // The hall account, ztdemo, uses the zt/marketorder endpoints instead of gy/.
        Context context = loggedIn(1, user(102, 0, "ztdemo"));
        RefundManageActivity refunds = Robolectric.buildActivity(RefundManageActivity.class,
                RefundManageActivity.createIntent(context, 1, 1)).setup().visible().get();
        await(() -> shows(refunds, "退款ID：1241"));
        assertEquals("0", BackendServer.last("zt/marketorder/refund_list.asp").params.get("type"));
        // agreeing opens the return address form filled with the hall's
        row(refunds.getWindow().getDecorView(), "退款ID：1241").performClick();
        RefundDetailActivity refund = next(refunds, RefundDetailActivity.class);
        click(refund, R.id.gy_refund_detail_agree);
        RefundAgreenActivity agree = next(refund, RefundAgreenActivity.class);
        // The agree form is filled with the hall's phone and address.
        await(() -> shows(agree, "13800000101") && shows(agree, "广州市示例路3号"));

        ComplainManageActivity complaints = Robolectric.buildActivity(ComplainManageActivity.class,
                ComplainManageActivity.createIntent(context, 1, 1)).setup().visible().get();
        View root = complaints.getWindow().getDecorView();
        await(() -> shows(root, "投诉ID：1251"));
        row(root, "投诉ID：1251").performClick();
        ComplainDetailActivity detail = next(complaints, ComplainDetailActivity.class);
        click(detail, R.id.sjr_layout);
        ComplainInformationActivity evidence = next(detail, ComplainInformationActivity.class);
        await(() -> shows(evidence, "收到的鸽子脚环号不对"));
        // Opening the evidence screen requests rights_luyan with the complaint id, 1251, as wid.
        assertEquals("1251", BackendServer.last("zt/marketorder/rights_luyan.asp").params.get("wid"));

        click(evidence, R.id.xsls_say);
        CreateCommentActivity reply = next(evidence, CreateCommentActivity.class);
        ((EditText) reply.findViewById(R.id.create_comment_editor)).setText("脚环号以证书为准");
        click(reply, R.id.common_header_option_tv);
        await(reply::isFinishing);
        // The reply is saved under the same wid.
        assertEquals("1251", BackendServer.last("zt/marketorder/rights_rinput.asp").params.get("wid"));
        ComplainInformationActivity reopened = Robolectric.buildActivity(ComplainInformationActivity.class,
                evidence.getIntent()).setup().visible().get();
        await(() -> shows(reopened, "脚环号以证书为准"));
    }

    @Test
    public void theHallShipsAnOrderWithItsLogisticsText() throws Exception {
        Context context = loggedIn(1, user(102, 0, "ztdemo"));
        // This is the hall's own order list, the OrderManageActivity of the exhibition package,
        // not the business one.
        com.lorvavio.backstage.surface.exhibition.activity.OrderManageActivity screen = Robolectric.buildActivity(
                com.lorvavio.backstage.surface.exhibition.activity.OrderManageActivity.class,
                com.lorvavio.backstage.surface.exhibition.activity.OrderManageActivity.createIntent(context, 2))
                .setup().visible().get();
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "订单号：88021"));
        row(root, "订单号：88021").performClick();
        // The detail is started for a result, so its intent is read from
        // getNextStartedActivityForResult.
        Intent opened = shadowOf(screen).getNextStartedActivityForResult().intent;
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, opened).setup().visible().get();
        click(detail, R.id.order_detail_cancel);
        OrderDeliveryActivity delivery = next(detail, OrderDeliveryActivity.class);
        ((EditText) delivery.findViewById(R.id.zt_delivery_info)).setText("德邦物流 DB123456");
        click(delivery, R.id.common_header_option_tv);
        await(delivery::isFinishing);
        Map<String, String> sent = BackendServer.last("zt/marketorder/order_action.asp").params;
        assertEquals("order1", sent.get("act"));
        assertEquals("88021", sent.get("orderid"));
        assertEquals("德邦物流 DB123456", sent.get("logistics"));
        // RESULT_OK is handed back to the list by hand, which triggers its reload.
        shadowOf(screen).receiveResult(opened, android.app.Activity.RESULT_OK, null);
        await(() -> shows(root, "已发货"));
    }

    @Test
    public void aRefundsNegotiationKeepsTheShopsMessage() throws Exception {
        RefundXSLSActivity talks = refundTalks();
        await(() -> shows(talks, "发错货了，请退款"));
        // The negotiation request is keyed by refund 1211's order, 88002, sent as ouid.
        assertEquals("88002", BackendServer.last("gy/refund_xsls.asp").params.get("ouid"));

        click(talks, R.id.xsls_say);
        CreateRefundCommentActivity message = next(talks, CreateRefundCommentActivity.class);
        ((EditText) message.findViewById(R.id.create_comment_editor)).setText("已核实，同意退款");
        click(message, R.id.common_header_option_tv);
        await(message::isFinishing);
        // The message is saved through admin/order_disact.asp with bx "ly_add".
        assertEquals("ly_add", BackendServer.last("admin/order_disact.asp").params.get("bx"));
        RefundXSLSActivity reopened = Robolectric.buildActivity(RefundXSLSActivity.class, talks.getIntent())
                .setup().visible().get();
        // A rebuilt screen shows the message, so the message came back from the backend.
        await(() -> shows(reopened, "已核实，同意退款"));
    }

    @Test
    public void theShopsMessageWithAFirstAndAThirdPictureOpensForEditing() throws Exception {
        RefundXSLSActivity talks = refundTalks();
        await(() -> shows(talks, "已寄出补发的鸽子，见图"));

        row(talks.getWindow().getDecorView(), "已寄出补发的鸽子，见图").findViewById(R.id.xsls_item_edit).performClick();
        CreateRefundCommentActivity message = next(talks, CreateRefundCommentActivity.class);
        // The edit form is filled with the message's text.
        assertEquals("已寄出补发的鸽子，见图", ((EditText) message.findViewById(R.id.create_comment_editor)).getText().toString());
        // its two pictures, and the add tile for a third
        assertEquals(3, ((RecyclerView) message.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    /** Refund 1211's negotiation, opened from its detail on 全部, whether or not another test has agreed to the refund. */
    private RefundXSLSActivity refundTalks() throws Exception {
        Context context = loggedIn();
        // The tab asked for here lists refund 1211 whatever its status, so this helper works
        // whether or not another test has agreed to the refund.
        RefundManageActivity screen = Robolectric.buildActivity(RefundManageActivity.class,
                RefundManageActivity.createIntent(context, 0, 2)).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "退款ID：1211"));
        row(root, "退款ID：1211").performClick();
        RefundDetailActivity detail = next(screen, RefundDetailActivity.class);
        click(detail, R.id.gy_refund_detail_xsls);
        // The screen returned is the negotiation that the detail's xsls button started.
        return next(detail, RefundXSLSActivity.class);
    }

    @Test
    public void anUnpaidOrdersFreightChangeComesBackInTheList() throws Exception {
        FreightEditorActivity editor = freightOfUnpaidOrder();
        // The editor opens with the order's subtotal, ¥125.00.
        assertEquals("¥125.00", ((TextView) editor.findViewById(R.id.order_editor_subtotal_text)).getText().toString());
        ((EditText) editor.findViewById(R.id.ed_yunfei)).setText("15");
        click(editor, R.id.ed_sure);
        // The change goes out only after the confirm dialog.
        confirm();
        await(editor::isFinishing);
        Map<String, String> sent = BackendServer.last("gy/order_action.asp").params;
        assertEquals("edit_prict", sent.get("act"));
        assertEquals("88004", sent.get("oid"));
        // The new freight goes out as moneyother, under act edit_prict for order 88004.
        assertEquals("15", sent.get("moneyother"));
        // The editor starts the order list again, and that new list is the one checked.
        OrderManageActivity reloaded = next(editor, OrderManageActivity.class);
        // the order's total follows its freight: 125 + 15
        await(() -> shows(reloaded, "合计: ¥140 (含运费 ¥15)"));
    }

    @Test
    public void aFreightWithDecimalsIsRefusedWithAToast() throws Exception {
        FreightEditorActivity editor = freightOfUnpaidOrder();
        ((EditText) editor.findViewById(R.id.ed_yunfei)).setText("12.5");
        click(editor, R.id.ed_sure);
        awaitToast("请设置合理的运费");
        // A freight of "12.5" gets the toast and leaves the editor open.
        assertFalse(editor.isFinishing());
    }

    /** The freight editor of unpaid order 88004, opened from its detail on the unpaid tab. */
    private FreightEditorActivity freightOfUnpaidOrder() throws Exception {
        Context context = loggedIn();
        OrderManageActivity screen = Robolectric.buildActivity(OrderManageActivity.class,
                OrderManageActivity.createIntent(context, 1)).setup().visible().get();
        View root = screen.getWindow().getDecorView();
        await(() -> shows(root, "订单号：88004"));
        row(root, "订单号：88004").performClick();
        OrderDetailActivity detail = next(screen, OrderDetailActivity.class);
        click(detail, R.id.order_detail_freight);
        // The detail's freight button opens the freight editor, which is returned to the caller.
        return next(detail, FreightEditorActivity.class);
    }
}
