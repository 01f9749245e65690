/*
 * Static holder for the shared list of selected images and a thumbnail loader.
 */
package com.lorvavio.backstage.image.activity;

import android.graphics.Bitmap;

import java.io.IOException;
import java.util.ArrayList;

public class Bimp {
	
	// 选择的图片的临时列表
	public static ArrayList<ImageItem> tempSelectBitmap = new ArrayList<ImageItem>();
 	public static int max = 0;

	/**
	 * Returns whatever BitmapUtil.createImageThumbnail builds for the path.
	 */
	public static Bitmap revitionImageSize(String path) throws IOException {
		Bitmap bitmap = BitmapUtil.createImageThumbnail(path);
		return bitmap;
	}
}
