/*
 * Binds QPItem records into rows built from qpitem_item, where each row shows a title, two counts
 * and a hide/show label, plus an option bar that opens and closes on tap. The flag given at
 * construction picks the mode: 0 sends the photo button through a bottom menu that returns a
 * result, and 3 relabels the photo row and shows the entry that opens KSListActivity; the flag
 * also picks the preview page. Delete and hide both ask for confirmation with CustomDialog, call
 * HttpRequest.qp_action with the current user id, and on error_code 200 change the shared list or
 * item and redraw. Open/closed state is kept on each item's isspread, not on the views.
 */
package com.lorvavio.backstage.surface.shelter.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.entity.PictureError;
import com.lorvavio.backstage.entity.QPItem;
import com.lorvavio.backstage.surface.common.BottomEditorActivity;
import com.lorvavio.backstage.surface.common.BottomMenuActivity;
import com.lorvavio.backstage.surface.common.MasterApplication;
import com.lorvavio.backstage.surface.common.WebViewActivity;
import com.lorvavio.backstage.surface.shelter.activity.KSListActivity;
import com.lorvavio.backstage.surface.shelter.activity.QPPZActivity;
import com.lorvavio.backstage.surface.shelter.activity.QPPhotoActivity;
import com.lorvavio.backstage.surface.uibase.AbstractAdapter;
import com.lorvavio.backstage.utility.HttpRequest;
import com.lorvavio.backstage.utility.JsonUtils;
import com.lorvavio.backstage.widget.dialog.CustomDialog;

import java.util.List;

public class QPItemAdapter  extends AbstractAdapter<QPItem>
{
	/**
	 * Holds the parsed reply of the latest delete or hide request from any row; each reply
	 * overwrites it.
	 */
	private PictureError errorInfo = null;
	/**
	 * Mode chosen by the caller; the code tests only 0 and 3, and any other value takes the
	 * default branches.
	 */
	private int flag;
	
	public QPItemAdapter(Activity context, List<QPItem> data, int flag)
	{
		super(context);
		this.list = data;
		this.flag = flag;
	}
	
	@Override
	public long getItemId(int position)
	{
		// Returns the item's own id rather than its position.
		return getItem(position).getId();
	}
	
