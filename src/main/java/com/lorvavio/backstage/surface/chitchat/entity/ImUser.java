/*
 * User record whose public fields are read and written directly, with no getters or setters. Six
 * constructors each fill a different subset of fields for a different use, such as login results,
 * balance and flag data, or profile cards. Any field a given constructor does not set stays null
 * for String fields and 0 for int fields.
 */
package com.lorvavio.backstage.surface.chitchat.entity;

/**
 * @描述：用户信息实体类
 */
public class ImUser {

    /**
     * All string fields hold raw text, so numbers such as money or error_code are not checked or
     * parsed here.
     */
    public String id;
    public String bflag;
    public String name;
    public String province;         //用户province
    public String city;             //用户city
    public String user_portrait;
    public String nickname;         //用户的nickname
    public String email;            //邮箱
    public String sex;              //性别
    public String birthday;         //生日
    public String address;          //地址
    public String money;            //用户余额
    public String p;
    public String utype;
    public String tel;              //联系电话
    public String mobilephone;      //手机号
    public String reason;
    public String  error_code;
    public String  onmoney;
    /**
     * Int flags default to 0 when a constructor leaves them out, so an unset flag reads the same
     * as an explicit 0.
     */
    public int s_flag;
    public String logintime;
    public String flag;
    public String gs_flag;
    public String qq_unionid;        //qq-unionid
    public String wx_openid;
    public String true_flag;
    public String znxnum;
    public int bflag_tel;
    public int bind_telflag;
    public int true_flag_i;
    public int admbflag;
    public int bflag_no;

    /**
     * The boolean parameter is accepted but assigned to no field, so callers cannot read it back
     * from the object.
     */
    public ImUser(String email, String name, String sex, String birthday, String address, String tel, String user_portrait,
                  String utype, boolean isBindPhone) {
        this.email = email;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.address = address;
        this.tel = tel;
        this.user_portrait = user_portrait;
        this.utype = utype;
    }

    /**
     * Argument order does not follow field order: bflag_no comes before admbflag, and both are
     * ints. A call that swaps them still compiles but stores the values in the wrong fields.
     */
    public ImUser(int bflag_tel, int bind_telflag, int true_flag_i, int bflag_no, int admbflag, String wx_openid,
                  String qq_unionid, String bflag) {
        this.bflag_tel = bflag_tel;
        this.bind_telflag = bind_telflag;
        this.true_flag_i = true_flag_i;
        this.wx_openid = wx_openid;
        this.qq_unionid = qq_unionid;
        this.bflag = bflag;
        this.admbflag = admbflag;
        this.bflag_no = bflag_no;
    }

    /**
     * Takes name before id, while the constructors below take id before name. Since both are
     * Strings, swapped arguments compile silently.
     */
    public ImUser(String name, String id,String onmoney,String error_code,String reason,String logintime,String user_portrait) {
        this.id = id;
        this.name=name;
        this.onmoney=onmoney;
        this.error_code=error_code;
        this.reason=reason;
        this.logintime=logintime;
        this.user_portrait=user_portrait;
    }


    /**
     * Starts with tel, and the money and flag values stay as text. id and name are left null in
     * this form.
     */
    public ImUser(String tel, String money, String true_flag, String znxnum, String flag, String gs_flag, String p, String user_portrait) {
        this.tel = tel;
        this.money = money;
        this.true_flag = true_flag;
        this.znxnum = znxnum;
        this.flag = flag;
        this.gs_flag = gs_flag;
        this.p = p;
        this.user_portrait = user_portrait;
    }

    /**
     * The only constructor that sets province, city, nickname and s_flag.
     */
    public ImUser(String id, String name, String province, String city, String user_portrait, int s_flag, String nickname) {
        this.id = id;
        this.name = name;
        this.province = province;
        this.city = city;
        this.user_portrait = user_portrait;
        this.s_flag = s_flag;
        this.nickname = nickname;
    }

    /**
     * Minimal form with only id, name and portrait; every other field keeps its default.
     */
    public ImUser(String id, String name, String user_portrait) {
        this.id = id;
        this.name = name;
        this.user_portrait = user_portrait;
    }
}
