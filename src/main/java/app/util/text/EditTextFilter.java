/*
 * Adds an input filter that drops surrogate and other-symbol characters from typed or pasted text,
 * keeping any filters the EditText already has.
 */
package app.util.text;

import android.text.InputFilter;
import android.widget.EditText;

import java.util.Arrays;

/**
 * Keeps emoji (surrogate pairs and other symbols) out of an input box, next to its own filters.
 */
public class EditTextFilter {

    /**
     * kept stays null until the first rejected character, and a null return lets Android accept
     * the source unchanged. For "aXb" where X is a symbol, kept becomes "a" at X and then "ab".
     */
    private static final InputFilter EMOJI_FILTER = (source, start, end, dest, dstart, dend) -> {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            int type = Character.getType(c);
            boolean emoji = type == Character.SURROGATE || type == Character.OTHER_SYMBOL;
            if (emoji && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (!emoji && kept != null) {
                kept.append(c);
            }
        }
        return kept;
    };

    public static void attach(EditText editText) {
        InputFilter[] filters = editText.getFilters();
        // The array is copied one slot longer, so existing filters such as a length limit remain
        // and this filter runs after them.
        InputFilter[] all = Arrays.copyOf(filters, filters.length + 1);
        all[filters.length] = EMOJI_FILTER;
        editText.setFilters(all);
    }
}
