/*
 * Carries one payment row under the inherited id: a name, an amount, a status and a date, all kept
 * as strings.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class PayerList extends BaseModel {
    private static final long serialVersionUID = 1L;
    public String webname;
    /** 支付 价格 */
    public String payPrice;
    /** 支付 状态 */
    public String states;
    /** 支付  日期 */
    public String adddate;

    public PayerList() {
	super();
    }

    /**
     * Sets the inherited id and all four strings. The no-argument constructor leaves these strings
     * null.
     */
    public PayerList(long id,String webname,String payPrice,String states,String adddate) {
	this.id = id;
	this.webname = webname;
	this.payPrice = payPrice;
	this.states = states;
	this.adddate = adddate;
    }

    @Override
    protected boolean isCorrect() {
	return false;
    }

}
