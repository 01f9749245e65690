/*
 * Shows a list dialog built from the given strings. A tap passes the dialog's ListView and the
 * tapped index to the listener, when there is one, and then dismisses the dialog.
 */
package com.lorvavio.backstage.utility;

import android.app.AlertDialog;
import android.content.Context;

import com.lorvavio.backstage.surface.shelter.adapter.QPListAdapter;

import java.util.ArrayList;

/**
 * 列表选择对话框
 */
public class AlertDialogUtils {

    /**
     * 显示一个选项列表，点中一项后关闭对话框并回调该项的位置
     */
    public static AlertDialog showListAlertDialog(Context context, ArrayList<String> items, QPListAdapter.OnViewClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(items.toArray(new String[0]), (dialogInterface, which) -> {
                    if (listener != null) {
                        // which is the tapped item's index in items, so the listener can look up
                        // the string there.
                        listener.OnItemClick(((AlertDialog) dialogInterface).getListView(), which);
                    }
                    dialogInterface.dismiss();
                })
                .create();
        dialog.show();
        return dialog;
    }
}
