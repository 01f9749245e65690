/*
 * Holds a response with pgsize, rsnum, error_code, reason and a list of DataBean entries. Each
 * entry has a title, two URL fields, four date strings, point, an abstract text, i_id, pic2,
 * cjflag, is_cls and ShowType. Both classes are Serializable and contain only fields and
 * accessors.
 */
package com.lorvavio.backstage.surface.business.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class GYActiveHistoryBean implements Serializable{


	private int pgsize;
	private int rsnum;

	private List<DataBean> data;
	/**
	 * This bean declares error_code and reason itself and extends no class other than Object.
	 */
	private int error_code;
	private String reason;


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

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public List<DataBean> getData() {
		return data;
	}

	public void setData(List<DataBean> data) {
		this.data = data;
	}

	/**
	 * Serializable for the same reason as the outer class: serializing the outer list requires
	 * every element to be serializable.
	 */
	public static class DataBean implements Serializable{
		private String title;
		/**
		 * bmurl and bm_url are two distinct fields, each with its own accessors and its own JSON
		 * key, so setting one leaves the other unchanged.
		 */
		private String bmurl;
		private String bm_url;
		private int cjflag;
		/**
		 * Dates are plain strings. The star spelling is part of the key name and must stay exactly
		 * as it is for the mapping to keep working.
		 */
		private String reg_star_date;
		private String reg_end_date;
		private String star_date;
		private String end_date;
		private int point;
		/**
		 * abstract is a Java keyword and cannot be used as a field name, so the field is called
		 * abstractX and this annotation maps it to the abstract key.
		 */
		@SerializedName("abstract")
		private String abstractX;
		private int i_id;
		private String pic2;
		private int is_cls;
		private int ShowType;

		public String getBmurl() {
			return bmurl;
		}

		public String getBm_url() {
			return bm_url;
		}

		public void setBm_url(String bm_url) {
			this.bm_url = bm_url;
		}

		public void setBmurl(String bmurl) {
			this.bmurl = bmurl;
		}

		public int getShowType() {
			return ShowType;
		}

		public void setShowType(int showType) {
			ShowType = showType;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getReg_star_date() {
			return reg_star_date;
		}

		public void setReg_star_date(String reg_star_date) {
			this.reg_star_date = reg_star_date;
		}

		public String getReg_end_date() {
			return reg_end_date;
		}

		public void setReg_end_date(String reg_end_date) {
			this.reg_end_date = reg_end_date;
		}

		public String getStar_date() {
			return star_date;
		}

		public void setStar_date(String star_date) {
			this.star_date = star_date;
		}

		public String getEnd_date() {
			return end_date;
		}

		public void setEnd_date(String end_date) {
			this.end_date = end_date;
		}

		public int getPoint() {
			return point;
		}

		public void setPoint(int point) {
			this.point = point;
		}

		public String getAbstractX() {
			return abstractX;
		}

		public void setAbstractX(String abstractX) {
			this.abstractX = abstractX;
		}

		public int getI_id() {
			return i_id;
		}

		public void setI_id(int i_id) {
			this.i_id = i_id;
		}

		public String getPic2() {
			return pic2;
		}

		public void setPic2(String pic2) {
			this.pic2 = pic2;
		}

		public int getCjflag() {
			return cjflag;
		}

		public void setCjflag(int cjflag) {
			this.cjflag = cjflag;
		}

		public int getIs_cls() {
			return is_cls;
		}

		public void setIs_cls(int is_cls) {
			this.is_cls = is_cls;
		}
	}
}
