/*
 * Holds one user's profile and relationship data as public mutable fields, filled through one of
 * four constructors that each set a different subset of fields. Fields a constructor does not set
 * keep Java defaults: null for the String fields and 0 for the int fields. Counts such as
 * followNum, funsNum and scores are stored as strings, so callers must parse them before doing
 * arithmetic. No method validates or converts anything, and readers access the fields directly.
 */
package com.lorvavio.backstage.surface.business.model;

public class Circle_UserInfo {
	public String	ac_id;
	public String	theme;
	public String	address;
	public String	ac_flag;
	public String	user_atten; // 用户跟用户关系的编码
	public String	us_Id; // 用户ID
	public String	userName; // 用户帐号
	public String	nickName; // 昵称
	public String	photo; // 头像
	public String	followNum; // 关注
	public String	funsNum; // 粉丝
	public String	about; // 关于
	public String	grade; // 等级
	public String	scores; // 积分
	public String	forwardNum; // 转发文章数
	public String	html; // 文章url
	public String	province; // 省
	public String	city; // 市
	public String	range;
	public String	pgsize;
	public String	rscount;
	public String	allScores;
	public String	friendid;
	public int		m_f_flag;
	public int		f_m_flag;
	public int		isfristreg;
	public int		newfriendNum;
	public int		hideaddr;
	public int		zb_open;


	/**
	 * Full profile form. It leaves friendid, range, pgsize, rscount, m_f_flag and f_m_flag unset,
	 * so those read as null or 0.
	 */
	public Circle_UserInfo(String user_atten, String us_Id, String userName, String nickName, String photo,
			String followNum, String funsNum, String about, String grade, String scores, String forwardNum,
			String html, String ac_flag, String province, String city, String address, String ac_id, String theme,
			int isfristreg, int newfriendNum, int hideaddr, String allScores, int zb_open) {
		super();
		this.user_atten = user_atten;
		this.us_Id = us_Id;
		this.userName = userName;
		this.nickName = nickName;
		this.photo = photo;
		this.followNum = followNum;
		this.funsNum = funsNum;
		this.about = about;
		this.grade = grade;
		this.scores = scores;
		this.forwardNum = forwardNum;
		this.html = html;
		this.ac_flag = ac_flag;
		this.province = province;
		this.city = city;
		this.address = address;
		this.ac_id = ac_id;
		this.theme = theme;
		this.isfristreg = isfristreg;
		this.newfriendNum = newfriendNum;
		this.hideaddr = hideaddr;
		this.allScores = allScores;
		this.zb_open = zb_open;
	}

	/**
	 * ac_flag is the eighth argument, after the two int flags and before pgsize and rscount.
	 * Because all three are Strings, a call that passes them in another order still compiles and
	 * silently stores values in the wrong fields.
	 */
	public Circle_UserInfo(String us_id, String friendid, String nickName, String photo, String about, int m_f_flag,
			int f_m_flag, String ac_flag, String pgsize, String rscount, String funsNum) {
		super();
		this.us_Id = us_id;
		this.friendid = friendid;
		this.nickName = nickName;
		this.photo = photo;
		this.about = about;
		this.m_f_flag = m_f_flag;
		this.f_m_flag = f_m_flag;
		this.pgsize = pgsize;
		this.rscount = rscount;
		this.ac_flag = ac_flag;
		this.funsNum = funsNum;
	}

	/**
	 * Unlike the previous form, this one takes range and only f_m_flag, so friendid and m_f_flag
	 * stay at their defaults.
	 */
	public Circle_UserInfo(String us_id, String nickName, String photo, String about, String ac_flag, String pgsize,
			String rscount, int f_m_flag, String range, String funsNum) {
		super();
		this.us_Id = us_id;
		this.nickName = nickName;
		this.photo = photo;
		this.about = about;
		this.pgsize = pgsize;
		this.rscount = rscount;
		this.ac_flag = ac_flag;
		this.f_m_flag = f_m_flag;
		this.range = range;
		this.funsNum = funsNum;
	}

	/**
	 * funsNum comes before forwardNum in the argument list, and all eight arguments are Strings,
	 * so a misordered call still compiles.
	 */
	public Circle_UserInfo(String us_id, String nickName, String photo, String funsNum, String forwardNum, String pgsize,
			String rscount, String scores) {
		super();
		this.us_Id = us_id;
		this.nickName = nickName;
		this.photo = photo;
		this.funsNum = funsNum;
		this.pgsize = pgsize;
		this.rscount = rscount;
		this.forwardNum = forwardNum;
		this.scores = scores;
	}
}
