/*
 * Serializable value for one picked image: name, path and size in bytes. Equality and hashing use
 * only the path, so two entries for the same file match in collections; an entity with a null path
 * equals nothing, not even itself.
 */
package com.dravavik.gallery.entity;

import java.io.Serializable;

/**
 * <p>
 * <b>ImageEntity.java</b> - 选中的图片: 名称, 本地路径, 大小(字节).
 * </p>
 */
public class ImageEntity implements Serializable {

    private String name;
    private String path;
    private long size;

    public ImageEntity(String name, String path, long size) {
        this.name = name;
        this.path = path;
        this.size = size;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public long getSize() {
        return size;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageEntity && path != null && path.equals(((ImageEntity) o).path);
    }

    @Override
    public int hashCode() {
        return path == null ? 0 : path.hashCode();
    }
}
