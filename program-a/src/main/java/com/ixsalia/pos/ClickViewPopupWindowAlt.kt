/*
 * Extends SelectableClickListener, taking a QuickCreateProductDialog alongside the parent's
 * arguments; its canHandleClick only returns the parent's answer, leaving click handling as
 * SelectableClickListener decides.
 */
package com.ixsalia.pos

import android.content.Context
import android.view.View
import com.ixsalia.util.SelectableClickListener

class ClickViewPopupWindowAlt(
    private val dialog: QuickCreateProductDialog,
    context: Context,
    topView: View,
    isNeedEffect: Boolean,
) : SelectableClickListener(context, topView, isNeedEffect)
{

    override fun canHandleClick(clickView: View, responseView: View): Boolean =
        super.canHandleClick(clickView, responseView)
}
