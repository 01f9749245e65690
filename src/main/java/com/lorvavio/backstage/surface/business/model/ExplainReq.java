/*
 * Describes a request whose JSON keys are set by annotations, built either through the setters or
 * through the nested Builder. The Builder collects values, and build copies them into a new
 * ExplainReq, so one Builder can produce several requests.
 */
package com.lorvavio.backstage.surface.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExplainReq {

	@SerializedName("ad_id")
	private Long adId;
	@Expose
	private String mymessage;
	@SerializedName("pj_id")
	private Long pjId;
	@SerializedName("us_name")
	private String usName;

	/**
	 * @return The adId
	 */
	public Long getAdId() {
		return adId;
	}

	/**
	 * @param adId
	 *            The ad_id
	 */
	public void setAdId(Long adId) {
		this.adId = adId;
	}

	/**
	 * @return The mymessage
	 */
	public String getMymessage() {
		return mymessage;
	}

	/**
	 * @param mymessage
	 *            The mymessage
	 */
	public void setMymessage(String mymessage) {
		this.mymessage = mymessage;
	}

	/**
	 * @return The pjId
	 */
	public Long getPjId() {
		return pjId;
	}

	/**
	 * @param pjId
	 *            The pj_id
	 */
	public void setPjId(Long pjId) {
		this.pjId = pjId;
	}

	/**
	 * @return The usName
	 */
	public String getUsName() {
		return usName;
	}

	/**
	 * @param usName
	 *            The us_name
	 */
	public void setUsName(String usName) {
		this.usName = usName;
	}

	public static class Builder {

		private Long adId;
		private String mymessage;
		private Long pjId;
		private String usName;

		public Builder withAdId(Long adId) {
			this.adId = adId;
			return this;
		}

		public Builder withMymessage(String mymessage) {
			this.mymessage = mymessage;
			return this;
		}

		public Builder withPjId(Long pjId) {
			this.pjId = pjId;
			return this;
		}

		public Builder withUsName(String usName) {
			this.usName = usName;
			return this;
		}

		/**
		 * Any value never set stays null, because the two ids are boxed Long rather than primitive
		 * long.
		 */
		public ExplainReq build() {
			ExplainReq req = new ExplainReq();
			req.adId = adId;
			req.mymessage = mymessage;
			req.pjId = pjId;
			req.usName = usName;
			return req;
		}

	}

}
