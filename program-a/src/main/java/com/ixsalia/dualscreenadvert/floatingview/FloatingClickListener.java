/*
 * Callback that FloatingMagnetView calls when a touch ends quickly enough to count as a click,
 * passing the view that was tapped.
 */
package com.ixsalia.dualscreenadvert.floatingview;

public interface FloatingClickListener {
    public void onFloatingViewClick(FloatingMagnetView view);
}
