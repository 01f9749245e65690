/*
 * Binds QPItem records into qpitem_rupeng_item rows for the entry-photo screen, showing a
 * match-mode label, the title, two counts and a hide/show label. The record button, search button
 * and title do nothing themselves; they pass the row index to the onActivityListener given through
 * setListener. Delete and hide follow the same confirm-then-qp_action flow as the other adapter,
 * changing the list or item only on error_code 200. Preview is refused while an item is hidden.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class QPRupengItemAdapter extends AbstractAdapter<QPItem>
{
	/**
	 * Optional receiver of the forwarded taps; while it is null, those taps do nothing.
	 */
	private onActivityListener mActivityListener;
	/**
	 * Parsed reply of the latest delete or hide request, shared across rows.
	 */
	private PictureError errorInfo = null;
	public void setListener(onActivityListener listener){
		this.mActivityListener=listener;
	}
	/**
	 * 列表项按钮点击回调
	 */
	public interface onActivityListener {
		/**
		 * Receives the row index of a tap on the qpitem_phototxt image.
		 */
		void onRecord(int po);
		/**
		 * Receives the row index of a tap on the qpitem_photogoto image or on the title.
		 */
		void onSousuo(int po);
	}

	public QPRupengItemAdapter(Activity context, List<QPItem> data)
	{
		super(context);
		this.list = data;
	}

	@Override
	public long getItemId(int position)
	{
		return getItem(position).getId();
	}

	static class ViewHolder
	{
		TextView text_title;
		TextView text_zys;
		TextView text_ypz;
		TextView text_show;
		TextView text_edit;
		TextView text_del;
		LinearLayout text_photo;
		LinearLayout qpitem_more;
		TextView text_see;
		TextView qpitem_type;
		LinearLayout qpitem_option;
		ImageView qpitem_phototxt;


		ImageView qpitem_photogoto;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.qpitem_rupeng_item, parent, false);
			holder = new ViewHolder();
			holder.text_title = (TextView) convertView.findViewById(R.id.qpitem_title);
			holder.text_zys = (TextView) convertView.findViewById(R.id.qpitem_zys);
			holder.text_ypz = (TextView) convertView.findViewById(R.id.qpitem_ypz);
			holder.text_show = (TextView) convertView.findViewById(R.id.qpitem_show);
			holder.text_edit = (TextView) convertView.findViewById(R.id.qpitem_edit);
			holder.text_del = (TextView) convertView.findViewById(R.id.qpitem_del);
			holder.text_photo = (LinearLayout) convertView.findViewById(R.id.qpitem_photo);
			holder.qpitem_more = (LinearLayout) convertView.findViewById(R.id.qpitem_more);
			holder.text_see = (TextView) convertView.findViewById(R.id.qpitem_see);
			holder.qpitem_option = (LinearLayout) convertView.findViewById(R.id.qpitem_option);
			holder.qpitem_phototxt = (ImageView) convertView.findViewById(R.id.qpitem_phototxt);
			holder.qpitem_type = (TextView) convertView.findViewById(R.id.qpitem_type);
			holder.qpitem_photogoto = (ImageView) convertView.findViewById(R.id.qpitem_photogoto);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final QPItem item = list.get(position);
		final int row = position;
		final long id = MasterApplication.getInstance().getCurrentUserId();


		// matchMod 1 selects the first label; any other value, 0 included, selects the second.
		if(item.matchMod==1){
			holder.qpitem_type.setText("鸽主匹配");
		}else{
			holder.qpitem_type.setText("足环匹配");
		}

		holder.text_title.setText(item.title);
		holder.text_zys.setText(item.allnum + "");
		holder.text_ypz.setText(item.picnum + "");



		// ishide 0 sets the first label and colour; any other value sets the hidden-state label
		// and colour.
		if(item.ishide == 0){
			holder.text_show.setText("显示");
			holder.text_show.setTextColor(Color.parseColor("#4D4B4C"));
		}
		else{
			holder.text_show.setText("隐藏");
			holder.text_show.setTextColor(Color.parseColor("#858585"));
		}
		holder.qpitem_option.setVisibility(item.isspread ? View.VISIBLE : View.GONE);

		holder.qpitem_more.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Same toggle as the other adapter: opening a row closes every other row, then all
				// rows are redrawn.
				if(item.isspread)
				{
					item.isspread = false;
				}
				else
				{
					for(int i=0; i<list.size(); i++)
						list.get(i).isspread = false;
					item.isspread = true;
				}
				notifyDataSetChanged();
			}
		});

		holder.qpitem_phototxt.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mActivityListener != null){
					// The row is the position at bind time and is passed on unchanged.
					mActivityListener.onRecord(row);
				}
			}
		});

		holder.qpitem_photogoto.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mActivityListener != null){
					mActivityListener.onSousuo(row);
				}

			}
		});

		// 删除
		holder.text_del.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				new CustomDialog(context, "", "您确定删除吗？", true, 0, new CustomDialog.OnCustomDialogListener(){
					@Override
					public void onCustomDialogCallback(int which, boolean cancelFlag)
					{
						if(cancelFlag)
						{
							// The item is captured at bind time; after a successful delete
							// the list is redrawn so positions are rebound.
							HttpRequest.qp_action(id, item.id, "item_del", 0, "", 200, (requestCode, content, e) ->
							{
								// An unparseable reply gets the generic failure toast; otherwise
								// the server's reason is always shown.
								if (JSONObject.parseObject(content) == null)
								{
									showShortToast(R.string.get_failed);
								}
								else
								{
									errorInfo = JsonUtils.parseObject(content, PictureError.class);
									if(errorInfo.error_code == 200)
									{
										list.remove(item);
										notifyDataSetChanged();
									}
									showShortToast(errorInfo.reason);
								}
							});
						}
					}
				}).show();
			}
		});

		// 隐藏
		holder.text_show.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				String title;
				if(item.ishide == 0)
					title = "您确定隐藏吗？";
				else
					title = "您确定取消隐藏吗？";

				new CustomDialog(context, "", title, true, 0, new CustomDialog.OnCustomDialogListener(){
					@Override
					public void onCustomDialogCallback(int which, boolean cancelFlag)
					{
						if(cancelFlag)
						{
							int ishide;
							// The value sent is the inverse of the current one, and the item is
							// flipped locally only on a 200 reply.
							if(item.ishide == 0)
								ishide = 1;
							else
								ishide = 0;
							HttpRequest.qp_action(id, item.id, "item_ishide", ishide, "", 200, (requestCode, content, e) ->
							{
								if (JSONObject.parseObject(content) == null)
								{
									showShortToast(R.string.get_failed);
								}
								else
								{
									errorInfo = JsonUtils.parseObject(content, PictureError.class);
									if(errorInfo.error_code == 200)
									{
										if(item.ishide == 0)
											item.ishide = 1;
										else
											item.ishide = 0;
										notifyDataSetChanged();
									}
									showShortToast(errorInfo.reason);
								}
							});
						}
					}
				}).show();
			}
		});

		// 编辑
		holder.text_edit.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Unlike the other adapter, editing is not blocked by oper_flag here; TYPE_RUPENG and
				// request code 101 let the caller match the result to row.
				toActivity(BottomEditorActivity.createIntent(context, BottomEditorActivity.TYPE_RUPENG, row, "照片名称", item.title, context.getPackageName()), 101, false);
			}
		});

		// 预览
		holder.text_see.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// ishide 1 stops the preview with a toast; any other value opens the web view for
				// the current user and this item with tp=0.
				if(item.ishide==1){
					showShortToast("专题已隐藏，如需预览请先改为显示状态");
				}else{
					String title = "入棚拍照";
					String json = "http://shelter-admin.example/h5/rp_list.asp?gpid=" + MasterApplication.getInstance().getCurrentUserId() + "&id=" + item.id + "&tp=0";

					toActivity(WebViewActivity.createIntent(context, title, json));
				}

			}
		});

		// 点击标题
		holder.text_title.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(mActivityListener != null){
					// A tap on the title calls the same callback as the search image, so both
					// reach onSousuo with the row.
					mActivityListener.onSousuo(row);
				}
			}
		});



		// Returns whatever AbstractAdapter.getView gives back for the bound convertView.
		return super.getView(position, convertView, parent);
	}
}
