/*
 * One image item: a name, a path, a size, a resource id and a local flag. It is Serializable, so
 * lists of Pictures can travel in intents or bundles. size can be set but has no getter.
 */
package com.lorvavio.backstage.surface.exhibition.model;

import java.io.Serializable;

/**
 * 待上传/展示的图片: 网络或本地路径, 或占位的资源图
 */
public class Picture implements Serializable {

    private String name;
    private String path;
    private long size;
    private int resourceId;
    private boolean localEnable;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isLocalEnable() {
        return localEnable;
    }

    public void setLocalEnable(boolean localEnable) {
        this.localEnable = localEnable;
    }
}
