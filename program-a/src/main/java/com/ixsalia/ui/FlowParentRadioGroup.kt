/*
 * Lays out children left to right in wrapping rows and coordinates the checked state of
 * RadioButtons, whether they sit directly in the group or inside child containers, so that
 * checking one unchecks the previous one. addView records buttons and any check state present at
 * inflation. The internal HierarchyListener gives buttons the shared CheckClickListener and
 * releases them when children are removed. checkedId is the shared selection that the click
 * listener, setCheckedRadioButtonId and onFinishInflate read and update. internalChange marks the
 * group's own state changes so the click handler ignores them, and changes are reported to
 * mOnCheckedChangeListener when it is set.
 */
package com.ixsalia.ui

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RadioButton

import com.ixsalia.track.util.TrackViewHelper

import java.util.ArrayList

/**
 *  RadioGroup 的特殊封装，子控件流式排列，支持嵌套的 RadioButton
 */
class FlowParentRadioGroup : LinearLayout {
    /**
     * Id of the selected button or View.NO_ID; it is stored even when no matching view is found,
     * so a value set early can be applied later.
     */
    private var checkedId = View.NO_ID
    /**
     * 得到选中的按钮的 ID
     *
     * @return id
     */
    val checkedRadioButtonId: Int
        get() = checkedId

    /**
     * Receives the group and an id on selection changes; when null, nobody is notified.
     */
    private var mOnCheckedChangeListener: CheckedChangeListener? = null
    /**
     * A single CheckClickListener created in init and shared by every registered button.
     */
    private lateinit var clickListener: View.OnClickListener
    /**
     * Kept as the listener registered with super for the group's whole life; outside listeners
     * only become its delegate.
     */
    private var hierarchyListener: HierarchyListener? = null
    /**
     * True while the group itself changes check states; CheckClickListener returns early while it
     * is set.
     */
    private var internalChange = false
    /**
     * Buttons recorded by addView and collectRadioButtons and removed by releaseRadioButton;
     * collectRadioButtons searches it for an earlier checked button that findViewById cannot reach
     * yet.
     */
    private lateinit var radioButtons: ArrayList<RadioButton>

    /**
     * Only this constructor forces VERTICAL orientation; both call init so the listeners and list
     * exist before children are added.
     */
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    /**
     * Walks vg depth first, giving each RadioButton the shared click listener and descending into
     * other ViewGroups; a button without an id gets its hashCode as id so checkedId and
     * findViewById can refer to it.
     */
    private fun setClickListenerRecursive(vg: ViewGroup) {
        val childCount = vg.childCount

        for (i in 0 until childCount) {
            if (vg.getChildAt(i) is RadioButton) {
                val radioButton = (vg.getChildAt(i) as RadioButton)

                if (radioButton.id == View.NO_ID) {
                    radioButton.id = radioButton.hashCode()
                }

                radioButton.setOnClickListener(clickListener)
            } else {
                if (vg.getChildAt(i) is ViewGroup) {
                    setClickListenerRecursive(vg.getChildAt(i) as ViewGroup)
                }
            }
        }
    }

    /**
     * Depth-first walk used by addView for a child container: it records each nested RadioButton,
     * and an already checked one unchecks the previous selection and becomes the new one, so the
     * last checked button visited wins. For example, with A and then B checked in XML, B ends up
     * selected and A unchecked.
     */
    private fun collectRadioButtons(vg: ViewGroup) {
        val childCount = vg.childCount

        for (i in 0 until childCount) {
            if (vg.getChildAt(i) is RadioButton) {
                val radioButton = (vg.getChildAt(i) as RadioButton)
                if (radioButton.id == View.NO_ID) {
                    radioButton.id = radioButton.hashCode()
                }
                radioButtons.add(radioButton)

                if (radioButton.isChecked) {
                    // Set before unchecking the old button so the click handler treats it as
                    // internal, and cleared before setCheckedId notifies the listener.
                    internalChange = true

                    if (checkedId != View.NO_ID) {
                        if (findViewById<View>(checkedId) != null) {
                            setCheckedStateForView(checkedId, false)
                        } else {
                            // The container is not attached yet, so look among the buttons collected so far.
                            radioButtons.firstOrNull { it.id == checkedId && it !== radioButton }?.isChecked = false
                        }
                    }

                    internalChange = false
                    setCheckedId(radioButton.id)
                }
            } else {
                if (vg.getChildAt(i) is ViewGroup) {
                    collectRadioButtons(vg.getChildAt(i) as ViewGroup)
                }
            }
        }
    }

