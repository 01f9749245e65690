/*
 * Callback contract for saving a file over HTTP: success, failure with its cause, integer progress
 * updates, and end of processing.
 */
package com.lorvavio.backstage.util;

import java.io.File;

public interface HttpFileListener {
	public abstract void onSaveSuccess(File outputFile);

	public abstract void onSaveFailed(File outputFile, Exception exception);

	public abstract void onProgressUpdate(int current);

	public abstract void onProcessEnd();
}
