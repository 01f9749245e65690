/*
 * Keeps the picked pictures in static state, so every screen in the process sees the same list and
 * count. Nothing here links max to the list's size, so callers must update the two together.
 */
package com.lorvavio.backstage.surface.album;

import java.util.ArrayList;
import java.util.List;

/** The pictures picked for a post, shared by the picking and the publishing screens. */
public class BitmapHolder {

    /** A picked picture: a local path or an http address. */
    public static class Item {
        public String imagePath;
    }

    /** How many pictures have been picked. */
    public static int max = 0;

    public static final List<Item> tempSelectBitmap = new ArrayList<>();
}
