/*
 * Adapts a factory's emoji list to a grid, with one cell per position that shows that emoji's text
 * form.
 */
package com.lorvavio.backstage.widget.emoji;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvavio.backstage.R;

public class EmojiAdapter extends BaseAdapter {

    private AbsEmojiFactor factor;

    /**
     * This is the shared manager that turns an Emoji into the character string each cell shows.
     */
    private EmojiManager em = EmojiManager.getInstance();
    private Context context;

    public EmojiAdapter(Context context, AbsEmojiFactor factor) {
        this.factor = factor;
        this.context = context;
    }


    @Override
    public int getCount() {
        return factor.getCount();
    }

    @Override
    public Object getItem(int position) {
        return factor.getEmoji(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and only a null convertView causes a new inflation.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.emoji_item1, null);
        }
        EmojiTextView emojiTextView = (EmojiTextView) convertView.findViewById(R.id.emoji_text_view);
        Emoji emoji = factor.getEmoji(position);
        // Removes every occurrence of the five characters at positions 1 to 5 of the emoji string,
        // so that string needs at least six characters or substring throws.
        emojiTextView.setEmojiTextForAdapter(em.emojiChars(emoji).replace(em.emojiChars(emoji).substring(1, 6), ""));
        return convertView;
    }
}
