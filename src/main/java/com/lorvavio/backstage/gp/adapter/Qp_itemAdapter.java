/*
 * Lists Qp_item records, showing the title, two counts and an expandable row of options for each
 * record. The options can delete, hide or show, rename, add photos, or open a web listing.
 * Deleting and hiding first ask for confirmation, then call HttpRequest.qp_action with the current
 * user id and the item id. The local item changes only when the reply parses and has error_code
 * 200. flag selects between two modes for the photo and web actions. Which row is expanded is
 * stored in each item's isspread, so opening one row closes the others.
 */
package com.lorvavio.backstage.gp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.gp.activity.QPPZActivity;
import com.lorvavio.backstage.gp.activity.QP_photoActivity;
import com.lorvavio.backstage.model.ErrorInfo;
import com.lorvavio.backstage.model.Qp_item;
import com.lorvavio.backstage.util.HttpRequest;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.BottomMenuWindow;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.ui.WebViewActivity;
import zuo.biao.library.util.Json;

public class Qp_itemAdapter extends BaseAdapter<Qp_item> {

	/**
	 * Mode switch: 0 uses the bottom menu and the first web page, and any other value uses
	 * QP_photoActivity and the second page. The one-argument constructor leaves it at 0.
	 */
	private int flag;
	/**
	 * This constructor does not assign the list.
	 */
	public Qp_itemAdapter(Activity context) {
		super(context);
	}

	public Qp_itemAdapter(Activity context, List<Qp_item> qp_items, int flag) {
		super(context);
		this.list = qp_items;
		this.flag = flag;
	}

	@Override
	public long getItemId(int position) {
		return getItem(position).getId();
	}

	/**
	 * Shared by all rows; each server reply overwrites it with the most recently parsed response.
	 */
	private ErrorInfo errorInfo = null;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = convertView == null ? null : (ViewHolder) convertView.getTag();
		// Branches on convertView rather than on the holder, and reads the holder from the tag
		// when the view is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.qpitem_item, parent, false);
			viewHolder = new ViewHolder();
			
			viewHolder.text_title = (TextView) convertView.findViewById(R.id.qpitem_title);
			viewHolder.text_zys = (TextView) convertView.findViewById(R.id.qpitem_zys);
			viewHolder.text_ypz = (TextView) convertView.findViewById(R.id.qpitem_ypz);
			
			viewHolder.text_show = (TextView) convertView.findViewById(R.id.qpitem_show);
			viewHolder.text_edit = (TextView) convertView.findViewById(R.id.qpitem_edit);
			viewHolder.text_del = (TextView) convertView.findViewById(R.id.qpitem_del);
		
			viewHolder.text_photo = (LinearLayout) convertView.findViewById(R.id.qpitem_photo);
			viewHolder.qpitem_more = (LinearLayout) convertView.findViewById(R.id.qpitem_more);
			viewHolder.text_see = (TextView) convertView.findViewById(R.id.qpitem_see);
			viewHolder.qpitem_option = (LinearLayout) convertView.findViewById(R.id.qpitem_option);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final Qp_item qp_item = list.get(position);
		// Read once per bind and captured by the delete and hide listeners below.
		final long oid = BackStageApplication.getInstance_2().getCurrentUserId();
		
		viewHolder.text_title.setText(qp_item.title);
		viewHolder.text_zys.setText(qp_item.allnum+"");
		viewHolder.text_ypz.setText(qp_item.picnum+"");
		
		if (qp_item.isspread) {
			viewHolder.qpitem_option.setVisibility(View.VISIBLE);
		}else {
			viewHolder.qpitem_option.setVisibility(View.GONE);
		}
		
		// An ishide of 0 gets the first label and any other value gets the second, which matches
		// the dialog text chosen in the toggle handler.
		if (qp_item.ishide == 0) {
			viewHolder.text_show.setText("显示");
		}else {
			viewHolder.text_show.setText("隐藏");
		}
		
