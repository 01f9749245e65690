package com.lorvavio.backstage.surface.common.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a response carrying an integer error code, a reason string and a list of DataBean price
 * entries. It also holds the onmoney and pic strings. Both classes are Serializable and only store
 * values. toString joins every field into one line for logging.
 */
public class AutionLiveBuyInfo implements Serializable{

    /**
     * Reads as 0 if it was never set.
     */
    private int error_code;
    private String reason;
    private List<DataBean> data;
    private String onmoney;// 是否满减
    private String pic;// 满减图片

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // No separators go between the first three fields, so the output looks like
        // "error_code=0onmoney=1pic=x, reason='ok', data=[...]". The entries print through the
        // list's toString.
        return "AutionLiveBuyInfo{" +
                "error_code=" + error_code + "onmoney=" + onmoney +
                "pic="+pic+
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }

    public String getOnmoney() {
        return onmoney;
    }

    public void setOnmoney(String onmoney) {
        this.onmoney = onmoney;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    /**
     * DataBean does not override toString, so entries in the outer toString print in Object's
     * default form.
     */
    public static class DataBean implements Serializable {

        /**
         * Money is stored as text, so callers must parse it before doing arithmetic.
         */
        private String tc_money;
        private String tc_name;
        private int id;
        private String tc_pmno;
        private String tc_pno;

        public String getTc_name() {
            return tc_name;
        }

        public void setTc_name(String tc_name) {
            this.tc_name = tc_name;
        }

        public String getTc_money() {
            return tc_money;
        }

        public void setTc_money(String tc_money) {
            this.tc_money = tc_money;
        }


        public String getTc_pmno() {
            return tc_pmno;
        }

        public void setTc_pmno(String tc_pmno) {
            this.tc_pmno = tc_pmno;
        }

        public String getTc_pno() {
            return tc_pno;
        }

        public void setTc_pno(String tc_pno) {
            this.tc_pno = tc_pno;
        }


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

    }
}
