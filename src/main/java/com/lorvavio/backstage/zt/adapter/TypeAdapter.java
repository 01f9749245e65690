/*
 * Binds each TypeList item to a row with its name, exhibit count, an expand arrow and an edit bar
 * holding hide/show, rename, order and delete actions. Tapping the arrow clears isspread on every
 * item before setting it on the tapped one, then redraws, so after an expand only that row is
 * open. Delete and hide/show ask for confirmation and send a ztType_action request. When the
 * reply's error_code is 200 they change the shared list or the item's flag and redraw; both write
 * the same errorInfo field. Rename and order open an EditTextInfoWindow for a result with request
 * codes 101 and 102, passing the row position along.
 */
package com.lorvavio.backstage.zt.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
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
import com.lorvavio.backstage.zt.model.TypeList;

import java.util.List;

import zuo.biao.library.base.BaseAdapter;
import zuo.biao.library.manager.HttpManager;
import zuo.biao.library.ui.AlertDialog;
import zuo.biao.library.ui.EditTextInfoWindow;
import zuo.biao.library.util.Json;

/**
 * Items come from the inherited list field, which this adapter both reads and changes from its
 * click callbacks.
 */
public class TypeAdapter extends BaseAdapter<TypeList> {
	/**
	 * Holds the last parsed server reply; the delete and hide callbacks both write it, so it
	 * reflects whichever response arrived last.
	 */
	private ErrorInfo errorInfo = null;
	private boolean isshowbox = false;

	public TypeAdapter(Activity context) {
		super(context);
	}

	public TypeAdapter(Activity activity, List<TypeList> list) {
		super(activity);
		// Keeps the given list reference itself, so a delete removes the item from that same list
		// object.
		this.list = list;
	}

	@Override
	public long getItemId(int position) {
		// Uses the item's own id rather than its position, so ids stay tied to items when rows are
		// removed.
		return getItem(position).getId();
	}
	
	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		// A recycled row is reused only when it carries a ViewHolder tag; otherwise the layout is
		// inflated and its views are looked up once and cached in the tag.
		ViewHolder holder = convertView == null ? null : (ViewHolder) convertView.getTag();

		if (holder == null) {
			convertView = inflater.inflate(R.layout.zttype_item, parent, false);
			holder = new ViewHolder();
			holder.tvItemName = (TextView) convertView.findViewById(R.id.ztsjItem_title);
			holder.tvItemRefreshTime = (TextView) convertView.findViewById(R.id.ztsjItem_uptime);
			holder.llItemEdits = (LinearLayout) convertView.findViewById(R.id.gpmsgItem_edits);
			holder.forward = (TextView) convertView.findViewById(R.id.ztsjItem_forward);
			holder.iv_image = (ImageView) convertView.findViewById(R.id.zttype_img);
			holder.hidden = (TextView) convertView.findViewById(R.id.zttypeItem_show);
			holder.rename = (TextView) convertView.findViewById(R.id.zttypeItem_rename);
			holder.order = (TextView) convertView.findViewById(R.id.zttypeItem_order);
			holder.delete = (TextView) convertView.findViewById(R.id.zttypeItem_del);
			convertView.setTag(holder);
		}
		final TypeList typeList = list.get(position);
		holder.tvItemName.setText(typeList.name);
		holder.tvItemRefreshTime.setText("展品数："+typeList.p_allcount);
		Drawable image_f = null;
		// isspread decides both whether the edit bar shows and whether the arrow points up or
		// down.
		if(typeList.isspread){
			holder.llItemEdits.setVisibility(View.VISIBLE);	
			image_f = context.getResources().getDrawable(R.drawable.forward_up_t);
		}else{
			holder.llItemEdits.setVisibility(View.GONE);
			image_f = context.getResources().getDrawable(R.drawable.forward_down_t);
		}
		// setCompoundDrawables draws nothing without bounds, so the drawable's minimum size is set
		// first.
		image_f.setBounds(0, 0,image_f.getMinimumWidth(), image_f.getMinimumHeight());
		holder.forward.setCompoundDrawables(null, null, image_f, null);
		