    /**
     * Detaches a button: its click listener is removed, it is no longer tracked, and if it was
     * selected the selection becomes View.NO_ID with a notification.
     */
    private fun releaseRadioButton(radioButton: RadioButton) {
        radioButton.setOnClickListener(null)
        radioButtons.remove(radioButton)
        if (radioButton.id == checkedId) {
            setCheckedId(View.NO_ID)
        }
    }

    /**
     * Releases every RadioButton at any depth inside vg.
     */
    private fun releaseRadioButtons(vg: ViewGroup) {
        for (i in 0 until vg.childCount) {
            val child = vg.getChildAt(i)
            if (child is RadioButton) {
                releaseRadioButton(child)
            } else if (child is ViewGroup) {
                releaseRadioButtons(child)
            }
        }
    }

    /**
     * Runs after super's constructor; the hierarchy listener goes to super directly because this
     * class's override only stores a delegate.
     */
    private fun init() {
        clickListener = CheckClickListener()
        hierarchyListener = HierarchyListener()
        super.setOnHierarchyChangeListener(hierarchyListener)
        radioButtons = ArrayList()
    }

    /**
     * Stores id and always notifies the listener, even when id equals the previous value.
     */
    private fun setCheckedId(id: Int) {
        checkedId = id

        if (mOnCheckedChangeListener != null) {
            mOnCheckedChangeListener!!.onCheckedChanged(this, checkedId)
        }
    }

    /**
     * Looks the id up anywhere under this group; a RadioButton gets the new state, and the
     * listener hears its id only when the state actually flipped. An id with no matching view,
     * such as one not yet attached, changes nothing.
     */
    private fun setCheckedStateForView(viewId: Int, checked: Boolean) {
        val checkedView = findViewById<View>(viewId)

        if (checkedView != null && checkedView is RadioButton) {
            val radioButton = checkedView as RadioButton?
            val oldValue = radioButton!!.isChecked

            radioButton.isChecked = checked

            if (mOnCheckedChangeListener != null && oldValue != checked) {
                mOnCheckedChangeListener!!.onCheckedChanged(this, radioButton.id)
            }
        }
    }

    /**
     * 让选中的 RadioButton id 生效
     *
     * @param id 该 id 生效
     */
    fun setCheckedRadioButtonId(id: Int) {
        // Unchecks the previous button and checks this one when they are found. If called before
        // inflation ends, onFinishInflate applies it.
        if (checkedId != View.NO_ID && checkedId != id) {
            // Each flipped button reports its own id, so switching from A to B notifies with A and
            // then B; checkedId is stored without a separate notification.
            setCheckedStateForView(checkedId, false)
        }
        setCheckedStateForView(id, true)
        checkedId = id
    }

    /**
     * Every addView overload ends here. Bookkeeping runs before super.addView, so the child is not
     * yet reachable by findViewById. A checked RadioButton child replaces the selection and
     * notifies, and for a container only buttons already inside it at this moment are collected.
     */
    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        if (child is RadioButton) {
            if (child.id == View.NO_ID) {
                child.id = child.hashCode()
            }
            radioButtons.add(child)
            if (child.isChecked) {
                internalChange = true
                if (checkedId != View.NO_ID) {
                    setCheckedStateForView(checkedId, false)
                }
                internalChange = false
                setCheckedId(child.id)
            }
        } else {
            if (child is ViewGroup) {
                collectRadioButtons(child)
            }
        }

