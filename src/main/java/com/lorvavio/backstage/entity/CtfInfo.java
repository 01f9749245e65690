/*
 * Holds a certification record in two parallel groups: the main identity and business-registration
 * fields, and a cw_-prefixed group for the delegated legal-representative change that the comment
 * below outlines. Every field is public and most also have a getter and setter, so code may read
 * or write either way with the same effect. No serialization annotations are used, so any
 * name-based mapping must match these exact names, underscores included.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;

/**
 * The class implements Serializable without declaring serialVersionUID, so the runtime computes
 * one from the class shape. Adding, removing or retyping a field changes that value.
 */
public class CtfInfo implements Serializable {


    /**
     * gshangid : 工商号
     * gidpic : 照片
     * legalrep : 法人姓名
     * gcompany : 公司名
     * <p>
     * 以下变更法人的变量
     * <p>
     * cw_lxr : 法人委托姓名
     * cw_addr : 法人委托地址
     * cw_tel : 法人委托电话
     * cw_pidpic : 法人委托证件照
     * cw_zjdq : 证件类型
     */

    public int id;
    /**
     * The string fields start as null and the int flags such as iskf, bflag and dqty start at 0
     * until they are set.
     */
    public String personid;
    public String lxr;
    public String addr;
    public String tel;
    public String pertel;
    public int iskf;
    public String pidpic;
    public String admdes;
    public String oname;
    public String pidpic2;
    public String pidpic3;
    public String zjdq;
    public int ty;
    public int sid;
    public int oid;
    public int bflag;
    public int dqty;
    public String gshangid;
    /**
     * gshangid2 and gidpic2 have no getter or setter and are left out of toString, so they can be
     * reached only as public fields.
     */
    public String gshangid2;
    public String gidpic;
    public String gidpic2;
    public String legalrep;
    public String gcompany;
    public String addtime;

    /**
     * The cw_ group mirrors the main group one to one: cw_ty, cw_lxr, cw_addr, cw_tel, the three
     * cw_pidpic fields, cw_bflag, cw_admdes, cw_addtime, cw_zjdq, cw_dqty and cw_personid each
     * pair with the unprefixed field of the same type. There is no cw_ counterpart for id, pertel,
     * iskf, oname, sid, oid or the business-registration fields.
     */
    public int cw_ty;
    public String cw_lxr;
    public String cw_addr;
    public String cw_tel;
    public String cw_pidpic;
    public String cw_pidpic2;
    public String cw_pidpic3;
    public int cw_bflag;
    public String cw_admdes;
    public String cw_addtime;
    public String cw_zjdq;
    public int cw_dqty;
    public String cw_personid;

    /**
     * Lists the fields in declaration order, quoting strings but not ints. A null string is
     * written as the four letters null inside the quotes, so an unset lxr prints lxr='null'.
     * personid is printed, but cw_personid, gshangid2 and gidpic2 are not, so this output cannot
     * show whether those were filled. The string includes names, addresses, phone numbers and ID
     * photo references, so anything that logs it carries that data.
     */
    @Override
    public String toString() {
        return "CtfInfo{" +
                "id=" + id +
                ", personid='" + personid + '\'' +
                ", lxr='" + lxr + '\'' +
                ", addr='" + addr + '\'' +
                ", tel='" + tel + '\'' +
                ", pertel='" + pertel + '\'' +
                ", iskf=" + iskf +
                ", pidpic='" + pidpic + '\'' +
                ", admdes='" + admdes + '\'' +
                ", oname='" + oname + '\'' +
                ", pidpic2='" + pidpic2 + '\'' +
                ", pidpic3='" + pidpic3 + '\'' +
                ", zjdq='" + zjdq + '\'' +
                ", ty=" + ty +
                ", sid=" + sid +
                ", oid=" + oid +
                ", bflag=" + bflag +
                ", dqty=" + dqty +
                ", gshangid='" + gshangid + '\'' +
                ", gidpic='" + gidpic + '\'' +
                ", legalrep='" + legalrep + '\'' +
                ", gcompany='" + gcompany + '\'' +
                ", addtime='" + addtime + '\'' +
                ", cw_ty=" + cw_ty +
                ", cw_lxr='" + cw_lxr + '\'' +
                ", cw_addr='" + cw_addr + '\'' +
                ", cw_tel='" + cw_tel + '\'' +
                ", cw_pidpic='" + cw_pidpic + '\'' +
                ", cw_pidpic2='" + cw_pidpic2 + '\'' +
                ", cw_pidpic3='" + cw_pidpic3 + '\'' +
                ", cw_bflag=" + cw_bflag +
                ", cw_admdes='" + cw_admdes + '\'' +
                ", cw_addtime='" + cw_addtime + '\'' +
                ", cw_zjdq='" + cw_zjdq + '\'' +
                ", cw_dqty=" + cw_dqty +
                '}';
    }

