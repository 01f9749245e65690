/*
 * Builds a list of emoji by scanning the app's drawable resource IDs through reflection, keeping
 * those whose names the subclass's isEmoji accepts. Loading runs once from the constructor and
 * again on updateEmoji, which appends only entries not already present. Callers read entries by
 * index, by count or as the whole list.
 */
package com.lorvavio.backstage.widget.emoji;

import com.lorvavio.backstage.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class AbsEmojiFactor {

    protected List<Emoji> emojis;

    /**
     * This calls the overridable isEmoji during construction, before any fields of the subclass
     * are initialized.
     */
    public AbsEmojiFactor() {
        init();
    }

    public Emoji getEmoji(int index) {
        return emojis.get(index);
    }

    public int getCount() {
        return emojis.size();
    }

    private void init() {
        emojis = new ArrayList<>();
        loadEmoji();
    }

    public void updateEmoji() {
        loadEmoji();
    }

    protected void loadEmoji() {
        try {
            Field[] drawables = R.drawable.class.getFields();
            String name = null;
            int id = 0;
            for (Field field : drawables) {
                name = field.getName();
                if (isEmoji(name)) {
                    id = field.getInt(null);
                    onEmoji(Emoji.create(name, id));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onEmoji(Emoji emoji) {
        if (!emojis.contains(emoji)) {
            emojis.add(emoji);
        }
    }

    public List<Emoji> getAll() {
        return emojis;
    }

    protected abstract boolean isEmoji(String name);
}
