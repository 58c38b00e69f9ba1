/*
 * Single-method callback reporting whether something was just shown or hidden.
 */
package com.ixsalia.report.ui;

public interface ToggleCallback {
    abstract void onToggle(boolean shown);
}
