// Stand-in for the AutoLayout screen-adaptation library (not served by any registry): sizes are
// given in units of a 1920-unit design along the screen's long side; getUnitSize is one unit in
// pixels.
package com.superdo.magina.autolayout;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoLayout {
    private static final float DESIGN_SIZE = 1920f;

    public static float getUnitSize() {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels) / DESIGN_SIZE;
    }
}
