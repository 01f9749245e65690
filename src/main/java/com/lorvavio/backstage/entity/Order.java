/*
 * Holds one order as flat public fields for buyer, seller, receiver, logistics, fees, dates,
 * images and status, on top of BaseModel. Most fields also have a getter and setter that only read
 * or write the field, so direct access and accessors see the same value. An order counts as valid
 * by nid, not by BaseModel's id, and toString prints every field declared here but nothing
 * inherited.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * 订单类
 */
public class Order extends BaseModel {

    public String sell_getdate;         //日期
    public String v_prelation;          //和某某的关系
    /**
     * An unset grade reads 0, which lies inside the stated range, so it cannot be told apart from
     * a real grade of 0.
     */
    public int flagGradeBuy;            //评分等级买家(0~5)
    public String buy_uname;            //买家用户名
    /**
     * Holds the status as text while flag holds it as an int; nothing in this class keeps the two
     * in step, so changing one leaves the other as it was.
     */
    public String flag_des;             //订单状态
    /**
     * Kept as a String, unlike the int quotes nOtherFee2 to nOtherFee4; this class never parses,
     * converts or adds any of them.
     */
    public String nOtherFee;            //其余费用,除了物流费
    public String products;             //商品集合
    /**
     * Another money value kept as a String; nothing in this class computes it from the item price,
     * fees or extra charge.
     */
    public String ncountprice;
    public String wl_code;              //物流单号
    public String logistics;            //物流名称
    public String v_paddress;           //收货人地址
    public String v_pname;              //收货人名字
    public String v_pprovince;          //查看发货物流时收货人所在省份
    public String v_pcity;              //查看发货物流时收货人所在地市
    public String v_ptel;               //电话号码
    /**
     * All dates here are plain Strings, so their format, and whether payment, sending and
     * receiving come in order, is not checked in this class.
     */
    public String ddate;                //下单时间
    public String dPayDate;            //收款时间
    public String vmorefee;             //附加费
    public String mov_phone;            //电话号码
    public String tMemo;
    public String dSendDate;            //发货日期
    /**
     * Defaults to 0, the normal state, for a new Order.
     */
    public int istykq;                  //退货标识，0正常，1提起申请，2买家发货，3卖家收货

    /**
     * Quote fields are ints and default to 0, so an unset quote reads the same as a quote of zero.
     */
    public int nOtherFee2;          // 卖家填写商品报价
    public int nOtherFee3;          // 卖家填写邮费报价
    public int nOtherFee4;          // 卖家填写商品其余费报价
    /**
     * i_pic and i_pic_url are separate fields with separate accessors; setting one leaves the
     * other unchanged.
     */
    public String i_pic;
    public String i_pic_url;           // 商品图片

    public String vpaymethod;          // 付款方式
    public int flag;                   // 订单状态
    public String temp_a_price;        // 商品单价
    public String temp_price;          // 商品金额
    public String v_femail;
    public String v_psex;
    public String v_ftel;              // 卖家电话
    public String buy_getdate;         // 买家收货日期
    public String gbreason;
    public String gbdate;
    public String sell_memo;
    public String v_pemail;            // 卖家邮箱
    public int flagGradeSell;          // 评分等级卖家(0~5)
    public String sell_uname;          // 卖家用户名
    public String vsendmethod;         // 发货方式
    /**
     * isCorrect reads this value, so an order is valid only once nid is positive, whatever
     * BaseModel's id holds.
     */
    public int nid;                    // 订单id
    public int n_fid;                  // 订单fid(商家id)
    public int wlid;                   // 物流id
    public String vshortpro;           // 商品名称
    public String wl_title;
    public String wl_url;
    public String v_pcountry;
    /**
     * A field of its own, distinct from BaseModel's id; setOuid does not change id and isCorrect
     * ignores it.
     */
    public int ouid;                        // id
    public String v_ppostcode;               // 邮政编码

    /**
     * ShowType is public and also has this getter and setter, so direct writes and setShowType
     * reach the same field.
     */
    public int getShowType() {
        return ShowType;
    }

    public void setShowType(int showType) {
        // The parameter differs from the field only in case, so the plain assignment targets the
        // field without this.
        ShowType = showType;
    }

    /**
     * Starts at 0 and is printed first by toString.
     */
    public int ShowType;   //  自定义类型

