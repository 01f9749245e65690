/*
 * Read-only holder for the parts every poster template shares: id, title, background image URL,
 * the two title styles and the QR code rectangle, each with a getter only. The QR field is named
 * QRcode with getter getQRcode, and any nested object is null when it was never set.
 */
package com.lorvavio.backstage.poster.entity;

import com.lorvavio.backstage.entity.FirstTitle;
import com.lorvavio.backstage.entity.QRCode;
import com.lorvavio.backstage.entity.SecondTitle;

/**
 * 海报模板的公共部分: 底图, 主/副标题样式, 二维码位置
 */
public class BasePoster {

    private long id;
    private String title;
    private String imgurl;
    private FirstTitle firstTitle;
    private SecondTitle secondTitle;
    private QRCode QRcode;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgurl() {
        return imgurl;
    }

    public FirstTitle getFirstTitle() {
        return firstTitle;
    }

    public SecondTitle getSecondTitle() {
        return secondTitle;
    }

    public QRCode getQRcode() {
        return QRcode;
    }
}
