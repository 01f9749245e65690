/*
 * A single-method contract: implementations show a WaitDialog with the given text and return it to
 * the caller.
 */
package com.lorvavio.backstage.widget.dialog;

/** A screen that can show a wait dialog. */
public interface DialogControl {
    WaitDialog showWaitDialog(String text);
}