    public String getVsendmethod() {
        return vsendmethod;
    }

    /**
     * Like every setter in this class, it only assigns: no null, empty or range checks, and no
     * other field changes.
     */
    public void setVsendmethod(String vsendmethod) {
        this.vsendmethod = vsendmethod;
    }

    public String getVshortpro() {
        return vshortpro;
    }

    public void setVshortpro(String vshortpro) {
        this.vshortpro = vshortpro;
    }

    public int getWlid() {
        return wlid;
    }

    /**
     * wlid is an int id kept apart from the wl_code, wl_title, wl_url and logistics strings;
     * setting it does not update them.
     */
    public void setWlid(int wlid) {
        this.wlid = wlid;
    }

    public int getNid() {
        return nid;
    }

    public void setNid(int nid) {
        this.nid = nid;
    }

    /**
     * An int like nid; nothing here ties it to sell_uname or the seller contact fields.
     */
    public int getN_fid() {
        return n_fid;
    }

    public void setN_fid(int n_fid) {
        this.n_fid = n_fid;
    }

    public String getSell_uname() {
        return sell_uname;
    }

    public void setSell_uname(String sell_uname) {
        this.sell_uname = sell_uname;
    }

    public String getV_pemail() {
        return v_pemail;
    }

    public void setV_pemail(String v_pemail) {
        this.v_pemail = v_pemail;
    }

    public int getFlagGradeSell() {
        return flagGradeSell;
    }

    /**
     * Stores any int; the 0 to 5 range noted on the field is not enforced, so 9 or -1 is kept as
     * given.
     */
    public void setFlagGradeSell(int flagGradeSell) {
        this.flagGradeSell = flagGradeSell;
    }

    public String getWl_title() {
        return wl_title;
    }

    public void setWl_title(String wl_title) {
        this.wl_title = wl_title;
    }

    public String getV_pcountry() {
        return v_pcountry;
    }

    public void setV_pcountry(String v_pcountry) {
        this.v_pcountry = v_pcountry;
    }

    public String getWl_url() {
        return wl_url;
    }

    public void setWl_url(String wl_url) {
        this.wl_url = wl_url;
    }

    /**
     * Accessor names keep the field's lowercase first letter, so bean-style tools that derive
     * names from getnOtherFee4 see the property as nOtherFee4.
     */
    public int getnOtherFee4() {
        return nOtherFee4;
    }

    public void setnOtherFee4(int nOtherFee4) {
        this.nOtherFee4 = nOtherFee4;
    }

    public int getnOtherFee2() {
        return nOtherFee2;
    }

    public void setnOtherFee2(int nOtherFee2) {
        this.nOtherFee2 = nOtherFee2;
    }

    public int getnOtherFee3() {
        return nOtherFee3;
    }

    public void setnOtherFee3(int nOtherFee3) {
        this.nOtherFee3 = nOtherFee3;
    }

    public int getOuid() {
        return ouid;
    }

    public void setOuid(int ouid) {
        this.ouid = ouid;
    }

    public String getV_ppostcode() {
        return v_ppostcode;
    }

    public void setV_ppostcode(String v_ppostcode) {
        this.v_ppostcode = v_ppostcode;
    }

    public String getTemp_a_price() {
        return temp_a_price;
    }

    public void setTemp_a_price(String temp_a_price) {
        this.temp_a_price = temp_a_price;
    }

    public String getI_pic() {
        return i_pic;
    }

    public void setI_pic(String i_pic) {
        this.i_pic = i_pic;
    }

    public int getFlag() {
        return flag;
    }

    /**
     * Changes only the int status; flag_des keeps its old text until setFlag_des is called.
     */
    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getI_pic_url() {
        return i_pic_url;
    }

    public void setI_pic_url(String i_pic_url) {
        this.i_pic_url = i_pic_url;
    }

    public String getTemp_price() {
        return temp_price;
    }

    public void setTemp_price(String temp_price) {
        this.temp_price = temp_price;
    }

    public String getV_femail() {
        return v_femail;
    }

    public void setV_femail(String v_femail) {
        this.v_femail = v_femail;
    }

    public String getV_psex() {
        return v_psex;
    }

    public void setV_psex(String v_psex) {
        this.v_psex = v_psex;
    }

