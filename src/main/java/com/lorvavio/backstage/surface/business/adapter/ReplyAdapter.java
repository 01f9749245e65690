/*
 * Lists replies under a circle post using a BaseAdapter. getView recycles a view holder, then sets
 * the nick, time and emoji text and loads the avatar with Glide. Tapping the avatar opens the
 * author's CircleMineActivity page.
 */
package com.lorvavio.backstage.surface.business.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvavio.backstage.R;
import com.lorvavio.backstage.surface.business.model.CircleNewsReply;
import com.lorvavio.backstage.surface.dynamic.CircleMineActivity;
import com.lorvavio.backstage.widget.custom.RoundAngleImageView;
import com.lorvavio.backstage.widget.emoji.EmojiTextView;

import java.util.List;

public class ReplyAdapter extends BaseAdapter {
	private Context context;
	List<CircleNewsReply> list;
	/**
	 * Reassigned on every getView call, so it always holds the row that was bound last.
	 */
	private ViewHolder holder;

	public ReplyAdapter(Context context, List<CircleNewsReply> list) {
		this.list = list;
		this.context = context;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for a null or empty list. Any other position is passed straight to the
		// list.
		if (list == null || list.size() == 0)
			return null;
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder =  new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.circle_reply_item, null);
			holder.nick = (TextView) convertView.findViewById(R.id.circle_news_nick);
			holder.time = (TextView) convertView.findViewById(R.id.circle_news_creattime);
			holder.content = (EmojiTextView) convertView.findViewById(R.id.circle_news_content);
			holder.head = (RoundAngleImageView) convertView.findViewById(R.id.circle_news_head);
			convertView.setTag(holder);
		} else {
			holder =  (ViewHolder) convertView.getTag();
		}

		final CircleNewsReply reply = list.get(position);
		// The user name is rendered as HTML, so markup and entities in it are interpreted.
		holder.nick.setText(Html.fromHtml(reply.username));
		holder.time.setText(reply.Addtime);

		// Empty reply text hides the content when Islike is 1, and otherwise shows the fixed
		// forward caption.
		if (reply.content.trim().equals("")) {
			if (reply.Islike.equals("1")) {//是否点过赞
				holder.content.setVisibility(View.GONE);
			} else {
				holder.content.setVisibility(View.VISIBLE);
				holder.content.setText("转发微博");
			}
		} else {
			holder.content.setVisibility(View.VISIBLE);
			String str = "";
			int replay = 0;
			// A replayUserid of 0 means the reply has no target. Otherwise a non-blank name builds
			// a " 回复 name : " prefix and its trimmed length is kept, so the name Ann gives 3.
			if (reply.replayUserid.equals("0")) {
				str = "";
				replay = 0;
			} else {
				if (!reply.replayUsername.trim().equals("")) {
					str = " 回复 " + reply.replayUsername.trim() + " : ";
					replay = reply.replayUsername.trim().length();
				} else {
					str = "";
					replay = 0;
				}
			}
			// The prefix, the reply text, 0 and the kept name length go to setEmojiText2. An empty
			// prefix always comes with length 0.
			holder.content.setEmojiText2(str, reply.content, 0, replay);
		}
		Glide.with(context)
				.load(reply.photo)
				.placeholder(R.drawable.tx120)
				.error(R.drawable.tx120)
				.into(holder.head);
		holder.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Only a non-blank user id other than 0 opens the profile page.
				if (!reply.userId.trim().equals("") && !reply.userId.trim().equals("0")) {
					Intent intent = new Intent(context, CircleMineActivity.class);
					Bundle bd = new Bundle();
					intent.putExtra("usid", reply.userId.trim());
					intent.putExtra("usname", reply.username.trim());
					intent.putExtras(bd);
					// The NEW_TASK flag lets startActivity run from a context that is not an
					// Activity.
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		TextView nick;
		TextView time;
		EmojiTextView content;
		RoundAngleImageView head;
	}
}
