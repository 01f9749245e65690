/*
 * An edit text that, on every text change, replaces the emoji spans across its whole content with
 * fresh ones from EmojiManager.
 */
package com.lorvavio.backstage.widget.emoji;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.List;

/**
 * 可以显示inputted emoji string to image edittext
 *
 */
public class EmojiEditText extends EditText {
    public EmojiEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context) {
        super(context);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        EmojiManager em = EmojiManager.getInstance();
        Spannable s = getText();
        //need optimize.
        List<EmojiManager.EmojiMeta> ems = em.searchEmoji(getContext(), s);
        // A null search result leaves existing spans untouched. A non-null list, even an empty
        // one, first clears every span of the manager's span class.
        if (ems != null) {
            Object[] oldSpans = s.getSpans(0, s.length(), em.getWhatClass());
            for (Object oldSpan : oldSpans) {
                s.removeSpan(oldSpan);
            }

            for (EmojiManager.EmojiMeta e : ems) {
                // Exclusive-exclusive means characters typed at either edge are not absorbed into
                // the emoji span.
                s.setSpan(e.what, e.start, e.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }
}
