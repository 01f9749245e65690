/*
 * Holds the signed-in merchant user as one mutable object. Every field is public and also has a
 * matching getter and setter, so direct field access, accessor calls and JSON mapping all read and
 * write the same values. Implementing Serializable lets the whole object be written out and
 * restored as a unit.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;

/**
 * 当前登录的商户用户: 登录接口返回的 user{} 及本地保存的登录状态.
 * Public fields are the names the login JSON and the screens use; fastjson and Gson read and
 * write them directly.
 */
public class LocalUser implements Serializable {
	/**
	 * Kept fixed at 1 so that a LocalUser serialized earlier still reads back; changing it makes
	 * previously saved copies fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	public long id;
	public String name;
	public String shopname;
	public long bindid;
	public String bindname;
	public String photo;
	public String portrait;
	public String time;
	public int power;
	public String qx_list;
	public int dengji;
	public int isneedyzm;
	public String phone;
	public String gd_sh_reason;
	public String imToken;
	public String loginId;
	public String username;
	public String password;
	public String realName;
	public String email;
	public String birthday;
	public int platform;
	/**
	 * Starts false on a new instance and changes only through setLogged or a direct field write.
	 */
	public boolean logged;

	/**
	 * The public no-argument constructor lets JSON readers and callers create an empty user.
	 * Numbers start at 0, strings at null and logged at false.
	 */
	public LocalUser() {
		super();
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public long getBindid() {
		return bindid;
	}

	public void setBindid(long bindid) {
		this.bindid = bindid;
	}

	public String getBindname() {
		return bindname;
	}

	public void setBindname(String bindname) {
		this.bindname = bindname;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public String getPortrait() {
		return portrait;
	}

	public void setPortrait(String portrait) {
		this.portrait = portrait;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public int getPower() {
		return power;
	}

	public void setPower(int power) {
		this.power = power;
	}

	public String getQx_list() {
		return qx_list;
	}

	public void setQx_list(String qx_list) {
		this.qx_list = qx_list;
	}

	public int getDengji() {
		return dengji;
	}

	public void setDengji(int dengji) {
		this.dengji = dengji;
	}

	public int getIsneedyzm() {
		return isneedyzm;
	}

	public void setIsneedyzm(int isneedyzm) {
		this.isneedyzm = isneedyzm;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getGd_sh_reason() {
		return gd_sh_reason;
	}

	public void setGd_sh_reason(String gd_sh_reason) {
		this.gd_sh_reason = gd_sh_reason;
	}

	public String getImToken() {
		return imToken;
	}

	public void setImToken(String imToken) {
		this.imToken = imToken;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getRealName() {
		return realName;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getPlatform() {
		return platform;
	}

	public void setPlatform(int platform) {
		this.platform = platform;
	}

	/**
	 * The accessor uses the is prefix, so bean-style tools see the boolean property as logged.
	 */
	public boolean isLogged() {
		return logged;
	}

	public void setLogged(boolean logged) {
		this.logged = logged;
	}

	@Override
	public String toString() {
		// Prints only id, name, shopname, bindid, bindname, platform and logged. Phone, password,
		// tokens and the other fields do not appear in this text.
		return "LocalUser{id=" + id + ", name=" + name + ", shopname=" + shopname + ", bindid=" + bindid
				+ ", bindname=" + bindname + ", platform=" + platform + ", logged=" + logged + "}";
	}
}
