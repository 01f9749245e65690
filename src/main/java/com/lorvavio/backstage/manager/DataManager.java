/*
 * Caches users in a private SharedPreferences file named PATH_USER. Each user is stored as JSON
 * under its id as text, and two long entries hold the current and previous user ids. Reads first
 * look up an id entry and then the JSON that id points to. saveCurrentUser moves current to last
 * before it stores the new user. One lazily created instance uses the application context.
 */
package com.lorvavio.backstage.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorvavio.backstage.application.BackStageApplication;
import com.lorvavio.backstage.model.User;

import zuo.biao.library.util.Json;
import zuo.biao.library.util.StringUtil;

/**数据管理类，统一处理 数据的本地缓存、内存缓存、获取 等
 */
public class DataManager {

	/**
	 * Synchronized so concurrent first calls build only one instance.
	 */
	public static synchronized DataManager getInstance() {
		if (instance == null) {
			instance = new DataManager(BackStageApplication.getInstance_2());
		}
		return instance;
	}

	private static DataManager instance;

	private Context context;
	private DataManager(Context context) {
		this.context = context;
	}

	/**是否为当前用户
	 * @param id
	 * @return
	 */
	public boolean isCurrentUser(long id) {
		// Rejects 0 and below, so the 0 that means no stored user never matches.
		return id > 0 && id == getCurrentUserId();
	}

	private String PATH_USER = "PATH_USER";
	public final String KEY_USER = "KEY_USER";
	public final String KEY_USER_ID = "KEY_USER_ID";
	public final String KEY_USER_NAME = "KEY_USER_NAME";
	public final String KEY_USER_PHONE = "KEY_USER_PHONE";
	public final String KEY_CURRENT_USER_ID = "KEY_CURRENT_USER_ID";
	public final String KEY_LAST_USER_ID = "KEY_LAST_USER_ID";

	public long getCurrentUserId() {
		User user = getCurrentUser();
		return user == null ? 0 : user.getId();
	}
	/**获取当前用户
	 * @return
	 */
	public User getCurrentUser() {
		SharedPreferences sdf = context.getSharedPreferences(PATH_USER, Context.MODE_PRIVATE);
		return sdf == null ? null : getUser(sdf.getLong(KEY_CURRENT_USER_ID, 0));
	}
	/**获取上一个用户
	 * @return
	 */
	public User getLastUser() {
		SharedPreferences sdf = context.getSharedPreferences(PATH_USER, Context.MODE_PRIVATE);
		return sdf == null ? null : getUser(sdf.getLong(KEY_LAST_USER_ID, 0));
	}
	/**获取id对应的本地缓存用户
	 * @param id
	 * @return
	 */
	public User getUser(long id) {
		SharedPreferences sdf = context.getSharedPreferences(PATH_USER, Context.MODE_PRIVATE);
		// The key is the id as text, e.g. id 42 reads entry "42" and parses it as a User.
		return sdf == null ? null : Json.parseObject(sdf.getString(StringUtil.getTrimedString(id), null), User.class);
	}

	/**缓存当前用户
	 * @param user
	 */
	public void saveCurrentUser(User user) {
		if (user == null) {
			// A blank User is stored instead, so the current id becomes whatever id a new User
			// reports.
			user = new User();//用户注销时调用
		}

		SharedPreferences sdf = context.getSharedPreferences(PATH_USER, Context.MODE_PRIVATE);
		if (sdf != null) {
			SharedPreferences.Editor editor = sdf.edit();
			// getCurrentUserId still sees the old stored id here, since editor changes apply only
			// at commit.
			editor.remove(KEY_LAST_USER_ID).putLong(KEY_LAST_USER_ID, getCurrentUserId());  //上一个用户
			editor.remove(KEY_CURRENT_USER_ID).putLong(KEY_CURRENT_USER_ID, user.getId());  //当前用户
			editor.commit();

			// The user JSON is written in a second commit, after the two ids.
			saveUser(sdf, user);
		}
	}

	/**缓存用户
	 * @param user
	 */
	public void saveUser(User user) {
		saveUser(context.getSharedPreferences(PATH_USER, Context.MODE_PRIVATE), user);
	}

	/**缓存用户
	 * @param sdf
	 * @param user
	 */
	public void saveUser(SharedPreferences sdf, User user) {
		// Saving the same id again replaces its earlier JSON.
		if (sdf != null && user != null) {
			String key = StringUtil.getTrimedString(user.getId());
			sdf.edit().remove(key).putString(key, Json.toJSONString(user)).commit();  //本地缓存
		}
	}

	/**删除用户
	 * @param sdf
	 * @param id
	 */
	public void removeUser(SharedPreferences sdf, long id) {
		if (sdf != null) {
			sdf.edit().remove(StringUtil.getTrimedString(id)).commit();
		}
	}

	/**修改当前用户名
	 * @param name
	 */
	public void setCurrentUserName(String name) {
		User user = getCurrentUser();
		if (user == null) {
			// With no current user, a blank User gets the name and is saved under its own id.
			user = new User();
		}

		user.name = name;
		saveUser(user);
	}

}
