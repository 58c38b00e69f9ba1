/*
 * Draws an already measured header view onto a RecyclerView's canvas at a given offset. drawHeader
 * saves the canvas, clips it to the list's padded area when the layout manager clips to padding,
 * translates to the offset, draws, and restores. The clip comes from calculateHeaderBounds, which
 * combines the HeaderPositionCalculator's header bounds with the list orientation.
 */
package com.sankuai.erp.widget.stickyheadersrecyclerview.rendering;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.sankuai.erp.widget.stickyheadersrecyclerview.calculation.HeaderPositionCalculator;
import com.sankuai.erp.widget.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderRenderer {

    private final HeaderPositionCalculator headerPositionCalculator;
    private final OrientationProvider orientationProvider;
    /**
     * Reused for every clip computation, so drawing allocates no rectangle per frame.
     */
    private final Rect tempRect = new Rect();

	public HeaderRenderer(OrientationProvider orientationProvider) {
		this(orientationProvider, new HeaderPositionCalculator());
	}

	private HeaderRenderer(OrientationProvider orientationProvider, HeaderPositionCalculator headerPositionCalculator) {
		this.orientationProvider = orientationProvider;
		this.headerPositionCalculator = headerPositionCalculator;
	}

    public void drawHeader(RecyclerView recyclerView, Canvas canvas, View header, Rect offset) {
        canvas.save();
        // The clip is applied before the translate, so the clip rectangle is in the RecyclerView's
        // own coordinates rather than the header's.
        if (recyclerView.getLayoutManager().getClipToPadding()) {
            calculateHeaderBounds(tempRect, recyclerView, header);
            canvas.clipRect(tempRect);
        }
        canvas.translate(offset.left, offset.top);
        header.draw(canvas);
        // Restoring to the save above drops both the clip and the translation, so later drawing on
        // this canvas is unaffected.
        canvas.restore();
    }

    private void calculateHeaderBounds(Rect bounds, RecyclerView recyclerView, View header) {
        headerPositionCalculator.getHeaderBounds(bounds, header);

		// The calculator's result is then overwritten. Only bounds.right (vertical) or
		// bounds.bottom (horizontal) is kept, and it is subtracted from the far edge of the padded
		// area. The other three edges are the padding insets.
		if (orientationProvider.getOrientation(recyclerView) == LinearLayout.VERTICAL) {
			bounds.set(
					recyclerView.getPaddingLeft(),
					recyclerView.getPaddingTop(),
					recyclerView.getWidth() - recyclerView.getPaddingRight() - bounds.right,
					recyclerView.getHeight() - recyclerView.getPaddingBottom()
			);
		} else {
			bounds.set(
					recyclerView.getPaddingLeft(),
					recyclerView.getPaddingTop(),
					recyclerView.getWidth() - recyclerView.getPaddingRight(),
					recyclerView.getHeight() - recyclerView.getPaddingBottom() - bounds.bottom
			);
		}
	}
}
