package com.cylario.software.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in a grid: horizontalGap between columns, verticalGap between rows and edgeGap at the
 * left and right edges, all in dp; every cell keeps the same width.
 */
public class AverageGapItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalGap;
    private final int verticalGap;
    private final int edgeGap;

    public AverageGapItemDecoration(int horizontalGap, int verticalGap, int edgeGap) {
        this.horizontalGap = DisplayUtils.dip2px(horizontalGap);
        this.verticalGap = DisplayUtils.dip2px(verticalGap);
        this.edgeGap = DisplayUtils.dip2px(edgeGap);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The layout manager must be a GridLayoutManager, or this cast fails.
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;
        // Each cell gives up the same share of the total gap width.
        int share = (2 * edgeGap + (spanCount - 1) * horizontalGap) / spanCount;
        outRect.left = edgeGap + column * (horizontalGap - share);
        outRect.right = share - outRect.left;
        // The first row gets no top gap; every later row gets verticalGap above it.
        outRect.top = position >= spanCount ? verticalGap : 0;
    }
}
