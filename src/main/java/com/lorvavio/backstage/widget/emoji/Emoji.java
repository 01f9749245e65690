/*
 * Pairs an emoji's name with its drawable id. Two emojis are equal only when both fields match,
 * and name must not be null because equals and hashCode call into it.
 */
package com.lorvavio.backstage.widget.emoji;

/** One emoji: the name of its drawable (e.g. "cem13aj") and the drawable's id. */
public class Emoji {

    public final String name;
    public final int id;

    private Emoji(String name, int id) {
        this.name = name;
        this.id = id;
    }

    public static Emoji create(String name, int id) {
        return new Emoji(name, id);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Emoji && ((Emoji) o).id == id && ((Emoji) o).name.equals(name);
    }

    @Override
    public int hashCode() {
        return 31 * name.hashCode() + id;
    }
}
