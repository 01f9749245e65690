/*
 * Models a response envelope: an integer error_code, a reason string and a list of DataBean
 * entries, each entry a flat set of fields with getters and setters. The envelope and its entries
 * both implement Serializable. Every field is a primitive, a String or a List of DataBean, and
 * Java serialization can write all of these when the list implementation is itself serializable.
 * The envelope's toString prints the list through List.toString, which calls DataBean.toString for
 * each entry. Nothing validates values, so whatever is set is returned unchanged.
 */
package com.lorvavio.backstage.surface.business.model;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no serialVersionUID, so the JVM derives one from the class shape. Adding or removing a
 * field changes that value, and older serialized forms then fail to load.
 */
public class GYCouptonListBean implements Serializable {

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
     * When data is null the output shows data=null. Otherwise each element is rendered by
     * DataBean.toString, so a one-element list prints as data=[DataBean{i_id=...}].
     */
    @Override
    public String toString() {
        return "GYCouptonListBean{" +
                "error_code=" + error_code +
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Static nested, so it can be created and deserialized without an enclosing GYCouptonListBean
     * instance. Like the envelope, it declares no serialVersionUID.
     */
    public static class DataBean  implements Serializable {

        /**
         * int fields such as i_id and the q_ counts default to 0, while the String fields default
         * to null, so an unset String reads as null rather than empty.
         */
        private int i_id;
        private String q_addtime;
        private int q_face;
        private int q_value;
        private String q_usebegin;
        private String q_useend;
        private int q_allcount;
        private int q_getcount;
        private int q_cangetnum;
        private int q_usetype;
        private String q_usetj;
        private int q_hidden;
        private String q_username;
        private int q_gongkai;
        private int q_usevalue;
        private int q_getty;
        private String q_cancel;
        /**
         * ShowType is the only field that starts with a capital letter. Its setter can assign by
         * bare name because the parameter showType differs in case.
         */
        private int ShowType;

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int showType) {
            ShowType = showType;
        }

        public String getQ_addtime() {
            return q_addtime;
        }

        public void setQ_addtime(String q_addtime) {
            this.q_addtime = q_addtime;
        }

        public String getQ_username() {
            return q_username;
        }

        public void setQ_username(String q_username) {
            this.q_username = q_username;
        }

        public int getI_id() {
            return i_id;
        }

        public void setI_id(int i_id) {
            this.i_id = i_id;
        }

        public int getQ_face() {
            return q_face;
        }

        public void setQ_face(int q_face) {
            this.q_face = q_face;
        }

        public int getQ_value() {
            return q_value;
        }

        public void setQ_value(int q_value) {
            this.q_value = q_value;
        }

        public String getQ_usebegin() {
            return q_usebegin;
        }

        public void setQ_usebegin(String q_usebegin) {
            this.q_usebegin = q_usebegin;
        }

        public String getQ_useend() {
            return q_useend;
        }

        public void setQ_useend(String q_useend) {
            this.q_useend = q_useend;
        }

        public int getQ_allcount() {
            return q_allcount;
        }

        public void setQ_allcount(int q_allcount) {
            this.q_allcount = q_allcount;
        }

        public int getQ_getcount() {
            return q_getcount;
        }

        public void setQ_getcount(int q_getcount) {
            this.q_getcount = q_getcount;
        }

        public int getQ_cangetnum() {
            return q_cangetnum;
        }

        public void setQ_cangetnum(int q_cangetnum) {
            this.q_cangetnum = q_cangetnum;
        }

        public int getQ_usetype() {
            return q_usetype;
        }

        public void setQ_usetype(int q_usetype) {
            this.q_usetype = q_usetype;
        }

        public String getQ_usetj() {
            return q_usetj;
        }

        public void setQ_usetj(String q_usetj) {
            this.q_usetj = q_usetj;
        }

        public int getQ_hidden() {
            return q_hidden;
        }

        public void setQ_hidden(int q_hidden) {
            this.q_hidden = q_hidden;
        }

        public int getQ_gongkai() {
            return q_gongkai;
        }

        public void setQ_gongkai(int q_gongkai) {
            this.q_gongkai = q_gongkai;
        }

        public int getQ_usevalue() {
            return q_usevalue;
        }

        public void setQ_usevalue(int q_usevalue) {
            this.q_usevalue = q_usevalue;
        }

        public int getQ_getty() {
            return q_getty;
        }

        public void setQ_getty(int q_getty) {
            this.q_getty = q_getty;
        }

        public String getQ_cancel() {
            return q_cancel;
        }

        public void setQ_cancel(String q_cancel) {
            this.q_cancel = q_cancel;
        }

        /**
         * Lists most fields but leaves out q_addtime, q_username, ShowType and q_getordval. Those
         * values therefore never appear in output from this method or from the envelope's
         * toString.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "i_id=" + i_id +
                    ", q_face=" + q_face +
                    ", q_value=" + q_value +
                    ", q_usebegin='" + q_usebegin + '\'' +
                    ", q_useend='" + q_useend + '\'' +
                    ", q_allcount=" + q_allcount +
                    ", q_getcount=" + q_getcount +
                    ", q_cangetnum=" + q_cangetnum +
                    ", q_usetype=" + q_usetype +
                    ", q_usetj='" + q_usetj + '\'' +
                    ", q_hidden=" + q_hidden +
                    ", q_gongkai=" + q_gongkai +
                    ", q_usevalue=" + q_usevalue +
                    ", q_getty=" + q_getty +
                    ", q_cancel='" + q_cancel + '\'' +
                    '}';
        }

        /**
         * Declared after toString and not printed by it. Like the other String fields, it stays
         * null until setQ_getordval is called.
         */
        private String q_getordval;

        public String getQ_getordval() {
            return q_getordval;
        }

        public void setQ_getordval(String q_getordval) {
            this.q_getordval = q_getordval;
        }
    }
}
