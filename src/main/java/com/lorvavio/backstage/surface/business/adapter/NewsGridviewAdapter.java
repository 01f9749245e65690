/*
 * Shows an array of image addresses as grid cells, one ImageView per entry. Each cell is full
 * width and 85dp tall, cropped to fill, and loaded through Glide with a loading placeholder and a
 * plain colour on failure. getItem and getItemId both return the position itself.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.utility.CommonTools;

public class NewsGridviewAdapter extends BaseAdapter {
  private Context context;
  private String[] strings;

  //传递上下文和图片地址数组
  public NewsGridviewAdapter(Context context, String[] strings) {
    this.context=context;
    this.strings=strings;
  }

  @Override
  public int getCount() {
    return strings.length;
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ImageView imageView;
    // A recycled cell is reused as is, since every cell this adapter creates is a bare ImageView
    // with the same size and scaling.
    if (convertView==null){
      imageView=new ImageView(context);
      // AbsListView.LayoutParams suit a child of a list or grid view, and the 85dp height is
      // converted to pixels for this screen.
      imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonTools.dp2px(context, 85)));
      imageView.setAdjustViewBounds(true);
      imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

    }else{
      imageView=(ImageView) convertView;
    }
    //Glide加载图片
    Glide.with(context).load(strings[position])
        .placeholder(R.drawable.geye_loading1)
        //设置图片加载失败后显示的图片
        .error(R.color.white_slight)
               .into(imageView);
    return imageView;
  }
}
