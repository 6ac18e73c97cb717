/*
 * Builds a spannable copy of a text with one foreground colour span for each occurrence of a
 * keyword.
 */
package app.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public class TextHighlighter {

    /**
     * Colours every occurrence of keyword in text.
     */
    public static CharSequence highlight(int color, String text, String keyword) {
        if (text == null) {
            return "";
        }
        SpannableString span = new SpannableString(text);
        // An empty keyword returns the text unstyled; otherwise indexOf would match at the same
        // index each time and the loop would never advance.
        if (TextUtils.isEmpty(keyword)) {
            return span;
        }
        // The search resumes after each match, so matches never overlap: in "aaaa" with keyword
        // "aa", spans cover 0-2 and 2-4.
        for (int i = text.indexOf(keyword); i >= 0; i = text.indexOf(keyword, i + keyword.length())) {
            span.setSpan(new ForegroundColorSpan(color), i, i + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return span;
    }
}
