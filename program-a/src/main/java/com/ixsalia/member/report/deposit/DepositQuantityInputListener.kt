/*
 * Handles the quantity dialog for the activity's currently edited entry. Validation accepts any
 * text, and submit stores the parsed quantity on that entry before asking the activity to submit
 * it.
 */
package com.ixsalia.member.report.deposit

import com.ixsalia.ui.dialog.GradeInputDialog

/**
 * 寄存数量输入 Dialog 回调监听器
 * 负责处理用户确认输入后提交寄存数量。
 */
class DepositQuantityInputListener(
    private val activity: VipDepositActivity
) : GradeInputDialog.GradeInputListener {

    override fun onCancel() {
        // 取消时不做任何操作
    }

    override fun validate(data: String?): Boolean {
        return true
    }

    override fun submit(newText: String?) {
        // Null or non-numeric text becomes 0.0.
        val newValue = newText?.toDoubleOrNull() ?: 0.0
        if (activity.currentEditEntity != null) {
            activity.currentEditEntity?.currentDepositQuantity = newValue
            activity.lastDepositCount = 1
            activity.submitCreateDeposit(activity.currentEditEntity!!)
        }
    }
}
