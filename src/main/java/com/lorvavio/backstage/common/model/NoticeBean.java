/*
 * Response for the notice-count request: besides the inherited error code it carries openflag and
 * shownum, which HomeImpl.getNoticeNum uses to hide the notice area or to show it and fetch
 * shownum notices.
 */
package com.lorvavio.backstage.common.model;

import com.lorvavio.backstage.net.BaseEntry;

public class NoticeBean extends BaseEntry {

    private int openflag;
    private int shownum;

    @Override
    public int getError_code() {
        return error_code;
    }

    @Override
    public void setError_code(int error_code) {
        this.error_code = error_code;
    }

    public int getOpenflag() {
        return openflag;
    }

    public void setOpenflag(int openflag) {
        this.openflag = openflag;
    }

    /**
     * A value of 0 hides the notice area; any other value is used directly as the page size of the
     * notice list request.
     */
    public int getShownum() {
        return shownum;
    }

    public void setShownum(int shownum) {
        this.shownum = shownum;
    }

    @Override
    public String toString() {
        return "NoticeBean{" +
                "error_code=" + error_code +
                ", openflag=" + openflag +
                ", shownum=" + shownum +
                '}';
    }
}
