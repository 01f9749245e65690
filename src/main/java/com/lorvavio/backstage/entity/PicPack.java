/*
 * Holds a picture pack's name, money and picture count, all as Strings; the empty constructor
 * leaves each null.
 */
package com.lorvavio.backstage.entity;

public class PicPack {

    public PicPack() {
    }

    public PicPack(String name, String money,String pic_num) {
        this.name = name;
        this.money = money;
        this.pic_num=pic_num;
    }

    public String name;
    public String money;
    public String pic_num;
    
}
