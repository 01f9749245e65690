/*
 * Empty subclass of FileProvider; all of its behavior is inherited.
 */
package com.lorvavio.backstage.provider;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
