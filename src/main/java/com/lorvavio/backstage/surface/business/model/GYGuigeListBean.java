/*
 * Models a response envelope holding error_code, reason and a list of DataBean records. Each
 * record may carry a nested list, pf_content, of DataBeanBean entries. All three classes implement
 * Serializable, and the nested classes are static, so each level can be built on its own and then
 * linked through setData and setPf_content. Only the envelope defines toString; DataBean and
 * DataBeanBean print in Object's default form.
 */
package com.lorvavio.backstage.surface.business.model;

import java.io.Serializable;
import java.util.List;

public class GYGuigeListBean implements Serializable {

    private int error_code;
    private String reason;
    private List<DataBean> data;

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

    /**
     * The printed label reads GYCouptonListBean, so output from this class carries the same prefix
     * as output from GYCouptonListBean and must be told apart by its content. Elements of data
     * print in Object's default class@hash form.
     */
    @Override
    public String toString() {
        return "GYCouptonListBean{" +
                "error_code=" + error_code +
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean implements Serializable {

        private String i_guige;
        private String i_title;
        private String i_sprice;
        private String i_price;
        private String i_date;
        private String i_pic;
        private int buy;
        /**
         * i_id and id are two separate long identifiers, each with its own accessors; nothing here
         * links their values.
         */
        private long i_id;
        private long id;
        /**
         * An int that defaults to 0. No code here ties it to whether pf_content is set.
         */
        private int pifa_flag;
        /**
         * Null until setPf_content is called, so code that iterates it must handle null as well as
         * an empty list.
         */
        private List<DataBeanBean> pf_content;

        public String getI_guige() {
            return i_guige;
        }

        public void setI_guige(String i_guige) {
            this.i_guige = i_guige;
        }

        public String getI_title() {
            return i_title;
        }

        public void setI_title(String i_title) {
            this.i_title = i_title;
        }

        public String getI_sprice() {
            return i_sprice;
        }

        public void setI_sprice(String i_sprice) {
            this.i_sprice = i_sprice;
        }

        public String getI_price() {
            return i_price;
        }

        public void setI_price(String i_price) {
            this.i_price = i_price;
        }

        public String getI_date() {
            return i_date;
        }

        public void setI_date(String i_date) {
            this.i_date = i_date;
        }

        public String getI_pic() {
            return i_pic;
        }

        public void setI_pic(String i_pic) {
            this.i_pic = i_pic;
        }

        public int getBuy() {
            return buy;
        }

        public void setBuy(int buy) {
            this.buy = buy;
        }

        public long getI_id() {
            return i_id;
        }

        public void setI_id(long i_id) {
            this.i_id = i_id;
        }

        public List<DataBeanBean> getPf_content() {
            return pf_content;
        }

        public void setPf_content(List<DataBeanBean> pf_content) {
            this.pf_content = pf_content;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getPifa_flag() {
            return pifa_flag;
        }

        public void setPifa_flag(int pifa_flag) {
            this.pifa_flag = pifa_flag;
        }

        /**
         * Static nested inside DataBean, so it is referenced as
         * GYGuigeListBean.DataBean.DataBeanBean. It declares no serialVersionUID, so the JVM
         * derives one.
         */
        public static class DataBeanBean implements Serializable {

            /**
             * i_buy_num is an int while i_price is text, so any arithmetic between them needs the
             * caller to parse i_price first.
             */
            private int i_buy_num;
            private String i_price;
            /**
             * i_gzid and pf_id are long identifiers, and jifa_str is text returned exactly as it
             * was set.
             */
            private long i_gzid;
            private long pf_id;
            private String jifa_str;

            public String getJifa_str() {
                return jifa_str;
            }

            public void setJifa_str(String jifa_str) {
                this.jifa_str = jifa_str;
            }

            public String getI_price() {
                return i_price;
            }

            public void setI_price(String i_price) {
                this.i_price = i_price;
            }

            public long getI_gzid() {
                return i_gzid;
            }

            public void setI_gzid(long i_gzid) {
                this.i_gzid = i_gzid;
            }

            public long getPf_id() {
                return pf_id;
            }

            public void setPf_id(long pf_id) {
                this.pf_id = pf_id;
            }

            public int getI_buy_num() {
                return i_buy_num;
            }

            public void setI_buy_num(int i_buy_num) {
                this.i_buy_num = i_buy_num;
            }
        }
    }
}
