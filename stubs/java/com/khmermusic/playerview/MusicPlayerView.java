/*
 * Stand-in for the maker's player view (com.khmermusic.playerview.MusicPlayerView), which cannot
 * be had anywhere: a round album cover that turns while started, with an optional ring showing
 * the seconds elapsed since start out of setMax(). Only the members the app calls.
 */
package com.khmermusic.playerview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

public class MusicPlayerView extends View {

    private static final long FRAME_MS = 50;
    private static final float DEGREES_PER_FRAME = 1.5f;

    private final Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private final RectF ringBounds = new RectF();
    private Bitmap cover;
    private float rotation;
    private boolean started;
    private boolean progressVisible = true;
    private int max = 100;
    private long startedAt;
    private long elapsedBeforeStart;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            rotation = (rotation + DEGREES_PER_FRAME) % 360f;
            invalidate();
            postDelayed(this, FRAME_MS);
        }
    };

    public MusicPlayerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(6 * getResources().getDisplayMetrics().density);
        ringPaint.setColor(Color.WHITE);
    }

    /** Loads the cover from a web address. */
    public void setCoverURL(String url) {
        Glide.with(this).asBitmap().load(url).into(new CustomViewTarget<MusicPlayerView, Bitmap>(this) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                setCover(resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    public void setCoverDrawable(int drawableRes) {
        setCover(BitmapFactory.decodeResource(getResources(), drawableRes));
    }

    private void setCover(Bitmap bitmap) {
        cover = bitmap;
        coverPaint.setShader(bitmap == null ? null
                : new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        invalidate();
    }

    /** The ring's full length, in seconds. */
    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgressVisibility(boolean visible) {
        progressVisible = visible;
        invalidate();
    }

    /** Starts turning (and counting seconds). */
    public void start() {
        if (started) {
            return;
        }
        started = true;
        startedAt = System.currentTimeMillis();
        removeCallbacks(frame);
        post(frame);
    }

    public void stop() {
        if (!started) {
            return;
        }
        started = false;
        elapsedBeforeStart += System.currentTimeMillis() - startedAt;
        removeCallbacks(frame);
    }

    private long elapsedSeconds() {
        long elapsed = elapsedBeforeStart + (started ? System.currentTimeMillis() - startedAt : 0);
        return elapsed / 1000;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (radius <= 0) {
            return;
        }
        if (cover != null) {
            float scale = 2 * radius / Math.min(cover.getWidth(), cover.getHeight());
            shaderMatrix.setScale(scale, scale);
            shaderMatrix.postTranslate(cx - cover.getWidth() * scale / 2f, cy - cover.getHeight() * scale / 2f);
            shaderMatrix.postRotate(rotation, cx, cy);
            coverPaint.getShader().setLocalMatrix(shaderMatrix);
            canvas.drawCircle(cx, cy, radius, coverPaint);
        }
        if (progressVisible && max > 0) {
            ringBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
            float sweep = 360f * Math.min(elapsedSeconds(), max) / max;
            canvas.drawArc(ringBounds, -90f, sweep, false, ringPaint);
        }
    }
}
