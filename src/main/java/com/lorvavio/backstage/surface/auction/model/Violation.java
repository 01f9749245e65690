/*
 * Holds one deduction entry: the kind of action, its time and note, the order or post number, nid,
 * the points deducted, the canss flag and o_type. Text fields are Strings, the two ids are longs
 * and the flags and scores are ints, each with a plain getter and setter.
 */
package com.lorvavio.backstage.surface.auction.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * Description : 拍卖管家   扣分详情
 */
public class Violation extends BaseModel {

    /**
     * This class keeps a fixed serialization id, so changing its fields does not change that id.
     */
    private static final long serialVersionUID = 1L;
    private String r_type;    //扣分操作
    private String r_add_time;//扣分时间
    private String r_memo;   //扣分备注
    /**
     * o_id and nid are longs, so ids larger than the int range still fit.
     */
    private long o_id;       //订单编号/帖子编号
    private long nid;
    private int r_score;     //扣分分数
    /**
     * Stored as an int rather than a boolean, so callers compare its numeric value.
     */
    private int canss;       //是否可以申诉
    private int o_type;

    public String getR_type() {
        return r_type;
    }
    public void setR_type(String r_type) {
        this.r_type = r_type;
    }
    public String getR_add_time() {
        return r_add_time;
    }
    public void setR_add_time(String r_add_time) {
        this.r_add_time = r_add_time;
    }
    public String getR_memo() {
        return r_memo;
    }
    public void setR_memo(String r_memo) {
        this.r_memo = r_memo;
    }
    public long getO_id() {
        return o_id;
    }
    public void setO_id(long o_id) {
        this.o_id = o_id;
    }
    public long getNid() {
        return nid;
    }
    public void setNid(long nid) {
        this.nid = nid;
    }
    public int getR_score() {
        return r_score;
    }
    public void setR_score(int r_score) {
        this.r_score = r_score;
    }
    public int getCanss() {
        return canss;
    }
    public void setCanss(int canss) {
        this.canss = canss;
    }
    public int getO_type() {
        return o_type;
    }
    public void setO_type(int o_type) {
        this.o_type = o_type;
    }
    @Override
    protected boolean isCorrect() {
        return false;
    }
}
