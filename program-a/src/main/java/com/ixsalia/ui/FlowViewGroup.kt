/*
 * Flow layout that places children left to right and starts a new row when the next child's margin
 * box would pass the right padding edge. onMeasure computes the content size with that rule only
 * when a dimension is not EXACTLY. onLayout repeats the rule to position children. Both skip GONE
 * children and cast each child's params to MarginLayoutParams, which the two generate methods
 * supply.
 */
package com.ixsalia.ui

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * ViewGroup 的流式布局控件
 */
class FlowViewGroup : ViewGroup {

    constructor(context: Context?) : super(context) {}

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {}

    /**
     * 与当前 ViewGroup 对应的 layoutParams
     */
    override fun generateLayoutParams(attrs: AttributeSet): ViewGroup.LayoutParams {
        // Inflated children get margin params, so onMeasure and onLayout can cast them and read
        // their margins.
        return ViewGroup.MarginLayoutParams(context, attrs)

    }

    /**
     * Used for children added without params: WRAP_CONTENT with zero margins.
     */
    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams {
        return ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * 负责设置子控件的测量模型和大小 根据模式计算
     * 子 View 多个换行
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //父控件传过来的宽度的大小和模式
        val widthMode = View.MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)
        var sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        var sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        //如果是wrap_content，我们要计算宽和高，否则直接用父控件传过来的宽和高 获取子控件个数，遍历后计算宽和高
        if (widthMode != View.MeasureSpec.EXACTLY || heightMode != View.MeasureSpec.EXACTLY) {
            // A row wraps once the summed margin boxes exceed the width inside the padding, and
            // its height is the tallest margin box in it. Example: size 300 with padding 10 and 10
            // leaves 280, so boxes of 110 fill 110 and 220, and the third, at 330, opens a new
            // row. The width becomes 220 + 20 = 240 unless EXACTLY. With a spec size of 0, each
            // child starts its own row.
            val count = childCount
            var lineWidth = 0
            var height = 0//单行的高度
            var allHeight = 0//所以行累加的高度
            var allWidth = 0
            val availableWidth = sizeWidth - paddingLeft - paddingRight
            for (i in 0 until count) {
                val childView = getChildAt(i)
                if (childView.visibility == View.GONE) continue
                measureChild(childView, widthMeasureSpec, heightMeasureSpec)
                val layoutParams = childView.layoutParams as ViewGroup.MarginLayoutParams
                //子控件实际占用的宽度和高度
                val childWidth = childView.measuredWidth + layoutParams.leftMargin + layoutParams.rightMargin
                val childHeight = childView.measuredHeight + layoutParams.topMargin + layoutParams.bottomMargin
                val nextWidth = lineWidth + childWidth
                if (nextWidth <= availableWidth) {
                    lineWidth = nextWidth
                    height = Math.max(height, childHeight)
                } else {
                    allWidth = Math.max(allWidth, lineWidth)
                    lineWidth = childWidth//如果要换行了，重新开始累加
                    allHeight += height//累加单行的高度
                    height = childHeight//累加单行的高
                }
            }
            //最后一行
            allWidth = Math.max(allWidth, lineWidth)
            allHeight += height
            // The result holds child margin boxes plus padding; exact dimensions are kept.
            if (widthMode != View.MeasureSpec.EXACTLY) sizeWidth = allWidth + paddingLeft + paddingRight
            if (heightMode != View.MeasureSpec.EXACTLY) sizeHeight = allHeight + paddingTop + paddingBottom
        }
        //设置宽和高
        setMeasuredDimension(sizeWidth, sizeHeight)
    }

    /**
     * 设置每个子view的位置
     * 一个 lineW 加上当前控件的宽大于 我们的最大的宽则换行
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Follows the onMeasure rule using the measured width. lineWidth starts at paddingLeft, so
        // comparing with parentWidth - paddingRight matches comparing the row's box widths with
        // the width inside the padding. A wrap moves down by the tallest margin box of the
        // finished row.
        var lineWidth = paddingLeft//一行的宽度
        //一行占用的多的高度
        var lineHeightTwo = 0
        var allHeight = paddingTop//所以行累加的高度
        val parentWidth = measuredWidth
        val parentHeight = measuredHeight
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            //获取到marginLayoutParams，好拿我们的margin
            if (childView.visibility != View.GONE) {
                val marginLayoutParams = childView.layoutParams as ViewGroup.MarginLayoutParams
                val cWidth = childView.measuredWidth
                val cHeight = childView.measuredHeight
                val nextChildWidth = lineWidth + cWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
                //如果下一个的值大于我们父空间的宽，我们就换行
                if (nextChildWidth > parentWidth - paddingRight) {
                    lineWidth = paddingLeft
                    allHeight += lineHeightTwo
                    lineHeightTwo = 0
                }
                //设置每个子空间的位置
                val cl = marginLayoutParams.leftMargin + lineWidth
                val ct = allHeight + marginLayoutParams.topMargin
                val cr = cl + cWidth
                val cb = ct + childView.measuredHeight
                childView.layout(cl, ct, cr, cb)
                //更新lineWidth
                lineWidth += cWidth + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin
                //更新高度
                lineHeightTwo = Math.max(lineHeightTwo, cHeight + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin)
            }
        }
    }
}
