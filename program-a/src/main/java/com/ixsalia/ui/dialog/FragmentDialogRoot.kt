/*
 * A base dialog fragment whose subclasses supply a layout id and initViews. onCreateView hides the
 * title and inflates the layout. onViewCreated clears the decor padding on newer platforms, then
 * hands the root view to initViews. onStart styles the window from overridable properties: a
 * transparent background, an optional animation, the size, the dim amount and the gravity. Each
 * lifecycle step is logged under one tag.
 */
package com.ixsalia.ui.dialog

import android.graphics.Point
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.trello.rxlifecycle2.components.support.RxDialogFragment

abstract class FragmentDialogRoot : RxDialogFragment() {
    private val TAG = "FragmentDialogRoot"
    private var mView: View? = null
    private val point = Point()

    /**
     * This fills the shared point from the default display. With a null activity it returns the
     * last stored x, which is 0 before the first fill.
     */
    open fun getScreenWidth(mActivity: FragmentActivity?): Int {
        mActivity?.windowManager?.defaultDisplay?.getSize(point)
        return point.x
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // When layoutId is 0 or below, nothing is inflated and mView is returned as it is (null on
        // first creation). A fragment with no view skips onViewCreated, so initViews is not
        // called.
        if (layoutId > 0) {
            mView = inflater.inflate(layoutId, container, false)
        }
        Log.d(
            TAG,
            "onCreateView() called with: inflater = $inflater, container = $container, savedInstanceState = $savedInstanceState"
        )
        return mView
    }

    /**
     * This is read in onStart as the window's dim amount. Subclasses override it to darken more or
     * less than 0.3.
     */
    open fun getDimAmount(): Float {
        return 0.3f
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, "onDestroy() called")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        Log.d(TAG, "onDestroyView() called")
    }

    /**
     * 初始化布局ID
     *
     * @return：值大于0才调用
     */
    abstract val layoutId: Int

    override fun onStart() {
        super.onStart()
        Log.d(TAG, "onStart() called")
        val dialog = dialog
        if (dialog != null) {
            val window = dialog.window
            if (window != null) {
                // A zero-colour drawable makes the window background transparent, so only the
                // inflated layout's own background shows.
                window.setBackgroundDrawable(ColorDrawable(0))
                if (windowAnimationStyle > 0) {
                    window.setWindowAnimations(windowAnimationStyle)
                }
                val layoutParams = window.attributes
                // Only positive values are used as sizes. The defaults WRAP_CONTENT (-2) and
                // MATCH_PARENT (-1) are not above 0, so both end up as WRAP_CONTENT. For example,
                // a subclass returning MATCH_PARENT for dialogWidth still gets a wrap-content
                // width.
                if (dialogWidth > 0) {
                    layoutParams.width = dialogWidth
                } else {
                    layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT
                }
                if (dialogHeight > 0) {
                    layoutParams.height = dialogHeight
                } else {
                    layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
                }
                layoutParams.dimAmount = getDimAmount()
                layoutParams.gravity = gravity
                // Assigning the attributes back to the window is what applies the changed size,
                // dim and gravity.
                window.attributes = layoutParams
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Log.d(
            TAG,
            "onViewCreated() called with: view = $view, savedInstanceState = $savedInstanceState"
        )
        val dialog = dialog
        if (dialog != null) {
            // The decor padding is cleared only on API level R and above. Older levels keep the
            // window's default padding.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (dialog.window != null) {
                    dialog.window!!.decorView.setPadding(0, 0, 0, 0)
                }
            }
        }
        initViews(view)
    }

    /**
     * 初始化控件
     *
     * @param view 根布局view
     */
    abstract fun initViews(view: View)

    /**
     * The default of 0 means no animation is set, because onStart applies only values above 0.
     */
    protected open val windowAnimationStyle: Int
        get() = 0
    protected open val dialogHeight: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT
    protected open val dialogWidth: Int
        get() = ViewGroup.LayoutParams.WRAP_CONTENT

    protected open val gravity: Int
        get() = Gravity.CENTER

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        Log.d(TAG, "show() called with: manager = $manager, tag = $tag")
    }
}
