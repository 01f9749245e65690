/*
 * Changes one default only: outside taps don't close it, but the back key still cancels it unless
 * setCancelable(false) is called.
 */
package com.lorvavio.backstage.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;

/** A progress dialog with a message, shown while the app waits for the server. */
public class WaitDialog extends ProgressDialog {

    public WaitDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
