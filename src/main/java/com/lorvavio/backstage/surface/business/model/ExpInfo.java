/*
 * Serves either as a header record, holding status, three text fields and a list of child ExpInfo
 * entries, or as a single child entry holding only time and context, depending on which
 * constructor is used.
 */
package com.lorvavio.backstage.surface.business.model;

import java.util.List;

public class ExpInfo {
    public int status;
    public String expTextName;
    public String updateStr;
    public String tel;
    public String time;
    public String context;
    public List<ExpInfo> expInfos;

    public ExpInfo(int status, String expTextName, String updateStr, String tel, List<ExpInfo> expInfos) {
        this.status = status;
        this.expTextName = expTextName;
        this.updateStr = updateStr;
        this.tel = tel;
        this.expInfos = expInfos;
    }


    /**
     * Sets only time and context. status stays 0, and every other field, including expInfos, stays
     * null.
     */
    public ExpInfo(String time, String context) {
        this.context = context;
        this.time = time;
    }


    /**
     * Prints expInfos through the list's own toString, which calls each child's toString in turn.
     */
    @Override
    public String toString() {
        return "ExpInfo{" +
                "status=" + status +
                ", expTextName='" + expTextName + '\'' +
                ", updateStr='" + updateStr + '\'' +
                ", tel='" + tel + '\'' +
                ", time='" + time + '\'' +
                ", context='" + context + '\'' +
                ", expInfos=" + expInfos +
                '}';
    }
}
