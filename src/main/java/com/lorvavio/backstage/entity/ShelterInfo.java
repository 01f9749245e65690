/*
 * Gathers many account and shop values from one record into public fields with short names, mostly
 * strings and int counters or flags. Each constructor below fills a different subset from a long
 * positional list. Any field a constructor skips keeps its Java default of null, 0 or 0.0, so
 * callers should read only the fields their chosen constructor sets. Arguments are matched by
 * position and many share the type int or String, so a swapped pair still compiles and lands in
 * the wrong field.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class ShelterInfo extends BaseModel {

	public String riqi;
	public String riqi_now;
	public String bflag;
	public String bflag_des;
	public String fg_user;
	public String flag_buy;

	public String onmoney;
	public String gp;

	public int point_no;
	public String shopname;
	public int bflag_no;
	public int admbflag;
	public int lock;
	public int admbflag_cw;
	public int admbflag2;
	public int cost5;
	public int xf_flag;

	public String last_pwdEditTime;
	public int expire;
	public int expire_flag;
	public int dj_dfk;
	public int lock_flag;
	public int credit_count;
	public int c_powerid;
	/**
	 * No constructor here takes earth_lat or earth_lng, so they stay 0.0 unless assigned directly.
	 */
	public double earth_lat;
	public double earth_lng;

	public int fg_user_no;
	public int fg_audit;
	public String c_closedate;

	public int lyb;

	public long no;
	public int ch_money;
	public String sjsm;
	public String sjsm1;
	public String sjsm2;
	public int gptype;
	public String zfje;
	public String zfje1;
	public String zfje2;
	public int cost1;
	public int cost2;
	public String user_portrait;
	public int user_cover;
	public String jlb;
	public long cost3;
	public long cost4;
	public int typeid_no;
	public int lock_url;
	public String ts_url;

	public String credit_count_des;
	public String xh;
	public int flag_no;

	public String comcity;
	public String mebertype;
	public String photo;
	public String fg_sell_des;

	public int dj_all;
	public int tk_all;
	public int ts_all;
	public int dj_yfk;
	public int credit_dj;
	public int afg_sell;
	public int fg_sell;
	public int free_a;
	public int free_b;
	public int free_c;
	public int free_d;
	public int fg_sell_flag;
	public int fee_type;

	/**
	 * Declaring id here hides any id inherited from BaseModel. this.id inside this class, as in
	 * the constructor that takes id first, writes this field, not the inherited one. Code that
	 * reaches id through a BaseModel reference sees the inherited field instead.
	 */
	public long id;

	public String funsnum;
	public int iskfzb;
	public int q_no;
	public int ps_start;
	public int ps_end;

	public String lytime;
	public long kf_uid;
	public String kf_uname;

	/**
	 * Leaves every field at its default.
	 */
	public ShelterInfo() {
		super();
	}

	/**
	 * Sets only fg_audit and lyb.
	 */
	public ShelterInfo(int fg_audit, int lyb) {
		this.fg_audit = fg_audit;
		this.lyb = lyb;
	}

	/**
	 * Takes gp as its fifth argument, where the overload with the extra trailing typeid_no takes
	 * xh instead. That overload leaves gp null and this one leaves xh null. Neither sets riqi_now,
	 * flag_buy or the shop fields of the id-first constructor.
	 */
	public ShelterInfo(String riqi, String bflag, String fg_user, String onmoney, String gp, String user_portrait, String sjsm, String sjsm1, String sjsm2, String zfje, String zfje1,
			String zfje2, String last_pwdEditTime, String ts_url, int user_cover, int point_no, int bflag_no, int lock, int lock_url, int admbflag, int fg_user_no, int fg_audit, int lyb,
			long no, int ch_money, int expire, int gptype, int cost1, int cost2, long cost3, long cost4) {

		this.riqi = riqi;
		this.bflag = bflag;
		this.fg_user = fg_user;
		this.onmoney = onmoney;
		this.gp = gp;

		this.point_no = point_no;
		this.bflag_no = bflag_no;
		this.lock = lock;
		this.lock_url = lock_url;
		this.admbflag = admbflag;

		this.fg_user_no = fg_user_no;
		this.fg_audit = fg_audit;
		this.lyb = lyb;

		this.no = no;
		this.ch_money = ch_money;
		this.expire = expire;
		this.gptype = gptype;
		this.cost1 = cost1;
		this.cost2 = cost2;

		this.user_portrait = user_portrait;
		this.user_cover = user_cover;
		this.cost3 = cost3;
		this.cost4 = cost4;

		this.sjsm = sjsm;
		this.sjsm1 = sjsm1;
		this.sjsm2 = sjsm2;
		this.zfje = zfje;
		this.zfje1 = zfje1;
		this.zfje2 = zfje2;
		this.last_pwdEditTime = last_pwdEditTime;
		this.ts_url = ts_url;
	}

	/**
	 * cost3 and no arrive as int and widen into their long fields, so values beyond the int range
	 * can't be passed this way. This is the only constructor that sets riqi_now, flag_buy and
	 * flag_no.
	 */
	public ShelterInfo(String riqi, String riqi_now, String bflag, String fg_user, String flag_buy, String last_pwdEditTime, int point_no, int bflag_no, int admbflag, int fg_user_no,
			int fg_audit, int lyb, int ch_money, int expire, int gptype, int cost1, int cost2, int cost3, int flag_no, int no) {

		this.riqi = riqi;
		this.riqi_now = riqi_now;
		this.bflag = bflag;
		this.fg_user = fg_user;
		this.flag_buy = flag_buy;

		this.point_no = point_no;
		this.bflag_no = bflag_no;
		this.admbflag = admbflag;

		this.fg_user_no = fg_user_no;
		this.fg_audit = fg_audit;
		this.lyb = lyb;

		this.ch_money = ch_money;
		this.expire = expire;
		this.gptype = gptype;
		this.cost1 = cost1;
		this.cost2 = cost2;
		this.cost3 = cost3;
		this.flag_no = flag_no;
		this.no = no;
		this.last_pwdEditTime = last_pwdEditTime;

	}

	/**
	 * Fills the shop-side set, starting with id, which goes to this class's own id field. It is
	 * the only constructor that sets shopname, the dj, tk and ts totals, free_a to free_d, and
	 * fee_type.
	 */
	public ShelterInfo(long id, String shopname, String c_closedate, String comcity, String mebertype, String photo, String bflag_des, String fg_sell_des, int xf_flag, int dj_all,
			int tk_all, int ts_all, int dj_yfk, int credit_count, int credit_dj, int c_powerid, int afg_sell, int fg_sell, int cost5, int expire, int expire_flag, int fg_sell_flag,
			int fee_type, int free_a, int free_b, int free_c, int free_d, String last_pwdEditTime, String credit_count_des, int point_no, int cost1, int cost2, long cost3, long cost4,
			String onmoney, String bflag) {
		this.id = id;
		this.shopname = shopname;
		this.c_closedate = c_closedate;
		this.comcity = comcity;
		this.mebertype = mebertype;

		this.photo = photo;
		this.bflag_des = bflag_des;
		this.fg_sell_des = fg_sell_des;
		this.xf_flag = xf_flag;
		this.dj_all = dj_all;
		this.tk_all = tk_all;
		this.ts_all = ts_all;

		this.dj_yfk = dj_yfk;
		this.credit_count = credit_count;
		this.credit_dj = credit_dj;
		this.c_powerid = c_powerid;
		this.afg_sell = afg_sell;
		this.fg_sell = fg_sell;
		this.cost5 = cost5;
		this.expire = expire;
		this.expire_flag = expire_flag;
		this.fg_sell_flag = fg_sell_flag;
		this.fee_type = fee_type;
		this.free_a = free_a;
		this.free_b = free_b;
		this.free_c = free_c;
		this.free_d = free_d;
		this.last_pwdEditTime = last_pwdEditTime;
		this.credit_count_des = credit_count_des;
		this.point_no = point_no;

		this.cost1 = cost1;
		this.cost2 = cost2;
		this.cost3 = cost3;
		this.cost4 = cost4;
		this.onmoney = onmoney;
		this.bflag = bflag;

	}

	public ShelterInfo(String riqi, String bflag, String fg_user, String onmoney, String xh, String user_portrait, String sjsm, String sjsm1, String sjsm2, String zfje, String zfje1,
			String zfje2, String last_pwdEditTime, String ts_url, int user_cover, int point_no, int bflag_no, int lock, int lock_url, int admbflag, int fg_user_no, int fg_audit, int lyb,
			long no, int ch_money, int expire, int gptype, int cost1, int cost2, long cost3, long cost4, int typeid_no) {
		// Same as the gp form above, except that xh takes gp's place and typeid_no is also stored.
		this.typeid_no = typeid_no;
		this.riqi = riqi;
		this.bflag = bflag;
		this.fg_user = fg_user;
		this.onmoney = onmoney;
		this.xh = xh;
		this.point_no = point_no;
		this.bflag_no = bflag_no;
		this.lock = lock;
		this.lock_url = lock_url;
		this.admbflag = admbflag;

		this.fg_user_no = fg_user_no;
		this.fg_audit = fg_audit;
		this.lyb = lyb;

		this.no = no;
		this.ch_money = ch_money;
		this.expire = expire;
		this.gptype = gptype;
		this.cost1 = cost1;
		this.cost2 = cost2;

		this.user_portrait = user_portrait;
		this.user_cover = user_cover;
		this.cost3 = cost3;
		this.cost4 = cost4;

		this.sjsm = sjsm;
		this.sjsm1 = sjsm1;
		this.sjsm2 = sjsm2;
		this.zfje = zfje;
		this.zfje1 = zfje1;
		this.zfje2 = zfje2;
		this.last_pwdEditTime = last_pwdEditTime;
		this.ts_url = ts_url;
	}

	/**
	 * A shorter form that is the only one to set jlb, along with typeid_no. It skips fg_user, gp,
	 * xh, the sjsm and zfje strings, lock_url and ts_url.
	 */
	public ShelterInfo(String riqi, String bflag, String onmoney, String user_portrait, String jlb, int user_cover, int point_no, int bflag_no, int lock, int admbflag, int fg_audit,
			int lyb, long no, int ch_money, int expire, int cost1, int cost2, long cost3, long cost4, int typeid_no) {
		this.typeid_no = typeid_no;
		this.jlb = jlb;
		this.riqi = riqi;
		this.bflag = bflag;
		this.onmoney = onmoney;
		this.point_no = point_no;
		this.bflag_no = bflag_no;
		this.lock = lock;
		this.admbflag = admbflag;
		this.fg_audit = fg_audit;
		this.lyb = lyb;
		this.no = no;
		this.ch_money = ch_money;
		this.expire = expire;
		this.cost1 = cost1;
		this.cost2 = cost2;
		this.user_portrait = user_portrait;
		this.user_cover = user_cover;
		this.cost3 = cost3;
		this.cost4 = cost4;
	}

	@Override
	protected boolean isCorrect() {

		// Reports false regardless of the values held.
		return false;
	}

}
