package br.com.dorvetia.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

/**
 * Applies the app's typefaces, taken from the platform: sans-serif for the main texts and
 * monospace for the match clock. The view keeps its own style (bold, italic); a null view is
 * ignored.
 */
public final class Fonts {

    private Fonts() {
    }

    public static void setMain(Context context, TextView view) {
        setTypeface(view, Typeface.SANS_SERIF);
    }

    public static void setTime(Context context, TextView view) {
        setTypeface(view, Typeface.MONOSPACE);
    }

    private static void setTypeface(TextView view, Typeface typeface) {
        if (view == null) {
            return;
        }
        Typeface atual = view.getTypeface();
        view.setTypeface(typeface, atual != null ? atual.getStyle() : Typeface.NORMAL);
    }
}