    public String getV_ftel() {
        return v_ftel;
    }

    public void setV_ftel(String v_ftel) {
        this.v_ftel = v_ftel;
    }

    public String getBuy_getdate() {
        return buy_getdate;
    }

    public void setBuy_getdate(String buy_getdate) {
        this.buy_getdate = buy_getdate;
    }

    public String getGbdate() {
        return gbdate;
    }

    public void setGbdate(String gbdate) {
        this.gbdate = gbdate;
    }

    public String getGbreason() {
        return gbreason;
    }

    public void setGbreason(String gbreason) {
        this.gbreason = gbreason;
    }

    public String getVpaymethod() {
        return vpaymethod;
    }

    public void setVpaymethod(String vpaymethod) {
        this.vpaymethod = vpaymethod;
    }

    public String getSell_memo() {
        return sell_memo;
    }

    public void setSell_memo(String sell_memo) {
        this.sell_memo = sell_memo;
    }

    public String getSell_getdate() {
        return sell_getdate;
    }

    public void setSell_getdate(String sell_getdate) {
        this.sell_getdate = sell_getdate;
    }

    public String getV_prelation() {
        return v_prelation;
    }

    public void setV_prelation(String v_prelation) {
        this.v_prelation = v_prelation;
    }

    public int getFlagGradeBuy() {
        return flagGradeBuy;
    }

    /**
     * As with the seller grade, any int is stored, with no clamp to 0 to 5.
     */
    public void setFlagGradeBuy(int flagGradeBuy) {
        this.flagGradeBuy = flagGradeBuy;
    }

    public String getBuy_uname() {
        return buy_uname;
    }

    public void setBuy_uname(String buy_uname) {
        this.buy_uname = buy_uname;
    }

    public String getFlag_des() {
        return flag_des;
    }

    public void setFlag_des(String flag_des) {
        this.flag_des = flag_des;
    }

    public String getnOtherFee() {
        return nOtherFee;
    }

    /**
     * Takes a String, whereas setnOtherFee2 to setnOtherFee4 take ints, so this fee and the three
     * quotes cannot be set from one value type.
     */
    public void setnOtherFee(String nOtherFee) {
        this.nOtherFee = nOtherFee;
    }

    public String getNcountprice() {
        return ncountprice;
    }

    public void setNcountprice(String ncountprice) {
        this.ncountprice = ncountprice;
    }

    public String getProducts() {
        return products;
    }

    public void setProducts(String products) {
        this.products = products;
    }

    public String getWl_code() {
        return wl_code;
    }

