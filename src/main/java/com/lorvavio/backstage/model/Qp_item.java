/*
 * Data model used in two shapes: a listing row with title, path, counts and visibility, or a
 * detail row with short string fields and a picture flag. Each constructor fills only its own
 * shape and leaves the other shape's fields at their defaults.
 */
package com.lorvavio.backstage.model;

import zuo.biao.library.base.BaseModel;

public class Qp_item extends BaseModel {
    private static final long serialVersionUID = 1L;

    public int allnum;//批次号最大号，逐渐减少
    public int ishide;//1,非隐藏 0，隐藏
    public int picnum;  //直接选择是否显示详情  0不显示
    public String title;//主表
    public String db_path;// 数据库地址
    public boolean isspread;//快递详情是否展开

    public String dq;
    public String zh;
    public String ys;
    public String pic;
    public String xm;
    public String dh;
    public int pic_flag;

    public Qp_item() {
        super();
    }

    public Qp_item(long id) {
        this();
        super.id = id;
    }

	/**
	 * Starts collapsed by setting isspread to false.
	 */
	public Qp_item(String title, String db_path, int allnum, int picnum,int ishide, long id) {
		this(id);
		this.title = title;
		this.db_path = db_path;
		this.allnum = allnum;
		this.ishide = ishide;
		this.picnum = picnum;
		this.isspread = false;
	}
    /**
     * Leaves title, db_path and the counts at their defaults.
     */
    public Qp_item(String dq, String zh, String ys, String pic, String xm, String dh, int pic_flag,  long id) {
        this(id);
        this.dq = dq;
        this.zh = zh;
        this.ys = ys;
        this.pic = pic;
        this.xm = xm;
        this.dh = dh;
        this.pic_flag = pic_flag;
    }

	/**
	 * Valid only with a positive id.
	 */
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}

}
