/*
 * Plain holder for one named group of image items and its count.
 */
package com.lorvavio.backstage.image.activity;

import java.util.List;

/**
 * 图信息集合
 */

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
	
}
