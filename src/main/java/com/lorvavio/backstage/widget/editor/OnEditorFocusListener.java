/*
 * A single callback through which the editor reports both gaining and losing focus.
 */
package com.lorvavio.backstage.widget.editor;

/** Told when the rich editor gains or loses the input focus. */
public interface OnEditorFocusListener {
    void onEditorFocus(boolean hasFocus);
}
