/*
 * Holds six integer counters as public fields. It extends only Object, so it has no id and no
 * validation, and the no-argument constructor leaves every counter at 0.
 */
package com.lorvavio.backstage.zt.model;

/**公户数量界面，公户汇总界面
 *
 */

public class PM_Nums {

	public int pgwflag;
	public int cjcount;
	public int fhocount;
	public int tkocount;
	public int bcocount;
	public int wqcount;
	public PM_Nums() {
		super();
	}

	public PM_Nums(int pgwflag, int cjcount, int fhocount, int tkocount,
			int bcocount, int wqcount) {
		super();
		this.pgwflag = pgwflag;
		this.cjcount = cjcount;
		this.fhocount = fhocount;
		this.tkocount = tkocount;
		this.bcocount = bcocount;
		this.wqcount = wqcount;
	}
}
