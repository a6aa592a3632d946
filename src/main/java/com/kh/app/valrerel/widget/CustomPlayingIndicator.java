package com.kh.app.valrerel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * The "now playing" mark of a song row: three bars that rise and fall while started and stand
 * still at a third of the height when stopped.
 */
public class CustomPlayingIndicator extends View {
    private static final int BARS = 3;
    private static final long PERIOD_MS = 600;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean running;

    public CustomPlayingIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void start() {
        running = true;
        invalidate();
    }

    public void stop() {
        running = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float barWidth = w / (BARS * 2f - 1);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < BARS; i++) {
            float level = 1f / 3;
            if (running) {
                // Each bar runs the same triangle wave, a third of a period behind the previous.
                float phase = ((now + i * PERIOD_MS / BARS) % PERIOD_MS) / (float) PERIOD_MS;
                level = 0.2f + 0.8f * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
            }
            float left = getPaddingLeft() + i * 2 * barWidth;
            float bottom = getPaddingTop() + h;
            canvas.drawRect(left, bottom - h * level, left + barWidth, bottom, paint);
        }
        if (running) {
            postInvalidateOnAnimation();
        }
    }
}
