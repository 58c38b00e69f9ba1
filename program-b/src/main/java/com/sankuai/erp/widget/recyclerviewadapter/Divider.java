/*
 * Item decoration that leaves a gap after every row except the last and paints a Drawable into
 * that gap. getItemOffsets adds size pixels below each row in vertical lists or to its right in
 * horizontal ones, and onDraw draws the Drawable across the gap, inset by the start and end
 * margins. Size and margins are set through the fluent setters before the decoration is added.
 */
package com.sankuai.erp.widget.recyclerviewadapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表条目之间的分割线：用一个Drawable画在每个条目（最后一个除外）下方（横向列表为右侧），
 * 可设置粗细和两端留白。
 */
public class Divider extends RecyclerView.ItemDecoration {

    private final Context context;
    private final Drawable drawable;
    private int size;
    private int startMargin;
    private int endMargin;

    private Divider(Context context, Drawable drawable) {
        this.context = context;
        this.drawable = drawable;
        if (drawable != null) {
            // The default thickness is the drawable's intrinsic height; a drawable with no
            // intrinsic size reports -1, which becomes 0 here.
            this.size = Math.max(drawable.getIntrinsicHeight(), 0);
        }
    }

    public static Divider newDrawableDivider(Context context, @DrawableRes int drawableRes) {
        return new Divider(context, ContextCompat.getDrawable(context, drawableRes));
    }

    public Divider setSize(int size) {
        this.size = size;
        return this;
    }

    public Divider setSizeResource(@DimenRes int sizeRes) {
        // getDimensionPixelSize turns the dimension into whole pixels.
        return setSize(context.getResources().getDimensionPixelSize(sizeRes));
    }

    public Divider setBothMargin(int margin) {
        this.startMargin = margin;
        this.endMargin = margin;
        return this;
    }

    public Divider setBothMarginResource(@DimenRes int marginRes) {
        return setBothMargin(context.getResources().getDimensionPixelSize(marginRes));
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A layout manager other than LinearLayoutManager, or none at all, is treated as vertical.
        return !(lm instanceof LinearLayoutManager)
                || ((LinearLayoutManager) lm).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    private boolean isLast(View child, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(child);
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Rows with no adapter position, such as rows being removed, count as last and get neither
        // gap nor line; with 10 items, position 9 counts as last.
        return adapter == null || position == RecyclerView.NO_POSITION || position >= adapter.getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isVertical(parent)) {
            outRect.set(0, 0, 0, size);
        } else {
            outRect.set(0, 0, size, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Without a drawable or a positive size nothing is drawn, though getItemOffsets still
        // reserves size.
        if (drawable == null || size <= 0) {
            return;
        }
        boolean vertical = isVertical(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (vertical) {
                // In a 1080-pixel-wide list with no padding and margins of 32, the line spans x
                // from 32 to 1048.
                int left = parent.getPaddingLeft() + startMargin;
                int right = parent.getWidth() - parent.getPaddingRight() - endMargin;
                // The line starts just past the row's bottom margin and adds translationY, so it
                // moves with the row during item animations.
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                drawable.setBounds(left, top, right, top + size);
            } else {
                int top = parent.getPaddingTop() + startMargin;
                int bottom = parent.getHeight() - parent.getPaddingBottom() - endMargin;
                // The horizontal case mirrors it: the line starts after the right margin plus
                // translationX and covers the list height less padding and margins.
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                drawable.setBounds(left, top, left + size, bottom);
            }
            drawable.draw(c);
        }
    }
}
