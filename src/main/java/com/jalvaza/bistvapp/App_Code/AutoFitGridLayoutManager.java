package com.jalvaza.bistvapp.App_Code;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A vertical grid whose span count follows the list's width: as many columns of about
 * columnWidth pixels as fit. The count is rounded, so a list a little narrower than the screen
 * still gets three columns for a third of the screen width.
 */
public class AutoFitGridLayoutManager extends GridLayoutManager {
    private int columnWidth;
    private int lastWidth = 0;

    public AutoFitGridLayoutManager(Context context, int columnWidth) {
        super(context, 1);
        this.columnWidth = columnWidth;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        int width = getWidth();
        // A pass before the list has a width leaves the count as it is.
        if (columnWidth > 0 && width > 0 && width != lastWidth) {
            int totalSpace = width - getPaddingRight() - getPaddingLeft();
            setSpanCount(Math.max(1, Math.round(totalSpace / (float) columnWidth)));
            lastWidth = width;
        }
        super.onLayoutChildren(recycler, state);
    }
}
