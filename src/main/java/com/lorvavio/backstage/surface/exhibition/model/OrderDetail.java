package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

public class OrderDetail extends BaseModel {
    private static final long serialVersionUID = 1L;
    /**  推广释义 */
    public String OutDes;
    /**  图片地址 */
    public String ImagesUrl;
    /**  品牌名称 */
    public String webname;
    public String allmoney;
    /**  商品名称 */
    public String title;
    /**  时间点 */
    public String adddate;
    /**  支付时间点 */
    public String datePay;
    /**  发货时间点 */
    public String dateBegin;
    /**  出栏时间点 */
    public String dateOut;
    /**  活体？种用*/
    public String st1;
    public String dateget;
    public String dategetmoney;
    public int Audit;
    /**  单价 */
    public String price;
    /**  其他费用 */
    public String moneyother;
    public long member_id;
    public long ts_id;
    public long zy_id;
    public int zy_flag;
    /**  是否已经发货 */
    public int songhuo;
    public int plshow;
    public int ts_flag;
    public String ts_st1;
    public String zy_st1;
    /**  买家 对卖家评价 星级 */
    public int pg_count;
    /**  卖家 对买家评价 星级 */
    public int pg_count1;
    /**  买家 对卖家评价 内容 */
    public String pg_des;
    /**  卖家 对买家评价 内容 */
    public String pg_des1;
    /**  买家 对卖家评价 时间 */
    public String pg_date;
    /**  卖家 对买家评价 时间 */
    public String pg_date1;
    /**  1=到款 */
    public int qukuan_flag;
    /**  支付状态 */
    public int result;
    /**  买家姓名 */
    public String shname;
    /**  买家电话 */
    public String motelehpone;
    /**  买家地址 */
    public String address;
    /**  邮编 */
    public String zip;
    /**  手机 */
    public String telephone;
    /**  所在城市 */
    public String city;
    /**  性别 */
    public boolean sex;
    /**  备注 */
    public String beizhu;
    /**
     * Unlike the public fields, these two are private and reached through getters and setters.
     */
    private int xc_addflag;
    
    private int gzf_bl;

    @Override
    protected boolean isCorrect() {
        // A record counts as valid only when its id is positive; a zero or negative id fails the
        // check.
        return id > 0;
    }
    
    
    public int getXc_addflag() {
		return xc_addflag;
	}
	public void setXc_addflag(int xc_addflag) {
		this.xc_addflag = xc_addflag;
	}
	public int getGzf_bl() {
		return gzf_bl;
	}
	public void setGzf_bl(int gzf_bl) {
		this.gzf_bl = gzf_bl;
	}
}
