package com.lorvavio.backstage.zt.model;

import zuo.biao.library.base.BaseModel;

/**退款管理界面
 *
 */
public class Refund extends BaseModel {
	private static final long serialVersionUID = 1L;

	/**
	 * 第一个界面
	 */
	public int result; // 类型，3为取消订单，2、6为退款 到时给用户界面现实的 （money_b为退款的钱，alm_fee-money_b为卖家扣除的钱）
	public int r_audit; // 退款状态  0为未审核 2为审核中 8为已审核
	public long order_id; // 订单号
	public String st1;
	public String buydate;
	public String buyDes;
	public Refund() {
		super();
	}

	/**
	 * This list constructor leaves every detail field null.
	 */
	public Refund(long id, int result, int r_audit, long order_id,
			String st1, String buydate, String buyDes) {
		super();
		this.id = id;
		this.result = result;
		this.r_audit = r_audit;
		this.order_id = order_id;
		this.st1 = st1;
		this.buydate = buydate;
		this.buyDes = buyDes;
	}
	/**退款详情界面
	 * @param id
	 * @param result
	 * @param order_id
	 * @param st1
	 * @param buydate
	 * @param buyDes
	 * @param buyname
	 * @param sellName
	 * @param sellDes
	 * @param selldate
	 * @param refusereason
	 */
	public Refund(long id, int result, long order_id, String st1,
			String buydate, String buyDes, String buyname, String sellName,
			String sellDes, String selldate, String refusereason,String moneyNow, String sellprice, String buyprice, String moneyold) {
		super();
		this.id = id;
		this.result = result;
		this.order_id = order_id;
		this.st1 = st1;
		this.buydate = buydate;
		this.buyDes = buyDes;
		this.buyname = buyname;
		this.sellName = sellName;
		this.sellDes = sellDes;
		this.selldate = selldate;
		this.refusereason = refusereason;
		this.moneyNow = moneyNow;
		this.sellprice = sellprice;
		this.buyprice = buyprice;
		this.moneyold = moneyold;
	}
	public String buyname; // 买家是拒绝理由 卖家为空
	public String sellName; // 卖家
	public String sellDes;  // 卖家描述
	public String selldate; // 时间
	public String refusereason; // 买家详情拒绝理由
	public String moneyNow; // 当前金额
	public String sellprice; // 卖家售价
	public String buyprice; // 购买价格
	public String moneyold; // 订单金额
	
	@Override
	protected boolean isCorrect() {
		return id > 0;
	}
}
