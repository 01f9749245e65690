/*
 * Carries a user's profile as eight public String fields that the constructor sets all at once.
 */
package com.lorvavio.backstage.surface.business.model;

public class UserRes {
    public String email;
    public String name;
    public String sex;
    public String birthday;
    public String address;
    public String tel;
    public String user_portrait;
    public String utype;

    /**
     * Every parameter is a String, so swapping two arguments such as tel and email still compiles;
     * callers must match this exact order.
     */
    public UserRes(String email, String name, String sex, String birthday, String address, String tel, String user_portrait, String utype) {
        this.email = email;
        this.name = name;
        this.sex = sex;
        this.birthday = birthday;
        this.address = address;
        this.tel = tel;
        this.user_portrait = user_portrait;
        this.utype = utype;
    }
}
