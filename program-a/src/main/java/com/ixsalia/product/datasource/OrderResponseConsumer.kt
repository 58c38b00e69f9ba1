/*
 * Turns a successful order-detail response into presenter state: it parses the JSON list, rebuilds
 * the export rows in presenter.data, pushes the entities to the view and replaces
 * presenter.productEntities. Rows are keyed by the localized column labels from
 * ProductExportModel, and the export sheet's header uses the same labels. A failed response only
 * shows its message.
 */
package com.ixsalia.product.datasource

import com.ixsalia.product.models.ProductStockCheckRecordDetailEntity
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.MoshiUtils
import com.squareup.moshi.Types
import io.reactivex.functions.Consumer
import java.util.ArrayList
import java.util.HashMap

internal class OrderResponseConsumer internal constructor(
    private val presenter: StockCheckRecordDetailPresenter,
) : Consumer<LqkResponse> {

    override fun accept(response: LqkResponse) {
        if (response.isSuccess) {
            val types = Types.newParameterizedType(
                ArrayList::class.java,
                ProductStockCheckRecordDetailEntity::class.java
            )
            // A null or empty parse leaves data, productEntities and the view untouched and shows
            // no error.
            val parseList =
                MoshiUtils.fromJson(response.message, types) as ArrayList<ProductStockCheckRecordDetailEntity>?
            if (parseList != null && parseList.isNotEmpty()) {
                presenter.view?.setCountTotalProductNum(parseList.size)
                val physical =
                    presenter.mContext.resources.getStringArray(R.array.check_product_reason)
                // Cleared first so a repeated load replaces rows instead of appending to them.
                presenter.data.clear()
                for (entity in parseList) {
                    val map = HashMap<String, String>()
                    map[ProductExportModel.KEY_NAME] = entity.name ?: ""
                    map[ProductExportModel.KEY_BARCODE] = entity.code ?: ""
                    map[ProductExportModel.KEY_ORIGINAL_QTY] = entity.nStockQty
                    // The direction code picks both the resulting quantity and the signed change
                    // text. If stock and product qty parse to 10.0 and 3.0, then 300001 gives
                    // quantity "13.0" and change "+3", and 300002 gives "7.0" and "-3".
                    val direction: String = when (entity.nStcokDirection) {
                        "300001" -> {
                            //盘盈
                            val checkProductNum =
                                ToastUtil.parseDouble(entity.nStockQty) + ToastUtil.parseDouble(entity.nProductQty)
                            map[ProductExportModel.KEY_QUANTITY] =
                                String.format("%s", checkProductNum)
                            "+" + entity.nProductQty
                        }

                        "300002" -> {
                            //盘亏
                            val stockQuantity =
                                ToastUtil.parseDouble(entity.nStockQty) - ToastUtil.parseDouble(entity.nProductQty)
                            map[ProductExportModel.KEY_QUANTITY] =
                                String.format("%s", stockQuantity)
                            "-" + entity.nProductQty
                        }

                        else -> {
                            // Any other code keeps the stock quantity as it is and shows the
                            // change without a sign.
                            map[ProductExportModel.KEY_QUANTITY] = entity.nStockQty
                            "" + entity.nProductQty
                        }
                    }
                    map[ProductExportModel.KEY_CHANGE_QUANTITY] = direction
                    // The reason text is the check_product_reason entry at the index given by
                    // nPhysicalInventoryID.
                    map[ProductExportModel.KEY_REASON] = physical[entity.nPhysicalInventoryID.toInt()]
                    presenter.data.add(map)
                }
                presenter.view?.setData(parseList)
                presenter.productEntities.clear()
                presenter.productEntities.addAll(parseList)
            }
        } else {
            presenter.view?.onError(response.message)
        }
    }
}
