package com.lorvavio.backstage.surface.common;

import android.support.v4.content.FileProvider;

/**
 * 配置FileProvider
 */
public class CustomFileProvider extends FileProvider {

}
