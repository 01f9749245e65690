/*
 * Groups integer counters and flags for one auction venue as public fields with no validation. The
 * six-argument constructor fills the first six. uid, yw_flag, vipRenz and twoRenz stay 0 until
 * assigned, and by its code list 0 for yw_flag means no channel.
 */
package com.lorvavio.backstage.surface.exhibition.model;

/**
 * des: 拍场产品数量
 */

public class AuctionNumber {
    public int pgwflag;
    public int cjcount;
    public int fhocount;
    public int tkocount;
    public int bcocount;
    public int wqcount;
    public int uid;
    public int yw_flag;//易网权限  0=无通道   1=旧版易网    2=新版易网
    public int vipRenz;
    public int twoRenz;

    public AuctionNumber() {

    }

    public AuctionNumber(int pgwflag, int cjcount, int fhocount, int tkocount, int bcocount, int wqcount) {
        this.pgwflag = pgwflag;
        this.cjcount = cjcount;
        this.fhocount = fhocount;
        this.tkocount = tkocount;
        this.bcocount = bcocount;
        this.wqcount = wqcount;
    }
}
