/*
 * Binds Partner pairings into rows that show male and female pictures and names, a title, an order
 * value and a member price, plus a check icon for one chosen row. Unlike the other pickers, the
 * selection is held in the adapter's mPosition index rather than on the items, with -1 meaning
 * nothing is chosen. A row tap toggles that index and notifyDataSetChanged redraws all rows.
 * Callers read or reset the choice through getmPosition and setmPosition; because it is a list
 * position, it no longer points at the same partner if the list is replaced or reordered without
 * resetting it.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Partner;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

public class ZtPeiduiSelectAdapter extends AbstractAdapter<Partner> {

  private boolean isshowbox = false;
  private ZtPeiduiSelectAdapter.OnViewClickListener mOnViewClickListener;
  /**
   * Index into list of the selected row, or -1 when no row is selected.
   */
  private int mPosition = -1;

  public ZtPeiduiSelectAdapter(Activity activity) {
    super(activity);
  }

  public void setOnViewClickListener(ZtPeiduiSelectAdapter.OnViewClickListener listener) {
    this.mOnViewClickListener = listener;
  }

  public ZtPeiduiSelectAdapter.OnViewClickListener getOnViewClickListener() {
    return mOnViewClickListener;
  }

  @Override public long getItemId(int position) {
    // Row ids come from the partner's getiD value, not from its position.
    return getItem(position).getiD();
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = (convertView == null) ? null : (ViewHolder) convertView.getTag();
    if (holder == null) {
      convertView = inflater.inflate(R.layout.ztpeidui_select_item, parent, false);
      holder = new ViewHolder();
      holder.layout_top = (LinearLayout) convertView.findViewById(R.id.layout_top);
      holder.item_pigeon_check = (ImageView) convertView.findViewById(R.id.item_pigeon_check);
      holder.femaleImage = (ImageView) convertView.findViewById(R.id.item_partner_female_image);
      holder.maleImage = (ImageView) convertView.findViewById(R.id.item_partner_male_image);
      holder.tvName1 = (TextView) convertView.findViewById(R.id.item_partner_male_text);
      holder.tvName2 = (TextView) convertView.findViewById(R.id.item_partner_female_text);
      holder.tvTitle = (TextView) convertView.findViewById(R.id.item_partner_title);
      holder.tvOrder = (TextView) convertView.findViewById(R.id.item_partner_order);
      holder.tvPrice = (TextView) convertView.findViewById(R.id.item_partner_price);
      convertView.setTag(holder);
    }

    final Partner item = list.get(position);
    // An empty picture falls back to the icon_logo drawable instead of loading an image; the
    // female picture below follows the same rule.
    if (EmptyUtils.isObjectEmpty(item.getGongPic())) {
      holder.maleImage.setImageResource(R.drawable.icon_logo);
    } else {
      ImageLoaderUtils.loadImage(holder.maleImage, item.getGongPic());
    }
    if (EmptyUtils.isObjectEmpty(item.getMuPic())) {
      holder.femaleImage.setImageResource(R.drawable.icon_logo);
    } else {
      ImageLoaderUtils.loadImage(holder.femaleImage, item.getMuPic());
    }
    // Empty male or female names show a fixed placeholder after the label, and empty title and
    // order show blank text, so a recycled row never keeps text from an earlier partner.
    holder.tvName1.setText("雄："
        + (EmptyUtils.isObjectEmpty(item.getGongName()) ? "待定" : item.getGongName()));
    holder.tvName2.setText("雌："
        + (EmptyUtils.isObjectEmpty(item.getMuName()) ? "待定" : item.getMuName()));
    holder.tvTitle.setText(EmptyUtils.isObjectEmpty(item.getPdName()) ? "" : item.getPdName());
    holder.tvOrder.setText(EmptyUtils.isObjectEmpty(item.getOrder()) ? "" : item.getOrder());
    // The %d conversion needs getPriceMember to return an integral value; for example, 120 renders
    // as "¥ 120".
    holder.tvPrice.setText(String.format("¥ %d", item.getPriceMember()));

    holder.item_pigeon_check.setImageResource(
        (mPosition == position) ? R.drawable.ischoiced2 : R.drawable.nochoiced2);
    // Example: with mPosition at 2, tapping row 2 sets it to -1 and deselects; tapping row 5 sets
    // it to 5, which moves the check icon to that row once all rows rebind.
    holder.layout_top.setOnClickListener(view -> {
      if (mPosition == position) {
        mPosition = -1;
      } else {
        mPosition = position;
      }
      notifyDataSetChanged();
    });

    return super.getView(position, convertView, parent);
  }

  static class ViewHolder {
    private LinearLayout layout_top;
    private ImageView item_pigeon_check;
    private ImageView maleImage;
    private ImageView femaleImage;
    private TextView tvName1;
    private TextView tvTitle;
    private TextView tvName2;
    private TextView tvOrder;
    private TextView tvPrice;
  }

  public boolean isIsshowbox() {
    return isshowbox;
  }

  public void setIsshowbox(boolean isshowbox) {
    this.isshowbox = isshowbox;
  }

  public int getmPosition() {
    return mPosition;
  }

  public void setmPosition(int mPosition) {
    this.mPosition = mPosition;
  }

  public interface OnViewClickListener {
    void onModifyClick(View view, int position);

    void onPlayClick(View view, int position);
  }
}
