// Stand-in for recyclerview-flexibledivider (com.yqritc.recyclerviewflexibledivider, not served),
// as the lists call it:
// a gap of size px after every item but the last, painted in one colour and inset by the margins.
// A negative size pulls the items over each other.
package com.yqritc.recyclerviewflexibledivider;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();
    final int size, marginStart, marginEnd;

    FlexibleDividerDecoration(int color, int size, int marginStart, int marginEnd) {
        paint.setColor(color);
        this.size = size;
        this.marginStart = marginStart;
        this.marginEnd = marginEnd;
    }

    abstract boolean vertical();

    private static boolean isLast(View view, RecyclerView parent) {
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int position = parent.getChildAdapterPosition(view);
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) outRect.set(0, 0, 0, 0);
        else if (vertical()) outRect.set(0, 0, size, 0);
        else outRect.set(0, 0, 0, size);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (size <= 0) return;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) continue;
            if (vertical()) {
                c.drawRect(child.getRight(), child.getTop() + marginStart, child.getRight() + size, child.getBottom() - marginEnd, paint);
            } else {
                c.drawRect(child.getLeft() + marginStart, child.getBottom(), child.getRight() - marginEnd, child.getBottom() + size, paint);
            }
        }
    }

    static class Settings {
        /**
         * Color defaults to 0, which is fully transparent, so a divider built without color() is
         * an invisible gap; the library instead falls back to the theme's list divider drawable.
         */
        int color, size = 2, marginStart, marginEnd;
    }
}
