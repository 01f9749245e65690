/*
 * Treats every drawable whose resource name starts with "cem" as an emoji.
 */
package com.lorvavio.backstage.widget.emoji;

/**
 * 表情工厂，资源文件名以cem开头的视为表情
 */
public class CustomEmojiFactory extends AbsEmojiFactor {
    @Override
    protected boolean isEmoji(String name) {
        if (name.startsWith("cem")) {
            return true;
        }
        return false;
    }
}
