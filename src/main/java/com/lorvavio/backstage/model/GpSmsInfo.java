/*
 * Plain holder for a message count plus two int flags read from server data.
 */
package com.lorvavio.backstage.model;

public class GpSmsInfo {
	//"MsgCount": 900,"msgflag":0,"Msg_qm_flag":0   //msgflag 是否允许单独签名   0是不允许 1允许
	public long MsgCount;
	public int msgflag;
	public int Msg_qm_flag;

		public GpSmsInfo() {
		super();
	}
	/**
	 * Argument order is count, msgflag, Msg_qm_flag.
	 */
	public GpSmsInfo(long MsgCount, int msgflag, int Msg_qm_flag) {
		super();
		this.msgflag = msgflag;
		this.Msg_qm_flag = Msg_qm_flag;
		this.MsgCount = MsgCount;
	}

}
