/*
 * Fetches server data over HTTP through NetUtils and turns the JSON replies into model lists or a
 * status code. The URLs come from CommonNetUrl. Every method returns a sentinel on failure: null
 * for the list methods and -1 for the apply call. JSON errors are printed and swallowed rather
 * than rethrown.
 */
package com.lorvavio.backstage.util;

import com.lorvavio.backstage.model.GyTypeInfo;
import com.lorvavio.backstage.model.ProvinceInfo;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonConstant {
	

	/**
	 * The id must not be null, because id.equals would throw. An empty id requests provinces; any
	 * other id requests that province's cities.
	 */
	public static List<ProvinceInfo> getZTProvinces(String id) { // 获取省份或城市列表
		List<ProvinceInfo> detail = null;
		String result;
		if (id.equals("")) {
			result = NetUtils.get(CommonNetUrl.ZTPROVINCES);// 获取省份
		} else {
			// The base URL already ends in "?", so an id of "12" gives "...provinces.asp?id=12".
			result = NetUtils.get(CommonNetUrl.ZTPROVINCES + "id=" + id);// 获取某个省下的城市
		}

		// Stays null when there is no response or error_code is not the string "0". A JSON failure
		// partway through the loop returns the items added so far.
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.getString("error_code").equals("0")) {
					// 返回的数据不为空
					JSONArray jsonArray = jsonObject.getJSONArray("list");

					detail = new ArrayList<ProvinceInfo>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject object = jsonArray.getJSONObject(i);

						String city_id = object.getString("city_id");
						String city_name = object.getString("city_name");

						// The constructor takes the name first and then the id, the reverse of the
						// JSON read order.
						ProvinceInfo provinceInfo = new ProvinceInfo(
								city_name, city_id);
						detail.add(provinceInfo);
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return detail;
	}

	/**
	 * Returns null if there is no response, or if com_name, onmoney or result is missing. A bad
	 * array element returns a partial list instead.
	 */
	public static List<GyTypeInfo> getZTinfoes(String usname) { // 获取站屏数据
		List<GyTypeInfo> detail = null;
		String result;
		result = NetUtils.get(CommonNetUrl.ZTINFOES + "usname="
				+ usname);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				String com_name = jsonObject.getString("com_name");
				String onmoney = jsonObject.getString("onmoney");
				JSONArray jsonArray = jsonObject.getJSONArray("result");
				detail = new ArrayList<GyTypeInfo>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject object = jsonArray.getJSONObject(i);
					String name = object.getString("name"); // 费用名
					String price = object.getString("price");
					String type = object.getString("type");
					// Copies the top-level company name and onmoney into each fee entry, so every
					// item carries the same two values.
					GyTypeInfo errorInfo = new GyTypeInfo(com_name,
							onmoney, name, price, type);
					detail.add(errorInfo);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return detail;
	}

	/**
	 * Posts the form pairs and reads error_code back as an int.
	 */
	public static int ztInfoApply(List<NameValuePair> nameValuePairs) { // 添加城市
		// The -1 stays when there is no response, the key is absent, or the JSON fails to parse.
		int error_code = -1;
		String result = NetUtils.post(CommonNetUrl.ZTINFOAPPLY, nameValuePairs);
		if (result != null) {
			try {
				JSONObject jsonObject = new JSONObject(result);
				if (jsonObject.has("error_code")) {
					error_code = Integer.parseInt(jsonObject
							.getString("error_code"));
				}

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		return error_code;
	}
}
