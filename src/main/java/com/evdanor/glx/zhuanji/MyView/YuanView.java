/*
 * Draws a blue anti-aliased disc centred in the view, sized to fit inside its shorter side.
 */
package com.evdanor.glx.zhuanji.MyView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A filled round dot in the view's bounds.
 */
public class YuanView extends View {

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public YuanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF3F7FE0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half the shorter side: on a 100×60 view r is 30, so the disc touches the top and bottom
        // edges.
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
