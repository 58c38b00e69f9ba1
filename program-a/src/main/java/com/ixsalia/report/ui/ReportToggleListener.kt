/*
 * Toggle callback that reloads report data with getData(false), whatever the new toggle state.
 */
package com.ixsalia.report.ui

internal class ReportToggleListener(private val report: ReportRootKt) : ToggleCallback {

    override fun onToggle(isOn: Boolean) {
        report.getData(false)
    }
}
