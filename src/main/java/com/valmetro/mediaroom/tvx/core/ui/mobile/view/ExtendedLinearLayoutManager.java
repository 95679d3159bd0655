/*
 * Replaces LinearLayoutManager's scroll offset estimate with a sum of real cell sizes, which
 * matters when cells differ in size. onLayoutCompleted records each laid-out cell's width and
 * height by adapter position. The compute methods add the recorded sizes of all positions before
 * the first attached child to how far that child sits past the start. Positions never laid out add
 * nothing, so the offset reads low until those cells have been seen.
 */
package com.valmetro.mediaroom.tvx.core.ui.mobile.view;

import android.util.Size;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class ExtendedLinearLayoutManager extends LinearLayoutManager {

    /**
     * Entries are added or overwritten after each layout and never removed.
     */
    private Map<Integer, Size> cellPositionAndSizes = new HashMap<>();

    protected ExtendedLinearLayoutManager() {
        super(null);
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        int scrollOffset = 0;
        if (getChildCount() > 0)
        {
            View cell = getChildAt(0);
            if (cell != null) {
                int position = getPosition(cell);
                // A partly scrolled-off first child has a negative X, so negating it adds the
                // hidden part. Example: positions 0 and 1 recorded 200 wide, first child at
                // position 2 with X of -50, gives 50 + 200 + 200 = 450.
                scrollOffset = -(int)cell.getX();
                for (int i = 0; i < position; i++) {
                    Size s = cellPositionAndSizes.get(i);
                    scrollOffset += s != null ? s.getWidth() : 0;
                }
            }
        }
        return scrollOffset;
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        int scrollOffset = 0;
        if (getChildCount() > 0)
        {
            View cell = getChildAt(0);
            if (cell != null) {
                int position = getPosition(cell);
                // Same sum as the horizontal case, using Y and recorded heights.
                scrollOffset = -(int)cell.getY();
                for (int i = 0; i < position; i++) {
                    Size s = cellPositionAndSizes.get(i);
                    scrollOffset += s != null ? s.getHeight() : 0;
                }
            }
        }
        return scrollOffset;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        //store the positions and dimensions of the laid-out cells
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View cell = getChildAt(i);
            if (cell != null) {
                int position = getPosition(cell);
                cellPositionAndSizes.put(position, new Size(cell.getWidth(), cell.getHeight()));
            }
        }
    }
}
