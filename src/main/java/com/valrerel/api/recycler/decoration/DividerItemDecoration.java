/*
 * Draws the theme's list divider drawable after each child of a RecyclerView and reserves room for
 * it. getItemOffsets adds a gap after each item, equal to the divider's intrinsic height for
 * vertical lists or its intrinsic width for horizontal ones. onDraw then paints the divider into
 * that gap, right after each child's margin. If the theme gives no divider drawable, no space is
 * added and nothing is drawn.
 */
package com.valrerel.api.recycler.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Read once in the constructor; index 0 of the resulting TypedArray is this attribute.
     */
    private static final int[] ATTRS = new int[] {
            android.R.attr.listDivider
    };

    private Drawable divider;
    private int orientation;

    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        divider = typedArray.getDrawable(0);
        // A TypedArray must be recycled after use; the drawable obtained from it stays usable.
        typedArray.recycle();

        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager constants are accepted, so the constructor also throws
        // for any other value.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(canvas, parent);
        } else {
            drawHorizontal(canvas, parent);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            if (divider != null) outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else if (divider != null) {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the parent's width inside its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        RecyclerView.LayoutParams params;
        View view;
        for (int i = 0; i < childCount; i++) {
            view = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (divider != null) {
                // A child with bottom 200 and bottomMargin 8, drawn with a divider 2 pixels high,
                // gets bounds from top 208 to bottom 210, which is inside the gap that
                // getItemOffsets reserved.
                final int top = view.getBottom() + params.bottomMargin;
                final int bottom = top + divider.getIntrinsicHeight();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        RecyclerView.LayoutParams params;
        View view;

        for (int i = 0; i < childCount; i++) {
            view = parent.getChildAt(i);
            params = (RecyclerView.LayoutParams) view.getLayoutParams();
            if (divider != null) {
                // Mirrors drawVertical: a child with right 300, rightMargin 4 and a divider 2
                // pixels wide gets a divider from left 304 to right 306.
                final int left = view.getRight() + params.rightMargin;
                final int right = left + divider.getIntrinsicWidth();
                divider.setBounds(left, top, right, bottom);
                divider.draw(c);
            }
        }
    }
}
