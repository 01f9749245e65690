/*
 * Holds one page of a list response on top of BaseBean. Paging values are kept as strings (cpage,
 * pgsize), and integer counters cover results, totals, uploads, pending items, pictures and the
 * longest duration, next to a list of DataBean entries. Each DataBean describes one item with its
 * picture and video URLs, poster variants and their build status, watermark position, and fields
 * that track local compression. All members are plain getters and setters, so no counter is
 * checked against the size of the list here.
 */
package com.lorvavio.backstage.surface.shelter.bean;

import com.lorvavio.backstage.rxhttp.BaseBean;

import java.io.Serializable;
import java.util.List;

public class KSBean extends BaseBean implements Serializable {

    /**
     * cpage and pgsize are strings while the counters below are ints, so any page arithmetic needs
     * them parsed first.
     */
    private String cpage;
    private String pgsize;
    /**
     * rsnum, allnum and the other int counters default to 0 when never set, which cannot be told
     * apart from a real count of zero.
     */
    private int rsnum;
    private int allnum;
    private int upnum;//上传成功总数（包括审核通过不通过）
    private int unnum;//待审核数量
    private int picnum;
    private int duration;//最长时长
    /**
     * Null until set; getData hands back this same list reference rather than a copy, so changes
     * made through it alter the bean.
     */
    private List<DataBean> data;

    public int getPicnum() {
        return picnum;
    }

    public void setPicnum(int picnum) {
        this.picnum = picnum;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    public int getUnnum() {
        return unnum;
    }

    public void setUnnum(int unnum) {
        this.unnum = unnum;
    }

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

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public int getAllnum() {
        return allnum;
    }

    public void setAllnum(int allnum) {
        this.allnum = allnum;
    }

    public int getUpnum() {
        return upnum;
    }

    public void setUpnum(int upnum) {
        this.upnum = upnum;
    }

    /**
     * A static nested class, so a DataBean can be created without a KSBean instance. It implements
     * Serializable itself because the elements of the data list must be serializable for a whole
     * KSBean to serialize.
     */
    public static class DataBean implements Serializable {

        /**
         * Only 0 and 1 carry meaning per the note, but the setter stores any int unchanged.
         */
        private int ShowType;//0代表本地图片，1代表接口加载的图片
        private int id;
        private String xm;
        private String zh;
        private String pic;
        private String video;
        private String bigVideo;
        private int video_flag;
        /**
         * The getter is isCompressing and the setter is setCompressing, so bean tools see a
         * property named compressing, not isCompressing.
         */
        private boolean isCompressing;// 是否正在被压缩
        private String localVideo;//本地压缩视频地址
        private String mc;//地点
        private String pic1;//竖版
        private String pic2;//横版海报
        private String pic3;//手表海报
        private String picvideo;
        private int postion_wm;//水印位置 0右 1中
        /**
         * Because failure is -1, telling a failed poster from one not yet made needs a check for
         * the negative value, not just for zero.
         */
        private int pic_flag;//海报状态，0未制作，1制作成功，-1制作失败
        private String dq;// ID对应电话的归属地
        private String ys;


        public String getBigVideo() {
            return bigVideo;
        }

        public void setBigVideo(String bigVideo) {
            this.bigVideo = bigVideo;
        }

        public boolean isCompressing() {
            return isCompressing;
        }

        public void setCompressing(boolean compressing) {
            isCompressing = compressing;
        }

        /**
         * Kept separate from video and bigVideo, and nothing here links it to isCompressing, so
         * the two are updated independently.
         */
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

        public String getMc() {
            return mc;
        }

        public void setMc(String mc) {
            this.mc = mc;
        }

        public String getPic1() {
            return pic1;
        }

        public void setPic1(String pic1) {
            this.pic1 = pic1;
        }

        public String getPic2() {
            return pic2;
        }

        public void setPic2(String pic2) {
            this.pic2 = pic2;
        }

        public String getPic3() {
            return pic3;
        }

        public void setPic3(String pic3) {
            this.pic3 = pic3;
        }

        public String getPicvideo() {
            return picvideo;
        }

        public void setPicvideo(String picvideo) {
            this.picvideo = picvideo;
        }

        public int getPostion_wm() {
            return postion_wm;
        }

        public void setPostion_wm(int postion_wm) {
            this.postion_wm = postion_wm;
        }

        public int getPic_flag() {
            return pic_flag;
        }

        public void setPic_flag(int pic_flag) {
            this.pic_flag = pic_flag;
        }

        public String getDq() {
            return dq;
        }

        public void setDq(String dq) {
            this.dq = dq;
        }

        public String getYs() {
            return ys;
        }

        public void setYs(String ys) {
            this.ys = ys;
        }
    }

}
