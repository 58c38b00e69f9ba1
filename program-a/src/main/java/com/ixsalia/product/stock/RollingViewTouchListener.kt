/*
 * Forwards each touch to whatever rolling view the shared reference holds at that moment and skips
 * it when null; returning false leaves the event unconsumed.
 */
package com.ixsalia.product.stock

import android.view.MotionEvent
import android.view.View
import com.ixsalia.ui.layout.SimultaneousRollingView
import kotlin.jvm.internal.Ref

class RollingViewTouchListener(private val rollingViewRef: Ref.ObjectRef<SimultaneousRollingView?>) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        val rollingView = rollingViewRef.element
        rollingView?.onTouchEvent(event)
        return false
    }
}
