// Stand-in for the AutoLayout library's LayoutUtil: sets a view's size, margins and text size in
// AutoLayout units. A size of 0 keeps the size the layout gave.
package com.superdo.magina.autolayout.util;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.superdo.magina.autolayout.AutoLayout;

public class LayoutUtil {

    public static void adapterView4RL(View view, float width, float height) {
        setSize(view, width, height);
    }

    public static void adapterView4RL(View view, float width, float height, float left, float top,
                                      float right, float bottom) {
        setSize(view, width, height);
        setMargins(view, left, top, right, bottom);
    }

    public static void adapterView4LL(View view, float width, float height) {
        setSize(view, width, height);
    }

    public static void adapterView4LL(View view, float width, float height, float left, float top,
                                      float right, float bottom) {
        setSize(view, width, height);
        setMargins(view, left, top, right, bottom);
    }

    public static void adapterTextSize(TextView view, int size) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * AutoLayout.getUnitSize());
    }

    private static void setSize(View view, float width, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        float unit = AutoLayout.getUnitSize();
        if (width > 0) {
            params.width = (int) (width * unit);
        }
        if (height > 0) {
            params.height = (int) (height * unit);
        }
        view.setLayoutParams(params);
    }

    private static void setMargins(View view, float left, float top, float right, float bottom) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        float unit = AutoLayout.getUnitSize();
        params.setMargins((int) (left * unit), (int) (top * unit), (int) (right * unit), (int) (bottom * unit));
        view.setLayoutParams(params);
    }
}