	/**
	 * Caches the child views of one inflated row, so a recycled row skips the findViewById
	 * lookups.
	 */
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
		LinearLayout qpitem_option;
		LinearLayout qpitem_all;
		TextView qpitem_phototxt;
		TextView qpitem_photogoto;
		View line_all;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		final ViewHolder holder;
		// A null convertView means a new row to inflate and index; otherwise the holder stored as
		// its tag is reused.
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.qpitem_item, parent, false);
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
			holder.qpitem_all = (LinearLayout) convertView.findViewById(R.id.qpitem_all);
			holder.line_all = convertView.findViewById(R.id.line_all);
			holder.qpitem_phototxt = (TextView) convertView.findViewById(R.id.qpitem_phototxt);
			holder.qpitem_photogoto = (TextView) convertView.findViewById(R.id.qpitem_photogoto);
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		final QPItem item = list.get(position);
		// The position and user id are copied into finals so the listeners below can capture them;
		// both are fixed at bind time.
		final int row = position;
		final long id = MasterApplication.getInstance().getCurrentUserId();
		
		// Mode 3 swaps the photo row labels and shows the extra entry together with its divider
		// line.
		if(flag == 3)
		{//网络探视
			holder.qpitem_phototxt.setText("边拍摄边上传");
			holder.qpitem_photogoto.setText("拍视频");
			holder.qpitem_all.setVisibility(View.VISIBLE);
			holder.line_all.setVisibility(View.VISIBLE);
		}
		
		holder.text_title.setText(item.title);
		holder.text_zys.setText(item.allnum + "");
		holder.text_ypz.setText(item.picnum + "");
		// Visibility is read from the item, so a recycled row shows the state of whichever item is
		// bound to it now.
		if(item.isspread)
			holder.qpitem_option.setVisibility(View.VISIBLE);
		else
			holder.qpitem_option.setVisibility(View.GONE);
		
		if(item.ishide == 0)
			holder.text_show.setText("显示");
		else
			holder.text_show.setText("隐藏");
		
		holder.qpitem_more.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping an open row closes only that row; opening one first clears isspread on
				// every item, so the tapped row ends up the only open one, then
				// notifyDataSetChanged redraws all rows.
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
		
		holder.text_photo.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// oper_flag 1 blocks the action with a toast; any other value goes ahead.
				if (item.oper_flag == 1)
					showShortToast("拍照已超过3个月，无法再操作");
				else
				{
					if (flag == 0)
					{// 入棚拍照
						// Mode 0 opens a bottom menu with LURU_OPTIONS and the row index under
						// request code 103, so the caller's result handler can map the choice back
						// to the row; every other mode opens QPPhotoActivity directly with the
						// item id and flag.
						toActivity(BottomMenuActivity.createIntent(context, QPPZActivity.LURU_OPTIONS, row), 103, false);
					} 
					else
					{
						toActivity(QPPhotoActivity.createIntent(context, item.id, flag));
					}
				}
			}
		});
		
		holder.qpitem_all.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				toActivity(KSListActivity.createIntent(context, item.id));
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
						// Only when cancelFlag is true is the request sent; otherwise the dialog
						// just closes.
						if(cancelFlag)
						{
							// The item is captured at bind time; the list is redrawn after a
							// successful delete, so rows rebound later get fresh positions.
							HttpRequest.qp_action(id, item.id, "item_del", 0, "", 200, (requestCode, content, e) ->
							{
								// A reply that does not parse to a JSON object gets the generic
								// failure toast; otherwise the server's reason is shown whether or
								// not error_code is 200.
								if (JSONObject.parseObject(content) == null)
								{
									showShortToast(R.string.get_failed);
								}
								else
								{
									errorInfo = JsonUtils.parseObject(content, PictureError.class);
									if(errorInfo.error_code == 200)
									{
										// Removing the item shifts every later item down by one,
										// which is why the whole list is refreshed.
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
							// Sends the opposite of the current value: 0 sends 1, anything else
							// sends 0.
							int ishide;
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
										// The local flag is flipped only after a 200 reply, so a
										// failed request leaves the label unchanged.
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
				// Editing is blocked by oper_flag just like the photo button; otherwise
				// BottomEditorActivity opens with type 215, the row and the current title under
				// request code 101.
				if(item.oper_flag == 1)
					showShortToast("拍照已超过3个月，无法再操作");
				else
					toActivity(BottomEditorActivity.createIntent(context, 215, row, "照片名称", item.title, context.getPackageName()), 101, false);
			}
		});
		
		// 预览
		holder.text_see.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The default preview uses tp=1; mode 0 switches to tp=0 with its own title, and
				// mode 3 opens a different listing keyed by gp_id. Each variant includes the
				// current user id and this item's id.
				String title = "清棚拍照";
				String json = "http://shelter-admin.example/h5/rp_list.asp?gpid=" + MasterApplication.getInstance().getCurrentUserId() + "&id=" + item.id + "&tp=1";
				if(flag == 0)
				{
					title = "入棚拍照";
					json = "http://shelter-admin.example/h5/rp_list.asp?gpid=" + MasterApplication.getInstance().getCurrentUserId() + "&id=" + item.id + "&tp=0";
				}
				else if(flag == 3)
				{
					title = "网络探视";
					json = "http://shelter-admin.example/style/mo10/tanshi_list.asp?k_type=&keyword=&o=1&gp_id=" + MasterApplication.getInstance().getCurrentUserId() + "&id=" + item.id;
				}
				toActivity(WebViewActivity.createIntent(context, title, json));
			}
		});

		// The bound convertView is handed to AbstractAdapter.getView, and its result is what the
		// list receives.
		return super.getView(position, convertView, parent);
	}
}
