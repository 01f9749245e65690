/*
 * Serializable holder for the name of one uploaded file, filled from outside since only a getter
 * exists.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;

/**
 * 多图上传结果中的一个文件
 */
public class FileRes implements Serializable {

    private String filename;

    public String getFilename() {
        return filename;
    }
}
