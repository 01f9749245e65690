/*
 * Holds only static factories. Each call builds a new CommonDialog and leaves items, buttons and
 * showing it to the caller.
 */
package com.lorvavio.backstage.widget.dialog;

import android.content.Context;

/** Makes the app's common dialogs. */
public class DialogHelper {

    /** A CommonDialog that the back key and a tap outside close. */
    public static CommonDialog getPinterestDialogCancelable(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
