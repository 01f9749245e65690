/*
 * Fixed numbers for poster handling: an exhibition share business code, four poster type codes,
 * and the order in which poster types are laid out.
 */
package com.lorvavio.backstage.poster;

/**
 * 海报处理相关的常量
 */

public class PosterConstants {
    /**
     * 海报加工后分享的业务编号: 展会分享
     */
    public static final int SID_TYPE_EXHIBITION = 10;

    /**
     * POSTER_TYPE_ARRAY orders these as template, picture, character; the video type is not in it.
     */
    public static final int POSTER_TYPE_PICTURE = 0;
    public static final int POSTER_TYPE_TEMPLATE = 1;
    public static final int POSTER_TYPE_CHARACTER = 2;
    public static final int POSTER_TYPE_VIDEO = 3;

    /**
     * 海报排列顺序
     */
    public static final int[] POSTER_TYPE_ARRAY = new int[]{POSTER_TYPE_TEMPLATE, POSTER_TYPE_PICTURE, POSTER_TYPE_CHARACTER};
}
