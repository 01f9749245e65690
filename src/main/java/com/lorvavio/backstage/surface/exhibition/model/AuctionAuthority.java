/*
 * Holds a user's auction-room permission codes, contact and address details, and two sets of
 * bank-account details. Each is a private field with one getter and one setter. The class does not
 * extend BaseModel, so it has no id and no isCorrect check. Every field starts at 0 or null until
 * its setter runs. The accessor names follow the field names exactly, underscores included, so the
 * bean-style property name for getNotice_phone is notice_phone and for getSq_audit is sq_audit.
 */
package com.lorvavio.backstage.surface.exhibition.model;

/**
 * des: 拍场权限
 */

public class AuctionAuthority {
    /**
     * The setter stores whatever int it is given with no range check, so a code outside 1, 2 and 4
     * is kept unchanged.
     */
    private int fgaudit;//1：已审   2：待审  4：自由竞拍权(没有拍卖场申请，集团认证已通过)
    /**
     * An instance whose setter was never called also holds 0 here, which by this code list reads
     * as no bidding qualification.
     */
    private int fgflag;//1：赛事竞拍资格   2：非赛事竞拍资格  0:无竞拍资格
    private int vipflag;//集团vip商家
    private int msex;
    private int notice_phone;
    private String mname;
    private String shname;
    private String mtel;
    private String movtel;
    private String memail;
    private String muserqq;
    private String mtpl_prov;
    private String mtpl_city;
    private String maddr;
    private String mzip;
    /**
     * First account set: bank_name, mbank, mbank_uname and maccounts. They are independent of the
     * second set ending in 2, so writing one set never changes the other.
     */
    private String bank_name;
    private String mbank;
    private String mbank_uname;
    private String maccounts;
    /**
     * Second account set: maccounts2, bank_name2, mbank2 and mbank_uname2 mirror the first set
     * field for field.
     */
    private String maccounts2;
    private String bank_name2;
    private String mbank2;
    private String mbank_uname2;
    /**
     * sq_audit is stored apart from fgaudit, and setting one does not update the other.
     */
    private int sq_audit;

    public int getFgaudit() {
        return fgaudit;
    }

    /**
     * Setters only assign, with no validation or normalisation, so any int code a caller passes is
     * kept as is.
     */
    public void setFgaudit(int fgaudit) {
        this.fgaudit = fgaudit;
    }

    public int getFgflag() {
        return fgflag;
    }

    public void setFgflag(int fgflag) {
        this.fgflag = fgflag;
    }

    public int getVipflag() {
        return vipflag;
    }

    public void setVipflag(int vipflag) {
        this.vipflag = vipflag;
    }

    public int getMsex() {
        return msex;
    }

    public void setMsex(int msex) {
        this.msex = msex;
    }

    public int getNotice_phone() {
        return notice_phone;
    }

    public void setNotice_phone(int notice_phone) {
        this.notice_phone = notice_phone;
    }

    public String getMname() {
        return mname;
    }

    public void setMname(String mname) {
        this.mname = mname;
    }

    public String getShname() {
        return shname;
    }

    public void setShname(String shname) {
        this.shname = shname;
    }

    public String getMtel() {
        return mtel;
    }

    public void setMtel(String mtel) {
        this.mtel = mtel;
    }

    public String getMovtel() {
        return movtel;
    }

    public void setMovtel(String movtel) {
        this.movtel = movtel;
    }

    public String getMemail() {
        return memail;
    }

    public void setMemail(String memail) {
        this.memail = memail;
    }

    public String getMuserqq() {
        return muserqq;
    }

    public void setMuserqq(String muserqq) {
        this.muserqq = muserqq;
    }

    public String getMtpl_prov() {
        return mtpl_prov;
    }

    public void setMtpl_prov(String mtpl_prov) {
        this.mtpl_prov = mtpl_prov;
    }

    public String getMtpl_city() {
        return mtpl_city;
    }

    public void setMtpl_city(String mtpl_city) {
        this.mtpl_city = mtpl_city;
    }

    public String getMaddr() {
        return maddr;
    }

    public void setMaddr(String maddr) {
        this.maddr = maddr;
    }

    public String getMzip() {
        return mzip;
    }

    public void setMzip(String mzip) {
        this.mzip = mzip;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getMbank() {
        return mbank;
    }

    public void setMbank(String mbank) {
        this.mbank = mbank;
    }

    public String getMbank_uname() {
        return mbank_uname;
    }

    public void setMbank_uname(String mbank_uname) {
        this.mbank_uname = mbank_uname;
    }

    public String getMaccounts() {
        return maccounts;
    }

    public void setMaccounts(String maccounts) {
        this.maccounts = maccounts;
    }

    public String getMaccounts2() {
        return maccounts2;
    }

    public void setMaccounts2(String maccounts2) {
        this.maccounts2 = maccounts2;
    }

    public String getBank_name2() {
        return bank_name2;
    }

    public void setBank_name2(String bank_name2) {
        this.bank_name2 = bank_name2;
    }

    public String getMbank2() {
        return mbank2;
    }

    public void setMbank2(String mbank2) {
        this.mbank2 = mbank2;
    }

    public String getMbank_uname2() {
        return mbank_uname2;
    }

    public void setMbank_uname2(String mbank_uname2) {
        this.mbank_uname2 = mbank_uname2;
    }

    public int getSq_audit() {
        return sq_audit;
    }

    public void setSq_audit(int sq_audit) {
        this.sq_audit = sq_audit;
    }
}
