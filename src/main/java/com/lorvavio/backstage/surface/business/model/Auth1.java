/*
 * Carries a user's authentication and contact details as public strings plus the integer rz_yzm.
 * Two constructors fill separate subsets: the thirteen-argument one takes the profile and leaves
 * true_time null, and the two-argument one takes only the name and the time.
 */
package com.lorvavio.backstage.surface.business.model;

//rz_yzm (REAL AUTHENTICATION POSTATE)
public class Auth1 {
    public String true_name;
    public String true_time;

    public String true_flag;

    public String shname;
    public String sex;
    public String userqq;
    public String tel;
    public String movtel;
    public String email;

    public String zip;
    public String addr;
    public String tpl_prov;
    public String tpl_city;

    public int rz_yzm;

    /**
     * true_flag comes first in the parameter list although true_name is declared first, so callers
     * must follow this order.
     */
    public Auth1(String true_flag, String true_name, String shname, String sex, String userqq, String tel, String movtel, String email, String zip, String addr, String tpl_prov, String tpl_city, int rz_yzm) {
        this.true_flag = true_flag;

        this.true_name = true_name;

        this.shname = shname;
        this.sex = sex;
        this.userqq = userqq;
        this.tel = tel;
        this.movtel = movtel;
        this.email = email;

        this.zip = zip;
        this.addr = addr;
        this.tpl_prov = tpl_prov;
        this.tpl_city = tpl_city;
        this.rz_yzm = rz_yzm;
    }

    /**
     * Every other field stays null and rz_yzm stays 0.
     */
    public Auth1(String true_name, String true_time) {
        this.true_name = true_name;
        this.true_time = true_time;
    }


}
