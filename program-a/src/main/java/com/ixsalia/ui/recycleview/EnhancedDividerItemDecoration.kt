/*
 * Reserves a strip under each child in getItemOffsets and paints a rectangle into that strip in
 * onDraw. Both steps ask hasDivider, so the space and the line are chosen by the same test. Sizes
 * are turned from dp into pixels once, when the decoration is built.
 */
package com.ixsalia.ui.recycleview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * A line of heightDp under each item of a vertical list, in the given colour, indented by
 * margins (left, right) in dp; with showLastDivider the last item gets one too.
 */
class EnhancedDividerItemDecoration(
    context: Context,
    heightDp: Float,
    @ColorRes colorRes: Int,
    private val showLastDivider: Boolean,
    margins: Pair<Int, Int>
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, colorRes)
        style = Paint.Style.FILL
    }
    /**
     * Kept at one pixel or more, so 0.3 dp on a density-1 screen (0.3 px, truncated to 0) still
     * gives a visible line.
     */
    private val height: Int = Math.max(1, dpToPx(context, heightDp).toInt())
    private val marginLeft: Int = dpToPx(context, margins.first.toFloat()).toInt()
    private val marginRight: Int = dpToPx(context, margins.second.toFloat()).toInt()

    private fun dpToPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)

    private fun hasDivider(view: View, parent: RecyclerView): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A child with no adapter position gets neither space nor line.
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        // With 5 items, positions 0 to 3 get a line, and position 4 gets one only with
        // showLastDivider. Without an adapter the count is 0, so only showLastDivider gives any
        // line.
        return showLastDivider || position < count - 1
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, if (hasDivider(view, parent)) height else 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft + marginLeft
        val right = parent.width - parent.paddingRight - marginRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(child, parent)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The line starts just below the child's bottom margin and follows translationY, so it
            // moves with an animating item.
            val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
            c.drawRect(left.toFloat(), top.toFloat(), right.toFloat(), (top + height).toFloat(), paint)
        }
    }
}
