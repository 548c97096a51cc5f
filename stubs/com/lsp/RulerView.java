// Stand-in for com.lsp.RulerView (a source-only ruler widget that no registry serves).
package com.lsp;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal ruler from minScale to maxScale; each unit has scaleCount ticks. Dragging moves the
 * scale under the red centre line; the listener hears the value while dragging and when released.
 */
public class RulerView extends View {

    public interface OnChooseResulterListener {
        void onEndResult(String result);

        void onScrollResult(String result);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float gap;
    private String unit = "";
    private int minScale = 0, maxScale = 100, scaleCount = 10;
    private float value, lastX;
    private OnChooseResulterListener listener;

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        gap = 8 * density;
        paint.setTextSize(12 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setMaxScale(int maxScale) {
        this.maxScale = maxScale;
    }

    public void setMinScale(int minScale) {
        this.minScale = minScale;
    }

    public void setFirstScale(float firstScale) {
        value = firstScale;
        invalidate();
    }

    public void setScaleCount(int scaleCount) {
        this.scaleCount = scaleCount;
        invalidate();
    }

    public void setOnChooseResulterListener(OnChooseResulterListener listener) {
        this.listener = listener;
    }

    private String result() {
        float v = Math.round(value * scaleCount) / (float) scaleCount;
        return v == (int) v ? String.valueOf((int) v) : String.valueOf(v);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centre = getWidth() / 2f, h = getHeight();
        paint.setColor(Color.DKGRAY);
        for (int i = 0; i <= (maxScale - minScale) * scaleCount; i++) {
            float x = centre + ((minScale - value) * scaleCount + i) * gap;
            if (x >= 0 && x <= getWidth()) {
                boolean unitTick = i % scaleCount == 0;
                canvas.drawLine(x, 0, x, unitTick ? h / 2 : h / 4, paint);
                if (unitTick) {
                    canvas.drawText(String.valueOf(minScale + i / scaleCount), x, h * 0.7f, paint);
                }
            }
        }
        paint.setColor(Color.RED);
        canvas.drawLine(centre, 0, centre, h * 0.55f, paint);
        canvas.drawText(result() + unit, centre, h - 2, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            value = Math.max(minScale, Math.min(maxScale, value + (lastX - event.getX()) / gap / scaleCount));
            lastX = event.getX();
            invalidate();
            if (listener != null) listener.onScrollResult(result());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            value = Math.round(value * scaleCount) / (float) scaleCount;
            invalidate();
            if (listener != null) listener.onEndResult(result());
        }
        return true;
    }
}
