/*
 * Binds auction entries to list rows, each with a title, state, price, image and an action bar
 * that can be expanded. Each getView call reuses the row's ViewHolder or inflates a new one, fills
 * the row from the AuctionList item, then attaches new click listeners that capture that item and
 * the current user id. Expansion is stored on each item's isspread flag, and expanding one row
 * collapses every other row. Delete and promote send requests through HttpRequest and show the
 * server's reason in a toast. The payer, order, image and edit buttons open activities keyed by
 * the auction or order id.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.util.HttpRequest;
import com.lorvavio.backstage.zt.activity.AuctionEditActivity;
import com.lorvavio.backstage.zt.activity.AuctionImageActivity;
import com.lorvavio.backstage.zt.activity.OrderDetailActivity;
import com.lorvavio.backstage.zt.activity.PayerListActivity;
import com.lorvavio.backstage.zt.model.AuctionList;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.util.ImageLoaderUtil;
import zuo.biao.library.util.Json;

public class AuctionAdapter extends BaseAdapter<AuctionList>{
	/**
	 * Holds the last server reply parsed by the delete or promote callbacks; each response
	 * overwrites it.
	 */
	private ErrorInfo errorInfo = null;
	private boolean isshowbox = false;
	public AuctionAdapter(Activity context) {
		super(context);
	}

	/**
	 * The caller's list object itself is stored, so removals made by the delete action also show
	 * up in the caller's list.
	 */
	public AuctionAdapter(Activity context, List<AuctionList> pigeons) {
		super(context);
		list =pigeons;
	}

	@Override
	public long getItemId(int position) {
		// Ids come from the item itself, so position must be within the current list.
		return getItem(position).getId();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A missing recycled view, or one whose tag is null, leads to inflating a new row and
		// caching its views in a new holder.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();
		if (holder == null) {
			convertView = inflater.inflate(R.layout.auction_item, parent, false);
			holder = new ViewHolder();
			holder.auction_id = (TextView) convertView.findViewById(R.id.auction_id);
			holder.auction_title = (TextView) convertView.findViewById(R.id.auction_title);
			holder.auction_states = (TextView) convertView.findViewById(R.id.auction_states);
			holder.auction_price = (TextView) convertView.findViewById(R.id.auction_price);
			holder.auction_img = (ImageView) convertView.findViewById(R.id.auction_img);
			holder.auction_forwad = (ImageView) convertView.findViewById(R.id.auction_forwad);
			holder.forward_layout = (LinearLayout) convertView.findViewById(R.id.forward_layout);
			holder.auction_todo = (LinearLayout) convertView.findViewById(R.id.auction_todo);
			holder.auction_delete = (TextView) convertView.findViewById(R.id.auction_delete);
			holder.auction_payer = (TextView) convertView.findViewById(R.id.auction_payer);
			holder.auction_recommend = (TextView) convertView.findViewById(R.id.auction_recommend);
			holder.auction_order = (TextView) convertView.findViewById(R.id.auction_order);
			holder.auction_image = (TextView) convertView.findViewById(R.id.auction_image);
			holder.auction_edit = (TextView) convertView.findViewById(R.id.auction_edit);
			convertView.setTag(holder);
		}
		// Both values are captured as finals for the listeners below; because listeners are set
		// again on every bind, a recycled row always acts on the item it currently shows.
		final AuctionList auctionList = list.get(position);
		final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
		holder.auction_id.setText("编号："+auctionList.id);
		holder.auction_title.setText(auctionList.title);
		holder.auction_states.setText("状态："+auctionList.states);
		holder.auction_price.setText("当前价格："+auctionList.heightPrice);
		// Both branches set the arrow and the visibility, because a recycled row may still carry
		// the other state.
		if(auctionList.isspread){
			holder.auction_forwad.setImageResource(R.drawable.forward_up);
			holder.auction_todo.setVisibility(View.VISIBLE);
		}else{
			holder.auction_forwad.setImageResource(R.drawable.forward_down);
			holder.auction_todo.setVisibility(View.GONE);
		}
		
		ImageLoaderUtil.loadImage(holder.auction_img, auctionList.himg);
		
			//展开当前项，收起其他项
			holder.forward_layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Example: row A is expanded and row B is clicked; every flag is cleared, then
					// B's is set, so A collapses. Clicking B again clears only B's flag.
					if(!auctionList.isspread){
						for (int i = 0; i < list.size(); i++) {
							list.get(i).isspread = false;
						}
						auctionList.isspread = true;
					}else{
						auctionList.isspread = false;
					}
					// The whole list is redrawn because other rows' flags may have changed too.
					notifyDataSetChanged();
				}
			});
			
		holder.auction_delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog(context, "您确定删除吗？", "删除后点数不会返还，建议您更换为其他商品", true, 0, new AlertDialog.OnDialogButtonClickListener() {
					
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {
							// The request carries the "delbyid" action, the user id, the auction
							// id and the shop id; 200 is the request code handed back to the
							// listener.
							HttpRequest.auction_del("delbyid", oid, auctionList.id, auctionList.shopid, 200,new HttpManager.OnHttpResponseListener() {
								
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
									// When fastjson yields no object, only the generic failure
									// toast is shown. Otherwise the same body is parsed again into
									// ErrorInfo.
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
										
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										// Only error code 200 removes the row; the server's reason
										// is shown as a toast in either case.
										if(errorInfo.error_code==200){
											// The captured item itself is removed, so a list that
											// changed before the response arrived still loses the
											// right entry.
											list.remove(auctionList);
											AuctionAdapter.this.notifyDataSetChanged();
										}
										showShortToast(errorInfo.reason);
									}
								}
							});
						}
					}
				}).show();
			}
		});
		//竞拍者
		holder.auction_payer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivity(PayerListActivity.createIntent(context, auctionList.id));
			}
		});
		//推荐
		holder.auction_recommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog(context, "", "您确定要推荐吗？本次操作将会从您的账户扣除2个广告点！", true, 0, new AlertDialog.OnDialogButtonClickListener() {
					
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {
							String act = "po_fg";
							// Promotion sends the "po_fg" action with the current user's name. Its
							// response only produces a toast and leaves the list unchanged.
							HttpRequest.pigeon_recommend_zt(act, oid, auctionList.id, BackStageApplication.getInstance_2().getCurrentUser().name, 1, 200,new HttpManager.OnHttpResponseListener() {
								
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception exception) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
										showShortToast(R.string.get_failed);
									} else {
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										showShortToast(errorInfo.reason);
									}
								}
							});
						}
					}
				}).show();
				
				
			}
		});
		//查看订单
		holder.auction_order.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An order_id of zero or less means there is no order, so a toast is shown instead
				// of opening the detail screen.
				if(auctionList.order_id>0){
					toActivity(OrderDetailActivity.createIntent(context, auctionList.order_id));
				}else{
					showShortToast("暂无订单");
				}
				
			}
		});
		holder.auction_image.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both the image and edit screens are opened through toActivity with 101 as the
				// second argument.
				toActivity(AuctionImageActivity.createIntent(context, auctionList.id),101);
			}
		});
		holder.auction_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				toActivity(AuctionEditActivity.createIntent(context, auctionList.id),101);
			}
		});
		return super.getView(position, convertView, parent);
	}
	
	
	
	/**
	 * Holds the views found once for each inflated row, so rebinding skips findViewById.
	 */
	class ViewHolder {
		private TextView auction_id;
		private TextView auction_title;
		private TextView auction_states;
		private TextView auction_price;
		private ImageView auction_img;
		private ImageView auction_forwad;
		private LinearLayout forward_layout;
		private LinearLayout auction_todo;
		private TextView auction_delete;
		private TextView auction_payer;
		private TextView auction_recommend;
		private TextView auction_order;
		private TextView auction_image;
		private TextView auction_edit;
	}


	public boolean isIsshowbox() {
		return isshowbox;
	}

	public void setIsshowbox(boolean isshowbox) {
		this.isshowbox = isshowbox;
	}
}
