/*
 * Plain data holder for one banner item with an id, an image, a page link and a flag; it extends
 * the XBanner library's SimpleBannerInfo so that instances can be handed to that carousel.
 */
package com.lorvavio.backstage.common.model;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class BananerBean extends SimpleBannerInfo {

    /**
     * h5_url:banner地址
     */
    private int appcid;
    private String img1;
    private String h5_url;
    private int openflag;

    public int getOpenflag() {
        return openflag;
    }

    public void setOpenflag(int openflag) {
        this.openflag = openflag;
    }

    public int getAppcid() {
        return appcid;
    }

    public void setAppcid(int appcid) {
        this.appcid = appcid;
    }

    public String getImg1() {
        return img1;
    }

    public void setImg1(String img1) {
        this.img1 = img1;
    }

    public String getH5_url() {
        return h5_url;
    }

    public void setH5_url(String h5_url) {
        this.h5_url = h5_url;
    }

    @Override
    public Object getXBannerUrl() {
        return null;
    }
}
