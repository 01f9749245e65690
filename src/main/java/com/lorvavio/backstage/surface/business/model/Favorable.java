/*
 * Holds one record of order_id and pg_* values. Each @SerializedName maps a snake_case JSON key to
 * a camelCase field, which is then read and written through plain getters and setters.
 */
package com.lorvavio.backstage.surface.business.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class structure, and adding or
 * removing a field makes earlier serialized forms unreadable.
 */
public class Favorable implements Serializable{

	@SerializedName("order_id")
	private long	orderId;
	@SerializedName("pg_count")
	private long	pgCount;
	@SerializedName("pg_date")
	private String	pgDate;
	@SerializedName("pg_des")
	private String	pgDes;
	@SerializedName("pg_id")
	private long	pgId;
	@SerializedName("pg_name")
	private String	pgName;
	@SerializedName("pg_reply")
	private String	pgReply;
	/**
	 * pg_type is held as a long, like the count and both ids, so any of these numeric keys left
	 * absent reads as 0.
	 */
	@SerializedName("pg_type")
	private long	pgType;

	public long getOrderId() {
		return orderId;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public long getPgCount() {
		return pgCount;
	}

	public void setPgCount(long pgCount) {
		this.pgCount = pgCount;
	}

	public String getPgDate() {
		return pgDate;
	}

	public void setPgDate(String pgDate) {
		this.pgDate = pgDate;
	}

	public String getPgDes() {
		return pgDes;
	}

	public void setPgDes(String pgDes) {
		this.pgDes = pgDes;
	}

	public long getPgId() {
		return pgId;
	}

	public void setPgId(long pgId) {
		this.pgId = pgId;
	}

	public String getPgName() {
		return pgName;
	}

	public void setPgName(String pgName) {
		this.pgName = pgName;
	}

	public String getPgReply() {
		return pgReply;
	}

	public void setPgReply(String pgReply) {
		this.pgReply = pgReply;
	}

	public long getPgType() {
		return pgType;
	}

	public void setPgType(long pgType) {
		this.pgType = pgType;
	}
}