		Drawable image = null;
		// The button shows the current state: flag 1 gets the show label and icon, flag -1 the
		// hidden ones, and its dialog proposes the opposite.
		if(typeList.flag==1){
			holder.hidden.setText(R.string.show);
			holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
			image = context.getResources().getDrawable(R.drawable.type_show);
		}else if(typeList.flag==-1){//已隐藏
			holder.hidden.setText(R.string.hidden);
			holder.hidden.setTextColor(context.getResources().getColor(R.color.gray_3));
			image = context.getResources().getDrawable(R.drawable.type_hidden);
		}
		image.setBounds(0, 0,image.getMinimumWidth(), image.getMinimumHeight());
		holder.hidden.setCompoundDrawables(image, null, null, null);
		// The owner id is read once per bind and captured by the delete and hide requests.
		final long oid = BackStageApplication.getInstance().getCurrentUserId();
		holder.forward.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Tapping an open row only collapses it; tapping a closed one collapses all others
				// first.
				if(!typeList.isspread){
					for (int i = 0; i < list.size(); i++) {
						list.get(i).isspread = false;
				    }
					typeList.isspread = true;
				}else{
					typeList.isspread = false;
				}
				notifyDataSetChanged();
			}
		});
		holder.delete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				new AlertDialog(context, "", "您确定删除吗？", true, 0, new AlertDialog.OnDialogButtonClickListener() {
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {//数据操作
							// The callback captures this bind's item, so the row removed on success
							// is that item even if the list changed before the response arrived.
							HttpRequest.ztType_action("deltype", oid, typeList.id, 0, "", "", 200, new HttpManager.OnHttpResponseListener() {
						                    
						                    @Override
						                    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						                        // A null parse result ends in the get_failed toast;
						                        // otherwise the same reply is parsed again as
						                        // ErrorInfo.
						                        JSONObject myObj = JSONObject.parseObject(resultJson);
						                				if(myObj==null){
						                					showShortToast(R.string.get_failed);
						                				}else{
						                					errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
						                					
						                					// Success means error_code printed as text equals
						                					// 200; the server's reason is toasted whether or not
						                					// the delete succeeded.
						                					if((errorInfo.error_code+"").equals("200")){
						                						// Removes by object, not by position.
						                						list.remove(typeList);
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
		holder.hidden.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				String hidden = "您确定取消隐藏吗？";
				if(typeList.flag==1)hidden = "您确定隐藏吗？";
				new AlertDialog(context, "", hidden, true, 0, new AlertDialog.OnDialogButtonClickListener() {
					@Override
					public void onDialogButtonClick(int requestCode, boolean isPositive) {
						if (isPositive) {//数据操作
							// The requested flag is the opposite of the current one: 1 becomes -1,
							// and any other value becomes 1.
							int f = 1;
							if(typeList.flag==1)f = -1;
							HttpRequest.ztType_action("manage", oid, typeList.id, f, "", "", 200, new HttpManager.OnHttpResponseListener() {
						                    
						                    @Override
						                    public void onHttpResponse(int requestCode, String resultJson, Exception e) {
						                        JSONObject myObj = JSONObject.parseObject(resultJson);
						                				if(myObj==null){
						                					showShortToast(R.string.get_failed);
						                				}else{
						                					errorInfo = Json.parseObject(resultJson, ErrorInfo.class);
						                					
						                					if((errorInfo.error_code+"").equals("200")){
						                						// The local flag flips only after the server
						                						// confirms, so on failure the row keeps its old
						                						// state; for example, flag -1 sends f=1 and becomes
						                						// 1 on success.
						                						if(typeList.flag==-1){
						                							typeList.flag=1;
						                						}else{
						                							typeList.flag=-1;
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
		holder.rename.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The current name is prefilled, and the row position travels with the intent.
				toActivity(EditTextInfoWindow.createIntent(context, 200, position, "重命名", typeList.name, context.getPackageName()), 101, false);
			}
		});
		holder.order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The sort field is prefilled with the absolute order_id, so an order_id of -5
				// appears as 5.
				toActivity(EditTextInfoWindow.createIntent(context, 213, position, "排序", Math.abs(typeList.order_id)+"", context.getPackageName()), 102, false);
			}
		});
		return super.getView(position, convertView, parent);
	}
	
	/**
	 * Caches a row's view lookups; an instance is stored as each row's tag.
	 */
	static class ViewHolder {
		private TextView tvItemName,tvItemRefreshTime,forward,hidden,rename,order,delete;
		private ImageView iv_image;
		private LinearLayout llItemEdits;
	}
	public boolean isIsshowbox() {
		return isshowbox;
	}

	public void setIsshowbox(boolean isshowbox) {
		this.isshowbox = isshowbox;
	}
}