		viewHolder.qpitem_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//只展开当前项，其余收起
				if (!qp_item.isspread) {
					// Collapses every item before expanding the tapped one. For example, if A is
					// open and B is tapped, A closes and B opens; tapping B again closes all rows.
					for (int i = 0; i < list.size(); i++) {
						list.get(i).isspread = false;
					}
					qp_item.isspread = true;
				}else {
					qp_item.isspread = false;
				}
				notifyDataSetChanged();
			}
		});
		
		viewHolder.text_photo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// In mode 0 the bottom menu opens with request code 103 and the row position; in
				// other modes the photo screen opens for this item's id.
				if (flag == 0) {
					toActivity(BottomMenuWindow.createIntent(context, QPPZActivity.LURU_OPTIONS, position),103,false);
				}else {
					toActivity(QP_photoActivity.createIntent(context, qp_item.id,flag));
				}
			}
		});
		viewHolder.text_del.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
					
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {
							// Sends the "item_del" action with a numeric argument of 0 and request
							// code 200.
							HttpRequest.qp_action(oid, qp_item.id, "item_del", 0, "", 200, new HttpManager.OnHttpResponseListener() {
								
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									// A reply that does not parse shows a failure toast. Otherwise
									// the reason is always shown, and the item is removed by
									// object, not by position, only when the code is 200.
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
							        	showShortToast(R.string.get_failed);
									}else {
										
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if (errorInfo.error_code == 200) {
											list.remove(qp_item);
											notifyDataSetChanged();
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
		viewHolder.text_show.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String str = "您确定取消隐藏吗？";
				// The confirmation text depends on the current state, so the user sees whether the
				// action will hide or unhide the item.
				if (qp_item.ishide == 0) {
					str = "您确定隐藏吗？";
				}
				new AlertDialog(context, "", str, true, 0, new AlertDialog.OnDialogButtonClickListener() {
					
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {
							// The requested value is the inverse of the current state: 0 becomes
							// 1, and any other value becomes 0.
							int ishide = 0;
							if (qp_item.ishide == 0) {
								ishide = 1;
							}
							HttpRequest.qp_action(oid, qp_item.id, "item_ishide", ishide, "", 200, new HttpManager.OnHttpResponseListener() {
								
								@Override
								public void onHttpResponse(int requestCode, String resultJson, Exception e) {
									JSONObject myObj = JSONObject.parseObject(resultJson);
									if (myObj == null) {
							        	showShortToast(R.string.get_failed);
									}else {
										
										errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
										if (errorInfo.error_code == 200) {
											// Applies the same inversion locally, but only after
											// the server confirms with 200, so the label and the
											// server state change together.
											if (qp_item.ishide == 0) {
												qp_item.ishide = 1;
											}else {
												qp_item.ishide = 0;
											}
											notifyDataSetChanged();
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
		viewHolder.text_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the text-input window with the current title and the row position, using
				// request code 101 so the new name can be matched to its row.
				toActivity(EditTextInfoWindow.createIntent(context, 212, position, "照片名称", qp_item.title,context.getPackageName()),101,false);
			}
		});
		viewHolder.text_see.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The page address is built from the current user id and this item's id; flag
				// chooses which of the two listing pages is shown.
				if (flag == 0) {
					String str = "http://gp.example/style/mo10/rupeng_list.asp?gp_id="+
							BackStageApplication.getInstance_2().getCurrentUserId()+"&id="+qp_item.id;
					toActivity(WebViewActivity.createIntent(context,"", str));
				}else {
					String str = "http://gp.example/style/mo10/qingpeng_list.asp?gp_id="+
							BackStageApplication.getInstance_2().getCurrentUserId()+"&id="+qp_item.id;
					toActivity(WebViewActivity.createIntent(context,"", str));
				}
			}
		});

		return super.getView(position, convertView, parent);

	}
	
	static class ViewHolder {
		
		TextView text_title;
		TextView text_ypz;
		TextView text_zys;
		
		TextView text_show;
		TextView text_edit;
		TextView text_del;
		
		LinearLayout text_photo;
		LinearLayout qpitem_more;
		
		TextView text_see;
		LinearLayout qpitem_option;
	}

}
