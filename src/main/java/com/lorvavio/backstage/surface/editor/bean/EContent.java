/*
 * One block of rich-text content, Serializable so blocks can travel in an Intent or Bundle. Every
 * field has a getter only, and hiddenAddImage reads false unless the data sets it.
 */
package com.lorvavio.backstage.surface.editor.bean;

import java.io.Serializable;

/**
 * 图文编辑的一段内容: type 为 "txt", "img" 或 "video"
 */
public class EContent implements Serializable {

    private String type;
    private String content;
    private String url;
    private String video;
    private String videoImg;
    private boolean hiddenAddImage;

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public String getVideoImg() {
        return videoImg;
    }

    public boolean isHiddenAddImage() {
        return hiddenAddImage;
    }
}
