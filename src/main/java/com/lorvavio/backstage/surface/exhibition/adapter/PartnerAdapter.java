/*
 * Binds Partner items to RecyclerView rows through BaseQuickAdapter, showing two parent photos and
 * names, a price, a recommend date and status labels. At most one row is expanded at a time. The
 * expanded row shows its option bar and an up arrow, while every other row collapses with a down
 * arrow. Taps on the six option views are reported through BaseQuickAdapter's child-click
 * listener.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class PartnerAdapter extends BaseQuickAdapter<Partner, BaseViewHolder> {

    /**
     * Adapter position of the expanded row. It starts at 0, so the first row opens expanded, and
     * -1 means no row is expanded.
     */
    private int index = 0;

    public PartnerAdapter(int layoutResId, @Nullable List<Partner> data) {
        super(layoutResId, data);
    }

    public void setIndex(int index) {
        // Toggles the expanded row. With index 3, setIndex(3) collapses to -1, while setIndex(5)
        // moves the expansion to row 5. Rows are not redrawn here; the change shows when they are
        // bound again.
        this.index = index == this.index ? -1 : index;
    }

    @SuppressLint({"DefaultLocale"})
    @Override
    protected void convert(BaseViewHolder helper, Partner item) {
        // A null item leaves the row as it was last bound.
        if (EmptyUtils.isObjectEmpty(item)) {
            return;
        }

        LinearLayout option_layout = helper.getView(R.id.item_partner_option_layout);
        // The option bar and the arrow both compare the same index, so they always agree.
        option_layout.setVisibility(index == helper.getAdapterPosition() ? View.VISIBLE : View.GONE);

        helper.setImageResource(R.id.item_partner_arrow, index == helper.getAdapterPosition() ? R.drawable.up2_light : R.drawable.down2_light);

        ImageView malePhoto = helper.getView(R.id.item_partner_male_image);
        ImageView femalePhoto = helper.getView(R.id.item_partner_female_image);
        // An empty photo URL shows the logo drawable instead of loading an image.
        if (EmptyUtils.isObjectEmpty(item.getGongPic()))
            malePhoto.setImageResource(R.drawable.icon_logo);
        else
            ImageLoaderUtils.loadImage(malePhoto, item.getGongPic());
        if (EmptyUtils.isObjectEmpty(item.getMuPic()))
            femalePhoto.setImageResource(R.drawable.icon_logo);
        else
            ImageLoaderUtils.loadImage(femalePhoto, item.getMuPic());
        // Empty order or title text becomes blank, while empty parent names show "待定".
        helper.setText(R.id.item_partner_order, EmptyUtils.isObjectEmpty(item.getOrder()) ? "" : item.getOrder());
        helper.setText(R.id.item_partner_title, EmptyUtils.isObjectEmpty(item.getPdName()) ? "" : item.getPdName());
        helper.setText(R.id.item_partner_male_text, String.format("雄：%s", EmptyUtils.isObjectEmpty(item.getGongName()) ? "待定" : item.getGongName()));
        helper.setText(R.id.item_partner_female_text, String.format("雌：%s", EmptyUtils.isObjectEmpty(item.getMuName()) ? "待定" : item.getMuName()));
        // %d needs an integer type, so the member price is shown as a whole number such as "¥120".
        helper.setText(R.id.item_partner_price, String.format("¥%d", item.getPriceMember()));
        helper.setText(R.id.item_partner_datetime, String.format("推荐时间：%s", EmptyUtils.isObjectEmpty(item.getPithdate()) ? "" : item.getPithdate()));
        // A pith of 1 labels the button "重新推荐"; any other value shows "推荐".
        helper.setText(R.id.item_partner_option_recommend, item.getPith() == 1 ? "重新推荐" : "推荐");
        int pithState = item.getPith() < 1 ? -1 : item.getPith() == 1 ? 0 : 1;
        helper.setTextColor(R.id.item_partner_option_recommend, mContext.getResources().getColor(R.color.item_price));
        // A flag of 1 shows "显示" in the content colour; any other value shows "隐藏" in gray.
        helper.setText(R.id.item_partner_option_visible, item.getFlag() == 1 ? "显示" : "隐藏");
        helper.setTextColor(R.id.item_partner_option_visible, mContext.getResources().getColor(item.getFlag() == 1 ? R.color.item_conent : R.color.gray_1));
        // A sale of 1 shows "开放购买"; any other value shows "关闭购买".
        helper.setText(R.id.item_partner_option_purchase, item.getSale() == 1 ? "开放购买" : "关闭购买");
        int saleState = item.getSale() < 1 ? -1 : item.getSale() == 1 ? 0 : 1;
        helper.setTextColor(R.id.item_partner_option_purchase, mContext.getResources().getColor(R.color.item_price));

        // These registrations route each option view's tap to the adapter's child-click listener
        // along with the row position.
        helper.addOnClickListener(R.id.item_partner_option_recommend);
        helper.addOnClickListener(R.id.item_partner_option_visible);
        helper.addOnClickListener(R.id.item_partner_option_delete);
        helper.addOnClickListener(R.id.item_partner_option_purchase);
        helper.addOnClickListener(R.id.item_partner_option_update);
        helper.addOnClickListener(R.id.item_partner_option_preview);
    }

}
