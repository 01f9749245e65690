/*
 * Holds one discounted item as read from JSON. Public fields bind by their own names, while
 * private fields are mapped by Gson through annotations and reached through getter and setter
 * pairs. @SerializedName fields take keys in snake case or upper case and store them under
 * camelCase names, while @Expose fields keep their names. The public booleans isspread and
 * isSelect have accessor pairs and can be set after parsing. toString prints the public fields
 * except state and none of the private ones.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ZTDiscount extends BaseModel {
    private static final long serialVersionUID = 1L;

    public String i_title;
    public int i_id;
    public int buycount;

    public int point_flag;
    public int produc_num;
    public String state;
    public int point;
    public int kucun;
    public int zuigao_price;
    public int zhekou;
    public String i_sprice;
    /**
     * Typed Object so any JSON value shape is accepted. Gson fills it with a String, Double, List
     * or Map according to the JSON, so readers must check its runtime type.
     */
    public Object cx_tjtime;

    public String cx_msstart;
    public String cx_msend;
    public int cx_tjsh;
    public int buy_num;
    public String i_price;
    public String yulan_url;
    public String i_pic;
    public String i_smpic;
    public String v_url;
    public int cx_sx;
    public int i_hit;

    public boolean isspread;
    public boolean isSelect;

    /**
     * The JSON key ID binds here; getiD and setiD are its accessors.
     */
    @SerializedName("ID")
    private long iD;
    @Expose
    private long mu_muluid;
    @Expose
    private long price;
    @Expose
    private String remark;
    @Expose
    private String order;
    /**
     * Keys with underscores map to camelCase fields here. Renaming the Java field keeps the
     * mapping working, but the annotation string must match the JSON key.
     */
    @SerializedName("gong_name")
    private String gongName;
    @SerializedName("gong_pic")
    private String gongPic;
    @SerializedName("pd_name")
    private String pdName;
    @SerializedName("url_pd")
    private String urlPd;
    @Expose
    private long pith;
    @SerializedName("mu_pic")
    private String muPic;
    @SerializedName("mu_name")
    private String muName;
    @Expose
    private long gong_muluid;
    @Expose
    private long muid;
    @Expose
    private long gongid;
    /**
     * price_member binds as a long, so a JSON value with a fractional part, such as 1.5, makes
     * parsing fail rather than being rounded.
     */
    @SerializedName("price_member")
    private long priceMember;
    @SerializedName("mu_url")
    private String muUrl;
    @SerializedName("gong_url")
    private String gongUrl;
    @Expose
    private String pithdate;
    @SerializedName("order_id")
    private long orderId;
    @Expose
    private long flag;
    @Expose
    private long sale;

    /**
     * Has no annotation, so Gson binds it only by the key p_audit and skips it when Expose-only
     * filtering is on.
     */
    private int p_audit;
    @Override
    public String toString() {
        // Builds its text from the public fields alone, printing kucun under the label getKucun
        // and the Object cx_tjtime through its own toString. state and every private field are
        // left out.
        return "GYDiscount{" +
                "i_id=" + i_id +
                ", cx_tjtime=" + cx_tjtime +
                ", i_title='" + i_title + '\'' +
                ", cx_tjsh=" + cx_tjsh +
                ", i_hit=" + i_hit +
                ", point_flag="+point_flag+
                ", produc_num="+produc_num+
                ", buycount=" + buycount +
                ", point=" +point+
                ", getKucun=" + kucun +
                ", zuigao_price=" +zuigao_price+
                ", zhekou=" + zhekou+
                ", i_sprice='"+ i_sprice + '\'' +
                ", cx_msstart='" + cx_msstart + '\'' +
                ", cx_msend='" + cx_msend + '\'' +
                ", buy_num=" + buy_num +
                ", i_price='" + i_price + '\'' +
                ", yulan_url='" + yulan_url + '\'' +
                ", i_pic='" + i_pic + '\'' +
                ", i_smpic='" + i_smpic + '\'' +
                ", v_url='" + v_url + '\'' +
                ", cx_sx=" + cx_sx +
                ", isspread=" + isspread +
                ", isSelect=" + isSelect +
                '}';
    }

    /**
     * isSelect and isspread are public, so these accessors and direct writes reach the same field.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public boolean isIsspread() {
        return isspread;
    }

    public void setIsspread(boolean isspread) {
        this.isspread = isspread;
    }

    public long getFlag() {
        return flag;
    }

    public void setFlag(long flag) {
        this.flag = flag;
    }

    public String getGongName() {
        return gongName;
    }

    public void setGongName(String gongName) {
        this.gongName = gongName;
    }

    public String getGongPic() {
        return gongPic;
    }

    public void setGongPic(String gongPic) {
        this.gongPic = gongPic;
    }

    public String getGongUrl() {
        return gongUrl;
    }

    public void setGongUrl(String gongUrl) {
        this.gongUrl = gongUrl;
    }

    public long getGongid() {
        return gongid;
    }

    public void setGongid(long gongid) {
        this.gongid = gongid;
    }



    public long getGong_muluid() {
        return gong_muluid;
    }

    public void setGong_muluid(long gong_muluid) {
        this.gong_muluid = gong_muluid;
    }

    /**
     * Accessor names follow the field iD, so the getter is getiD rather than getID.
     */
    public long getiD() {
        return iD;
    }

    public void setiD(long iD) {
        this.iD = iD;
    }



    public String getMuName() {
        return muName;
    }

    public void setMuName(String muName) {
        this.muName = muName;
    }

    public String getMuPic() {
        return muPic;
    }

    public void setMuPic(String muPic) {
        this.muPic = muPic;
    }

    public String getMuUrl() {
        return muUrl;
    }

    public void setMuUrl(String muUrl) {
        this.muUrl = muUrl;
    }

    public long getMuid() {
        return muid;
    }

    public void setMuid(long muid) {
        this.muid = muid;
    }

    public long getMu_muluid() {
        return mu_muluid;
    }

    public void setMu_muluid(long mu_muluid) {
        this.mu_muluid = mu_muluid;
    }

    public String getOrder() {
        return order;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getPdName() {
        return pdName;
    }

    public void setPdName(String pdName) {
        this.pdName = pdName;
    }

    public long getPith() {
        return pith;
    }

    public void setPith(long pith) {
        this.pith = pith;
    }

    public String getPithdate() {
        return pithdate;
    }

    public void setPithdate(String pithdate) {
        this.pithdate = pithdate;
    }

    /**
     * Stored as a long, unlike i_price and i_sprice, which hold strings.
     */
    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public long getPriceMember() {
        return priceMember;
    }

    public void setPriceMember(long priceMember) {
        this.priceMember = priceMember;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public long getSale() {
        return sale;
    }

    public void setSale(long sale) {
        this.sale = sale;
    }

    public String getUrlPd() {
        return urlPd;
    }

    public void setUrlPd(String urlPd) {
        this.urlPd = urlPd;
    }




    @Override
    protected boolean isCorrect() {
        return false;
    }

    /**
     * p_audit is 0 when the key is missing from the JSON.
     */
    public int getP_audit() {
        return p_audit;
    }

    public void setP_audit(int p_audit) {
        this.p_audit = p_audit;
    }
}
