/*
 * Plain serializable holder of association profile data. It has public fields only and no
 * behaviour.
 */
package com.lorvavio.backstage.surface.association.model;

import java.io.Serializable;

/**
 * 协会资料
 */
public class Info implements Serializable {
	public String gytusername;
	public String info;
	public String dizhi;
	public String tel;
	public String fax;
	public String email;
	public String zip;
	public String url;
	public String lxr_tel;
	public String earth_lng;
	public String earth_lat;
	public String earth_tag;
	public int membermun;
	public int taogao;
}
