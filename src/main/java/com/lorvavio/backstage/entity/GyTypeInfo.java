/*
 * Carries one selectable row of name, price, type and money strings, with isCheck marking
 * selection. The two constructors differ only in mobile, which the shorter one leaves null. The
 * private image, count and description fields are never set by a constructor and are reached only
 * through their getters and setters.
 */
package com.lorvavio.backstage.entity;

/**
 * 公用Bean
 */
public class GyTypeInfo {
	public String com_name;
	public String name;
    public String price;
    public String type;
    private String img;
    public String mobile;
    public String onmoney;
    private String img2;
    private int ggnum;
    private int mlnum;
    private int num;
    private String des1;
    private String des2;
    public boolean isCheck;
	
    //支持选中的会员属性
    public GyTypeInfo(boolean isCheck,String com_name, String onmoney, String name, String price, String type,String mobile) {
        // Parameters run isCheck, com_name, onmoney, name, price, type, mobile, so onmoney is
        // passed before name although it is declared after it.
        this.com_name = com_name;
        this.name = name;
        this.price = price;
        this.type = type;
        this.onmoney = onmoney;
        this.mobile = mobile;
        this.isCheck = isCheck;
    }

    //支持选中的非会员属性
    public GyTypeInfo(boolean isCheck,String com_name,String onmoney, String name, String price, String type) {
        this.com_name = com_name;
        this.name = name;
        this.price = price;
        this.type = type;
        this.onmoney=onmoney;
        this.isCheck = isCheck;
    }


	/**
	 * Returns null until setImg is called, since neither constructor sets it.
	 */
	public String getImg() {
		return img;
	}


	public void setImg(String img) {
		this.img = img;
	}


	public String getImg2() {
		return img2;
	}


	public void setImg2(String img2) {
		this.img2 = img2;
	}


	public int getGgnum() {
		return ggnum;
	}


	public void setGgnum(int ggnum) {
		this.ggnum = ggnum;
	}


	public int getMlnum() {
		return mlnum;
	}


	public void setMlnum(int mlnum) {
		this.mlnum = mlnum;
	}


	public int getNum() {
		return num;
	}


	public void setNum(int num) {
		this.num = num;
	}


	public String getDes1() {
		return des1;
	}


	public void setDes1(String des1) {
		this.des1 = des1;
	}


	public String getDes2() {
		return des2;
	}


	public void setDes2(String des2) {
		this.des2 = des2;
	}



}
