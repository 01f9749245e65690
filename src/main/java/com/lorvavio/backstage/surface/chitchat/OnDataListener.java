package com.lorvavio.backstage.surface.chitchat;

import com.lorvavio.backstage.surface.chitchat.utility.HttpException;

/**
 * Callbacks for a background request: doInBackground produces the result, then onSuccess or
 * onFailure gets it, tagged with the same requestCode.
 */
public interface OnDataListener {

	/**
	 * 返回数据的业务逻辑
	 * @param requestCode 请求的id
	 * @param url 请求的路径
	 */
	public Object doInBackground(int requestCode,String url) throws HttpException;
	/**
	 * 成功的回调
	 */
	public void onSuccess(int requestCode,Object result);
	/**
	 * 失败的回调
	 */
	public void onFailure(int requestCode,int state,Object error);
}