        super.addView(child, index, params)
    }

    /**
     * Only this class's nested LayoutParams pass; other params are converted through
     * generateLayoutParams before the child is stored.
     */
    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is LayoutParams
    }

    /**
     * Children exist by now, so a selection stored earlier can take effect; setCheckedId notifies
     * once more even if setCheckedStateForView already reported the change.
     */
    override fun onFinishInflate() {
        super.onFinishInflate()

        // checks the radio button whose id was set beforehand
        if (checkedId != View.NO_ID) {
            internalChange = true
            setCheckedStateForView(checkedId, true)
            internalChange = false
            setCheckedId(checkedId)
        }
    }

    /**
     * A child starts a new row when its margin box plus the right padding would pass the width r -
     * l, and rows advance by the tallest margin box of the finished row. Example: width 300,
     * padding 10 per side, children 100 wide with margins of 5: the first two start at x 15 and
     * 125, and the third needs 230 + 120 = 350 > 300, so it starts a new row at x 15.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        var paddingLeft = paddingLeft
        var paddingTop = paddingTop

        var lineHeight = 0

        for (i in 0 until count) {
            val child = getChildAt(i)
            // The cast holds for this class's LayoutParams, which extend LinearLayout.LayoutParams
            // and so MarginLayoutParams.
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams

            if (paddingLeft + child.measuredWidth + lp.leftMargin + lp.rightMargin + paddingRight > r - l) {
                // newLine
                paddingLeft = this.paddingLeft
                paddingTop += lineHeight

                lineHeight = getChildAt(i).measuredHeight + lp.topMargin + lp.bottomMargin
            } else {
                // unnecessary to newLine,use maxHeight
                lineHeight = Math.max(lineHeight,
                        child.measuredHeight + lp.topMargin + lp.bottomMargin)
            }

            // caculate child coordinate
            val cl = paddingLeft + lp.leftMargin
            val ct = paddingTop + lp.topMargin
            val cr = cl + child.measuredWidth
            val cb = ct + child.measuredHeight
            child.layout(cl, ct, cr, cb)
            paddingLeft += lp.leftMargin + child.measuredWidth + lp.rightMargin
        }
    }

    /**
     * Measures children with the group's own specs, then applies the onLayout wrap rule to find
     * the widest row and the sum of row heights. An EXACTLY dimension is reported as given;
     * otherwise the content size plus padding is used, which is padding alone with no children.
     * Example: size 300, padding 10 and 10, margin boxes of 110: rows fill 110 and 220, the third
     * makes 330 + 20 > 300, so the width is 220 + 20 = 240.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val sizeWidth = View.MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = View.MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = View.MeasureSpec.getMode(heightMeasureSpec)
        val mWidth: Int
        var mHeight: Int
        var lineWidth = 0
        var lineMaxHeight = 0

        var mMaxChildWidth = 0 // all Children max width
        var mMaxChildTotalHeight = 0 // all Children total height
        this.measureChildren(widthMeasureSpec, heightMeasureSpec)
        val count = childCount
        for (i in 0 until count) {
            val child = getChildAt(i)
            val lp = child.layoutParams as ViewGroup.MarginLayoutParams

            val childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin // 当前子元素占总的宽度
            val childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin // 当前子元素占总的高度

            if (lineWidth + childWidth + paddingLeft + paddingRight > sizeWidth) { // newLine
                mMaxChildWidth = Math.max(lineWidth, mMaxChildWidth) // update max

                lineWidth = childWidth // 重置
                mMaxChildTotalHeight += lineMaxHeight
                lineMaxHeight = childHeight

            } else { // unnecessary newLine
                lineWidth += childWidth
                lineMaxHeight = Math.max(lineMaxHeight, childHeight)

            }

            // The wrap branch never closes the last row, so it is counted here.
            if (i == count - 1) {
                mMaxChildWidth = Math.max(lineWidth, mMaxChildWidth)
                mMaxChildTotalHeight += lineMaxHeight
            }
        }

        mWidth = mMaxChildWidth + paddingLeft + paddingRight

        mHeight = mMaxChildTotalHeight + paddingTop + paddingBottom

        setMeasuredDimension(
                if (modeWidth == View.MeasureSpec.EXACTLY) sizeWidth
                else mWidth,
                if (modeHeight == View.MeasureSpec.EXACTLY) sizeHeight
                else mHeight)
    }

    /**
     * The safe call tolerates a call made before init has assigned the internal listener.
     */
    override fun setOnHierarchyChangeListener(listener: ViewGroup.OnHierarchyChangeListener?) {
        hierarchyListener?.setDelegateListener(listener)
    }

    /**
     * Children added without params get WRAP_CONTENT in both directions.
     */
    override fun generateDefaultLayoutParams(): LinearLayout.LayoutParams {
        return FlowParentRadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun findCheckedButton(vg: ViewGroup): RadioButton? {
        var checkedView: RadioButton? = null
        val childCount = vg.childCount

        for (i in 0 until childCount) {
            if (vg.getChildAt(i) is RadioButton) {
                checkedView = vg.getChildAt(i) as RadioButton
            } else {
                val subGroup = vg.getChildAt(i)
                if (subGroup is ViewGroup) {
                    checkedView = findCheckedButton(subGroup)

                    findCheckedButton(subGroup)

                    break
                }
            }
        }

        return checkedView
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return FlowParentRadioGroup.LayoutParams(context, attrs)
    }

    /**
     * Acts only when the parent is this group, keeping button registration in step with added or
     * removed children, then forwards every event to the delegate.
     */
    private inner class HierarchyListener : ViewGroup.OnHierarchyChangeListener {
        private var mOnHierarchyChangeListener: ViewGroup.OnHierarchyChangeListener? = null

        fun setDelegateListener(listener: ViewGroup.OnHierarchyChangeListener?) {
            mOnHierarchyChangeListener = listener
        }

        /**
         * Called during super.addView, after addView has recorded the child: a direct RadioButton
         * gets the shared click listener, and a container has all its nested buttons wired.
         */
        override fun onChildViewAdded(parent: View, child: View) {
            if (parent === this@FlowParentRadioGroup && child is RadioButton) {
                if (child.id == View.NO_ID) {
                    child.id = child.hashCode()
                }

                child.setOnClickListener(FlowParentRadioGroup.getClickListener(this@FlowParentRadioGroup))
            } else {
                if (parent === this@FlowParentRadioGroup && child is ViewGroup) {
                    applyClickListeners(this@FlowParentRadioGroup, child)
                }
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener!!.onChildViewAdded(parent, child)
            }
        }

        /**
         * A removed button loses its check-change listener and is released; for a container, every
         * nested button is released, which resets the selection if it was among them.
         */
        override fun onChildViewRemoved(parent: View, child: View) {
            if (parent === this@FlowParentRadioGroup && child is RadioButton) {
                (child as RadioButton).setOnCheckedChangeListener(null)
                releaseRadioButton(child)
            } else {
                if (parent === this@FlowParentRadioGroup && child is ViewGroup) {
                    val checkedView = findCheckedButton(child)

                    if (checkedView != null) {
                        checkedView!!.setOnCheckedChangeListener(null)
                    }

                    releaseRadioButtons(child)
                }
            }

            if (mOnHierarchyChangeListener != null) {
                mOnHierarchyChangeListener!!.onChildViewRemoved(parent, child)
            }
        }
    }

    /**
     * <p>
     * This set of layout parameters defaults the width and the height of the
     * children to [.WRAP_CONTENT] when they are not specified in the
     * XML file. Otherwise, this class use the value read from the XML file.
     * </p>
     */
    class LayoutParams : LinearLayout.LayoutParams {
        /**
         * {@inheritDoc}
         */
        constructor(width: Int, height: Int) : super(width, height) {}

        /**
         * {@inheritDoc}
         */
        constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {}


        /**
         * The named getLayoutDimension form raises an error when the attribute is absent, so each
         * dimension is read only when present.
         */
        override fun setBaseAttributes(a: TypedArray, widthAttr: Int, heightAttr: Int) {

            if (a.hasValue(widthAttr)) {
                width = a.getLayoutDimension(widthAttr, "layout_width")
            } else {
                width = WRAP_CONTENT
            }

            if (a.hasValue(heightAttr)) {
                height = a.getLayoutDimension(heightAttr, "layout_height")
            } else {
                height = WRAP_CONTENT
            }
        }
    }

    /**
     * <p>
     * Interface definition for a callback to be invoked when the checked
     * radio button changed in this group.
     * </p>
     */
    interface CheckedChangeListener {
        /**
         * <p>
         * Called when the checked radio button has changed.
         * </p>
         *
         * @param group the group in which the checked radio button has changed
         * @param checkedId the unique identifier of the newly checked radio button
         */
        fun onCheckedChanged(group: FlowParentRadioGroup?, checkedId: Int)
    }

    /**
     * Clicking a button other than the selected one unchecks the old one, notifying with its id,
     * then setCheckedId selects the new one and notifies with its id. Clicking the selected button
     * unchecks it and leaves the selection at View.NO_ID. internalChange is held only while the
     * old state changes.
     */
    private inner class CheckClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
            // Runs on every click, before the guard below can return.
            TrackViewHelper.trackViewOnClick(v)
            // prevents from infinite recursion
            if (isInternalChange(this@FlowParentRadioGroup)) {
                return
            }

            internalChange = true

            if (v is RadioButton) {
                // This will uncheck the radio buttons in the other container
                var checkIt = false

                if (checkedRadioButtonId != View.NO_ID) {
                    // checked button is already selected
                    checkIt = v.getId() == checkedRadioButtonId

                    if (checkIt) {
                        // uncheck the old button
                        updateCheckedState(this@FlowParentRadioGroup, checkedRadioButtonId, false)
                        setCheckedRadioButtonId(View.NO_ID)
                    } else {
                        updateCheckedState(this@FlowParentRadioGroup, checkedRadioButtonId, false)
                    }
                }

                internalChange = false

                if (!checkIt && v is CompoundButton) {
                    val newCheckedId = v.getId()
                    updateCheckedId(this@FlowParentRadioGroup, newCheckedId)
                }
            } else {
                // A non-RadioButton view clears the current selection, and if it is a
                // CompoundButton its id becomes the new selection.
                if (checkedRadioButtonId != View.NO_ID) {
                    updateCheckedState(this@FlowParentRadioGroup, checkedRadioButtonId, false)
                }

                internalChange = false

                if (v is CompoundButton) {
                    val newCheckedId = v.getId()
                    updateCheckedId(this@FlowParentRadioGroup, newCheckedId)
                }
            }
        }
    }

    /**
     * One-line helpers that reach the given group's private members for the inner listeners.
     */
    companion object {
        private fun getClickListener(group: FlowParentRadioGroup): View.OnClickListener {
            return group.clickListener
        }

        private fun isInternalChange(group: FlowParentRadioGroup): Boolean {
            return group.internalChange
        }

        private fun applyClickListeners(group: FlowParentRadioGroup, vg: ViewGroup) {
            group.setClickListenerRecursive(vg)
        }

        private fun updateCheckedId(group: FlowParentRadioGroup, id: Int) {
            group.setCheckedId(id)
        }

        private fun updateCheckedState(group: FlowParentRadioGroup, id: Int, checked: Boolean) {
            group.setCheckedStateForView(id, checked)
        }
    }
}
