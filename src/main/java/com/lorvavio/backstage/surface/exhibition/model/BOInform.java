/*
 * Holds settlement display and listing options as public ints and longs. They are set all at once
 * by the six-argument constructor, or left at 0 by the empty one. isCorrect returns false for
 * every instance.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * dec：结算信息
 */

public class BOInform extends BaseModel {
    private static final long serialVersionUID = 1L;
    public int flag;// 主要控制是否显示结算方式和用户名
    public int buy_fee;// 0是到款后可售, 1是网报后可售
    public int afg_sell;// 允许上架以及淘拍出借信息预选, 1是完全允许
    public long free_a;// 非赛事流拍后免费上架天数
    public long free_b;// 赛事产品流拍后免费上架天数
    public long free_c;// 非赛事流拍后，设置次月时的调价幅度


    public BOInform() {
    }

    /**
     * The arguments start with afg_sell, while the fields start with flag, so the first two ints
     * must be passed as afg_sell and then flag.
     */
    public BOInform(int afg_sell, int flag, int buy_fee, long free_a, long free_b, long free_c) {
        this.afg_sell = afg_sell;
        this.flag = flag;
        this.buy_fee = buy_fee;
        this.free_a = free_a;
        this.free_b = free_b;
        this.free_c = free_c;
    }

    @Override
    protected boolean isCorrect() {
        return false;
    }
}
