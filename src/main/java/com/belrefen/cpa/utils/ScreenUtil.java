/*
 * Reads the screen's width in pixels from the context's resource display metrics.
 */
package com.belrefen.cpa.utils;

import android.content.Context;

public class ScreenUtil {

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
