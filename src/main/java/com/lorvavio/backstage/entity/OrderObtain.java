/*
 * Holds one order pickup record as private fields, each marked with Gson's @Expose and reached
 * through plain getters and setters. A Gson built to exclude fields without @Expose still
 * serializes and deserializes all nine fields, and a default Gson handles them too.
 */
package com.lorvavio.backstage.entity;

import com.google.gson.annotations.Expose;

/**
 * 订单提货实体类
 */
public class OrderObtain {
	@Expose
	private long buyuid;

    @Expose
	private String code;

    /**
     * money, mother and mprice are longs while oprice is a String, so prices arrive in two forms
     * and nothing here converts between them.
     */
    @Expose
	private long money;

    @Expose
	private long mother;

    @Expose
	private long mprice;

    @Expose
	private String mtitle;

    @Expose
	private long oid;

    @Expose
	private String oprice;

    @Expose
	private String qhpwd;

	public long getBuyuid() {
		return buyuid;
	}
	public void setBuyuid(long buyuid) {
		this.buyuid = buyuid;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public long getMoney() {
		return money;
	}
	public void setMoney(long money) {
		this.money = money;
	}
	public long getMother() {
		return mother;
	}
	public void setMother(long mother) {
		this.mother = mother;
	}
	public long getMprice() {
		return mprice;
	}
	public void setMprice(long mprice) {
		this.mprice = mprice;
	}
	public String getMtitle() {
		return mtitle;
	}
	public void setMtitle(String mtitle) {
		this.mtitle = mtitle;
	}
	public long getOid() {
		return oid;
	}
	public void setOid(long oid) {
		this.oid = oid;
	}
	public String getOprice() {
		return oprice;
	}
	public void setOprice(String oprice) {
		this.oprice = oprice;
	}
	public String getQhpwd() {
		return qhpwd;
	}
	public void setQhpwd(String qhpwd) {
		this.qhpwd = qhpwd;
	}
}
