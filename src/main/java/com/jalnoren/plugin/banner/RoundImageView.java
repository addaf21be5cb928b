/*
 * Clips the whole view, background included, to a rounded rectangle whose corner radius comes from
 * setRoundRadius. The path is rebuilt on every draw from the current size, so it follows size
 * changes, and a radius of 0 clips to the plain rectangle.
 */
package com.jalnoren.plugin.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.ImageView;

/**
 * 描述：圆角图片
 */
public class RoundImageView extends ImageView {
    private final Path path = new Path();
    private int roundRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public void setRoundRadius(int roundRadius) {
        this.roundRadius = roundRadius;
        invalidate();
    }

    /**
     * 在 draw 中裁剪，背景也是圆角
     */
    @Override
    public void draw(Canvas canvas) {
        path.reset();
        path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundRadius, roundRadius, Path.Direction.CW);
        canvas.clipPath(path);
        super.draw(canvas);
    }
}
