/*
 * Receives the loaded province list and stores it on the fragment. It then creates a selection
 * dialog backed by ProvincePickerListener, sizes it to 60% height, preselects the first province
 * and shows it. Picking a province starts the city query, so this dialog is the first step of the
 * region chain.
 */
package com.ixsalia.print.dualscreen

import com.ixsalia.dualscreenadvert.room.entity.Province
import com.ixsalia.ui.dialog.MultiSelectDialog
import io.reactivex.functions.Consumer

/**
 * 省份信息查询到以后的订阅者。省份查询出来后显示省份选择弹出框
 */
class ProvinceListConsumer internal constructor(val fragment: DualScreenAdvertFragment) : Consumer<List<Province>> {
    override fun accept(provinces: List<Province>) {
        fragment.provinces = provinces
        // This dialog replaces any province dialog the fragment held before.
        fragment.provinceDialog = MultiSelectDialog(fragment.activity, provinces, ProvincePickerListener(this))

        val dialog = fragment.provinceDialog
        dialog?.setHeightRatio(0.6f)
        dialog?.selectPosition(0)

        // Showing is skipped when the fragment has no activity or that activity is finishing.
        fragment.activity?.apply {
            if (!isFinishing) {
                dialog?.show()
            }
        }
    }
}
