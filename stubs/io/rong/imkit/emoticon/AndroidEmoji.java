// Stand-in for RongCloud IMKit's AndroidEmoji (io.rong, not served; IM host service): makes text with emoji
// displayable; Android's own emoji font draws them, so the text is wrapped as it is.
package io.rong.imkit.emoticon;

import android.text.Spannable;
import android.text.SpannableString;

public final class AndroidEmoji {

    private AndroidEmoji() {
    }

    public static Spannable ensure(String input) {
        return new SpannableString(input == null ? "" : input);
    }
}
