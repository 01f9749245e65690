/*
 * Data model for a certification record, with contact details, identity-document image fields,
 * review status and company fields; ty separates personal from company records.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Ctf_Info extends BaseModel {
	private static final long serialVersionUID = 1L;
	public String personid;
	public int sid;  //网页数量
	public int oid;  //网页id
	public int bflag;  //状态  1-不通过，2-通过，3-待审核
	public String lxr;
	public String tel;
	public String addr;
	public String pidpic;  //身份证正面
	public String pidpic2;  //身份证反面
	public String pidpic3;  //证件照片

	public String zjdq;   //证件有效期
	public String addtime;
	public int ty;  //类型   1-个人，2-企业
	public String admdes;
	public String oname;
	public int dqty;
	public String gshangid;
	public String gidpic;  //营业执照
	public String legalrep;
	public String gcompany;

	public Ctf_Info() {
		super();
	}

	/**
	 * Chained by the full constructor so that id is set first.
	 */
	public Ctf_Info(long id) {
		this();
		this.id = id;
	}

	/**
	 * Arguments come in a different order than the fields are declared, e.g. tel is fifth and
	 * pidpic sixth, so callers must follow this signature and not the field list.
	 */
	public Ctf_Info(long id, String personid, String lxr, String addr, String tel, String pidpic, String admdes, String oname,
					String pidpic2, String pidpic3, String zjdq, int ty, int sid, int oid, int bflag, int dqty, String gshangid,
					String gidpic, String legalrep, String gcompany, String addtime) {
		this(id);
		this.personid = personid;
		this.lxr = lxr;
		this.addr = addr;
		this.tel = tel;
		this.pidpic = pidpic;
		this.admdes = admdes;
		this.oname = oname;
		this.pidpic2 = pidpic2;
		this.pidpic3 = pidpic3;
		this.zjdq = zjdq;
		this.ty = ty;
		this.sid = sid;
		this.oid = oid;    //网页id
		this.bflag = bflag;
		this.dqty = dqty;
		this.gshangid = gshangid;
		this.gidpic = gidpic;
		this.legalrep = legalrep;
		this.gcompany = gcompany;
		this.addtime = addtime;
	}

	/**
	 * isCorrect accepts only positive ids.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
