/*
 * Adds vertical spacing to RecyclerView items: each item gets space below it, and only the first
 * item also gets space above.
 */
package com.fennenex.core.more.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = space;

        // With space 16, the first item has 16 above and below it, and each later item has 16
        // below. Every gap between items is therefore 16, not 32.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.top = space;
        }
    }
}
