/*
 * Binds PricePigeon items into BaseQuickAdapter rows. Each row shows the name, a play icon when
 * there is a video URL, the cover image, the type label, hits and price. index marks the single
 * row whose option panel is open. editable shows checkboxes that reflect each item's
 * isCheckable(). visible switches rows between the show/recommend actions and the obtained button.
 * Every action view is registered as a child-click target, so the host handles each tap by view id
 * and position.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.PricePigeon;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class ProductAdapter extends BaseQuickAdapter<PricePigeon, BaseViewHolder> {

    /**
     * Adapter position of the expanded row, or -1 for none; it starts at 0, so row 0 is expanded
     * until setIndex is called.
     */
    private int index;
    private boolean editable;
    private boolean visible;

    public ProductAdapter(int layoutResId, @Nullable List<PricePigeon> data) {
        super(layoutResId, data);
    }

    public void setIndex(int index) {
        // Works as a toggle: with index 3, setIndex(3) gives -1 and closes the panel, and
        // setIndex(5) then opens row 5. Callers must refresh the adapter for the change to show.
        this.index = this.index == index ? -1 : index;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    protected void convert(BaseViewHolder helper, PricePigeon item) {
        if (EmptyUtils.isObjectEmpty(item)) return;
        helper.setText(R.id.item_pigeon_name, item.name);
        ImageView playView = (ImageView) helper.getView(R.id.item_pigeon_play);
        // A null or empty v_url hides the play icon.
        if (EmptyUtils.isObjectEmpty(item.v_url)) {
            playView.setVisibility(View.GONE);
        } else {
            playView.setVisibility(View.VISIBLE);
        }
        // A flag of "-1" gives the label 隐藏 in gray_1, and any other value gives 显示 in gray_3.
        // flag must be non-null because equals is called on it.
        helper.setText(R.id.item_pigeon_visible, item.flag.equals("-1") ? "隐藏" : "显示");
        helper.setTextColor(R.id.item_pigeon_visible, mContext.getResources().getColor(item.flag.equals("-1") ? R.color.gray_1 : R.color.gray_3));
        ImageView coverView = (ImageView) helper.getView(R.id.item_pigeon_cover);
        ImageLoaderUtils.loadImage(coverView, item.spicurl);
        TextView typeView = (TextView) helper.getView(R.id.item_pigeon_type);
        if (EmptyUtils.isObjectEmpty(item.type_name)) {
            // INVISIBLE keeps the label's space, so the row layout does not shift when an item has
            // no type name.
            typeView.setVisibility(View.INVISIBLE);
        } else {
            typeView.setVisibility(View.VISIBLE);
            typeView.setText(item.type_name);
        }
        helper.setText(R.id.item_pigeon_hits, item.hits);
        helper.setText(R.id.item_pigeon_price, item.price_member);
        LinearLayout optionLayout = (LinearLayout) helper.getView(R.id.item_pigeon_option);
        // Only the row at index shows its options and the up arrow; every other row is collapsed
        // with the down arrow.
        optionLayout.setVisibility(index == helper.getAdapterPosition() ? View.VISIBLE : View.GONE);
        ImageView forwardView = (ImageView) helper.getView(R.id.item_pigeon_forward);
        forwardView.setImageResource(
                index == helper.getAdapterPosition() ? R.drawable.icon_forward_up_light : R.drawable.icon_forward_down_light);
        CheckBox checkBox = (CheckBox) helper.getView(R.id.item_pigeon_box);
        checkBox.setVisibility(editable ? View.VISIBLE : View.GONE);
        // The checked state is read from the item on every bind, so a recycled row does not keep
        // the previous item's tick.
        checkBox.setChecked(item.isCheckable());
        TextView refreshView = (TextView) helper.getView(R.id.item_pigeon_refresh);
        TextView recommendView = (TextView) helper.getView(R.id.item_pigeon_recommend);
        TextView previewView = (TextView) helper.getView(R.id.item_pigeon_preview);
        TextView visibilityView = (TextView) helper.getView(R.id.item_pigeon_visible);
        // Shows "--" instead of 刷新 only when isRenovate is 1 and the visible mode is on.
        if (item.isRenovate == 1 && visible) {
            refreshView.setText( "--");
        } else {
            refreshView.setText("刷新");
        }
        // INVISIBLE instead of GONE keeps the space for these actions when visible is false.
        visibilityView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        recommendView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        previewView.setVisibility(View.VISIBLE);
        TextView obtainedView = (TextView) helper.getView(R.id.item_pigeon_obtained);
        // The obtained button is the opposite of the visibility and recommend actions: it shows
        // only when visible is false.
        obtainedView.setVisibility(visible ? View.GONE : View.VISIBLE);
        // Each registered id is passed to the item-child click listener, so the host tells actions
        // apart by the clicked view's id.
        helper.addOnClickListener(R.id.item_pigeon_refresh);
        helper.addOnClickListener(R.id.item_pigeon_update);
        helper.addOnClickListener(R.id.item_pigeon_recommend);
        helper.addOnClickListener(R.id.item_pigeon_visible);
        helper.addOnClickListener(R.id.item_pigeon_xuetong);
        helper.addOnClickListener(R.id.item_pigeon_preview);
        helper.addOnClickListener(R.id.item_pigeon_image);
        helper.addOnClickListener(R.id.item_pigeon_video);
        helper.addOnClickListener(R.id.item_pigeon_play);
        helper.addOnClickListener(R.id.item_pigeon_share);
        helper.addOnClickListener(R.id.item_pigeon_cover);
        helper.addOnClickListener(R.id.item_pigeon_obtained);
        helper.addOnClickListener(R.id.item_pigeon_box);
    }
}
