/*
 * Turns downward mouse-wheel motion into a simulated idle scroll-state change on the report's list
 * listener, so wheel scrolling reaches the same idle handling as touch scrolling. Every event is
 * then passed to the report's onGenericMotionEvent, and its result is returned.
 */
package com.ixsalia.report.ui

import android.view.InputDevice
import android.view.MotionEvent
import android.view.View

internal class ScrollMotionListener(private val report: ReportRootKt) : View.OnGenericMotionListener {
    override fun onGenericMotion(v: View?, event: MotionEvent): Boolean {
        if (0 != event.source and InputDevice.SOURCE_MOUSE) {
            when (event.action) {
                MotionEvent.ACTION_SCROLL -> // Process the scroll wheel movement...
                    if (event.getAxisValue(MotionEvent.AXIS_VSCROLL) < 0.0f) {
                        with(report) {
                            // 0 is SCROLL_STATE_IDLE; a negative VSCROLL value means the wheel
                            // moved down.
                            onScrollListenerForListView.onScrollStateChanged(report.listView!!, 0)
                        }
                    }
            }
        }
        return report.onGenericMotionEvent(event)
    }
}
