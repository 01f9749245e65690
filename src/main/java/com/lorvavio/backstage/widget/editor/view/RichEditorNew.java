/*
 * Holds the edited article as a Spannable and converts it to and from HTML only in setHtml and
 * getHtml. Styling calls and inserts both act on the current selection, clamped to 0 when there is
 * none. Every change pushes a spanned copy of the previous text onto undoStack. Typing and inserts
 * do this through the TextWatcher. Span changes do it in applySpan, because setting a span does
 * not fire a TextWatcher. undo and redo swap copies between the two stacks and raise restoring, so
 * the swap itself is not recorded.
 */
package com.lorvavio.backstage.widget.editor.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import com.lorvavio.backstage.widget.editor.OnEditorFocusListener;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The article editor: styled text kept as HTML. Bold, size and colour apply to the selection (or
 * to what is typed next at the cursor); images, links, videos and HTML are inserted at the cursor;
 * undo and redo step through the edits.
 */
public class RichEditorNew extends EditText {

    /** Gets the selected text, for the link dialog. */
    public interface OnActionSelectListener {
        void onSelect(String text);
    }

    /** HTML font sizes 1 to 7, relative to the editor's size. */
    private static final float[] FONT_SCALES = {0.63f, 0.82f, 1f, 1.13f, 1.5f, 2f, 3f};

    /**
     * Spanned copies of earlier texts, newest on top, so the copies keep styling as well as
     * characters. Any new edit clears redoStack, so redo only ever follows an undo.
     */
    private final Deque<CharSequence> undoStack = new ArrayDeque<>();
    private final Deque<CharSequence> redoStack = new ArrayDeque<>();
    /**
     * True only while restore runs setText, so replacing the whole text is not pushed as a new
     * edit.
     */
    private boolean restoring = false;
    private OnEditorFocusListener onEditorFocusListener;
    private OnActionSelectListener onActionSelectListener;

    public RichEditorNew(Context context) {
        super(context);
        init();
    }

    public RichEditorNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RichEditorNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (!restoring) {
                    // Called before every change, including the replace in insertHtml, while the
                    // text is still unchanged. The copy is therefore the state to go back to.
                    undoStack.push(new SpannableStringBuilder(s));
                    redoStack.clear();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setHtml(String html) {
        // A null argument clears the editor. setText fires the watcher, so the previous content
        // becomes an undo step.
        setText(Html.fromHtml(html == null ? "" : html));
    }

    public String getHtml() {
        return Html.toHtml(getText());
    }

    public void setPlaceholder(String placeholder) {
        setHint(placeholder);
    }

    /** Size of the editor's text, in sp. */
    public void setEditorFontSize(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setBold() {
        applySpan(new StyleSpan(Typeface.BOLD));
    }

    /** HTML font size, 1 (smallest) to 7. */
    public void setFontSize(int size) {
        // The size is clamped to 1..7 before indexing. For example, 9 becomes 7 and scales by 3f,
        // and 0 becomes 1 and scales by 0.63f.
        applySpan(new RelativeSizeSpan(FONT_SCALES[Math.max(1, Math.min(7, size)) - 1]));
    }

    /** Colours the selection, or what is typed next at the cursor. */
    @Override
    public void setTextColor(int color) {
        // While there is no text yet, the call falls back to TextView's whole-view colour. Once
        // the text exists it only adds a span.
        if (getText() == null) {
            super.setTextColor(color);
            return;
        }
        applySpan(new ForegroundColorSpan(color));
    }

    /** Colours as setTextColor(int), the colour given as "#RRGGBB". */
    public void setTextColor(String color) {
        // Color.parseColor throws IllegalArgumentException on a string it cannot read, such as one
        // without the leading '#'.
        setTextColor(Color.parseColor(color));
    }

    private void applySpan(Object span) {
        Editable text = getText();
        // Selection ends may be reversed, or -1 with no selection, so the lower end is taken and
        // clamped to 0.
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        // The copy is pushed before the span is set, because adding a span never reaches the
        // TextWatcher.
        undoStack.push(new SpannableStringBuilder(text));
        redoStack.clear();
        // With only a cursor, say at 5, the span covers 5..5 and is inclusive at both ends, so
        // typing "ab" there grows it to 5..7 and the new letters take the style. A real selection
        // is exclusive at its start and inclusive at its end, so text typed right after it is
        // styled but text typed before it is not.
        text.setSpan(span, start, end, start == end ? Spannable.SPAN_INCLUSIVE_INCLUSIVE
                : Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
    }

    public void insertHtml(String html) {
        Spanned spanned = Html.fromHtml(html == null ? "" : html);
        int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
        int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
        // Replaces the selection, or inserts at the cursor when start equals end. The replace
        // passes through the TextWatcher, so it can be undone.
        getText().replace(start, end, spanned);
    }

    public void insertImage(String url) {
        // The line break after the image starts whatever follows on a new line.
        insertHtml("<img src=\"" + url + "\"><br>");
    }

    public void insertLink(String href, String title) {
        // A null or empty title shows href as the link text.
        insertHtml("<a href=\"" + href + "\">" + Html.escapeHtml(title == null || title.isEmpty() ? href : title) + "</a>");
    }

    /** Inserts the video as its poster image linked to the video. */
    public void insertVideo(String videoUrl, String title, String posterUrl) {
        if (posterUrl == null || posterUrl.isEmpty()) {
            // Without a poster the video becomes a plain text link, labelled by the title or,
            // failing that, by the URL.
            insertLink(videoUrl, title == null || title.isEmpty() ? videoUrl : title);
        } else {
            insertHtml("<a href=\"" + videoUrl + "\"><img src=\"" + posterUrl + "\"></a><br>");
        }
    }

    public void undo() {
        if (!undoStack.isEmpty()) {
            // The present text is saved for redo before the older copy replaces it, so each undo
            // steps back exactly one recorded edit.
            redoStack.push(new SpannableStringBuilder(getText()));
            restore(undoStack.pop());
        }
    }

    public void redo() {
        if (!redoStack.isEmpty()) {
            // Mirrors undo, so alternating undo and redo returns to the same text.
            undoStack.push(new SpannableStringBuilder(getText()));
            restore(redoStack.pop());
        }
    }

    private void restore(CharSequence text) {
        restoring = true;
        setText(text);
        // The cursor goes to the end because the old selection may lie beyond the restored text.
        setSelection(length());
        restoring = false;
    }

    /** Hands the selected text to the OnActionSelectListener. */
    public void getSelectedData() {
        if (onActionSelectListener != null) {
            int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
            int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
            // With only a cursor, start equals end and the listener gets an empty string.
            onActionSelectListener.onSelect(getText().subSequence(start, end).toString());
        }
    }

    public void setOnActionSelectListener(OnActionSelectListener listener) {
        onActionSelectListener = listener;
    }

    public void setOnEditorFocusListener(OnEditorFocusListener listener) {
        onEditorFocusListener = listener;
    }

    /** When one of views takes the focus, the editor reports that it lost it. */
    public void hideWhenViewFocused(EditText... views) {
        for (EditText view : views) {
            // This replaces any focus listener the view already had. Only gaining focus is
            // reported; a view losing focus reports nothing.
            view.setOnFocusChangeListener((v, hasFocus) -> {
                if (hasFocus && onEditorFocusListener != null) {
                    onEditorFocusListener.onEditorFocus(false);
                }
            });
        }
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // The listener is told after super has updated the view's focus state, for both gain and
        // loss.
        if (onEditorFocusListener != null) {
            onEditorFocusListener.onEditorFocus(focused);
        }
    }
}
