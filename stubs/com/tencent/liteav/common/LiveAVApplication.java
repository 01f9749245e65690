// Stand-in for the Tencent UGC demo's LiveAVApplication (com.tencent.liteav, not served; video-record host
// service): holds the last video the recorder produced, which callers read after the recorder returns.
// Here it is a plain holder, not an Application; the stand-in recorder leaves it empty (null).
package com.tencent.liteav.common;

import com.tencent.liteav.common.entity.VideoRes;

public class LiveAVApplication {

    private static final LiveAVApplication INSTANCE = new LiveAVApplication();

    private VideoRes videoRes;

    public static LiveAVApplication getInstance() {
        return INSTANCE;
    }

    public VideoRes getVideoRes() {
        return videoRes;
    }

    public void setVideoRes(VideoRes videoRes) {
        this.videoRes = videoRes;
    }
}
