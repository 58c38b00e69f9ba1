/*
 * Builds the settings screen for one automatic warning type, which is read from the "warning_type"
 * argument and defaults to "stock". The screen has an on/off switch row and a time row, and both
 * read their state from AutomaticWarningManager. After each toggle, AutomaticWarningToggleListener
 * calls back into bindTimeRow, so the time row's visibility and text follow the stored state
 * rather than the tap.
 */
package com.ixsalia.product.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ixsalia.product.AutomaticWarningManager
import com.ixsalia.sapphire.R
import com.ixsalia.ui.FragmentRoot
import com.ixsalia.ui.view.RowLayoutView
import java.util.Locale
import kotlin.jvm.JvmStatic

class AutomaticWarningSettingFragment : FragmentRoot() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_automatic_warning_setting, container, false)
        // Any type other than "stock" falls into the guarantee branch of the label choice below.
        val type = arguments?.getString("warning_type") ?: "stock"
        val enabledRow = view.findViewById<RowLayoutView>(R.id.automatic_warning_enabled)!!
        val timeRow = view.findViewById<RowLayoutView>(R.id.automatic_warning_time)!!

        enabledRow.setLeftText(if (type == "stock")
            R.string.automatic_stock_warning_enabled
        else
            R.string.automatic_guarantee_warning_enabled
        )
        // Bound before the listener is attached, so the time row matches stored state as soon as
        // the view is created.
        bindTimeRow(timeRow, type)
        enabledRow.setCallback(AutomaticWarningManager.isWarningEnabled(requireContext(), type), AutomaticWarningToggleListener(this, type, enabledRow, timeRow))
        timeRow.setOnClickListener(TimeRowClickListener(this, type, timeRow))
        return view
    }

    // The warning time is kept in minutes; a negative value means no time is set.
    internal fun bindTimeRow(timeRow: RowLayoutView, type: String) {
        // The time row is shown only while the warning is enabled.
        timeRow.visibility = if (AutomaticWarningManager.isWarningEnabled(requireContext(), type)) View.VISIBLE else View.GONE
        val minute = AutomaticWarningManager.getWarningTime(requireContext(), type)
        // Worked example: 545 minutes gives 545 / 60 = 9 and 545 % 60 = 5, so the text is "09:05".
        val text = if (minute < 0) ""
        else
            String.format(
                Locale.getDefault(),
                "%02d:%02d",
                minute / 60,
                minute % 60
            )
        timeRow.setRightText(text)
    }

    companion object {

        @JvmStatic
        fun newInstance(type: String) =
            AutomaticWarningSettingFragment().apply {
                val args = Bundle()
                args.putString("warning_type", type)
                arguments = args
            }
    }
}
