/*
 * Fills timeline-style rows from a list of Weather entries, reusing each inflated row through a
 * ViewHolder stored as the row's tag. Each row shows the city, the daytime weather text, the
 * temperature with a °C suffix, the wind direction and an icon looked up from the weather text.
 * The row's position in the list picks the circle colour and which of the two connector lines is
 * visible.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Weather;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.CommonTools;

import java.util.List;

public class WeatherAdapter extends AbstractAdapter<Weather> {

	public WeatherAdapter(Activity context) {
		super(context);
	}

	/**
	 * The list is assigned by reference, so later changes to it by the caller show up in getView.
	 */
	public WeatherAdapter(Activity context, List<Weather> list) {
		super(context);
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the entry's own id, not its position.
		return getItem(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only a new row inflates the layout and looks up its children; a recycled row reuses the
		// holder saved in its tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.weather_item, parent, false);
			holder = new ViewHolder();
			holder.weather_circle = (ImageView) convertView.findViewById(R.id.weather_circle);
			holder.city = (TextView) convertView.findViewById(R.id.weather_city);
			holder.weather = (TextView) convertView.findViewById(R.id.weather_dayweather);
			holder.temp = (TextView) convertView.findViewById(R.id.weather_temp);
			holder.windDirection = (TextView) convertView.findViewById(R.id.weather_winddirection);
			holder.weather_line2 = convertView.findViewById(R.id.weather_line2);
			holder.weather_line1 = convertView.findViewById(R.id.weather_line1);
			holder.weather_icon = (ImageView) convertView.findViewById(R.id.weather_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Weather item = list.get(position);
		holder.city.setText(item.city);
		holder.weather.setText(item.dayweather);
		holder.temp.setText(item.temp + "°C");
		holder.windDirection.setText(item.windDirection);
		// The icon comes from the daytime weather text, so entries with the same text get the same
		// drawable.
		holder.weather_icon.setImageDrawable(CommonTools.getDrawable(context, item.dayweather));
		// Every branch sets the circle and both lines, so a recycled row keeps nothing from its
		// last position. With three entries, row 0 is green with weather_line1 hidden, row 1 is
		// gray with both lines shown, and row 2 is blue with weather_line2 hidden. A one-entry
		// list takes only the first branch.
		if (position == 0) {
			holder.weather_circle.setImageResource(R.drawable.mline_circle_green);
			holder.weather_line1.setVisibility(View.INVISIBLE);
			holder.weather_line2.setVisibility(View.VISIBLE);
		} else if (position == list.size() - 1) {
			holder.weather_circle.setImageResource(R.drawable.mline_circle_blue);
			holder.weather_line1.setVisibility(View.VISIBLE);
			holder.weather_line2.setVisibility(View.INVISIBLE);
		} else {
			holder.weather_circle.setImageResource(R.drawable.mline_circle_gray);
			holder.weather_line1.setVisibility(View.VISIBLE);
			holder.weather_line2.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * Holds the row's child views so they are looked up once per inflated row.
	 */
	static class ViewHolder{
		ImageView weather_circle;
		TextView city;
		TextView weather;
		TextView temp;
		TextView windDirection;
		View weather_line1;
		View weather_line2;
		ImageView weather_icon;
	}
}
