/*
 * Wraps a response made of a nested DataBean payload plus tipDes, error_code and reason, each read
 * and written through plain getters and setters. toString prints the outer fields and delegates to
 * DataBean.toString for the payload, which gives one readable line for logging. Nothing here
 * checks error_code or a null data, so callers decide from those values whether the payload can be
 * used.
 */
package com.lorvavio.backstage.surface.business.model;

public class DiscountBean {

    /**
     * Null until set. toString then prints data=null rather than failing, because string
     * concatenation accepts null.
     */
    private DataBean data;
    private String tipDes;
    private int error_code;
    private String reason;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getTipDes() {
        return tipDes;
    }

    public void setTipDes(String tipDes) {
        this.tipDes = tipDes;
    }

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

    @Override
    public String toString() {
        return "DiscountBean{" +
                "data=" + data +
                ", tipDes='" + tipDes + '\'' +
                ", error_code=" + error_code +
                ", reason='" + reason + '\'' +
                '}';
    }

    /**
     * Static nested, so it can be created without an outer DiscountBean instance. Four of its
     * values are ints, while i_title and ckprice are Strings, so ckprice must be parsed before any
     * arithmetic with it.
     */
    public static class DataBean {

        private String i_title;
        private int zhekou;
        private int kucun;
        private int zuigao_price;
        private int produc_num;
        private String ckprice;

        public int getKucun() {
            return kucun;
        }

        public void setKucun(int kucun) {
            this.kucun = kucun;
        }

        public String getI_title() {
            return i_title;
        }

        public void setI_title(String i_title) {
            this.i_title = i_title;
        }

        public int getZhekou() {
            return zhekou;
        }

        public void setZhekou(int zhekou) {
            this.zhekou = zhekou;
        }

        public int getZuigao_price() {
            return zuigao_price;
        }

        public void setZuigao_price(int zuigao_price) {
            this.zuigao_price = zuigao_price;
        }

        public int getProduc_num() {
            return produc_num;
        }

        public void setProduc_num(int produc_num) {
            this.produc_num = produc_num;
        }

        public String getCkprice() {
            return ckprice;
        }

        public void setCkprice(String ckprice) {
            this.ckprice = ckprice;
        }

        /**
         * Quotes the two String fields and leaves the four int fields unquoted.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "i_title='" + i_title + '\'' +
                    ", zhekou=" + zhekou +
                    ", kucun=" + kucun +
                    ", zuigao_price=" + zuigao_price +
                    ", produc_num=" + produc_num +
                    ", ckprice='" + ckprice + '\'' +
                    '}';
        }
    }
}
