// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, JitPack only): a touch
// listener for a RecyclerView whose adapter is a BaseQuickAdapter; it turns taps and long presses
// on rows, or on the child views a row registered with addOnClickListener, into item and child
// clicks with data positions.
package com.chad.library.adapter.base.listener;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Set;

public abstract class SimpleClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector mGestureDetector;
    private RecyclerView recyclerView;
    protected BaseQuickAdapter baseQuickAdapter;

    @Override
    public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (recyclerView != rv || mGestureDetector == null) {
            recyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new ItemTouchGestureListener());
        }
        if (rv.getAdapter() instanceof BaseQuickAdapter) {
            baseQuickAdapter = (BaseQuickAdapter) rv.getAdapter();
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(e);
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Unlike the library's gesture listener, which marks the touched row or child view as pressed
     * while a tap or long press is under way, this stub sets no pressed state on any view.
     */
    private class ItemTouchGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            BaseViewHolder vh = holderUnder(e);
            if (vh == null) {
                return false;
            }
            int position = vh.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            View child = childUnder(vh, vh.getChildClickViewIds(), e);
            if (child != null) {
                onItemChildClick(baseQuickAdapter, child, position);
            } else {
                onItemClick(baseQuickAdapter, vh.itemView, position);
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            BaseViewHolder vh = holderUnder(e);
            if (vh == null) {
                return;
            }
            int position = vh.getLayoutPosition() - baseQuickAdapter.getHeaderLayoutCount();
            View child = childUnder(vh, vh.getItemChildLongClickViewIds(), e);
            if (child != null) {
                onItemChildLongClick(baseQuickAdapter, child, position);
            } else {
                onItemLongClick(baseQuickAdapter, vh.itemView, position);
            }
        }
    }

    private BaseViewHolder holderUnder(MotionEvent e) {
        if (recyclerView == null || baseQuickAdapter == null) {
            return null;
        }
        View row = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (row == null) {
            return null;
        }
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(row);
        if (!(holder instanceof BaseViewHolder) || holder.getLayoutPosition() == RecyclerView.NO_POSITION) {
            return null;
        }
        int type = holder.getItemViewType();
        if (type == BaseQuickAdapter.HEADER_VIEW || type == BaseQuickAdapter.FOOTER_VIEW
                || type == BaseQuickAdapter.EMPTY_VIEW || type == BaseQuickAdapter.LOADING_VIEW) {
            return null;
        }
        return (BaseViewHolder) holder;
    }

    /** The registered, visible and enabled child view under the touch, if any. */
    private View childUnder(BaseViewHolder vh, Set<Integer> ids, MotionEvent e) {
        for (Integer id : ids) {
            View child = vh.itemView.findViewById(id);
            if (child != null && child.getVisibility() == View.VISIBLE && child.isEnabled() && inRange(child, e)) {
                return child;
            }
        }
        return null;
    }

    /** Whether the touch (in RecyclerView coordinates) falls inside the view. */
    private boolean inRange(View view, MotionEvent e) {
        float left = 0;
        float top = 0;
        View v = view;
        while (v != null && v != recyclerView) {
            left += v.getLeft() + v.getTranslationX();
            top += v.getTop() + v.getTranslationY();
            if (!(v.getParent() instanceof View)) {
                return false;
            }
            View parent = (View) v.getParent();
            if (parent != recyclerView) {
                left -= parent.getScrollX();
                top -= parent.getScrollY();
            }
            v = parent;
        }
        return e.getX() >= left && e.getX() <= left + view.getWidth()
                && e.getY() >= top && e.getY() <= top + view.getHeight();
    }

    public abstract void onItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemLongClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void onItemChildLongClick(BaseQuickAdapter adapter, View view, int position);
}
