/*
 * Adds no behaviour: both constructors pass straight to RichEditorNew, so layouts can name this
 * class and get that editor.
 */
package com.lorvavio.backstage.widget.custom;

import android.content.Context;
import android.util.AttributeSet;

import com.lorvavio.backstage.widget.editor.view.RichEditorNew;

/** The text editor of the shelter screens: the app's rich editor under its older name. */
public class RichWebEditor extends RichEditorNew {

    public RichWebEditor(Context context) {
        super(context);
    }

    public RichWebEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
