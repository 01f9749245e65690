/*
 * A Serializable reply model for a paged list: the page fields, a list of records and, through
 * BaseBean, error_code and reason, each behind plain getters and setters. The nested DataBean is a
 * separate record type with its own accessors; the list itself holds KSBean.DataBean, not this
 * nested class.
 */
package com.lorvavio.backstage.rxhttp;

import com.lorvavio.backstage.surface.shelter.bean.KSBean;

import java.io.Serializable;
import java.util.List;

/**
 * error_code and reason are read directly from BaseBean, so they must stay visible to subclasses
 * there; the overrides below only pass them through.
 */
public class TanShiBean extends BaseBean implements Serializable{

    /**
     * cpage and pgsize are held as text and rsnum as an int; callers must parse the first two
     * before doing arithmetic with them.
     */
    private String cpage;
    private String pgsize;
    private int rsnum;
    private List<KSBean.DataBean> data;

    public String getCpage() {
        return cpage;
    }

    public void setCpage(String cpage) {
        this.cpage = cpage;
    }

    public String getPgsize() {
        return pgsize;
    }

    public void setPgsize(String pgsize) {
        this.pgsize = pgsize;
    }

    public int getRsnum() {
        return rsnum;
    }

    public void setRsnum(int rsnum) {
        this.rsnum = rsnum;
    }

    @Override
    public int getError_code() {
        return error_code;
    }

    @Override
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    @Override
    public String getReason() {
        return reason;
    }

    @Override
    public void setReason(String reason) {
        this.reason = reason;
    }

    public List<KSBean.DataBean> getData() {
        return data;
    }

    public void setData(List<KSBean.DataBean> data) {
        this.data = data;
    }

    /**
     * No field of TanShiBean refers to this class; it is a standalone record type that is only
     * nested here.
     */
    public static class DataBean {
        private int id;
        private String xm;
        private String zh;
        private String pic;
        private String video;
        private int video_flag;
        private String bigVideo;
        private boolean isCompressing;
        private String localVideo;
        /**
         * Capitalised unlike the other fields; getShowType and setShowType still read and write
         * this exact field.
         */
        private int ShowType;

        public String getBigVideo() {
            return bigVideo;
        }

        public void setBigVideo(String bigVideo) {
            this.bigVideo = bigVideo;
        }

        public boolean isCompressing() {
            return isCompressing;
        }

        /**
         * The parameter is named compressing, but it writes the isCompressing field, which is
         * paired with the isCompressing getter.
         */
        public void setCompressing(boolean compressing) {
            isCompressing = compressing;
        }

        public String getLocalVideo() {
            return localVideo;
        }

        public void setLocalVideo(String localVideo) {
            this.localVideo = localVideo;
        }

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int showType) {
            ShowType = showType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getXm() {
            return xm;
        }

        public void setXm(String xm) {
            this.xm = xm;
        }

        public String getZh() {
            return zh;
        }

        public void setZh(String zh) {
            this.zh = zh;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public int getVideo_flag() {
            return video_flag;
        }

        public void setVideo_flag(int video_flag) {
            this.video_flag = video_flag;
        }
    }
}
