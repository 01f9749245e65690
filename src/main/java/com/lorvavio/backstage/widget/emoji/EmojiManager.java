/*
 * A process-wide registry of emojis keyed by name, filled by addEmoji from factories and read by
 * searchEmoji. searchEmoji scans text for bracketed names and returns their positions with new
 * EmojiDrawableSpan objects; it never changes the text itself.
 */
package com.lorvavio.backstage.widget.emoji;

import android.content.Context;
import android.text.Spannable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Knows the emojis of the registered factories. In text an emoji is written as its name in
 * brackets, e.g. "[cem13aj]"; searchEmoji finds those and makes the spans that draw them.
 */
public class EmojiManager {

    /** A place in a text where an emoji is written, and the span that draws it. */
    public static class EmojiMeta {
        public int start;
        public int end;
        public Object what;
    }

    /**
     * Only letters, digits and underscores may stand between the brackets, so a name containing
     * any other character is never found.
     */
    private static final Pattern EMOJI = Pattern.compile("\\[([A-Za-z0-9_]+)\\]");
    private static EmojiManager instance;

    private final Map<String, Emoji> emojis = new HashMap<>();

    public static synchronized EmojiManager getInstance() {
        if (instance == null) {
            instance = new EmojiManager();
        }
        return instance;
    }

    public void addEmoji(AbsEmojiFactor factor) {
        for (Emoji emoji : factor.getAll()) {
            // A later emoji whose name is already registered replaces the earlier one.
            emojis.put(emoji.name, emoji);
        }
    }

    /** How the emoji is written in text. */
    public String emojiChars(Emoji emoji) {
        return "[" + emoji.name + "]";
    }

    /** The span class that draws emojis. */
    public Class<?> getWhatClass() {
        return EmojiDrawableSpan.class;
    }

    /** The known emojis written in text, with the spans that draw them. */
    public List<EmojiMeta> searchEmoji(Context context, Spannable text) {
        List<EmojiMeta> found = new ArrayList<>();
        Matcher matcher = EMOJI.matcher(text);
        // Bracketed names that are not registered are skipped. For "hi [cem13aj]" the match gives
        // start 3 and end 12, a range that covers the whole written form, brackets included.
        while (matcher.find()) {
            Emoji emoji = emojis.get(matcher.group(1));
            if (emoji != null) {
                EmojiMeta meta = new EmojiMeta();
                meta.start = matcher.start();
                meta.end = matcher.end();
                // Each match gets its own span object, since one span object can mark only one
                // range of a Spannable.
                meta.what = new EmojiDrawableSpan(context, emoji);
                found.add(meta);
            }
        }
        return found;
    }
}
