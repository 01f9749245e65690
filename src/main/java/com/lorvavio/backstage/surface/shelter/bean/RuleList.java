/*
 * Holds one record as a serializable set of fields: an id, a title and related ids, integer flags
 * and class codes, picture and file URLs, counts and prices, a result section and four time
 * strings. Counts, prices and times are all kept as strings, while rc_pith, rc_hidden, rc_season,
 * rc_pay and rc_cls are ints. The class only stores values through getters and setters and does no
 * parsing, checking or conversion.
 */
package com.lorvavio.backstage.surface.shelter.bean;

import java.io.Serializable;

public class RuleList implements Serializable{
    /**
     * A long, unlike the int id of KSBean.DataBean, so values above Integer.MAX_VALUE fit; it
     * defaults to 0 when never set.
     */
    private long id;
    private String rc_title;
    private String rc_xxid;
    /**
     * Kept as a string next to the int rc_pith; nothing in this class keeps the two in step.
     */
    private String rc_pithdate;
    private int rc_pith;
    /**
     * rc_hidden, rc_season, rc_pay and rc_cls are ints defaulting to 0, so an unset flag reads the
     * same as an explicit 0.
     */
    private int rc_hidden;
    private int rc_season;
    private int rc_pay;
    /**
     * The year is a string, so ordering years needs parsing first; a lexical compare only matches
     * numeric order for values of equal length, for example "999" sorts after "2000".
     */
    private String rc_year;
    private int rc_cls;
    /**
     * A count held as text; like rc_all_count and rc_winnum it may be null or non-numeric, since
     * no setter checks its content.
     */
    private String rc_all_num;
    private String rc_picString;//图片
    private String rc_xxurl; //文件

    /**
     * The strings from here through rc_sy_price hold counts and amounts as text, so adding up
     * rc_winprice values, for example, needs explicit parsing and a null check.
     */
    private String rc_all_count;//总人数（官方发起总分享数）
    private String rc_allprice;
    private String rc_winprice;
    private String rc_cs_price;
    private String rc_sy_price;
    
    /**
     * rc_winnum and rc_endwin are separate strings; setting one does not update the other.
     */
    private String rc_winnum;//中签人数(已处理完分享，抽签确定中奖)
    private String rc_endwin; //状态：已中签
    private String rc_sg_addr;
    private String rc_sg_tel;
    private String rc_sg_memo;
    
    /**
     * The four time values are stored as raw strings in whatever format they arrive; no order
     * between start and end is enforced, so rc_endtime can precede rc_starttime.
     */
    private String rc_starttime;
    private String rc_endtime;
    private String rc_sg_starttime;
    private String rc_sg_endtime;

    /**
     * Getters and setters pass values straight through, so null or empty strings set here come
     * back unchanged.
     */
    public String getRc_winnum() {
        return rc_winnum;
    }
    
    public void setRc_winnum(String rc_winnum) {
        this.rc_winnum = rc_winnum;
    }
    
    public String getRc_endwin() {
        return rc_endwin;
    }
    
    public void setRc_endwin(String rc_endwin) {
        this.rc_endwin = rc_endwin;
    }
    
    public String getRc_sg_addr() {
        return rc_sg_addr;
    }
    
    public void setRc_sg_addr(String rc_sg_addr) {
        this.rc_sg_addr = rc_sg_addr;
    }
    
    public String getRc_sg_tel() {
        return rc_sg_tel;
    }
    
    public void setRc_sg_tel(String rc_sg_tel) {
        this.rc_sg_tel = rc_sg_tel;
    }
    
    public String getRc_sg_memo() {
        return rc_sg_memo;
    }
    
    public void setRc_sg_memo(String rc_sg_memo) {
        this.rc_sg_memo = rc_sg_memo;
    }
    
    public String getRc_starttime() {
        return rc_starttime;
    }
    
    public void setRc_starttime(String rc_starttime) {
        this.rc_starttime = rc_starttime;
    }
    
    public String getRc_endtime() {
        return rc_endtime;
    }
    
    public void setRc_endtime(String rc_endtime) {
        this.rc_endtime = rc_endtime;
    }
    
    public String getRc_sg_starttime() {
        return rc_sg_starttime;
    }
    
    public void setRc_sg_starttime(String rc_sg_starttime) {
        this.rc_sg_starttime = rc_sg_starttime;
    }
    
    public String getRc_sg_endtime() {
        return rc_sg_endtime;
    }
    
    public void setRc_sg_endtime(String rc_sg_endtime) {
        this.rc_sg_endtime = rc_sg_endtime;
    }

    public String getRc_all_count() {
        return rc_all_count;
    }

    public void setRc_all_count(String rc_all_count) {
        this.rc_all_count = rc_all_count;
    }

    public String getRc_allprice() {
        return rc_allprice;
    }

    public void setRc_allprice(String rc_allprice) {
        this.rc_allprice = rc_allprice;
    }

    public String getRc_winprice() {
        return rc_winprice;
    }

    public void setRc_winprice(String rc_winprice) {
        this.rc_winprice = rc_winprice;
    }

    public String getRc_cs_price() {
        return rc_cs_price;
    }

    public void setRc_cs_price(String rc_cs_price) {
        this.rc_cs_price = rc_cs_price;
    }

    public String getRc_sy_price() {
        return rc_sy_price;
    }

    public void setRc_sy_price(String rc_sy_price) {
        this.rc_sy_price = rc_sy_price;
    }

    public long getId() {
        return id;
    }
    
    public void setId(long id) {
        this.id = id;
    }
    
    public String getRc_title() {
        return rc_title;
    }
    
    public void setRc_title(String rc_title) {
        this.rc_title = rc_title;
    }
    
    public String getRc_xxid() {
        return rc_xxid;
    }
    
    public void setRc_xxid(String rc_xxid) {
        this.rc_xxid = rc_xxid;
    }
    
    public String getRc_pithdate() {
        return rc_pithdate;
    }
    
    public void setRc_pithdate(String rc_pithdate) {
        this.rc_pithdate = rc_pithdate;
    }
    
    public int getRc_pith() {
        return rc_pith;
    }
    
    public void setRc_pith(int rc_pith) {
        this.rc_pith = rc_pith;
    }
    
    public int getRc_hidden() {
        return rc_hidden;
    }
    
    public void setRc_hidden(int rc_hidden) {
        this.rc_hidden = rc_hidden;
    }
    
    public int getRc_season() {
        return rc_season;
    }
    
    public void setRc_season(int rc_season) {
        this.rc_season = rc_season;
    }
    
    public int getRc_pay() {
        return rc_pay;
    }
    
    public void setRc_pay(int rc_pay) {
        this.rc_pay = rc_pay;
    }
    
    public String getRc_year() {
        return rc_year;
    }
    
    public void setRc_year(String rc_year) {
        this.rc_year = rc_year;
    }
    
    public int getRc_cls() {
        return rc_cls;
    }
    
    public void setRc_cls(int rc_cls) {
        this.rc_cls = rc_cls;
    }
    
    public String getRc_all_num() {
        return rc_all_num;
    }
    
    public void setRc_all_num(String rc_all_num) {
        this.rc_all_num = rc_all_num;
    }
    
    public String getRc_picString() {
        return rc_picString;
    }
    
    public void setRc_picString(String rc_picString) {
        this.rc_picString = rc_picString;
    }
    
    public String getRc_xxurl() {
        return rc_xxurl;
    }
    
    public void setRc_xxurl(String rc_xxurl) {
        this.rc_xxurl = rc_xxurl;
    }
}
