/*
 * Holds one guestbook message with its author, text, time, source address, visibility, lock and
 * audit states, plus a Reply holding the answer text. Interaction and Reply both extend BaseModel,
 * and each counts as valid only when its id is positive.
 */
package com.lorvavio.backstage.entity;

import com.lorvavio.backstage.surface.uibase.BaseModel;

/**
 * 留言类
 *
 */
public class Interaction extends BaseModel {
	private static final long serialVersionUID = 1L;
	/**
	 * 留言人
	 */
	public String username;
	/**
	 * 留言主题
	 */
	public String title;
	/**
	 * 留言内容
	 */
	public String content;
	/**
	 * 留言时间
	 */
	public String createdate;
	/**
	 * 留言来源ip
	 */
	public String fromip;
	/**
	 * 0归属于主帐号可见，1访客可见，所属上级代理可见
	 */
	public int isprivate;
	/**
	 * 0未锁，1锁
	 */
	public int l_lock;
	/**
	 * 审核
	 * 0未审核；1已审核
	 */
	public int fg_audit;
	/**
	 * reply 回复内容
	 */
	public Reply reply;

	/**
	 * 查询用
	 */
	public Interaction() { }
	
	public Interaction(long id) {
		this();
		this.id = id;
	}
	
	public Interaction(long id, String username, String title, String content,
			String createdate, String fromip, int isprivate, int l_lock,
			int fg_audit, Reply reply) {
		this(id);
		this.username = username;
		this.title = title;
		this.content = content;
		this.createdate = createdate;
		this.fromip = fromip;
		this.isprivate = isprivate;
		this.l_lock = l_lock;
		this.fg_audit = fg_audit;
		// The reply is stored as given; nothing here checks it, so a null reply is kept as is.
		this.reply = reply;
	}

	@Override
	protected boolean isCorrect() {
		return this.id > 0;
	}

	
	/**
	 * Reply is an inner, non-static class, so creating one needs an enclosing Interaction, as in
	 * interaction.new Reply(3, text).
	 */
	public class Reply extends BaseModel {
		private static final long serialVersionUID = 1L;
		public String content;
		
		public Reply() { }
		
		public Reply(long id, String content) {
			this();
			this.id = id;
			this.content = content;
		}

		/**
		 * Declared public, whereas Interaction's own check is protected.
		 */
		@Override
		public boolean isCorrect() {
			return this.id > 0;
		}
		
	}
	
}
