/*
 * Builds the rows of a complaint or refund list from Refund records. Each row shows the member,
 * the status text and the record ID, labelled as a complaint ID or a refund ID according to the
 * flag given to the two-argument constructor. The row then lists one product view per entry of the
 * record's JSON product string, and a total line that sums the product quantities. Rows reuse a
 * ViewHolder kept in the view tag, but the product views are cleared and rebuilt on every bind.
 * The finished row is returned through the superclass getView.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.model.Refund;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

/**
 * 投诉/退款列表
 * 
 */
public class ComplainManageAdapter extends AbstractAdapter<Refund> {
	private LayoutInflater mInflater;
	/**
	 * Set only by the two-argument constructor; while false, every row labels its ID as a refund
	 * ID.
	 */
	private boolean istousu = false;

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ComplainManageAdapter(Activity context) {
		super(context);
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ComplainManageAdapter(Activity context, boolean istousu) {
		super(context);
		mInflater = LayoutInflater.from(context);
		this.istousu = istousu;
	}

	/**
	 * 构造方法
	 * 
	 * @param context
	 */
	public ComplainManageAdapter(Activity context, List<Refund> list) {
		super(context);
		// The caller's list object itself is kept, so later changes the caller makes to that list
		// show up in this adapter.
		this.list = list;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public long getItemId(int position) {
		// Returns the record's own id rather than the position, so the id follows the record when
		// rows move.
		return getItem(position).getId();
	}

	@SuppressLint("SetTextI18n")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The holder stays null when there is no recycled view or the recycled view carries no
		// tag, and in both cases a fresh row is inflated.
		ViewHolder holder = null;
		if (convertView != null) {
			holder = (ViewHolder) convertView.getTag();
		}
		if (holder == null) {
			// Uses the inherited inflater, which is why rows inflate even after the one-argument
			// constructor, which never sets mInflater.
			convertView = inflater.inflate(R.layout.item_gy_order_list, parent, false);
			holder = new ViewHolder();
			holder.tvItemName = (TextView) convertView.findViewById(R.id.gyorder_item_name);
			holder.tvItemflag = (TextView) convertView.findViewById(R.id.gyorder_item_flag);
			holder.tvItemNo = (TextView) convertView.findViewById(R.id.gyorder_item_no);
			holder.tvItemtotal = (TextView) convertView.findViewById(R.id.gyorder_item_total);
			holder.llItemProduct = (LinearLayout) convertView.findViewById(R.id.gyorder_item_product);
			holder.llItemOptions = (LinearLayout) convertView.findViewById(R.id.gyorder_item_options);
			holder.tvItemOption1 = (TextView) convertView.findViewById(R.id.gyorder_item_btn1);
			holder.tvItemOption2 = (TextView) convertView.findViewById(R.id.gyorder_item_btn2);
			convertView.setTag(holder);
		}
		Refund bean = this.list.get(position);
		holder.tvItemName.setText("会员：" + bean.buy_uname);
		holder.tvItemflag.setText(bean.flag_des);
		if (istousu) {
			holder.tvItemNo.setText("投诉ID：" + bean.id);
		} else {
			holder.tvItemNo.setText("退款ID：" + bean.id);
		}
		// A recycled row still holds the product views of the record it showed before, so they
		// must be removed or products would pile up across binds.
		holder.llItemProduct.removeAllViews();
		// The stored product text is parsed and written back out as a JSON array string, and only
		// then mapped onto Product objects.
		String productsJson = JSONArray.parseArray(bean.products).toJSONString();
		List<Product> products = JSONObject.parseArray(productsJson, Product.class);
		// Sums the quantities of every product for the total line; for example, products with
		// quantities 2 and 3 give "共5件商品".
		int num = 0;
		for (int j = 0; j < products.size(); j++) {
			Product obj = products.get(j);
			num += obj.nproductnum;
			View convertViewLocal = View.inflate(context, R.layout.gyorder_product_item, null);
			ImageView ivImage = convertViewLocal.findViewById(R.id.gyorder_productItem_immage);
			TextView tvName = convertViewLocal.findViewById(R.id.gyorder_productItem_name);
			TextView tvGuige = convertViewLocal.findViewById(R.id.gyorder_productItem_guige);
			TextView tvPrice = convertViewLocal.findViewById(R.id.gyorder_productItem_price);
			TextView tvSPrice = convertViewLocal.findViewById(R.id.gyorder_productItem_sprice);
			TextView tvCount = convertViewLocal.findViewById(R.id.gyorder_productItem_count);
			TextView tvAudit = convertViewLocal.findViewById(R.id.gyorder_productItem_audit);
			tvName.setText(obj.vproductname);
			String pro_guige = obj.pro_guige;
			// An empty spec and the default spec text "默认规格" both leave the spec line blank; any
			// other spec is shown as it is.
			if (EmptyUtils.isObjectEmpty(pro_guige)) {
				tvGuige.setText("");
			} else if (pro_guige.equals("默认规格")) {
				tvGuige.setText("");
			} else {
				tvGuige.setText(pro_guige);
			}
			tvPrice.setText("¥ " + obj.nrealprice);
			tvSPrice.setText("¥ " + obj.nprice);
			// Setting the flags replaces the paint's existing flags, so anti-aliasing is set again
			// together with the strike-through on the original price.
			tvSPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			tvCount.setText("x" + obj.nproductnum);
			ImageLoaderUtils.loadImage(ivImage, obj.i_pic_url);

			// Only the last product view carries the audit label: an r_audit of 0 shows "未认定", 1
			// shows "已认定", and any other value hides it. Every product view before the last hides
			// the label.
			if (j == (products.size() - 1)) {
				tvAudit.setTextColor(context.getResources().getColor(R.color.gy_yellow));
				if (bean.r_audit == 0) {
					tvAudit.setText("未认定");
				} else if (bean.r_audit == 1) {
					tvAudit.setText("已认定");
				} else {
					tvAudit.setVisibility(View.GONE);
				}
			} else {
				tvAudit.setVisibility(View.GONE);
			}
			holder.llItemProduct.addView(convertViewLocal);
		}
		// For example, num 5, ncountprice 100 and nOtherFee 10 give "共5件商品 合计:¥ 100(含运费¥10)".
		holder.tvItemtotal.setText("共" + num + "件商品 合计:¥ " + bean.ncountprice + "(含运费¥" + bean.nOtherFee + ")");
		// Each row gets the same action area: the second button shows "查看" and the first button is
		// always hidden.
		holder.llItemOptions.setVisibility(View.VISIBLE);
		holder.tvItemOption2.setVisibility(View.VISIBLE);
		holder.tvItemOption2.setText("  查看  ");
		holder.tvItemOption1.setVisibility(View.GONE);
		return super.getView(position, convertView, parent);
	}

	/**
	 * Caches the row's view lookups so that binding a recycled row skips findViewById.
	 */
	static class ViewHolder {
		private TextView tvItemName;
		private TextView tvItemflag;
		private TextView tvItemNo;
		private TextView tvItemtotal;
		private LinearLayout llItemProduct;
		private LinearLayout llItemOptions;
		private TextView tvItemOption1;
		private TextView tvItemOption2;
	}
}
