/*
 * Page fragment whose entire behavior comes from AbsEmojiFragment.
 */
package com.lorvavio.backstage.widget.emoji;

public class FristEmojiFragment extends AbsEmojiFragment {
}
