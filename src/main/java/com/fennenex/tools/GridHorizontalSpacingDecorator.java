/*
 * Adds horizontal gaps between items of a grid with a fixed number of columns, so that the spare
 * width of the list is split evenly. The first call measures the list and the item it is given,
 * and caches both sizes and the gap widths derived from them; later calls reuse these. Each item
 * then gets a left and right offset chosen by its column.
 */
package com.fennenex.tools;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridHorizontalSpacingDecorator extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int[] parentSize;
    private int[] viewSize;
    private Edges edges;

    public GridHorizontalSpacingDecorator(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The sizes are taken once, so later size changes of the list or items are not picked up.
        if(parentSize == null) parentSize = obtainParentSize(parent);
        if(viewSize == null) viewSize = obtainViewSize(view);
        if(edges == null) edges = obtainEdges(parentSize, viewSize);

        // The column is the adapter position modulo spanCount, which assumes every item fills one
        // column.
        boolean firstColumn = (parent.getChildAdapterPosition(view) % spanCount == 0);
        if(firstColumn) {
            outRect.left = (int) edges.edge;
            outRect.right = (int) edges.middleEdge;
        }
        else {
            boolean lastColumn = (parent.getChildAdapterPosition(view) % spanCount == spanCount-1);
            if(lastColumn) {
                outRect.left = (int) edges.middleEdge;
                outRect.right = (int) edges.edge;
            }
            else {
                outRect.left = (int) edges.middleEdge;
                outRect.right = (int) edges.middleEdge;
            }
        }
    }

    private Edges obtainEdges(int[] parentSize, int[] viewSize) {
        Edges edges = new Edges();
        // Example: width 1000, item width 300, three columns gives 100 spare pixels, edge 100/4 =
        // 25 by integer division, middleEdge 12.5.
        int freeSpace = parentSize[0] - (viewSize[0] * spanCount);
        edges.edge = freeSpace / (spanCount + 1);
        // Two neighbouring halves together make one full gap between items.
        edges.middleEdge = edges.edge / 2f;
        return edges;
    }

    private int[] obtainParentSize(RecyclerView parent) {
        int[] parentSize = new int[] {
                parent.getWidth() -	parent.getPaddingLeft() - parent.getPaddingRight(),
                parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom()
        };
        return parentSize;
    }

    private int[] obtainViewSize(View view) {
        // Measuring without constraints yields the item's own preferred size.
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] viewSize = new int[] { view.getMeasuredWidth(), view.getMeasuredHeight() };
        return viewSize;
    }

    private class Edges {
        float edge;
        float middleEdge;
    }
}
