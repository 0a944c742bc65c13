/*
 * Each constructor appends EmojiFilter after any filters the layout already set. The filter walks
 * each inserted range by code point and asks isEmoji which characters to drop.
 */
package com.teltevex.upartnerlearnparent.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 限制输入表情符号的EditText
 * Emoji and other pictographs are dropped from whatever is typed or pasted; filters set in the
 * layout, such as maxLength, still apply.
 */
public class RestrictiveEditText extends AppCompatEditText {

    public RestrictiveEditText(Context context) {
        super(context);
        initFilter();
    }

    public RestrictiveEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initFilter();
    }

    public RestrictiveEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFilter();
    }

    private void initFilter() {
        // The existing filters are copied over, since setFilters replaces the whole array.
        InputFilter[] oldFilters = getFilters();
        InputFilter[] filters = new InputFilter[oldFilters.length + 1];
        System.arraycopy(oldFilters, 0, filters, 0, oldFilters.length);
        filters[oldFilters.length] = new EmojiFilter();
        setFilters(filters);
    }

    /**
     * Returns null (keep the input) when nothing is removed, otherwise the input without emoji.
     */
    private static class EmojiFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            StringBuilder builder = null;
            // Stepping by charCount keeps a surrogate pair together, so an emoji outside the BMP
            // is tested and dropped as one code point.
            for (int i = start; i < end; ) {
                int codePoint = Character.codePointAt(source, i);
                int count = Character.charCount(codePoint);
                if (isEmoji(codePoint)) {
                    if (builder == null) {
                        // The builder is made only at the first emoji, seeded with the kept text
                        // before it. For input a, emoji, b it starts as "a", then "b" is appended
                        // and "ab" is returned.
                        builder = new StringBuilder(source.subSequence(start, i));
                    }
                } else if (builder != null) {
                    builder.appendCodePoint(codePoint);
                }
                i += count;
            }
            return builder;
        }
    }

    /**
     * 是否为表情符号：辅助平面字符、其他符号、变体选择符和零宽连接符
     */
    static boolean isEmoji(int codePoint) {
        // Every code point above 0xFFFF counts here, whatever its script.
        if (Character.isSupplementaryCodePoint(codePoint)) {
            return true;
        }
        if (codePoint == 0x200D || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)) {
            return true;
        }
        int type = Character.getType(codePoint);
        // SURROGATE catches a lone surrogate half, which codePointAt returns unchanged when it is
        // unpaired.
        return type == Character.OTHER_SYMBOL || type == Character.SURROGATE;
    }
}
