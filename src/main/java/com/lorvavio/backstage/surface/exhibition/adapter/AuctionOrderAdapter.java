/*
 * Binds each ActionOrder in the list to a recycled row of item_order_status_list, filling in the
 * time, buyer, price, title, image, shipping and status views. It also wires taps that open the
 * product page, the buyer note screen, a buyer search and the flag editor. The type and sid given
 * to the first constructor are shared by every row: type decides whether the flag icon shows and
 * is passed on to the web view and search screens, and sid goes to the search screen. The list
 * constructor leaves both at 0, which hides the flag icon. The flag editor is started for a
 * result, and the host receives that result under the REFRESH request code.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.auction.AuctionNewSearchActivity;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.exhibition.activity.NoticeBuyerActivity;
import com.lorvavio.backstage.surface.exhibition.activity.NoticeOrderActivity;
import com.lorvavio.backstage.surface.exhibition.fragment.AuctionOrderManagerFragment;
import com.lorvavio.backstage.surface.exhibition.model.ActionOrder;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoadUtil;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class AuctionOrderAdapter extends AbstractAdapter<ActionOrder> {

    /**
     * Row mode shared by all rows: 1 shows the flag icon and 0 hides it. The value is also
     * forwarded to WebViewActivity and AuctionNewSearchActivity.
     */
    private int type;
    /**
     * Passed unchanged to AuctionNewSearchActivity when the buyer icon is tapped. It stays 0 when
     * the list constructor is used.
     */
    private long sid = 0;

    public AuctionOrderAdapter(Activity context, int type,long sid) {
        super(context);
        this.type = type;
        this.sid = sid;
    }

    public AuctionOrderAdapter(Activity context, List<ActionOrder> list) {
        super(context);
        this.list = list;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the order's own id rather than its position.
        return getItem(position).getId();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // A missing view, or one with no ViewHolder tag, is inflated fresh. Otherwise the tagged
        // holder is reused, so every view touched below must be set on every bind, or it keeps the
        // previous order's value.
        ViewHolder viewHolder = (view == null) ? null : (ViewHolder) view.getTag();
        if (null == viewHolder) {
            view = inflater.inflate(R.layout.item_order_status_list, viewGroup, false);

            viewHolder = new ViewHolder();
            viewHolder.layout_order_flag = view.findViewById(R.id.layout_order_flag);
            viewHolder.time = view.findViewById(R.id.orderlist_time);
            viewHolder.buyer = view.findViewById(R.id.orderlist_buyer);
            viewHolder.price = view.findViewById(R.id.orderlist_price);
            viewHolder.title = view.findViewById(R.id.orderlist_title);
            viewHolder.orderid = view.findViewById(R.id.orderlist_id);
            viewHolder.st = view.findViewById(R.id.orderlist_st);
            viewHolder.img = view.findViewById(R.id.orderlist_img);
            viewHolder.zfst = view.findViewById(R.id.orderlist_zfst);
            viewHolder.tvYunfei = view.findViewById(R.id.orderlist_yfprice);
            viewHolder.orderFlag = view.findViewById(R.id.item_order_flag);
            viewHolder.orderMessage = view.findViewById(R.id.item_order_message);
            viewHolder.ivBuyer = view.findViewById(R.id.item_order_buyer);
            view.setTag(viewHolder);
        }

        // Reads the backing list directly, so position must be inside its bounds.
        final ActionOrder order = list.get(position);

        viewHolder.time.setText(order.adddate);
        viewHolder.buyer.setText("买家：" + order.buy_webname);
        viewHolder.price.setText(order.moneyall);
        viewHolder.title.setText(order.title);
        viewHolder.orderid.setText("订单编号：" + order.id);

        String imgurl = "";
        // A null or empty ImagesUrl leaves imgurl empty, so the default image is shown.
        if (!TextUtils.isEmpty(order.ImagesUrl)) {
            imgurl = order.ImagesUrl.trim();
        }

        ImageLoadUtil.load(context, imgurl, viewHolder.img, R.mipmap.default_img);

        // Each lambda captures this row's order, and every bind replaces the listener, so a
        // recycled row opens the current product URL and not the old one.
        viewHolder.img.setOnClickListener(v -> toActivity(
                WebViewActivity.createIntent(context,
                        "拍卖商品详情",
                        order.procuct_Url,
                        type)));

        // The note button shows only when the order has an address, which the note screen is given
        // below.
        viewHolder.orderMessage.setVisibility(EmptyUtils.isObjectEmpty(order.address) ? View.GONE : View.VISIBLE);

        viewHolder.orderMessage.setOnClickListener(v ->
                NoticeBuyerActivity.startCustomActivity(context,
                        order.buy_webname,
                        order.adddate,
                        order.title,
                        order.address));

        // Searches by this order's buyer name, with the adapter-wide sid and type.
        viewHolder.ivBuyer.setOnClickListener(v -> AuctionNewSearchActivity.startCustomActivity(context, sid, type,true, order.buy_webname));

        // sell_m_flag values 1 to 5 map to red, yellow, green, blue and purple flags. Any other
        // value, such as 0 or 6, gets grey. The colour is set even when the icon is hidden.
        int flag;
        switch (order.sell_m_flag) {
            case 1:
                flag = R.drawable.icon_flag_red;
                break;
            case 2:
                flag = R.drawable.icon_flag_yellow;
                break;
            case 3:
                flag = R.drawable.icon_flag_green;
                break;
            case 4:
                flag = R.drawable.icon_flag_blue;
                break;
            case 5:
                flag = R.drawable.icon_flag_purple;
                break;
            default:
                flag = R.drawable.icon_flag_grey;
                break;
        }
        viewHolder.orderFlag.setBackgroundResource(flag);
        // Only types 1 and 0 change the icon's visibility. Any other type leaves whatever
        // visibility the recycled row last had.
        if (type == 1) {
            viewHolder.orderFlag.setVisibility(View.VISIBLE);
        } else if (type == 0) {
            viewHolder.orderFlag.setVisibility(View.GONE);
        }

        viewHolder.layout_order_flag.setOnClickListener(v -> {
            // Request code REFRESH lets the host activity recognise the flag editor's result; the
            // editor is seeded with the current flag and memo.
            context.startActivityForResult(new Intent(context, NoticeOrderActivity.class)
                    .putExtra("orderId", order.id)
                    .putExtra("flag", order.sell_m_flag)
                    .putExtra("content", order.sell_memo), AuctionOrderManagerFragment.REFRESH);
        });
        // Set before the status switch so that result 8 can replace it. Every other case keeps
        // this text with moneyother.
        viewHolder.tvYunfei.setText("（含运费：¥ " + order.moneyother + "）");
        // Audit 0 takes precedence: the status image is order_state5 whatever result holds.
        if (order.Audit == 0) {
            viewHolder.st.setBackgroundResource(R.mipmap.order_state5);
        } else {
            // Result codes without a case (2, 6 and others) clear the status image left by the
            // recycled row.
            switch (order.result) {
                case 4:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state8);
                    break;
                case 5:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state3);
                    break;
                case 0:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state2);
                    break;
                case 1:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state6);
                    break;
                case 3:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state4);
                    break;
                case 7:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state7);
                    break;
                case 8:
                    viewHolder.st.setBackgroundResource(R.mipmap.order_state1);
                    viewHolder.tvYunfei.setText("（运费待确认）");
                    break;
                default:
                    viewHolder.st.setBackgroundResource(0);
                    break;
            }
        }

        // zfst is rendered as HTML markup, not shown as literal text.
        viewHolder.zfst.setText(Html.fromHtml(order.zfst));

        return super.getView(position, view, viewGroup);
    }

    /**
     * Caches the row's child views so findViewById runs once per inflated row. It is stored as the
     * row view's tag.
     */
    static class ViewHolder {
        private TextView time;
        private TextView buyer;
        private TextView price;
        private TextView title;
        private TextView orderid;
        private TextView st;
        private ImageView img;
        private TextView zfst;
        private TextView tvYunfei;

        ImageView orderFlag;
        RelativeLayout layout_order_flag;
        private ImageView orderMessage, ivBuyer;
    }
}
