/*
 * Singleton helpers for display unit conversion, lookup of drawable ids by name, and showing or
 * hiding a view.
 */
package com.cyvolor.feelway.mfeelway.utils;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class ViewUtils {
    private static volatile ViewUtils instance;

    public static ViewUtils getInstance() {
        if (instance == null) {
            synchronized (ViewUtils.class) {
                instance = new ViewUtils();
            }
        }
        return instance;
    }

    public int dpToPx(double dp) {
        // Uses the system display density and truncates the result. At density 2.625, 10 dp gives
        // 26.25, which becomes 26 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public int pxToDp(double px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public int getDrawableResource(Context context, String name) {
        // getIdentifier returns 0 when no drawable has that name.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public void slideToBottom(View view) {
        // These change visibility at once, with no animation.
        view.setVisibility(View.GONE);
    }

    public void slideToTop(View view) {
        view.setVisibility(View.VISIBLE);
    }
}
