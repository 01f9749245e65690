/*
 * Holds the remaining SMS balance, two flags and a name string; it does not extend BaseModel, so
 * it carries no id and no validity check.
 */
package com.lorvavio.backstage.entity;

/**
 * 短信计费 
 *
 */
public class GpSmsInfo{
	
	/**
	 * 短信剩余量 
	 */
	public long MsgCount;
	public int msgflag; // 名称标志 
	public int Msg_qm_flag; // 签名标志 
	public String cur_qm_oname;

	public GpSmsInfo() { }
	/**
	 * 构造部分属性（不分页显示、分页显示也用这个） 
	 */
	public GpSmsInfo(long MsgCount, int msgflag, int Msg_qm_flag, String cur_qm_oname
			) {
		this.msgflag = msgflag;
		this.Msg_qm_flag = Msg_qm_flag;
		this.MsgCount = MsgCount;
		this.cur_qm_oname = cur_qm_oname;
	}

}
