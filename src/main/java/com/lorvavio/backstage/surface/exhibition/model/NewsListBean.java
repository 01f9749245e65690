/*
 * Models one page of a list response: a page size string, a record count, an error code with a
 * reason text, and a list of DataBean rows. Both classes are plain beans with private fields and a
 * getter and setter per field, and neither declares a constructor. Values therefore arrive only
 * through setters after creation. The outer toString includes data, which calls each DataBean's
 * toString, so one call renders the whole page.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import java.util.List;

public class NewsListBean {
    /**
     * pgsize is a String while rsnum is an int, so code comparing page size with counts must parse
     * pgsize first.
     */
    private String pgsize;
    private int rsnum;
    /**
     * error_code and reason are plain stored values and nothing here checks them, so a filled data
     * list does not by itself show that the response succeeded.
     */
    private int error_code;
    private String reason;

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

    public int getError_code() {
        return error_code;
    }

    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Returns the stored list itself rather than a copy. It is null if setData was never called,
     * so callers must check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declared after its accessors, and with no initializer it starts null.
     */
    private List<DataBean> data;

    /**
     * A static nested class, so rows can be created without an enclosing NewsListBean instance.
     */
    public static class DataBean {
        /**
         * The field keeps its capital S, but under bean naming the accessor pair getShowType and
         * setShowType maps to the property showType.
         */
        private int ShowType;
        /**
         * This id is an int, unlike the long ids used by the BaseModel subclasses in this package.
         */
        private int id;
        private String title;
        private String add_datetime;
        private int point;
        private String updatetime;
        private String datetime;
        private int clicknum;
        /**
         * A boolean, so its getter is isPlflag rather than getPlflag.
         */
        private boolean plflag;
        private int sel_hidden;
        private String url_addr;
        private String i_pic;
        private int add_flag;
        private int edit_flag;

        public String getI_pic() {
            return i_pic;
        }

        public void setI_pic(String i_pic) {
            this.i_pic = i_pic;
        }

        public int getShowType() {
            return ShowType;
        }

        public void setShowType(int ShowType) {
            this.ShowType = ShowType;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getAdd_datetime() {
            return add_datetime;
        }

        public void setAdd_datetime(String add_datetime) {
            this.add_datetime = add_datetime;
        }

        public int getPoint() {
            return point;
        }

        public void setPoint(int point) {
            this.point = point;
        }

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getDatetime() {
            return datetime;
        }

        public void setDatetime(String datetime) {
            this.datetime = datetime;
        }

        public int getClicknum() {
            return clicknum;
        }

        public void setClicknum(int clicknum) {
            this.clicknum = clicknum;
        }

        public boolean isPlflag() {
            return plflag;
        }

        public void setPlflag(boolean plflag) {
            this.plflag = plflag;
        }

        public int getSel_hidden() {
            return sel_hidden;
        }

        public void setSel_hidden(int sel_hidden) {
            this.sel_hidden = sel_hidden;
        }

        public String getUrl_addr() {
            return url_addr;
        }

        public void setUrl_addr(String url_addr) {
            this.url_addr = url_addr;
        }

        public int getAdd_flag() {
            return add_flag;
        }

        public void setAdd_flag(int add_flag) {
            this.add_flag = add_flag;
        }

        public int getEdit_flag() {
            return edit_flag;
        }

        public void setEdit_flag(int edit_flag) {
            this.edit_flag = edit_flag;
        }

        @Override
        public String toString() {
            // Prints every DataBean field in declaration order, and a null string prints as null.
            return "DataBean{" +
                    "ShowType=" + ShowType +
                    ", id=" + id +
                    ", title='" + title + '\'' +
                    ", add_datetime='" + add_datetime + '\'' +
                    ", point=" + point +
                    ", updatetime='" + updatetime + '\'' +
                    ", datetime='" + datetime + '\'' +
                    ", clicknum=" + clicknum +
                    ", plflag=" + plflag +
                    ", sel_hidden=" + sel_hidden +
                    ", url_addr='" + url_addr + '\'' +
                    ", i_pic='" + i_pic + '\'' +
                    ", add_flag=" + add_flag +
                    ", edit_flag=" + edit_flag +
                    '}';
        }
    }

    @Override
    public String toString() {
        // data is appended through its own toString. When unset it prints as null, and for
        // standard list types an empty list prints as [].
        return "NewsListBean{" +
                "pgsize='" + pgsize + '\'' +
                ", rsnum=" + rsnum +
                ", error_code=" + error_code +
                ", reason='" + reason + '\'' +
                ", data=" + data +
                '}';
    }
}
