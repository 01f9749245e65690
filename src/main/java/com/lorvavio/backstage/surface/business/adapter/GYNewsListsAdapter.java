/*
 * Shows news entries as RecyclerView rows, where each row has a hidden option bar that one row at
 * a time can expand. onCreateViewHolder inflates a row and NormalViewHolder caches its views.
 * onBindViewHolder hands the entry to the holder, which sets texts and colours and wires the
 * option buttons to the shared OnViewClickListener. The expanded row is stored in index. setIndex
 * only updates that field, so the caller must refresh the list afterwards for the arrow and option
 * bar to change. The listener must be set before rows bind, because click handlers are attached
 * only during binding.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.exhibition.model.NewsListBean;
import com.dravavik.common.utility.EmptyUtils;

import java.util.List;

public class GYNewsListsAdapter extends RecyclerView.Adapter<GYNewsListsAdapter.NormalViewHolder> {

	private OnViewClickListener mOnViewClickListener;

	/**
	 * Adapter position of the expanded row, or -1 when no row is expanded; changed only through
	 * setIndex.
	 */
	private int index = -1;
	private Context mContext;
	private LayoutInflater mInflater;

	private List<NewsListBean.DataBean> mListData;

	public GYNewsListsAdapter(Context context, List<NewsListBean.DataBean> data) {
		this.mListData = data;
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty, so the adapter can exist before any data arrives.
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public void onBindViewHolder(final NormalViewHolder holder, int position) {
		// The holder does all per-row drawing; this method only adds the whole-row click.
		holder.setDataAndRereshUI(mListData.get(position), position);

		if (mOnViewClickListener != null) {
			holder.itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reads the position at click time rather than the bound position, so the
					// reported index still matches the list if rows moved after binding.
					int pos = holder.getLayoutPosition();

					mOnViewClickListener.OnItemClick(v, pos);
				}
			});

		}
	}

	@Override
	public NormalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return new NormalViewHolder(mInflater.inflate(R.layout.item_zt_news_list, parent, false));
	}

	/**
	 * Replaces the list reference (null is allowed, see getItemCount) and redraws every row; the
	 * list is not copied.
	 */
	public void setDataAndRefreshUI(List<NewsListBean.DataBean> data) {
		this.mListData = data;

		notifyDataSetChanged();
	}

	public void setOnViewClickListener(OnViewClickListener listener) {
		this.mOnViewClickListener = listener;
	}

	class NormalViewHolder extends RecyclerView.ViewHolder {

		View root;
		LinearLayout linear_empty;
		LinearLayout linear_content;

		ImageView item_journalism_arrow;
		ImageView item_journalism_type;

		TextView item_journalism_title;
		TextView item_journalism_datetime;
		TextView item_journalism_viewer;
		TextView item_journalism_visible;
		TextView item_journalism_recommend;
		TextView item_journalism_preview;
		TextView item_journalism_delete;
		TextView item_journalism_share;
		TextView item_journalism_modified;
		TextView item_journalism_refresh;

		LinearLayout optionLayout;

		public NormalViewHolder(View view) {
			super(view);

			item_journalism_arrow = (ImageView) view.findViewById(R.id.item_journalism_arrow);
			item_journalism_type = (ImageView) view.findViewById(R.id.item_journalism_type);

			item_journalism_title = (TextView) view.findViewById(R.id.item_journalism_title);
			item_journalism_datetime = (TextView) view.findViewById(R.id.item_journalism_datetime);
			item_journalism_viewer = (TextView) view.findViewById(R.id.item_journalism_viewer);
			item_journalism_visible = (TextView) view.findViewById(R.id.item_journalism_visible);
			item_journalism_recommend = (TextView) view.findViewById(R.id.item_journalism_recommend);
			item_journalism_preview = (TextView) view.findViewById(R.id.item_journalism_preview);
			item_journalism_delete = (TextView) view.findViewById(R.id.item_journalism_delete);
			item_journalism_share = (TextView) view.findViewById(R.id.item_journalism_share);
			item_journalism_modified = (TextView) view.findViewById(R.id.item_journalism_modified);
			item_journalism_refresh = (TextView) view.findViewById(R.id.item_journalism_refresh);

			optionLayout = (LinearLayout) view.findViewById(R.id.item_journalism_option);

			linear_empty = (LinearLayout) view.findViewById(R.id.linear_empty);
			linear_content = (LinearLayout) view.findViewById(R.id.linear_content);

			root = view;
		}

		private void setDataAndRereshUI(NewsListBean.DataBean bean, int pos) {
			// An entry with showType -1 is a placeholder: the empty layout is shown instead of the
			// news content, though the content views below are still filled.
			if (bean.getShowType() == -1) {
				linear_empty.setVisibility(View.VISIBLE);
				linear_content.setVisibility(View.GONE);
			} else {
				linear_empty.setVisibility(View.GONE);
				linear_content.setVisibility(View.VISIBLE);
			}

			// The refresh button is hidden on every bind, even though a click handler is attached
			// to it further down.
			item_journalism_refresh.setVisibility(View.GONE);

			// Compares with the holder's current adapter position, not the pos argument. For
			// example, after setIndex(2), only the row at position 2 gets the down arrow and a
			// visible option bar, and every other row collapses.
			if (index == getAdapterPosition()) {
				item_journalism_arrow.setImageResource(R.drawable.down2_light);
				optionLayout.setVisibility(View.VISIBLE);
			} else {
				item_journalism_arrow.setImageResource(R.drawable.up2_light);
				optionLayout.setVisibility(View.GONE);
			}

			// add_flag values of 1 or less hide the type icon. For example, 0 or 1 hides it and 2
			// shows it.
			item_journalism_type.setVisibility(bean.getAdd_flag() <= 1 ? View.GONE : View.VISIBLE);
			item_journalism_title.setText(EmptyUtils.isObjectEmpty(bean.getTitle()) ? "" : bean.getTitle());
			item_journalism_datetime.setText(EmptyUtils.isObjectEmpty(bean.getAdd_datetime()) ? "" : bean.getAdd_datetime());
			item_journalism_viewer.setText(String.valueOf(bean.getClicknum()));

			// sel_hidden 1 marks a hidden entry: the toggle reads "隐藏" in gray and the title
			// switches to the tips colour. Any other value shows "显示" with both in the normal
			// black.
			if (bean.getSel_hidden() == 1) {
				item_journalism_visible.setText("隐藏");
				item_journalism_visible.setTextColor(mContext.getResources().getColor(R.color.gray_1));
				item_journalism_title.setTextColor(mContext.getResources().getColor(R.color.view_tips_deep));
			} else {
				item_journalism_visible.setText("显示");
				item_journalism_visible.setTextColor(mContext.getResources().getColor(R.color.common_color_black_light));
				item_journalism_title.setTextColor(mContext.getResources().getColor(R.color.common_color_black_light));
			}
			// A positive point value means the entry was already recommended, so the label changes
			// to "重推". Both labels use the same red.
			if (bean.getPoint() > 0) {
				item_journalism_recommend.setText("重推");
				item_journalism_recommend.setTextColor(mContext.getResources().getColor(R.color.common_color_red_dark));
			} else {
				item_journalism_recommend.setText("推荐");
				item_journalism_recommend.setTextColor(mContext.getResources().getColor(R.color.common_color_red_dark));
			}

			// These handlers pass pos as it was at bind time, unlike the whole-row click, which
			// reads the layout position when clicked.
			if (mOnViewClickListener != null) {
				item_journalism_recommend.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnRecommendClick(v, pos);
					}
				});
				item_journalism_visible.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnVisibleClick(v, pos);
					}
				});
				item_journalism_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnDeleteClick(v, pos);
					}
				});
				item_journalism_modified.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnModifiedClick(v, pos);
					}
				});
				item_journalism_preview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnPreviewClick(v, pos);
					}
				});
				item_journalism_share.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnShareClick(v, pos);
					}
				});

				item_journalism_refresh.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mOnViewClickListener.OnRefreshClick(v, pos);
					}
				});
			}
		}
	}

	/**
	 * Toggles: choosing the expanded row again collapses it. Starting from -1, setIndex(3) gives
	 * 3, a second setIndex(3) gives -1, and setIndex(5) moves the expansion to 5.
	 */
	public void setIndex(int index) {
		this.index = index == this.index ? -1 : index;
	}

	/**
	 * Callbacks receive the clicked view and a row position, which the caller maps back to its own
	 * list.
	 */
	public static interface OnViewClickListener {

		void OnItemClick(View view, int position);

		void OnRecommendClick(View view, int position);

		void OnVisibleClick(View view, int position);

		void OnDeleteClick(View view, int position);

		void OnModifiedClick(View view, int position);

		void OnPreviewClick(View view, int position);

		void OnShareClick(View view, int position);

		void OnRefreshClick(View view, int position);

	}
}
