/*
 * Holds the reply of an upload call in private fields with getters only; fileSize stays 0 and
 * fileResList stays null when the reply leaves them out.
 */
package com.lorvavio.backstage.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 上传接口的结果: result 为文件地址, sourceUrl 为原图地址, fileSize 为文件大小, fileResList 为多图上传的文件列表
 */
public class ResultRes implements Serializable {

    private String result;
    private String sourceUrl;
    private long fileSize;
    private List<FileRes> fileResList;

    public String getResult() {
        return result;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public long getFileSize() {
        return fileSize;
    }

    public List<FileRes> getFileResList() {
        return fileResList;
    }
}