    /**
     * The accessors are plain pass-throughs with no checks, with the cw_ group listed first. A
     * setter stores exactly what it receives, including null, and returns nothing, so calls cannot
     * be chained.
     */
    public String getCw_personid() {
        return cw_personid;
    }

    public void setCw_personid(String cw_personid) {
        this.cw_personid = cw_personid;
    }

    public int getCw_ty() {
        return cw_ty;
    }

    public void setCw_ty(int cw_ty) {
        this.cw_ty = cw_ty;
    }

    public String getCw_lxr() {
        return cw_lxr;
    }

    public void setCw_lxr(String cw_lxr) {
        this.cw_lxr = cw_lxr;
    }

    public String getCw_addr() {
        return cw_addr;
    }

    public void setCw_addr(String cw_addr) {
        this.cw_addr = cw_addr;
    }

    public String getCw_tel() {
        return cw_tel;
    }

    public void setCw_tel(String cw_tel) {
        this.cw_tel = cw_tel;
    }

    public String getCw_pidpic() {
        return cw_pidpic;
    }

    public void setCw_pidpic(String cw_pidpic) {
        this.cw_pidpic = cw_pidpic;
    }

    public String getCw_pidpic2() {
        return cw_pidpic2;
    }

    public void setCw_pidpic2(String cw_pidpic2) {
        this.cw_pidpic2 = cw_pidpic2;
    }

    public String getCw_pidpic3() {
        return cw_pidpic3;
    }

    public void setCw_pidpic3(String cw_pidpic3) {
        this.cw_pidpic3 = cw_pidpic3;
    }

    public int getCw_bflag() {
        return cw_bflag;
    }

    public void setCw_bflag(int cw_bflag) {
        this.cw_bflag = cw_bflag;
    }

    public String getCw_admdes() {
        return cw_admdes;
    }

    public void setCw_admdes(String cw_admdes) {
        this.cw_admdes = cw_admdes;
    }

    public String getCw_addtime() {
        return cw_addtime;
    }

    public void setCw_addtime(String cw_addtime) {
        this.cw_addtime = cw_addtime;
    }

    public String getCw_zjdq() {
        return cw_zjdq;
    }

    public void setCw_zjdq(String cw_zjdq) {
        this.cw_zjdq = cw_zjdq;
    }

    public int getCw_dqty() {
        return cw_dqty;
    }

    public void setCw_dqty(int cw_dqty) {
        this.cw_dqty = cw_dqty;
    }

    /**
     * The id here is an int rather than the long used by Complaint, so it cannot hold values above
     * 2147483647.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getPersonid() {
        return personid;
    }

    public void setPersonid(String personid) {
        this.personid = personid;
    }

    public String getLxr() {
        return lxr;
    }

    public void setLxr(String lxr) {
        this.lxr = lxr;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getIskf() {
        return iskf;
    }

    public void setIskf(int iskf) {
        this.iskf = iskf;
    }

    public String getPidpic() {
        return pidpic;
    }

    public void setPidpic(String pidpic) {
        this.pidpic = pidpic;
    }

    public String getAdmdes() {
        return admdes;
    }

    public void setAdmdes(String admdes) {
        this.admdes = admdes;
    }

    public String getOname() {
        return oname;
    }

    public void setOname(String oname) {
        this.oname = oname;
    }

    public String getPidpic2() {
        return pidpic2;
    }

    public void setPidpic2(String pidpic2) {
        this.pidpic2 = pidpic2;
    }

    public String getPidpic3() {
        return pidpic3;
    }

    public void setPidpic3(String pidpic3) {
        this.pidpic3 = pidpic3;
    }

    public String getZjdq() {
        return zjdq;
    }

    public void setZjdq(String zjdq) {
        this.zjdq = zjdq;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public int getSid() {
        return sid;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getBflag() {
        return bflag;
    }

    public void setBflag(int bflag) {
        this.bflag = bflag;
    }

    public int getDqty() {
        return dqty;
    }

    public void setDqty(int dqty) {
        this.dqty = dqty;
    }

    public String getGshangid() {
        return gshangid;
    }

    public void setGshangid(String gshangid) {
        this.gshangid = gshangid;
    }

    public String getGidpic() {
        return gidpic;
    }

    public void setGidpic(String gidpic) {
        this.gidpic = gidpic;
    }

    public String getLegalrep() {
        return legalrep;
    }

    public void setLegalrep(String legalrep) {
        this.legalrep = legalrep;
    }

    public String getGcompany() {
        return gcompany;
    }

    public void setGcompany(String gcompany) {
        this.gcompany = gcompany;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getPertel() {
        return pertel;
    }

    public void setPertel(String pertel) {
        this.pertel = pertel;
    }
}
