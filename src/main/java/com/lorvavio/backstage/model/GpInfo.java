/*
 * Plain holder for an account summary from the server: usage counts, balances, prices, expiry and
 * avatar settings. Each of the two full constructors fills a different subset, and any field a
 * constructor skips keeps its Java default of 0 or null.
 */
package com.lorvavio.backstage.model;

public class GpInfo {
	public long no;
	public int point_no;   //使用微信积分数
	public int bflag_no;   //使用粤币数
	public int fg_user_no; //使用小蜜数
	public int fg_audit;   //待审核数
	public int lyb;        //使用点数
	public int ch_money;   //充值金额
	public int expire; //过期时间  1-20:59
	public String riqi;    //已充值小蜜日期
	public String riqi_now; //当前服务器时间
	public String bflag;    // 0-失败 1-成功
	public String fg_user; //总小蜜
	public int gptype;      //购物车类型   1-个人，2-单位
	public String flag_buy;
	public int admbflag;
	public int cost1;  //跟单价
	public int cost2; //修图价
	public long cost3;//合拍价
	public long cost4;//套餐价  1-个人  2-单位
	public int flag_no;
		public String onmoney; //粤币
		public String gp;      //用户id

	public String sjsm;
	public String zfje;

	public String sjsm1;
	public String zfje1;

	public String sjsm2;
	public String zfje2;

	public String user_portrait;//默认头像URL
	public int user_cover;      //默认头像 0 默认头像 /1自定义头像

public int lock;
	public int lock_url;


	public GpInfo() {
		super();
	}

	/**
	 * Sets only fg_audit and lyb; all other fields stay at their defaults.
	 */
	public GpInfo(int fg_audit, int lyb) {
		super();
		this.fg_audit = fg_audit;
		this.lyb = lyb;
	}  //提交显示用

	/**
	 * Fills every field except riqi_now, flag_buy and flag_no, which remain null or 0; cost3 and
	 * cost4 take long arguments here.
	 */
	public GpInfo(String riqi, String bflag, String fg_user, String onmoney, String gp, String user_portrait, String sjsm
			, String sjsm1, String sjsm2, String zfje,String zfje1, String zfje2,int user_cover,int point_no, int bflag_no, int lock,int lock_url, int admbflag
			, int fg_user_no, int fg_audit, int lyb, long no,int ch_money, int expire, int gptype,int cost1, int cost2, long cost3,long cost4) {
		super();
		this.riqi = riqi;
		this.bflag = bflag;
		this.fg_user = fg_user;
		this.onmoney = onmoney;
		this.gp = gp;
		this.point_no=point_no;
		this.bflag_no=bflag_no;
		this.lock=lock;
		this.lock_url = lock_url;
		this.admbflag = admbflag;
		this.fg_user_no = fg_user_no;
		this.fg_audit = fg_audit;
		this.lyb = lyb;
		this.no = no;
		this.ch_money = ch_money;
		this.expire = expire;
		this.gptype = gptype;
		this.cost1=cost1;
		this.cost2=cost2;
		this.user_portrait = user_portrait;  //默认头像
		this.user_cover = user_cover;     //默认头像 0 默认头像 1自定义头像
		this.cost3=cost3;  //合拍价
		this.cost4=cost4;  //套餐价
		this.sjsm = sjsm;   //数据说明1
		this.sjsm1 = sjsm1;
		this.sjsm2 = sjsm2;
		this.zfje = zfje;   //充值金额
		this.zfje1 = zfje1;
		this.zfje2 = zfje2;
	}

	/**
	 * Leaves onmoney, gp, the sjsm and zfje strings, the avatar fields, lock, lock_url and cost4
	 * unset; cost3 and no arrive as int and widen into their long fields.
	 */
	public GpInfo(String riqi, String riqi_now, String bflag, String fg_user, String flag_buy, int point_no,int bflag_no, int admbflag
			, int fg_user_no, int fg_audit, int lyb,int ch_money, int expire, int gptype,int cost1, int cost2, int cost3,int flag_no, int no) {
		super();
		this.riqi = riqi;
		this.riqi_now = riqi_now;
		this.bflag = bflag;
		this.fg_user = fg_user;
		this.flag_buy = flag_buy;
		this.point_no=point_no;
		this.bflag_no=bflag_no;
		this.admbflag = admbflag;
		this.fg_user_no = fg_user_no;
		this.fg_audit = fg_audit;
		this.lyb = lyb;
		this.ch_money = ch_money;
		this.expire = expire;
		this.gptype = gptype;  //购物车类型
		this.cost1=cost1;
		this.cost2=cost2;
		this.cost3=cost3;
		this.flag_no=flag_no;
		// The int argument widens into the long field without loss.
		this.no = no;
	}
}
