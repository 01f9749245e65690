/*
 * Extends BaseEntry with two int values, pgsize and rsnum, and a list of DataBean entries. Each
 * entry describes one mjs_* item with title, start, end and text strings, several int settings and
 * a ShowType. The class contains only fields with getters and setters and holds no logic.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.net.BaseEntry;

import java.io.Serializable;
import java.util.List;

public class FullSaleListBean extends BaseEntry implements Serializable{

	private int pgsize;

	private int rsnum;

	/**
	 * Null until it is set or parsed, so callers that iterate over it must check for null first.
	 */
	private List<DataBean> data;

	public int getPgsize() {
		return pgsize;
	}

	public void setPgsize(int pgsize) {
		this.pgsize = pgsize;
	}

	public int getRsnum() {
		return rsnum;
	}

	public void setRsnum(int rsnum) {
		this.rsnum = rsnum;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Must implement Serializable because the outer bean is Serializable and holds a list of
	 * these. Without it, Java serialization of the outer object throws NotSerializableException.
	 */
	public static class DataBean implements Serializable{
		private int i_id;
		private String mjs_title;
		/**
		 * Start and end are kept as raw strings, so comparing or ordering them needs parsing
		 * first.
		 */
		private String mjs_start;
		private String mjs_end;
		private int mjs_max;
		private String mjs_term;
		private int mjs_type;
		private int mjs_yhj;
		private String mjs_content;
		private String mjs_state;
		private int mjs_flag;
		private String mjs_memo;
		/**
		 * With reflection-based JSON parsing, the key read here is ShowType with a capital S,
		 * because the field name is used exactly as written.
		 */
		private int ShowType;

		public int getShowType() {
			return ShowType;
		}

		public void setShowType(int showType) {
			ShowType = showType;
		}

		public int getI_id() {
			return i_id;
		}

		public void setI_id(int i_id) {
			this.i_id = i_id;
		}

		public String getMjs_title() {
			return mjs_title;
		}

		public void setMjs_title(String mjs_title) {
			this.mjs_title = mjs_title;
		}

		public String getMjs_start() {
			return mjs_start;
		}

		public void setMjs_start(String mjs_start) {
			this.mjs_start = mjs_start;
		}

		public String getMjs_end() {
			return mjs_end;
		}

		public void setMjs_end(String mjs_end) {
			this.mjs_end = mjs_end;
		}

		public int getMjs_max() {
			return mjs_max;
		}

		public void setMjs_max(int mjs_max) {
			this.mjs_max = mjs_max;
		}

		public String getMjs_term() {
			return mjs_term;
		}

		public void setMjs_term(String mjs_term) {
			this.mjs_term = mjs_term;
		}

		public int getMjs_type() {
			return mjs_type;
		}

		public void setMjs_type(int mjs_type) {
			this.mjs_type = mjs_type;
		}

		public int getMjs_yhj() {
			return mjs_yhj;
		}

		public void setMjs_yhj(int mjs_yhj) {
			this.mjs_yhj = mjs_yhj;
		}

		public String getMjs_content() {
			return mjs_content;
		}

		public void setMjs_content(String mjs_content) {
			this.mjs_content = mjs_content;
		}

		public String getMjs_state() {
			return mjs_state;
		}

		public void setMjs_state(String mjs_state) {
			this.mjs_state = mjs_state;
		}

		public int getMjs_flag() {
			return mjs_flag;
		}

		public void setMjs_flag(int mjs_flag) {
			this.mjs_flag = mjs_flag;
		}

		public String getMjs_memo() {
			return mjs_memo;
		}

		public void setMjs_memo(String mjs_memo) {
			this.mjs_memo = mjs_memo;
		}
	}
}
