/*
 * Gives every grid item the same right and bottom gap, so the items in the last column and row
 * also carry a gap toward the list's edge.
 */
package com.brataza.zwyt;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayout 间距
 */
public class GridDecoration extends RecyclerView.ItemDecoration {

    private final int topBottomSpace;
    private final int leftRightSpace;

    /**
     * Arguments are horizontal spacing first, then vertical, the reverse of the field
     * declaration order.
     */
    public GridDecoration(int leftRightSpace, int topBottomSpace) {
        // Example: GridDecoration(10, 20) puts 10 px to the right of each item and 20 px below it.
        this.leftRightSpace = leftRightSpace;
        this.topBottomSpace = topBottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // RecyclerView clears outRect before this call, so left and top stay zero and only
        // right and bottom get spacing.
        outRect.right = leftRightSpace;
        outRect.bottom = topBottomSpace;
    }
}
