package com.sankuai.erp.retail.business.stock.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

/**
 * Taps on the list: a tap on a sticky header (drawn by the decoration, so not a real child) is
 * taken from the list and reported through onChildClick with the registered clickable child under
 * it, or null; a tap on a row is reported through onItemClick and left to the row.
 */
public class ItemClickTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final ConversionItemDecoration decoration;
    private final GestureDetector tapDetector;
    private final Set<Integer> clickableChildIds = new HashSet<>();
    private OnItemClickListener onItemClickListener;

    public ItemClickTouchListener(RecyclerView recyclerView, ConversionItemDecoration decoration) {
        this.recyclerView = recyclerView;
        this.decoration = decoration;
        this.tapDetector = new GestureDetector(recyclerView.getContext(), new TapListener());
    }

    public void addClickableChildId(int id) {
        clickableChildIds.add(id);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // True only on the up event of a header tap, so the rows underneath get a cancel.
        return onItemClickListener != null && tapDetector.onTouchEvent(e);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * @return the visible registered child of root under (x, y), given relative to root
     */
    private View findClickableChild(View root, int x, int y) {
        if (root.getVisibility() != View.VISIBLE || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight()) {
            return null;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                View found = findClickableChild(child, x - child.getLeft(), y - child.getTop());
                if (found != null) {
                    return found;
                }
            }
        }
        return clickableChildIds.contains(root.getId()) ? root : null;
    }

    private class TapListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            int x = (int) e.getX();
            int y = (int) e.getY();
            int position = decoration.findHeaderPositionUnder(x, y);
            if (position != -1) {
                View header = decoration.getHeaderView(recyclerView, position);
                Rect rect = decoration.getHeaderRect(position);
                View clicked = findClickableChild(header, x - rect.left, y - rect.top);
                recyclerView.playSoundEffect(android.view.SoundEffectConstants.CLICK);
                onItemClickListener.onChildClick(header, position, position, clicked);
                return true;
            }
            View child = recyclerView.findChildViewUnder(x, y);
            if (child != null) {
                int childPosition = recyclerView.getChildAdapterPosition(child);
                onItemClickListener.onItemClick(child, childPosition, childPosition);
            }
            return false;
        }
    }

    public interface OnItemClickListener {
        /**
         * A tap on the header drawn for adapter position absPos; clickedView is the registered
         * child under the tap, or null.
         */
        void onChildClick(View item, int itemId, long absPos, View clickedView);

        void onItemClick(View item, int itemId, long position);
    }
}