    public void setWl_code(String wl_code) {
        this.wl_code = wl_code;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getV_paddress() {
        return v_paddress;
    }

    public void setV_paddress(String v_paddress) {
        this.v_paddress = v_paddress;
    }

    public String getV_pname() {
        return v_pname;
    }

    public void setV_pname(String v_pname) {
        this.v_pname = v_pname;
    }

    public String getV_pprovince() {
        return v_pprovince;
    }

    public void setV_pprovince(String v_pprovince) {
        this.v_pprovince = v_pprovince;
    }

    public String getV_pcity() {
        return v_pcity;
    }

    public void setV_pcity(String v_pcity) {
        this.v_pcity = v_pcity;
    }

    public String getV_ptel() {
        return v_ptel;
    }

    public void setV_ptel(String v_ptel) {
        this.v_ptel = v_ptel;
    }

    public String getDdate() {
        return ddate;
    }

    public void setDdate(String ddate) {
        this.ddate = ddate;
    }

    /**
     * Named with the field's lowercase d kept, like gettMemo and getdSendDate, so bean tools see
     * the property as dPayDate.
     */
    public String getdPayDate() {
        return dPayDate;
    }

    public void setdPayDate(String dPayDate) {
        this.dPayDate = dPayDate;
    }

    public String getVmorefee() {
        return vmorefee;
    }

    public void setVmorefee(String vmorefee) {
        this.vmorefee = vmorefee;
    }

    public String getMov_phone() {
        return mov_phone;
    }

    public void setMov_phone(String mov_phone) {
        this.mov_phone = mov_phone;
    }

    public String gettMemo() {
        return tMemo;
    }

    public void settMemo(String tMemo) {
        this.tMemo = tMemo;
    }

    public String getdSendDate() {
        return dSendDate;
    }

    public void setdSendDate(String dSendDate) {
        this.dSendDate = dSendDate;
    }

    public int getIstykq() {
        return istykq;
    }

    /**
     * Stores any int; values outside the four return states listed on the field are not rejected.
     */
    public void setIstykq(int istykq) {
        this.istykq = istykq;
    }

    /**
     * Builds one line with every field declared in Order, in a fixed order that does not follow
     * declaration order; Strings are wrapped in single quotes, ints are bare, and a null String
     * prints as 'null'. With vshortpro "Tea", wlid 3 and all else default, it starts
     * Order{ShowType=0, vsendmethod='null', vshortpro='Tea', wlid=3, and it ends with name,
     * tkFlag, ts and zy. Inherited BaseModel fields do not appear.
     */
    @Override
    public String toString() {
        return "Order{" +
                "ShowType=" + ShowType +
                ", vsendmethod='" + vsendmethod + '\'' +
                ", vshortpro='" + vshortpro + '\'' +
                ", wlid=" + wlid +
                ", nid=" + nid +
                ", n_fid=" + n_fid +
                ", sell_uname='" + sell_uname + '\'' +
                ", v_pemail='" + v_pemail + '\'' +
                ", flagGradeSell=" + flagGradeSell +
                ", wl_title='" + wl_title + '\'' +
                ", v_pcountry='" + v_pcountry + '\'' +
                ", wl_url='" + wl_url + '\'' +
                ", nOtherFee4=" + nOtherFee4 +
                ", nOtherFee2=" + nOtherFee2 +
                ", nOtherFee3=" + nOtherFee3 +
                ", ouid=" + ouid +
                ", v_ppostcode='" + v_ppostcode + '\'' +
                ", temp_a_price='" + temp_a_price + '\'' +
                ", i_pic='" + i_pic + '\'' +
                ", flag=" + flag +
                ", i_pic_url='" + i_pic_url + '\'' +
                ", temp_price='" + temp_price + '\'' +
                ", v_femail='" + v_femail + '\'' +
                ", v_psex='" + v_psex + '\'' +
                ", v_ftel='" + v_ftel + '\'' +
                ", buy_getdate='" + buy_getdate + '\'' +
                ", gbdate='" + gbdate + '\'' +
                ", gbreason='" + gbreason + '\'' +
                ", vpaymethod='" + vpaymethod + '\'' +
                ", sell_memo='" + sell_memo + '\'' +
                ", sell_getdate='" + sell_getdate + '\'' +
                ", v_prelation='" + v_prelation + '\'' +
                ", flagGradeBuy=" + flagGradeBuy +
                ", buy_uname='" + buy_uname + '\'' +
                ", flag_des='" + flag_des + '\'' +
                ", nOtherFee='" + nOtherFee + '\'' +
                ", ncountprice='" + ncountprice + '\'' +
                ", products='" + products + '\'' +
                ", wl_code='" + wl_code + '\'' +
                ", logistics='" + logistics + '\'' +
                ", v_paddress='" + v_paddress + '\'' +
                ", v_pname='" + v_pname + '\'' +
                ", v_pprovince='" + v_pprovince + '\'' +
                ", v_pcity='" + v_pcity + '\'' +
                ", v_ptel='" + v_ptel + '\'' +
                ", ddate='" + ddate + '\'' +
                ", dPayDate='" + dPayDate + '\'' +
                ", vmorefee='" + vmorefee + '\'' +
                ", mov_phone='" + mov_phone + '\'' +
                ", tMemo='" + tMemo + '\'' +
                ", dSendDate='" + dSendDate + '\'' +
                ", istykq=" + istykq +
                ", name='" + name + '\'' +
                ", tkFlag=" + tkFlag +
                ", ts=" + ts +
                ", zy=" + zy +
                '}';
    }

    /**
     * These four fields have no getters or setters, so code reads and writes them directly; each
     * starts at null or 0.
     */
    public String name;
    public int tkFlag;
    public int ts;
    public int zy;

    /**
     * An order with nid 12 passes even if BaseModel's id was never set, while nid 0 or below fails
     * whatever id holds.
     */
    @Override
    protected boolean isCorrect() {
        return nid > 0;
    }

}
