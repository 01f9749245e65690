/*
 * Static values shared by the image-picking code: count limits and a shared list of Activity
 * instances.
 */
package com.lorvavio.backstage.image.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择
 */

public class PublicWay {
	//最多选择图片的个数内
	public static int num = 9;
	public static int num2 = 20;
	public static List<Activity> activityList = new ArrayList<Activity>();

}
