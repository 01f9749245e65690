/*
 * Describes one named record (fr_name) as a BaseModel with three int settings, a modification-time
 * string and a list of Content rows. Each Content row is itself a BaseModel that carries area,
 * carry-way and piece/amount strings. Apart from the carry_send accessors, all data sits in public
 * fields.
 */
package com.lorvavio.backstage.surface.business.model;

import com.lorvavio.backstage.surface.uibase.BaseModel;

import java.util.List;

public class FareList extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	public int fr_def;
	public int fr_ispostage;
	public int fr_valmodel;
	public String fr_name;
	public String modifytime;
	/**
	 * Not a constructor argument. The full constructor sets it to false, which matches the boolean
	 * default.
	 */
	public boolean isspread;
	public List<Content> content;
	
	public FareList(){
		super();
	}

	public FareList(long id, int fr_def, int fr_ispostage, int fr_valmodel,
			String fr_name, String modifytime, List<Content> content) {
		super();
		this.id = id;
		this.fr_def = fr_def;
		this.fr_ispostage = fr_ispostage;
		this.fr_valmodel = fr_valmodel;
		this.fr_name = fr_name;
		this.modifytime = modifytime;
		this.isspread=false;
		this.content = content;
	}

	public static class Content extends BaseModel{
		
		private static final long serialVersionUID = 1L;
		
		/**
		 * The only private field in Content, read and written through getCarry_send and
		 * setCarry_send. The Content constructor leaves it at 0.
		 */
		private int carry_send;
		public String CarryWay;
		public String AreaNames;
		public String AreaIds;
		public String miaoShu;
		public String FirstPiece;
		public String FirstAmount;
		public String SecondPiece;
		public String SecondAmount;
		
		public Content(){
			super();
		}

		public Content(long id, String carryWay, String areaNames,
				String areaIds, String miaoShu, String firstPiece,
				String firstAmount, String secondPiece, String secondAmount) {
			super();
			this.id = id;
			CarryWay = carryWay;
			AreaNames = areaNames;
			AreaIds = areaIds;
			this.miaoShu = miaoShu;
			FirstPiece = firstPiece;
			FirstAmount = firstAmount;
			SecondPiece = secondPiece;
			SecondAmount = secondAmount;
		}

		public int getCarry_send() {
			return carry_send;
		}

		public void setCarry_send(int carry_send) {
			this.carry_send = carry_send;
		}

		/**
		 * Returns false for every Content, whatever its fields hold.
		 */
		@Override
		protected boolean isCorrect() {
			return false;
		}
		
	}

	/**
	 * Likewise returns false for every FareList, regardless of id or content.
	 */
	@Override
	protected boolean isCorrect() {
		return false;
	}

}
