package com.dravavik.common.utility;

/**
 * <p>
 * <b>SourceContent.java</b> - 链接预览的内容.
 * </p>
 */
public class SourceContent {
}
