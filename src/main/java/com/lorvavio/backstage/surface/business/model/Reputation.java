/*
 * Holds a flat record of strings, Long values and int counters that Gson maps from JSON keys. No
 * method computes or validates anything: each accessor reads or writes exactly one field. The int
 * counters read 0 when their key is absent, while every Long field reads null. Callers must
 * therefore check a Long for null before unboxing it.
 */
package com.lorvavio.backstage.surface.business.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Reputation {


    @Expose
    private String mebertypea;
    @Expose
    private String mebertype;
    /**
     * This field is the boxed type Long, so an absent key leaves null rather than 0. Unboxing it
     * into a long without a check would throw a NullPointerException.
     */
    @Expose
    private Long bflag;
    @Expose
    private String vaddress;
    @Expose
    private String pro;
    @Expose
    private String city;
    @Expose
    private String vemail;
    @Expose
    private String vtell;
    @Expose
    private String vfax;
    @Expose
    private String vweb;
    /**
     * The nine counters from cNow0 to cNo6m2 are primitive int. A missing key leaves 0, so an
     * absent counter and a real zero look the same. A JSON number beyond the int range fails
     * parsing instead of being clipped.
     */
    @Expose
    private int cNow0;
    @Expose
    private int cNow1;
    @Expose
    private int cNow2;
    @Expose
    private int cNom0;
    @Expose
    private int cNom1;
    @Expose
    private int cNom2;
    @Expose
    private int cNo6m0;
    @Expose
    private int cNo6m1;
    @Expose
    private int cNo6m2;
    /**
     * Kept as raw text; nothing here parses or splits it.
     */
    @Expose
    private String tsldata;
    @Expose
    private Long no1;
    @Expose
    private Long no2;
    @Expose
    private Long no3;
    @Expose
    private Long no4;
    @Expose
    private String icon;
    @Expose
    private String ztimg;
    @Expose
    private String inf;
    @Expose
    private String reason;
    @Expose
    private String styleno;
    /**
     * Boxed like the other Long fields, so a null here means the key was absent rather than a code
     * of 0.
     */
    @SerializedName("error_code")
    private Long errorCode;
    @SerializedName("user_cover")
    private String userCover;
    @SerializedName("company_name")
    private String companyName;
    /**
     * Kept as String, so no numeric parsing happens here. When the JSON sends a number for this
     * key, Gson stores its text form, for example 12 becomes "12".
     */
    @SerializedName("credit_count")
    private String creditCount;
    @SerializedName("f_count")
    private String fCount;
    @SerializedName("wdt_count")
    private Long wdtCount;
    @SerializedName("news_count")
    private Long newsCount;
    @SerializedName("str_rz")
    private String strRz;
    @SerializedName("p_showcount")
    private Long pShowcount;
    @SerializedName("product_exponent")
    private String productExponent;
    @SerializedName("service_exponent")
    private String serviceExponent;
    @SerializedName("deliver_exponent")
    private String deliverExponent;
    @Expose
    private Long companycredit;
    @SerializedName("shop_hpl")
    private String shopHpl;
    @SerializedName("shop_tsl")
    private String shopTsl;
    @SerializedName("shop_tkl")
    private String shopTkl;
    @SerializedName("is_good")
    private Long isGood;
    @SerializedName("nb_qq")
    private String nbQq;
    @SerializedName("shop_usid")
    private Long shopUsid;
    @Expose
    private Long creatday;

    /**
     * Each int getter returns the stored counter directly and cannot return null.
     */
    public int getcNow0() {
        return cNow0;
    }

    public void setcNow0(int cNow0) {
        this.cNow0 = cNow0;
    }

    public int getcNow1() {
        return cNow1;
    }

    public void setcNow1(int cNow1) {
        this.cNow1 = cNow1;
    }

    public int getcNow2() {
        return cNow2;
    }

    public void setcNow2(int cNow2) {
        this.cNow2 = cNow2;
    }

    public int getcNom0() {
        return cNom0;
    }

    public void setcNom0(int cNom0) {
        this.cNom0 = cNom0;
    }

    public int getcNom1() {
        return cNom1;
    }

    public void setcNom1(int cNom1) {
        this.cNom1 = cNom1;
    }

    public int getcNom2() {
        return cNom2;
    }

    public void setcNom2(int cNom2) {
        this.cNom2 = cNom2;
    }

    public int getcNo6m0() {
        return cNo6m0;
    }

    public void setcNo6m0(int cNo6m0) {
        this.cNo6m0 = cNo6m0;
    }

    public int getcNo6m1() {
        return cNo6m1;
    }

    public void setcNo6m1(int cNo6m1) {
        this.cNo6m1 = cNo6m1;
    }

    public int getcNo6m2() {
        return cNo6m2;
    }

    public void setcNo6m2(int cNo6m2) {
        this.cNo6m2 = cNo6m2;
    }

    /**
     * May return null when bflag was absent from the JSON. Compare it with equals or check it for
     * null before unboxing.
     */
    public Long getBflag() {
        return bflag;
    }

    public void setBflag(Long bflag) {
        this.bflag = bflag;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public Long getCompanycredit() {
        return companycredit;
    }

    public void setCompanycredit(Long companycredit) {
        this.companycredit = companycredit;
    }

    public Long getCreatday() {
        return creatday;
    }

    public void setCreatday(Long creatday) {
        this.creatday = creatday;
    }

    public String getCreditCount() {
        return creditCount;
    }

    public void setCreditCount(String creditCount) {
        this.creditCount = creditCount;
    }

    public String getDeliverExponent() {
        return deliverExponent;
    }

    public void setDeliverExponent(String deliverExponent) {
        this.deliverExponent = deliverExponent;
    }

    /**
     * May return null when error_code was absent, so a null check must come before any numeric
     * comparison.
     */
    public Long getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Long errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Returns fCount, which Gson fills from the f_count key.
     */
    public String getFCount() {
        return fCount;
    }

    public void setFCount(String fCount) {
        this.fCount = fCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getInf() {
        return inf;
    }

    public void setInf(String inf) {
        this.inf = inf;
    }

    public Long getIsGood() {
        return isGood;
    }

    public void setIsGood(Long isGood) {
        this.isGood = isGood;
    }

    public String getMebertype() {
        return mebertype;
    }

    public void setMebertype(String mebertype) {
        this.mebertype = mebertype;
    }

    public String getMebertypea() {
        return mebertypea;
    }

    public void setMebertypea(String mebertypea) {
        this.mebertypea = mebertypea;
    }

    public String getNbQq() {
        return nbQq;
    }

    public void setNbQq(String nbQq) {
        this.nbQq = nbQq;
    }

    public Long getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(Long newsCount) {
        this.newsCount = newsCount;
    }

    public Long getNo1() {
        return no1;
    }

    public void setNo1(Long no1) {
        this.no1 = no1;
    }

    public Long getNo2() {
        return no2;
    }

    public void setNo2(Long no2) {
        this.no2 = no2;
    }

    public Long getNo3() {
        return no3;
    }

    public void setNo3(Long no3) {
        this.no3 = no3;
    }

    public Long getNo4() {
        return no4;
    }

    public void setNo4(Long no4) {
        this.no4 = no4;
    }

    /**
     * Returns pShowcount, which Gson fills from p_showcount, or null if that key was absent.
     */
    public Long getPShowcount() {
        return pShowcount;
    }

    public void setPShowcount(Long pShowcount) {
        this.pShowcount = pShowcount;
    }

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
    }

    public String getProductExponent() {
        return productExponent;
    }

    public void setProductExponent(String productExponent) {
        this.productExponent = productExponent;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getServiceExponent() {
        return serviceExponent;
    }

    public void setServiceExponent(String serviceExponent) {
        this.serviceExponent = serviceExponent;
    }

    public String getShopHpl() {
        return shopHpl;
    }

    public void setShopHpl(String shopHpl) {
        this.shopHpl = shopHpl;
    }

    public String getShopTkl() {
        return shopTkl;
    }

    public void setShopTkl(String shopTkl) {
        this.shopTkl = shopTkl;
    }

    public String getShopTsl() {
        return shopTsl;
    }

    public void setShopTsl(String shopTsl) {
        this.shopTsl = shopTsl;
    }

    public Long getShopUsid() {
        return shopUsid;
    }

    public void setShopUsid(Long shopUsid) {
        this.shopUsid = shopUsid;
    }

    public String getStrRz() {
        return strRz;
    }

    public void setStrRz(String strRz) {
        this.strRz = strRz;
    }

    public String getStyleno() {
        return styleno;
    }

    public void setStyleno(String styleno) {
        this.styleno = styleno;
    }

    public String getTsldata() {
        return tsldata;
    }

    public void setTsldata(String tsldata) {
        this.tsldata = tsldata;
    }

    public String getUserCover() {
        return userCover;
    }

    public void setUserCover(String userCover) {
        this.userCover = userCover;
    }

    public String getVaddress() {
        return vaddress;
    }

    public void setVaddress(String vaddress) {
        this.vaddress = vaddress;
    }

    public String getVemail() {
        return vemail;
    }

    public void setVemail(String vemail) {
        this.vemail = vemail;
    }

    public String getVfax() {
        return vfax;
    }

    public void setVfax(String vfax) {
        this.vfax = vfax;
    }

    public String getVtell() {
        return vtell;
    }

    public void setVtell(String vtell) {
        this.vtell = vtell;
    }

    public String getVweb() {
        return vweb;
    }

    public void setVweb(String vweb) {
        this.vweb = vweb;
    }

    public Long getWdtCount() {
        return wdtCount;
    }

    public void setWdtCount(Long wdtCount) {
        this.wdtCount = wdtCount;
    }

    /**
     * The setters do not check their input, so null and empty strings are stored as given.
     */
    public String getZtimg() {
        return ztimg;
    }

    public void setZtimg(String ztimg) {
        this.ztimg = ztimg;
    }

}
