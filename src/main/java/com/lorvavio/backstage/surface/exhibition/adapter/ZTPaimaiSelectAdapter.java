/*
 * Binds a list of Subject items into rows that show the shop name and a check icon, and lets the
 * user pick a subject by tapping its row. The chosen state lives in each item's isspread flag
 * inside the shared list. The row click handler rewrites those flags and calls
 * notifyDataSetChanged, so every visible row rebinds and redraws its icon. A separate forward area
 * reports taps to an optional OnViewClickListener, which only takes effect on rows bound after it
 * is set.
 */
package com.lorvavio.backstage.surface.exhibition.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.Subject;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;

public class ZTPaimaiSelectAdapter extends AbstractAdapter<Subject> {

  private boolean isshowbox = false;
  private ZTPaimaiSelectAdapter.OnViewClickListener mOnViewClickListener;

  public ZTPaimaiSelectAdapter(Activity activity) {
    super(activity);
  }

  public void setOnViewClickListener(ZTPaimaiSelectAdapter.OnViewClickListener listener) {
    this.mOnViewClickListener = listener;
  }

  public ZTPaimaiSelectAdapter.OnViewClickListener getOnViewClickListener() {
    return mOnViewClickListener;
  }

  @Override public long getItemId(int position) {
    return getItem(position).getId();
  }

  @Override public View getView(int position, View convertView, ViewGroup parent) {
    // Rows are recycled: a convertView that carries a ViewHolder tag reuses its cached child
    // views, otherwise the item layout is inflated and its views are cached on the tag.
    ViewHolder holder = (convertView == null) ? null : (ViewHolder) convertView.getTag();
    if (holder == null) {
      convertView = inflater.inflate(R.layout.zt_paimai_select_zhuanti_item, parent, false);
      holder = new ViewHolder();
      holder.layout_top = (LinearLayout) convertView.findViewById(R.id.layout_top);
      holder.item_pigeon_name = (TextView) convertView.findViewById(R.id.item_pigeon_name);
      holder.item_pigeon_check = (ImageView) convertView.findViewById(R.id.item_pigeon_check);
      holder.icon_pigeon_forward_layout
          = (RelativeLayout) convertView.findViewById(R.id.icon_pigeon_forward_layout);
      convertView.setTag(holder);
    }

    final Subject item = list.get(position);
    holder.item_pigeon_name.setText(item.getShopname());
    holder.item_pigeon_check.setImageResource((item.isIsspread() == true) ? R.drawable.ischoiced2
        : R.drawable.nochoiced2);

    // Tapping an unselected row clears every flag in the list and then sets this one, so it
    // becomes the only selection; tapping a selected row just clears it. Example: with A selected
    // and B not, tapping B leaves only B set; tapping B again leaves nothing selected.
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

    // The forward tap reports the position this row was bound with; the rebind after
    // notifyDataSetChanged keeps that position current.
    if (mOnViewClickListener != null) {
      holder.icon_pigeon_forward_layout.setOnClickListener(v -> {
        mOnViewClickListener.onMoreClick(v, position);
      });
    }

    return super.getView(position, convertView, parent);
  }

  static class ViewHolder {
    private LinearLayout layout_top;
    private TextView item_pigeon_name;
    private ImageView item_pigeon_check;
    RelativeLayout icon_pigeon_forward_layout;
  }

  public boolean isIsshowbox() {
    return isshowbox;
  }

  public void setIsshowbox(boolean isshowbox) {
    this.isshowbox = isshowbox;
  }

  public interface OnViewClickListener {
    void onMoreClick(View view, int position);
  }
}
