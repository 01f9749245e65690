/*
 * Shows orders as RecyclerView rows. Each bind parses the order's products JSON into Product
 * objects, adds one sub-row per product, builds a line with the item count, total and freight, and
 * picks action buttons from order.flag and the adapter's type. The buttons open the freight
 * editor, logistics, evaluate or delivery screens (the last two with request code 102), start a
 * chat, or pass a cancel request to the OptionesListener. The freight action casts the context to
 * OrderManageActivity, so the adapter must be hosted there. setOptionesClickListener must be
 * called before a cancel button can be clicked.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.Order;
import com.lorvavio.backstage.entity.Product;
import com.lorvavio.backstage.surface.business.activity.ExpressInformationActivity;
import com.lorvavio.backstage.surface.business.activity.OrderDeliveryActivity;
import com.lorvavio.backstage.surface.business.activity.OrderEvaluateActivity;
import com.lorvavio.backstage.surface.business.activity.OrderManageActivity;
import com.lorvavio.backstage.surface.common.FreightEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.utility.CommonUtils;
import com.lorvavio.backstage.utility.ImageLoaderUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;
import com.dravavik.common.utility.EmptyUtils;
import com.dravavik.common.utility.ToastTools;

import io.rong.imkit.RongIM;

import java.util.List;

public class GYOrderManagerAdapter extends RecyclerView.Adapter<GYOrderManagerAdapter.NormalViewHolder> {

  private static final String TAG = GYOrderManagerAdapter.class.getSimpleName();
	/**
	 * Mode chosen by the host screen. A value of 1 hides logistics buttons for flags 1 and 3, and
	 * the value is passed on to the freight, evaluate and delivery screens.
	 */
	private int type;

	private OnViewClickListener mOnViewClickListener;
	/**
	 * Kept as an Activity because the freight, evaluate and delivery screens are started from it,
	 * some with a request code.
	 */
	private Activity mContext;
	private LayoutInflater mInflater;

	private OptionesListener optionesListener;
	private List<Order> mListData;

	public GYOrderManagerAdapter(Activity context, List<Order> data, int type) {
		this.mListData = data;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.type = type;
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty; setDataAndRefreshUI may later replace it.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public void onBindViewHolder(final NormalViewHolder holder, int position) {
		holder.setDataAndRereshUI(mListData.get(position), position);

		if (mOnViewClickListener != null) {
			// Reads the layout position when clicked, so the reported index reflects the list at
			// that moment.
			holder.itemView.setOnClickListener(v -> {
				int pos = holder.getLayoutPosition();
				mOnViewClickListener.OnItemClick(v, pos);
			});
		}
	}

	@Override
	public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NormalViewHolder(mInflater.inflate(R.layout.item_gy_order, parent, false));
	}

	public void setDataAndRefreshUI(List<Order> data) {
		this.mListData = data;

		notifyDataSetChanged();
	}

	public void setOnViewClickListener(OnViewClickListener listener) {
		this.mOnViewClickListener = listener;
	}

	public void setOptionesClickListener(OptionesListener optionesListener) {
		this.optionesListener = optionesListener;
	}

	public void toActivity(Intent intent) {
		CommonUtils.toActivity(mContext, intent);
	}

	/**
	 * Passes a request code so results come back to the hosting activity; needFinish is forwarded
	 * to CommonUtils unchanged.
	 */
	public void toActivity(Intent intent, int code, boolean needFinish) {
		CommonUtils.toActivity(mContext, intent, code, needFinish);
	}

	class NormalViewHolder extends RecyclerView.ViewHolder {
		View root;
		LinearLayout linear_empty;
		LinearLayout linear_content;
		private TextView orderUpdate;
		private TextView tvItemName;
		private TextView tvItemflag;
		private TextView tvItemNo;
		private TextView tvItemtotal;
		private LinearLayout llItemProduct;
		private LinearLayout llItemOptions;
		private TextView tvItemOption1;
		private TextView tvItemOption2;
		private TextView tvEmpty;

		public NormalViewHolder(View view) {
			super(view);

			orderUpdate = (TextView) view.findViewById(R.id.gyorder_item_update);
			tvItemName = (TextView) view.findViewById(R.id.gyorder_item_name);
			tvItemflag = (TextView) view.findViewById(R.id.gyorder_item_flag);
			tvItemNo = (TextView) view.findViewById(R.id.gyorder_item_no);
			tvItemtotal = (TextView) view.findViewById(R.id.gyorder_item_total);
			llItemProduct = (LinearLayout) view.findViewById(R.id.gyorder_item_product);
			llItemOptions = (LinearLayout) view.findViewById(R.id.gyorder_item_options);
			tvItemOption1 = (TextView) view.findViewById(R.id.gyorder_item_btn1);
			tvItemOption2 = (TextView) view.findViewById(R.id.gyorder_item_btn2);

			linear_empty = (LinearLayout) view.findViewById(R.id.linear_empty);
			// Looked up inside the empty layout, so the placeholder hint text belongs to that
			// container.
			tvEmpty = (TextView) linear_empty.findViewById(R.id.empty_hint_tv);

			linear_content = (LinearLayout) view.findViewById(R.id.linear_content);
			root = view;
		}

		private void setDataAndRereshUI(Order order, int position) {
			// showType -1 marks a placeholder order: the empty layout with its hint is shown and
			// the content is hidden.
			if (order.getShowType() == -1) {
				linear_empty.setVisibility(View.VISIBLE);
				tvEmpty.setText("还没有相关订单哦");
				linear_content.setVisibility(View.GONE);
			} else {
				linear_empty.setVisibility(View.GONE);
				linear_content.setVisibility(View.VISIBLE);
			}
			tvItemName.setText("会员：" + order.buy_uname);
			tvItemflag.setText(order.flag_des);
			tvItemNo.setText("订单号：" + order.nid);
			// Holders are recycled, so product sub-rows from the previous order must be removed
			// before new ones are added.
			llItemProduct.removeAllViews();
			// When products is empty, the total text is cleared, the buttons are hidden and the
			// click listeners are removed.
			if (!TextUtils.isEmpty(order.products)) {
				// The JSON is parsed, written back to a string and parsed again into typed Product
				// objects.
				JSONArray jsonAray = JSONArray.parseArray(order.products);
				String jsonString = jsonAray.toJSONString();
				List<Product> proList = JSONObject.parseArray(jsonString, Product.class);
				// Sum of real price times quantity. It is not displayed and is only handed to the
				// freight editor.
				double total = 0d;
				// Sum of quantities shown as the item count. For example, products with quantities
				// 2 and 1 give "共3件商品".
				int tatolCount = 0;
				for (int i = 0; i < proList.size(); i++) {
					Product pro = proList.get(i);
					tatolCount += pro.nproductnum;
					View proView = View.inflate(mContext, R.layout.gyorder_product_item, null);
					ImageView immage = (ImageView) proView.findViewById(R.id.gyorder_productItem_immage);
					TextView name = (TextView) proView.findViewById(R.id.gyorder_productItem_name);
					TextView guige = (TextView) proView.findViewById(R.id.gyorder_productItem_guige);
					TextView price = (TextView) proView.findViewById(R.id.gyorder_productItem_price);
					TextView sprice = (TextView) proView.findViewById(R.id.gyorder_productItem_sprice);
					TextView countt = (TextView) proView.findViewById(R.id.gyorder_productItem_count);
					TextView audit = (TextView) proView.findViewById(R.id.gyorder_productItem_audit);

					name.setText(pro.vproductname);
					String pro_guige = pro.pro_guige;
					if (!EmptyUtils.isObjectEmpty(pro_guige)) {
						// The default spec text is shown blank, so only real variants appear.
						if (pro_guige.equals("默认规格")) {
							guige.setText("");
						} else {
							guige.setText(pro_guige);
						}
					} else {
						guige.setText("");
					}

					// 实际售价与划线原价
					price.setText("¥" + pro.nrealprice);
					sprice.setText("¥" + pro.nprice);
					// Sets the strike-through and anti-alias flags together, replacing any earlier
					// paint flags.
					sprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					countt.setText("x" + pro.nproductnum);

					// 以实际售价累计商品总额
					total += (Double.parseDouble(pro.nrealprice) * pro.nproductnum);
					// Only the last product row can show the refund marker, and only when the
					// order flag is 6.
					if (i == proList.size() - 1) {
						audit.setVisibility(View.VISIBLE);
						audit.setTextColor(mContext.getResources().getColor(R.color.gy_yellow));
						if (order.flag == 6) {
							audit.setText("退款中");
						} else {
							audit.setVisibility(View.GONE);
						}
					} else {
						audit.setVisibility(View.GONE);
					}
					ImageLoaderUtils.loadImage(immage, pro.i_pic_url);
					llItemProduct.addView(proView);
				}
				// 商品总额加运费
				double totalWithFee = total + Double.parseDouble(String.valueOf(order.nOtherFee));

				// 运费为负时把负号放在 ¥ 前面
				String freitht2;
				// Works on the text form of the fee. For example, "-5.0" becomes "- ¥5.0" and
				// "5.0" becomes "¥5.0".
				if (String.valueOf(order.nOtherFee).contains("-")) {
					freitht2 = "- ¥" + String.valueOf(order.nOtherFee).substring(String.valueOf(order.nOtherFee).indexOf("-")+1);
				} else {
					freitht2 = "¥" + String.valueOf(order.nOtherFee);
				}

				// When istykq is 1, the absolute value of nOtherFee3 is added back to ncountprice.
				// For example, "30.5" with nOtherFee3 -4 gives "¥34.5". A value without a dot is
				// parsed as an integer. Otherwise ncountprice is shown as it is.
				String totalPrice = order.istykq == 1
						?
						order.ncountprice.contains(".")
								?
								"¥" + ((Double.parseDouble(order.ncountprice) + Math.abs(order.nOtherFee3)))
								:
								"¥" + ((Integer.parseInt(order.ncountprice) + Math.abs(order.nOtherFee3)))
						:
						"¥" + order.ncountprice;

				tvItemtotal.setText("共" + tatolCount + "件商品 合计: " + totalPrice + " (含运费 " + freitht2 + ")");
				// Only flag 0 shows the freight-edit link. Flag 2 shows delivery. Flag 3 shows
				// evaluate while flagGradeSell is 0, plus logistics unless type is 1. Flag 1 shows
				// logistics unless type is 1. Every other flag hides all actions.
				switch (order.flag) {
					case -2:
						llItemOptions.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
					case -1:
						llItemOptions.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
					case 0:
						llItemOptions.setVisibility(View.VISIBLE);
						tvItemOption1.setVisibility(View.VISIBLE);
						tvItemOption2.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.VISIBLE);
						tvItemOption1.setText("取消订单");
						orderUpdate.setText("修改运费");
						break;
					case 1:
						// When type is 1 only the container is hidden, so the buttons keep the
						// visibility from earlier binds, but they stay unseen.
						if (type == 1) {
							llItemOptions.setVisibility(View.GONE);
						} else {
							llItemOptions.setVisibility(View.VISIBLE);
							tvItemOption1.setVisibility(View.VISIBLE);
							tvItemOption1.setText("查看物流");
							tvItemOption2.setVisibility(View.GONE);
						}
						orderUpdate.setVisibility(View.GONE);
						break;
					case 2:
						llItemOptions.setVisibility(View.VISIBLE);
						tvItemOption2.setVisibility(View.VISIBLE);
						tvItemOption2.setText("立即发货");
						tvItemOption1.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
					case 3:
						if (type == 1) {
							if (order.flagGradeSell == 0) {
								// 未评价时才显示评价按钮
								tvItemOption1.setVisibility(View.GONE);
								llItemOptions.setVisibility(View.VISIBLE);
								tvItemOption2.setVisibility(View.VISIBLE);
								tvItemOption2.setText("  评价  ");
							} else {
								llItemOptions.setVisibility(View.GONE);
							}
						} else {
							llItemOptions.setVisibility(View.VISIBLE);
							if (order.flagGradeSell == 0) {
								tvItemOption2.setVisibility(View.VISIBLE);
								tvItemOption2.setText("  评价  ");
							} else {
								tvItemOption2.setVisibility(View.GONE);
							}
							tvItemOption1.setVisibility(View.VISIBLE);
							tvItemOption1.setText("查看物流");
						}
						orderUpdate.setVisibility(View.GONE);
						break;
					case 4:
						llItemOptions.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
					case 5:
						llItemOptions.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
					case 6:
						llItemOptions.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
					default:
						llItemOptions.setVisibility(View.GONE);
						orderUpdate.setVisibility(View.GONE);
						break;
				}

				// 修改运费
				double total2 = total;
				// total changes inside the loop, so the lambda cannot capture it; total2 is its
				// effectively final copy.
				orderUpdate.setOnClickListener(v -> {
					// Orders that used a universal coupon (istykq 1) only get an information
					// dialog, and freight stays unchanged.
					if (order.istykq == 1) {
						CustomDialog dialog = new CustomDialog(mContext, null,
								"会员使用通用卡劵，不能修改订单运费", false,
								"确定", 8209, (dialog1, cancel) -> {
							if (cancel) {
								return;
							}
						});
						dialog.show();
					} else {
						// This cast requires the host to be OrderManageActivity; the selected
						// column index is passed on to the freight editor.
						int sign = ((OrderManageActivity) mContext).getColumnSelectIndex();
						// 拼接收货人地址
						String receiptAddress = order.v_pprovince + order.v_pcity + order.v_paddress;
						String txt_shouhuoren = order.buy_uname;
						String txt_daohuochanpin = String.valueOf(order.ncountprice);// 当前支付总额
						Intent intent = FreightEditorActivity.createIntent(mContext, order.nid,
								txt_shouhuoren, receiptAddress, txt_daohuochanpin,
								total2, Double.parseDouble(String.valueOf(order.nOtherFee)), totalWithFee, order.logistics, type, true, sign);
						toActivity(intent);
					}
				});
				// Cancel goes to optionesListener with the order id. Logistics uses the first
				// product's picture, so it needs at least one product.
				tvItemOption1.setOnClickListener(v -> {
					if (order.flag == 0) {
						// 取消
						optionesListener.onCancleClick(order.nid);
					} else if (order.flag == 1 || order.flag == 3) {
						// 查看物流
						ExpressInformationActivity.startCustomActivity(mContext, order.wl_code, order.logistics, order.v_paddress, proList.get(0).i_pic_url, order);
					}
				});
				// Evaluate (flag 3) and deliver (flag 2) pass the parsed product list to the next
				// screen, with request code 102.
				tvItemOption2.setOnClickListener(v -> {
					// 评价
					if (order.flag == 3) {
						Intent it = OrderEvaluateActivity.createIntent(mContext, order.nid, proList, type);
						toActivity(it, 102, false);
					} else if (order.flag == 2) {
						// 立即发货
						Intent it = OrderDeliveryActivity.createIntent(mContext, order.nid, proList, type);
						toActivity(it, 102, false);
					} else if (order.flag == 0) {
						// For flag 0, an n_fid of 0 means there is nobody to chat with, and a chat
						// with one's own bound id is refused with a toast.
						if (order.n_fid == 0) {
							return;
						}

						if (order.n_fid == MasterApplication.getInstance().getCurrentUser().bindid) {
							ToastTools.showCenterToast(mContext, "不能和自己聊天！");
							return;
						}

						// Asks RongIM to attach user info to messages before opening the private
						// chat, titled with the buyer's name.
						RongIM.getInstance().setMessageAttachedUserInfo(true);
						RongIM.getInstance().startPrivateChat(mContext, String.valueOf(order.n_fid), order.buy_uname);
					}
				});
			} else {
				// With no products, listeners are cleared so that a recycled holder does not act
				// on the order it showed before.
				tvItemtotal.setText("");
				llItemOptions.setVisibility(View.GONE);
				orderUpdate.setVisibility(View.GONE);
				orderUpdate.setOnClickListener(null);
				tvItemOption1.setOnClickListener(null);
				tvItemOption2.setOnClickListener(null);
			}
		}
	}

	/**
	 * 定义接口监听器
	 */
	public interface OnViewClickListener {
		void OnItemClick(View view, int position);
	}

	/**
	 * Receives the order id when the cancel button is clicked on an unpaid (flag 0) order.
	 */
	public interface OptionesListener {
		void onCancleClick(int nid);
	}

	/**
	 * OptionesListener that receives the order id as a long.
	 */
	public interface OptionesClickListener extends OptionesListener {
		void cancelOrder(long orderId);

		@Override
		default void onCancleClick(int nid) {
			cancelOrder(nid);
		}
	}
}
