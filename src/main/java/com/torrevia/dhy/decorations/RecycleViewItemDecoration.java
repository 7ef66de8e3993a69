/*
 * Gives each RecyclerView item 8dp of space on the left, top and right, and adds 8dp at the bottom
 * only for the item at adapter position 0.
 */
package com.torrevia.dhy.decorations;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // A view with no known adapter position, for example during a removal animation, keeps the
        // zero offsets set by super.
        int index = parent.getChildAdapterPosition(view);
        if (index == -1)return;
        if (index == 0) {
            // The cast drops any fraction, so 8dp is 16 px at density 2.0 and 10 px at density
            // 1.33, where the exact value is 10.64.
            outRect.set(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()));
        } else {
            // Later items get no bottom gap, and the next item's 8dp top supplies the space. Rows
            // therefore sit 8dp apart, while the first row has 8 plus 8, or 16dp, below it.
            outRect.set(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, view.getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, view.getContext().getResources().getDisplayMetrics()));
        }
    }
}
