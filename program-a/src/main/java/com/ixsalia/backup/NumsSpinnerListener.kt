/*
 * When a backup count is selected, shows it with its unit in BackUpSetting's TextView and saves it
 * as an integer preference.
 */
package com.ixsalia.backup

import android.view.View
import android.widget.AdapterView

import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.track.util.TrackViewHelper

class NumsSpinnerListener(private val backUpSetting: BackUpSetting) : AdapterView.OnItemSelectedListener {

    override fun onNothingSelected(parent: AdapterView<*>) {

    }

    override fun onItemSelected(parent: AdapterView<*>, v: View, position: Int, id: Long) {
        TrackViewHelper.trackViewOnClick(parent, v, position)
        backUpSetting.BackUpNumsSpinnerTv!!.text = backUpSetting.Nums[position] + backUpSetting.numsUnit
        IxsaliaPreferenceManager(backUpSetting).run {
            // Each Nums entry must parse as an Int, or toInt throws. The preference manager is
            // closed right after saving.
            setBackupNums(backUpSetting.Nums[position].toInt())
            close()
        }
    }
}
