/*
 * Carries one comment record with its reply text and article links, marked with @Expose for Gson
 * and passed between Android components as a Parcelable. Parcel support works as a pair:
 * writeToParcel flattens the ten fields, and CREATOR rebuilds a Comment through the protected
 * Parcel constructor, which reads them back in the same sequence. Every field except id has a
 * setter, so id is filled only by the Parcel constructor or by reflection-based parsing such as
 * Gson.
 */
package com.lorvavio.backstage.surface.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;

public class Comment implements Parcelable {

	@Expose
	private String name;
	@Expose
	private String content;
	@Expose
	private String replaycontent;
	@Expose
	private String remark_id;
	@Expose
	private String article_id;
	@Expose
	private String addDate;
	@Expose
	private String yulan_url;
	/**
	 * The field name is capitalized, and Gson uses the field name as the JSON key unless it is
	 * renamed, so the key read and written is Audit.
	 */
	@Expose
	private int Audit;
	@Expose
	private String article_url;
	@Expose
	private long id;

	/**
	 * Returns an empty string whatever the field values are, so printing or logging a Comment
	 * shows none of its content.
	 */
	@Override
	public String toString() {
		return "";
	}

	public Comment() {
	}

	/**
	 * The read order must match writeToParcel exactly: seven strings, the Audit int, then article_url and id. If
	 * either side is reordered, the fields are silently mixed up.
	 */
	protected Comment(Parcel in) {
		name = in.readString();
		content = in.readString();
		replaycontent = in.readString();
		remark_id = in.readString();
		article_id = in.readString();
		addDate = in.readString();
		yulan_url = in.readString();
		Audit = in.readInt();
		article_url = in.readString();
		id = in.readLong();
	}

	/**
	 * Android finds this public static CREATOR by name when unparceling. newArray supplies typed
	 * arrays when a list of comments is parcelled.
	 */
	public static final Creator<Comment> CREATOR = new Creator<Comment>() {
		@Override
		public Comment createFromParcel(Parcel in) {
			return new Comment(in);
		}

		@Override
		public Comment[] newArray(int size) {
			return new Comment[size];
		}
	};

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getReplaycontent() {
		return replaycontent;
	}

	public void setReplaycontent(String replaycontent) {
		this.replaycontent = replaycontent;
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(content);
		dest.writeString(replaycontent);
		dest.writeString(remark_id);
		dest.writeString(article_id);
		dest.writeString(addDate);
		dest.writeString(yulan_url);
		dest.writeInt(Audit);
		dest.writeString(article_url);
		dest.writeLong(id);
	}

	public String getRemark_id() {
		return remark_id;
	}

	public void setRemark_id(String remark_id) {
		this.remark_id = remark_id;
	}

	public String getArticle_id() {
		return article_id;
	}

	public void setArticle_id(String article_id) {
		this.article_id = article_id;
	}

	public String getAddDate() {
		return addDate;
	}

	public void setAddDate(String addDate) {
		this.addDate = addDate;
	}

	public String getYulan_url() {
		return yulan_url;
	}

	public void setYulan_url(String yulan_url) {
		this.yulan_url = yulan_url;
	}

	public int getAudit() {
		return Audit;
	}

	public void setAudit(int audit) {
		Audit = audit;
	}

	public String getArticle_url() {
		return article_url;
	}

	public void setArticle_url(String article_url) {
		this.article_url = article_url;
	}

	public long getId() {
		return id;
	}
}
