/*
 * Holds one point-deduction record from the sell-points list: its time, note, points deducted,
 * r_oldscore and fine. In the shown code, JsonUtils.parseArray builds these objects from the list
 * response in ViolationSellPointsFragment.
 */
package com.lorvavio.backstage.surface.auction.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * Description :拍卖管家     违规扣分
 */
public class SellPoint extends BaseModel {

    /**
     * A fixed value keeps this class's Java serialization identity stable when its fields change.
     */
    private static final long serialVersionUID = 1L;
    private String r_add_time;//扣分时间
    private String r_memo;    //备注
    private int r_score;      //扣的分数
    private int r_oldscore;
    /**
     * The amount is kept as text, so it is shown exactly as received, with no rounding or
     * arithmetic here.
     */
    private String r_money;   //罚款金额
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
    public int getR_score() {
        return r_score;
    }
    public void setR_score(int r_score) {
        this.r_score = r_score;
    }
    public int getR_oldscore() {
        return r_oldscore;
    }
    public void setR_oldscore(int r_oldscore) {
        this.r_oldscore = r_oldscore;
    }
    @Override
    protected boolean isCorrect() {
        return false;
    }
    public String getR_money() {
        return r_money;
    }
    public void setR_money(String r_money) {
        this.r_money = r_money;
    }
}
