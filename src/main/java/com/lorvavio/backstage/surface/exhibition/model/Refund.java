/*
 * Holds one refund application and its order. It covers buyer and seller statements and dates, old
 * and current amounts, order dates, logistics and item data, up to five pictures and a list of
 * DataList entries, each holding a reason, pictures and a time. Amounts are strings, while result,
 * r_audit, dis_cls and isgot are int status codes. Two constructors fill different subsets of
 * these fields. isCorrect accepts a record only when the inherited id is positive.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

import java.util.List;

public class Refund extends BaseModel {
	private static final long serialVersionUID = 1L;
	/** 价格 */
	public String moneyold;
	/** 价格 */
	public String buyprice;
	/** 状态 */
	public String st1;
	/** 日期 */
	public String buydate;
	/** 申请内容 */
	public String buyDes;
	/** 支付状态 */
	public int result;
	/** 订单状态 */
	public int r_audit;
	/**
	 * order_id is separate from the inherited id that isCorrect checks.
	 */
	public long order_id;
	public String buyname;
	public String sellName;
	public String sellDes;
	public String selldate;
	public String refusereason;
	public String moneyNow;
	public String sellprice;
	
	public String adddate;
	public String dateBegin;
	public String dateOut;
	public String datePay;
	public long member_id;
	public String motelehpone;
	/* 图片地址 */
	public String i_pic;
	public String dis_wltitle;
	/* 物流详情 */
	public String dis_logistics;
	/* 物流快递单号 */
	public String wl_code;
	/* 状态 */
	public String dis_remark;
	/* 用户备注 */
	public String dis_th_buy_memo;
	/* 动物代码 */
	public String spbh;
	/* 动物名称 */
	public String spmc;
	/* 动物价格 */
	public String spjg;
	/* 运费 */
	public String ddyf;
	/* 总价 */
	public String dis_buymoney;
	/* 备注(买家留言) */
	public String dst;
	/* 备注 (卖家货品) */
	public String dst2;
	/* 状态 */
	public int dis_cls;
	/* 状态 */
	public int isgot;
	public String remaintime1;
	/** 图片地址 */
	private String pic1;
	/** 图片地址 */
	private String pic2;
	/** 图片地址 */
	private String pic3;
	/** 图片地址 */
	private String pic4;
	/** 图片地址 */
	private String pic5;

	/**
	 * pic1 to pic5 are private and can be reached only through these accessors. Each one is null
	 * until set.
	 */
	public String getPic1() {
	    return pic1;
	}

	public void setPic1(String pic1) {
	    this.pic1 = pic1;
	}

	public String getPic2() {
	    return pic2;
	}

	public void setPic2(String pic2) {
	    this.pic2 = pic2;
	}

	public String getPic3() {
	    return pic3;
	}

	public void setPic3(String pic3) {
	    this.pic3 = pic3;
	}

	public String getPic4() {
	    return pic4;
	}

	public void setPic4(String pic4) {
	    this.pic4 = pic4;
	}

	public String getPic5() {
	    return pic5;
	}

	public void setPic5(String pic5) {
	    this.pic5 = pic5;
	}
	
	
	/** List<DataList> */
		private List<DataList> pgwrightslist;
		
	/**
	 * pgwrightslist is null until setPgwrightslist is called, so readers must check for null
	 * before iterating.
	 */
	public List<DataList> getPgwrightslist() {
		return pgwrightslist;
	}

	public void setPgwrightslist(List<DataList> pgwrightslist) {
		this.pgwrightslist = pgwrightslist;
	}
	
	/**
	 * DataList is a non-static inner class, so a new instance needs an enclosing Refund, as in
	 * refund.new DataList(). Its isCorrect checks the id that DataList itself inherits from
	 * BaseModel, not the outer Refund's id.
	 */
	public class DataList extends BaseModel{
		
		private String uname;
		private int usy;
		/** 理由 */
		private String rcontent;
		/** 图片地址 */
		private String qpic1;
		/** 图片地址 */
		private String qpic2;
		/** 图片地址 */
		private String qpic3;
		private String addtime;
		/** 图片地址 */
		private String qpic11;
		/** 图片地址 */
		private String qpic22;
		/** 图片地址 */
		private String qpic33;
		
		public String getUname() {
			return uname;
		}
		public void setUname(String uname) {
			this.uname = uname;
		}
		public String getRcontent() {
			return rcontent;
		}
		public void setRcontent(String rcontent) {
			this.rcontent = rcontent;
		}
		public String getQpic1() {
			return qpic1;
		}
		public void setQpic1(String qpic1) {
			this.qpic1 = qpic1;
		}
		public String getQpic2() {
			return qpic2;
		}
		public void setQpic2(String qpic2) {
			this.qpic2 = qpic2;
		}
		public String getQpic3() {
			return qpic3;
		}
		public void setQpic3(String qpic3) {
			this.qpic3 = qpic3;
		}
		public String getAddtime() {
			return addtime;
		}
		public void setAddtime(String addtime) {
			this.addtime = addtime;
		}
		public String getQpic11() {
			return qpic11;
		}
		public void setQpic11(String qpic11) {
			this.qpic11 = qpic11;
		}
		public String getQpic22() {
			return qpic22;
		}
		public void setQpic22(String qpic22) {
			this.qpic22 = qpic22;
		}
		public String getQpic33() {
			return qpic33;
		}
		public void setQpic33(String qpic33) {
			this.qpic33 = qpic33;
		}
		public int getUsy() {
			return usy;
		}
		public void setUsy(int usy) {
			this.usy = usy;
		}
		@Override
		protected boolean isCorrect() {
			if(id >0)
				return true;
			else
				return false;
		}
	}

	/**
	 * Sets seven fields including r_audit. The buyer, seller and money fields stay null.
	 */
	public Refund(long id, int result, int r_audit, long order_id,
			String st1, String buydate, String buyDes) {
		super();
		this.id = id;
		this.result = result;
		this.r_audit = r_audit;
		this.order_id = order_id;
		this.st1 = st1;
		this.buydate = buydate;
		this.buyDes = buyDes;
	}
	
	/**
	 * Sets fifteen fields but not r_audit, which stays 0. The String parameters are positional and
	 * share one type, so the call order must match this list exactly, ending with buyprice and
	 * then moneyold.
	 */
	public Refund(long id, int result, long order_id,
			String st1, String buydate, String buyDes,String buyname,String sellName,String sellDes,String selldate,
			 String refusereason,String moneyNow,String sellprice,String buyprice,String moneyold) {
		super();
		this.id = id;
		this.result = result;
		this.order_id = order_id;
		this.st1 = st1;
		this.buydate = buydate;
		this.buyDes = buyDes;
		this.buyname = buyname;
		this.sellName = sellName;
		this.sellDes = sellDes;
		this.selldate = selldate;
		this.refusereason = refusereason;
		this.moneyNow = moneyNow;
		this.sellprice = sellprice;
		this.buyprice = buyprice;
		this.moneyold = moneyold;
	}

	public Refund() {

	}

	/**
	 * Example: an id of 5 gives true, and an id of 0 gives false.
	 */
	@Override
	protected boolean isCorrect() {
		return id>0 ? true : false;
	}
}
