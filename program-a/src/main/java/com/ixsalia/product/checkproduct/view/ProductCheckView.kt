package com.ixsalia.product.checkproduct.view

import androidx.annotation.StringRes
import com.ixsalia.db.entity.ProductStockEntity

/**
 * Presenter consumers reach this through presenter.view. Most calls are null-safe so results
 * arriving after detach are dropped.
 */
interface ProductCheckView {
    /**
     * 显示商品盘点对话框
     * @param productEntity 商品对象
     */
    fun showStockInventoryDialog(productEntity: ProductStockEntity)

    /**
     * 重置数据
     * @param productEntities 新的数据
     */
    fun setNewData(productEntities: List<ProductStockEntity>)

    /**
     * 加载完毕
     * @param isEnd 是否是最后一页
     */
    fun loadComplete(isEnd: Boolean)

    /**
     * 添加数据到集合中
     * @param productEntities
     */
    fun addDataAll(productEntities: List<ProductStockEntity>)

    /**
     * 显示数据加载View
     */
    fun showDataLoadingView()

    /**
     * 隐藏数据加载View
     */
    fun hideDataLoadingView()

    /**
     * 显示加载View
     */
    fun showLoadingView()

    /**
     * 隐藏加载View
     */
    fun hideLoadingView()

    /**
     * 显示加载商品列表失败的View
     */
    fun showLoadDataFailView()

    /**
     * 刷新数据
     */
    fun refresh()

    /**
     * 删除指定位置的商品数据
     * @param position 指定位置
     */
    fun remove(position: Int)

    /**
     * 显示消息提示框
     * @param resId 资源id
     */
    fun showMsg(@StringRes resId: Int)

    /**
     * 商品修改更新数据
     *
     * @param position 更新位置
     */
    fun update(position: Int)

    /**
     * 设置商品总数量
     * @param productTotalNum 商品总数量
     */
    fun setCountTotalProductNum(productTotalNum: Int)

    /**
     * 提交库存盘点成功
     */
    fun successSubmit()

    /**
     * 设置新建盘点单按钮的显示状态
     * @param visibility 可见性
     */
    fun setCreateInventoryOrderButtonVisibility(visibility: Int)
}
