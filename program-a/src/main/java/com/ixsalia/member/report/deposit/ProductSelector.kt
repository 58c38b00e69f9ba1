package com.ixsalia.member.report.deposit

import android.content.Context
import com.ixsalia.db.entity.ProductEntity

/**
 * 商品选择器单例对象
 * 
 * 使用示例：
 * ```
 * ProductSelector.select(
 *     context = this,
 *     onProductSelected = { productInfoEntity ->
 *         // 处理选中的商品
 *     },
 *     checkSelect = { productInfoEntity ->
 *         return@select true
 *     }
 * )
 * ```
 */
object ProductSelector {
    
    // 提供者实现，使用volatile确保多线程可见性
    @Volatile
    private var provider: ProductSelectProvider? = null
    
    /**
     * 注册商品选择器实现
     * 
     * @param productSelectProvider 具体的商品选择器实现
     */
    fun registerProvider2(productSelectProvider: ProductSelectProvider) {
        // A later registration replaces the earlier one. The field is volatile, so the new
        // provider is visible on any thread.
        provider = productSelectProvider
    }
    
    /**
     * 显示商品搜索弹窗
     * 
     * @param context 上下文
     * @param onProductSelected 商品选择回调
     * @param checkSelect 商品检查回调
     */
    fun select(
        context: Context,
        onProductSelected: (ProductEntity) -> Unit,
        checkSelect: ((ProductEntity) -> Boolean)?
    ) {
        // With no provider registered this throws instead of doing nothing, so callers must catch
        // IllegalStateException.
        provider?.show(context, onProductSelected, checkSelect)
            ?: throw IllegalStateException("ProductSelectProvider has not been registered. Please call registerProvider() first.")
    }

}
