package app.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Number labels use the condensed bold system face (no font file is bundled).
 */
public class FontUtils {

    public static void applyFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
