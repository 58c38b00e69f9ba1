/*
 * Reacts to the outcome of a create, update or delete in the unit dialog: it toasts any message,
 * and on success closes the dialog and tells its listener which operation finished, passing the
 * affected unit.
 */
package com.ixsalia.unit

import androidx.lifecycle.Observer
import com.ixsalia.util.StringUtils
import com.ixsalia.util.toast.ToastUtils

/**
 * 计量单位操作监听器(updateUnit，deleteUnit，createUnit)
 */
internal class ProductUnitOperationObserver(private val dialog: ProductUnitDialog) :
    Observer<ProductUnitOperationEntity> {

    override fun onChanged(operationEntity: ProductUnitOperationEntity) {
        val msg = operationEntity.msg
        val type = operationEntity.type

        // Type 0 never toasts; any other type shows the message unless StringUtils.isNull reports
        // it empty, whether or not the operation succeeded.
        if (type != 0) {
            if (!StringUtils.isNull(msg)) {
                ToastUtils.showMessage(msg)
            }
        }

        // On failure nothing more happens here, so the dialog stays open.
        if (operationEntity.result) {
            // 1: create, 2: update, 3: delete
            when (operationEntity.type) {
                3 -> {
                    dialog.dismiss()
                    dialog.listener.let {
                        // The !! requires the entity to be set on each successful delete, update
                        // or create, or it throws; a null listener is skipped by the ?. call.
                        it?.onAfterDeleteUnitEntity(operationEntity.productUnitEntity!!)
                    }
                }
                2 -> {
                    dialog.dismiss()
                    dialog.listener.let {
                        it?.onAfterUpdateUnitEntity(operationEntity.productUnitEntity!!)
                    }
                }
                1 -> {
                    dialog.dismiss()
                    dialog.listener.let {
                        it?.onAfterCreateUnitEntity(operationEntity.productUnitEntity!!)
                    }
                }
                else -> {
                }
            }
        }
    }


}
