// Stand-in for the Tencent UGC demo's VideoRes (com.tencent.liteav, not served): a recorded video and its cover.
package com.tencent.liteav.common.entity;

import java.io.Serializable;

public class VideoRes implements Serializable {

    private final String videoPath;
    private final String thumbnail;

    public VideoRes(String videoPath, String thumbnail) {
        this.videoPath = videoPath;
        this.thumbnail = thumbnail;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
