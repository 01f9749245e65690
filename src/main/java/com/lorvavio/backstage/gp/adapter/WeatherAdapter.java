/*
 * Binds a list of Weather records to R.layout.weather_item rows drawn as a vertical timeline. Each
 * row shows city, day weather, temperature with a °C suffix, wind direction, and an icon that
 * CommonTools picks from the day-weather text. The circle image and the two connector lines change
 * with the row's position, so the first row starts the line and the last row ends it. Child views
 * are looked up once per row and kept in a ViewHolder stored as the row's tag.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.model.Weather;
import com.lorvavio.backstage.util.CommonTools;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;

public class WeatherAdapter extends BaseAdapter<Weather> {

	public WeatherAdapter(Activity context) {
		super(context);
	}
	/**
	 * @param context
	 * @param complaints 接口返回的数据列表
	 */
	public WeatherAdapter(Activity context, List<Weather> complaints) {
		super(context);
		this.list = complaints;
	}

	@SuppressWarnings("unused")
	@Override
	public long getItemId(int position) {
		// The row id is the Weather record's own id, not its position, so ids stay tied to the
		// data when the list changes.
		return getItem(position).getId();
	}

	@SuppressWarnings("unused")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 // A recycled row already carries its ViewHolder as its tag; for a new row vh stays null
		 // until the branch below inflates the row and fills it.
		 ViewHolder vh = convertView != null ? (ViewHolder) convertView.getTag() : null;

		if (convertView == null) {

			convertView = inflater.inflate(R.layout.weather_item, parent, false);
			vh = new ViewHolder();
			vh.weather_circle = (ImageView) convertView.findViewById(R.id.weather_circle);
			vh.city = (TextView) convertView.findViewById(R.id.weather_city);
			vh.weather = (TextView) convertView.findViewById(R.id.weather_dayweather);
			vh.temp = (TextView) convertView.findViewById(R.id.weather_temp);
			vh.windDirection= (TextView) convertView.findViewById(R.id.weather_winddirection);
			vh.weather_line2 = (View) convertView.findViewById(R.id.weather_line2);
			vh.weather_line1 = (View) convertView.findViewById(R.id.weather_line1);
			vh.weather_icon=(ImageView)convertView.findViewById(R.id.weather_icon);

			// Storing the holder as the tag lets later calls with this recycled view skip every
			// findViewById.
			convertView.setTag(vh);
		}

		final Weather history = list.get(position);
		vh.city.setText(history.city);
		vh.weather.setText(history.dayweather);
		// The unit is appended to whatever temp holds, e.g. 25 becomes "25°C".
		vh.temp.setText(history.temp+"°C");
		vh.windDirection.setText(history.windDirection);
		vh.weather_icon.setImageDrawable(CommonTools.getDrawable(context,
				history.dayweather));

		// First is checked before last, so a one-item list gets the green circle with line1
		// hidden. With three items: position 0 is green with line1 hidden, 1 is gray with both
		// lines, and 2 is blue with line2 hidden.
		if(position==0){
			vh.weather_circle.setImageResource(R.drawable.mline_circle_green);
			vh.weather_line1.setVisibility(View.INVISIBLE);
			vh.weather_line2.setVisibility(View.VISIBLE);
		}else if(position==list.size()-1){
			vh.weather_circle.setImageResource(R.drawable.mline_circle_blue);
			vh.weather_line1.setVisibility(View.VISIBLE);
			vh.weather_line2.setVisibility(View.INVISIBLE);

		}else{
			vh.weather_circle.setImageResource(R.drawable.mline_circle_gray);
			vh.weather_line1.setVisibility(View.VISIBLE);
			vh.weather_line2.setVisibility(View.VISIBLE);

		}
		
		// The filled row is passed to the base class's getView, and that call's result is what
		// this method returns.
		return super.getView(position, convertView, parent);

	}

	/**
	 * Caches a row's child views so binding only sets values.
	 */
	static class ViewHolder {
		ImageView weather_circle;
		TextView city;
		TextView weather;

		TextView temp;
		TextView windDirection;
		ImageView weather_icon;
		View weather_line1;
		View weather_line2;
	}

}
