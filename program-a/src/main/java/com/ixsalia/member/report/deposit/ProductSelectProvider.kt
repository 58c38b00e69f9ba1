package com.ixsalia.member.report.deposit

import android.content.Context
import com.ixsalia.db.entity.ProductEntity

/**
 * 商品选择器接口
  */
interface ProductSelectProvider {
    /**
     * 显示商品搜索弹窗
     * @param context 上下文
     * @param onProductSelected 商品选择回调
     */
    fun show(context: Context, onProductSelected: (ProductEntity) -> Unit, checkSelect: ((ProductEntity) -> Boolean)?)
}
