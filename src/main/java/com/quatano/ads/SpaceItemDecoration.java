/*
 * Leaves a gap of space pixels before every item but the first and paints it in the given colour.
 * getItemOffsets reserves the gap above each item in a vertical list, or to its left otherwise,
 * and onDraw fills that strip behind the items.
 */
package com.quatano.ads;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gap of a given size and colour between the rows (or columns) of a list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private final int space;
    private final Paint paint = new Paint();

    public SpaceItemDecoration(Context context, int orientation, int spaceDp, int color) {
        this.orientation = orientation;
        // space holds the value dp2px returns for spaceDp, and both methods use it as pixels.
        this.space = DensityUtil.dp2px(context, spaceDp);
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Adapter position 0 gets no gap, so gaps fall only between items.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        // Any orientation other than VERTICAL is treated as horizontal.
        if (orientation == DividerItemDecoration.VERTICAL) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Starts at the second attached child and paints the strip just above each child, or just
        // left of it, within the list's padding. A child whose top is 300, with a space of 16,
        // gets a strip from 284 to 300.
        for (int i = 1; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == DividerItemDecoration.VERTICAL) {
                canvas.drawRect(parent.getPaddingLeft(), child.getTop() - space,
                        parent.getWidth() - parent.getPaddingRight(), child.getTop(), paint);
            } else {
                canvas.drawRect(child.getLeft() - space, parent.getPaddingTop(), child.getLeft(),
                        parent.getHeight() - parent.getPaddingBottom(), paint);
            }
        }
    }
}
