/*
 * Holds one order record as public fields, with a getter and setter for every field. It can be
 * built empty and filled through setters, or built in one call through the 20-argument
 * constructor, which leaves tMemo and dSendDate null. Money amounts and dates are kept as Strings
 * exactly as given. isCorrect, overriding BaseModel, treats the record as valid only when nid is
 * positive.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class GyOrder extends BaseModel{
	private static final long serialVersionUID = 1L;
	/**主键ID*/
	public long nid;
	/**会员昵称*/
	public String buy_uname;
	/**购买手机号*/
	public String  mov_phone;
	/**
	 * Set by the constructor's second argument. No code here relates it to nid.
	 */
	public long n_fid;
	/**订单状态文字*/
	public String flag_des;
	/**外加费用*/
	public String nOtherFee;
	/**订单总金额*/
	public String ncountprice;
	/**订单包含商品*/
	public String products ;
	/**订单状态值*/
	public int flag;
    /**
     * Set by the constructor's last argument, next to flag; both default to 0 when the empty
     * constructor is used.
     */
    public int flagGradeSell;
	/**订单收货地址*/
	public String v_paddress;

    /**
     * Not a constructor parameter, so it stays null unless settMemo is called after construction.
     */
    public String tMemo;
	/**物流公司编码*/
	public String wl_code;
	
	/**物流公司名称*/
	public String logistics;
	/**收货人名称*/
	public String v_pname;
	/**收货人手机号*/
	public String v_ptel;
	/**收货人省份*/
	public String v_pprovince;
	/**收货人城市*/
	public String v_pcity;
    /**订单发货日期*/
    public String dSendDate;
	/**订单时间*/
	public String ddate;
	/**订单付款时间*/
	public String dPayDate;
	/**
	 * A String like nOtherFee; the two are separate fields, and no relation between them is
	 * enforced here.
	 */
	public String vmorefee;
	
	

	/**
	 * Leaves nid at 0, so isCorrect returns false until setNid is given a positive value.
	 */
	public GyOrder(){}
	
	/**
	 * Arguments are positional, and many are adjacent Strings, so swapping two of them, such as
	 * v_pname and v_ptel, still compiles but stores values in the wrong fields. Parameter order
	 * differs from field declaration order: for example, mov_phone comes near the end here but is
	 * the third field declared.
	 */
	public GyOrder(long nid,long n_fid,String buy_uname,String flag_des , String nOtherFee,
			String wl_code ,String logistics ,
			String v_paddress,
			String ncountprice,
			String v_pname ,String v_pprovince ,String v_pcity ,
			String v_ptel ,String ddate,String dPayDate,String products,
			String vmorefee,String mov_phone,int flag,int flagGradeSell){
	    this.nid = nid;
		this.mov_phone = mov_phone;
		this.n_fid=n_fid;
		this.buy_uname=buy_uname;
		this.flag_des=flag_des;
		this.nOtherFee=nOtherFee;

		this.ncountprice=ncountprice;

		this.products = products;
		this.flag = flag;
        this.flagGradeSell = flagGradeSell;

		this.v_paddress = v_paddress;

		this.wl_code = wl_code ;
		this.logistics=logistics;
		this.v_pcity = v_pcity  ;
		this.v_pprovince = v_pprovince ;
		this.v_pname =v_pname;
		this.v_ptel=v_ptel;
		this.dPayDate = dPayDate;
		this.ddate =ddate;
		this.vmorefee=vmorefee;
	}
	
	/**
	 * For example, an order with nid 1 returns true, while one with nid 0 or a negative nid
	 * returns false; no other field is checked.
	 */
	@Override
	protected boolean isCorrect() {
		return nid > 0L;
	}
	
	public long getNid() {
		return nid;
	}

	public void setNid(long nid) {
		this.nid = nid;
	}

	public long getN_fid() {
		return n_fid;
	}

	public void setN_fid(long n_fid) {
		this.n_fid = n_fid;
	}

	public String getBuy_uname() {
		return buy_uname;
	}

	public void setBuy_uname(String buy_uname) {
		this.buy_uname = buy_uname;
	}

	public String getFlag_des() {
		return flag_des;
	}

	public void setFlag_des(String flag_des) {
		this.flag_des = flag_des;
	}

	public String getnOtherFee() {
		return nOtherFee;
	}

	public void setnOtherFee(String nOtherFee) {
		this.nOtherFee = nOtherFee;
	}

	public String getNcountprice() {
		return ncountprice;
	}

	public void setNcountprice(String ncountprice) {
		this.ncountprice= ncountprice;
	}

	public String getProducts() {
		return products;
	}

	public void setProducts(String products) {
		this.products = products;
	}

	public String getWl_code() {
		return wl_code;
	}

	public void setWl_code(String wl_code) {
		this.wl_code = wl_code;
	}

	public String getLogistics() {
		return logistics;
	}

	public void setLogistics(String logistics) {
		this.logistics = logistics;
	}

	public String getV_paddress() {
		return v_paddress;
	}

	public void setV_paddress(String v_paddress) {
		this.v_paddress = v_paddress;
	}

	public String getV_pname() {
		return v_pname;
	}

	public void setV_pname(String v_pname) {
		this.v_pname = v_pname;
	}

	public String getV_pprovince() {
		return v_pprovince;
	}

	public void setV_pprovince(String v_pprovince) {
		this.v_pprovince = v_pprovince;
	}

	public String getV_pcity() {
		return v_pcity;
	}

	public void setV_pcity(String v_pcity) {
		this.v_pcity = v_pcity;
	}

	public String getV_ptel() {
		return v_ptel;
	}

	public void setV_ptel(String v_ptel) {
		this.v_ptel = v_ptel;
	}

	public String getDdate() {
		return ddate;
	}

	public void setDdate(String ddate) {
		this.ddate = ddate;
	}

	public String getdPayDate() {
		return dPayDate;
	}

	public void setdPayDate(String dPayDate) {
		this.dPayDate = dPayDate;
	}

	public String getVmorefee() {
		return vmorefee;
	}

	public void setVmorefee(String vmorefee) {
		this.vmorefee = vmorefee;
	}

	public String getMov_phone() {
		return mov_phone;
	}

	public void setMov_phone(String mov_phone) {
		this.mov_phone = mov_phone;
	}

    public String gettMemo() {
        return tMemo;
    }

    public void settMemo(String tMemo) {
        this.tMemo = tMemo;
    }

    /**
     * Like tMemo, this field is filled only through its setter, never by the constructor.
     */
    public String getdSendDate() {
        return dSendDate;
    }

    public void setdSendDate(String dSendDate) {
        this.dSendDate = dSendDate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlagGradeSell() {
        return flagGradeSell;
    }

    public void setFlagGradeSell(int flagGradeSell) {
        this.flagGradeSell = flagGradeSell;
    }

    /**
     * Static, so it returns the class constant 1L without an instance.
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }
}
