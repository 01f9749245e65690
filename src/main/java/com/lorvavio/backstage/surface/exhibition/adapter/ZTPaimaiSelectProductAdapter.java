/*
 * Binds AuctionProduct items into rows with a title, price text, an image loaded through Glide and
 * a check icon, and lets the user toggle a selection by tapping a row. As in the subject picker,
 * the chosen state is kept in each item's isspread flag inside the shared list, so callers read
 * the selection from the items themselves. Each tap rewrites the flags and calls
 * notifyDataSetChanged, which redraws every row's icon.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.AuctionProduct;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

public class ZTPaimaiSelectProductAdapter extends AbstractAdapter<AuctionProduct> {

  private boolean isshowbox = false;

  public ZTPaimaiSelectProductAdapter(Activity activity) {
    super(activity);
  }

  @Override public long getItemId(int position) {
    return getItem(position).getId();
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // A recycled row is reused only when it carries a ViewHolder tag; otherwise the item layout is
    // inflated and its views are cached on the tag.
    ViewHolder holder = (convertView == null) ? null : (ViewHolder) convertView.getTag();
    if (holder == null) {
      convertView = inflater.inflate(R.layout.zt_paimai_select_product_item, parent, false);
      holder = new ViewHolder();
      holder.layout_top = (LinearLayout) convertView.findViewById(R.id.layout_top);
      holder.item_pigeon_name = (TextView) convertView.findViewById(R.id.item_pigeon_name);
      holder.item_pigeon_check = (ImageView) convertView.findViewById(R.id.item_pigeon_check);
      holder.item_pigeon_price = (TextView) convertView.findViewById(R.id.item_pigeon_price);
      holder.item_pigeon_image = (ImageView) convertView.findViewById(R.id.item_pigeon_image);
      convertView.setTag(holder);
    }

    final AuctionProduct item = list.get(position);
    holder.item_pigeon_name.setText(item.getTitle());
    holder.item_pigeon_price.setText(item.getHeightPrice());
    // Glide loads the item's himg value into this row's image view using the adapter's context.
    Glide.with(context).load(item.getHimg()).into(holder.item_pigeon_image);
    holder.item_pigeon_check.setImageResource((item.isIsspread() == true) ? R.drawable.ischoiced2
        : R.drawable.nochoiced2);

    // Tapping a selected row clears its flag; tapping any other row first clears the flags of all
    // items in the list, then selects this one, leaving it the only selection.
    holder.layout_top.setOnClickListener(v -> {
      if (item.isspread == true) {
        item.isspread = false;
      } else {
        for (int i = 0; i < list.size(); i++) {
          list.get(i).isspread = false;
        }
        item.isspread = true;
      }
      notifyDataSetChanged();
    });

    return super.getView(position, convertView, parent);
  }

  static class ViewHolder {
    private LinearLayout layout_top;
    private ImageView item_pigeon_image;
    private TextView item_pigeon_name;
    private ImageView item_pigeon_check;
    private TextView item_pigeon_price;
  }

  public boolean isIsshowbox() {
    return isshowbox;
  }

  public void setIsshowbox(boolean isshowbox) {
    this.isshowbox = isshowbox;
  }
}
