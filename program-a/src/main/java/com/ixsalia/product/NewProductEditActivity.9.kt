package com.ixsalia.product

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.main.AiSearchImageDialog
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.models.ProductSpareFieldModel
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.ToastUtils

class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, ProductEditView, ProductBaseView {

    internal lateinit var bind: ActivityNewProductEditBinding
    private var etSecondName: EditText? = null

    internal lateinit var mContext: Context
    internal var isCreate = false
    internal var sProductTypeID: String? = null
    private var sProductID: String? = null
    private var oldPlu = 0L
    private var bStockOn = false
    private var bHasScaleCode = false
    private var fOldQty = 0.0
    private var fOldStockPrice = 0.0
    private var supplierEntity: SupplierEntity? = null
    internal var sAttributeGroupIDs: String? = null//屬性ID集合（屬性組ID用逗號分隔存在一個字段中）（兩條屬性組記錄（ID號分別為1，2），則字段的值为：“1,2”）
    internal var productUnitEntity: ProductUnitEntity? = null
    internal var producedDate = 0L

    interface ProductSaveConfirmListener {
        fun confirm()
        fun cancel()
    }

    /**
     * Validates the form and copies it into the entity. On the first failing check it shows a
     * toast, usually focuses the offending field, and returns false. The entity is filled only
     * when every check passes.
     */
    private fun getProductAttributes(mProductDialogEntity: ProductDialogEntity,
                                     productRefreshCallback: ProductRefreshCallback): Boolean {
        // The price type is read from the view's tag. A value of 1 switches the empty-price
        // message to the temporary-price text.
        val priceType = bind.tvPrice.tag.toString()
        val sBarCode = bind.etBarCode.text.toString().trim { it <= ' ' }
        var plu = bind.etProductPlu.text.toString().trim { it <= ' ' }
        var scaleCode = bind.etProductScaleCode.text.toString().trim { it <= ' ' }
        val sQty = bind.etQty.text.toString().trim { it <= ' ' }
        var hotKey = bind.etHotKey.text.toString().trim { it <= ' ' }
        val sPrice = bind.etPrice.text.toString().trim { it <= ' ' }
        val sStockPrice = bind.etStockPrice.text.toString().trim { it <= ' ' }
        val sWeightExtra = bind.etWeightExtra.text.toString().trim { it <= ' ' }//额外重量
        val sProductName = bind.etName.text.toString().trim { it <= ' ' }
        var sVipPrice = bind.etVipPrice.text.toString().trim { it <= ' ' }//会员价
        val sGuaranteePeriod = bind.etGuaranteePeriod.text.toString().trim { it <= ' ' }
        val sProductSpecification = bind.etProductSpecification.text.toString().trim { it <= ' ' }
        val sProductOrigin = bind.etProductOrigin.text.toString().trim { it <= ' ' }
        val sIngredientDescription = bind.etIngredientDescription.text.toString().trim { it <= ' ' }
        var sBatch = bind.etBatchTotalAmount.text.toString().trim { it <= ' ' }
        val sCostPrice = bind.etCostPrice.text.toString().trim { it <= ' ' }
        val warnStock = bind.etProductWarnStock.text.toString().trim { it <= ' ' }
        val guaranteePeriodOpen = bind.cbGuaranteePeriodOpen.isChecked
        var preDay = ToastUtil.parseInt(bind.etGuaranteePeriodPre.text.toString().trim { it <= ' ' })
        val guaranteePeriod = ToastUtil.parseInt(sGuaranteePeriod)
        var isWeightOpen = bind.cbScaleSend.isChecked
        val bBarcodeOpen = bind.cbBarcodeScaleTransmission.isChecked
        if (TextUtils.isEmpty(sProductName)) {//商品名稱不能為空
            ToastUtil.showToast(com.ixsalia.db.R.string.pos_product_productname_not_null)
            setEditTextSelection(bind.etName)
            return false
        }
        if (TextUtils.isEmpty(sPrice)) {//商品價格不能為空
            ToastUtil.showToast(
                if (ToastUtil.parseInt(priceType) == 1)
                    com.ixsalia.sapphire.R.string.pos_product_temp_productprice_not_null
                else
                    com.ixsalia.db.R.string.pos_product_productprice_not_null
            )
            setEditTextSelection(bind.etPrice)
            return false
        }

        // When editing, a blank cost price is rejected only while costPriceMode is 0. Other modes
        // let it through.
        if (!isCreate && TextUtils.isEmpty(sCostPrice)) {
            if (LQKConfiguration.getInstance().costPriceMode == 0) {
                ToastUtil.showToast(com.ixsalia.db.R.string.pos_product_product_stock_price_not_null)
                setEditTextSelection(bind.etCostPrice)
                return false
            }
        }

        if (TextUtils.isEmpty(sStockPrice)) {//商品庫存價格不能為空
            ToastUtil.showToast(com.ixsalia.db.R.string.pos_product_product_stock_price_not_null)
            setEditTextSelection(bind.etStockPrice)
            return false
        }
        // Stock price is already known to be non-empty here. So a blank quantity is rejected as
        // soon as a batch total amount is entered.
        if (TextUtils.isEmpty(sQty) && (!TextUtils.isEmpty(sBatch) && !TextUtils.isEmpty(sStockPrice))) {
            ToastUtil.showToast(com.ixsalia.db.R.string.pos_product_product_stock_qty_not_null)
            setEditTextSelection(bind.etQty)
            return false
        }

        //商品的稱重 需要判断当前的单位是否为重量单位
        if (productUnitEntity != null) {
            if (bind.cbScaleSend.isChecked) {//开启了单品称重  判断是否选择的单位为重量
                if (!productUnitEntity!!.isUnitOfWeight) {
                    ToastUtils.showStringRes(com.ixsalia.sapphire.R.string.please_select_weight_unit)
                    return false
                }
            } else {
                if (!productUnitEntity!!.isConventionalUnitType) {
                    ToastUtils.showStringRes(com.ixsalia.sapphire.R.string.please_select_the_commodity_unit_again)
                    return false
                }
            }
        }
        if (StringUtils.containsSqlInjection(sBarCode)) {
            ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_barcode_name_error)
            setEditTextSelection(bind.etBarCode)
            return false
        }
        //一旦开启库存，库存数量就必须合法
        if (bStockOn) {
            // The numeric check runs before the emptiness check, so a non-numeric quantity gets
            // the input-error message.
            if (!ToastUtil.isNumeric(sQty)) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_qty_input_error)
                setEditTextSelection(bind.etQty)
                return false
            } else if (TextUtils.isEmpty(sQty)) {
                ToastUtil.showToast(com.ixsalia.db.R.string.pos_product_productqty_not_null)
                setEditTextSelection(bind.etQty)
                return false
            }
        }
        //<editor-fold desc="进行电子称扫码相关的错误判断">
        if (TextUtils.isEmpty(sVipPrice)) {
            sVipPrice = sPrice
        }
        // Only products with a scale code go through PLU handling. Otherwise plu, scaleCode and
        // hotKey are saved as typed.
        if (bHasScaleCode) {//电子称扫码
            if (bBarcodeOpen) {//电子称扫码开着
                if (TextUtils.isEmpty(plu)) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null)
                    setEditTextSelection(bind.etProductPlu)
                    return false
                }
                // A PLU that parses to zero is treated the same as an empty one.
                if (StringUtils.parseInt(plu) == 0) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null)
                    setEditTextSelection(bind.etProductPlu)
                    return false
                }
                // Passing sProductID excludes this product's own record, so saving unchanged does
                // not count as a duplicate.
                if (LQKConfiguration.getInstance().isOfflineMode) {//单机版时，不能有重复的条码
                    val fieldModel = ProductSpareFieldModel(mContext)
                    if (fieldModel.isPluExist(plu, sProductID)) {
                        ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_product_exit_plu)
                        setEditTextSelection(bind.etProductPlu)
                        return false
                    }
                    fieldModel.close()
                }
                //否则是编辑
                if (!isCreate) {
                    if (oldPlu != StringUtils.parseLong(plu)) {//如果plu 不相同
                        if (bind.llProductScaleCode.visibility != View.GONE) {
                            hotKey = plu
                        } else {
                            scaleCode = plu
                            hotKey = plu
                        }
                    }
                } else {//添加
                    scaleCode = plu
                    hotKey = plu
                }
            } else {
                if (isCreate) {//添加
                    scaleCode = "0"
                    plu = "0"
                } else {
                    plu = "0"
                }
                hotKey = "0"
            }
        }
        // Under this brand, product names are limited to 15 characters.
        if (BrandManage.getInstance().isChinaMobile) {
            if (sProductName.length > 15) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.name_should_not_exceed_15_characters)
                setEditTextSelection(bind.etName)
                return false
            }
        }
        //</editor-fold>

        //<editor-fold desc="判断预警量是否合法">
        if (ToastUtil.parseDouble(warnStock) < 0) {//必须为非负数
            ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_warn_stock_than_zero)
            setEditTextSelection(bind.etProductWarnStock)
            return false
        }
        //</editor-fold>
        //判断时间是否填写
        if (isCreate && guaranteePeriodOpen) {
            val textView = bind.etProducedDate
            if (TextUtils.isEmpty(textView.text)) {
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_please_select_produceddate)
                return false
            }
        }
        // With the guarantee period on, it must be above 0, and the reminder days may not exceed
        // it. For a 30-day period, 30 reminder days pass and 31 fail.
        if (guaranteePeriodOpen) {//進行保質期開啟時候的錯誤判斷
            if (guaranteePeriod > 0) {//保質期大於 0
                if (preDay > guaranteePeriod) {//預提醒時間不能大於保質期時間
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.guarantee_period_pre_day_not_more_than_period)
                    setEditTextSelection(bind.etGuaranteePeriodPre)
                    return false
                }
            } else {//保質期小於等於 0
                ToastUtil.showToast(com.ixsalia.sapphire.R.string.guarantee_period_more_than_zero)
                setEditTextSelection(bind.etGuaranteePeriod)
                return false
            }
        }

        mProductDialogEntity.sProductID(sProductID)
            .type(sProductTypeID)
            .oldQty(fOldQty)
            .oldStockPrice(fOldStockPrice)
            .sProductName(sProductName)
            .sProductName2(etSecondName?.text?.toString()?.trim { it <= ' ' }.orEmpty())
            .sPrice(sPrice)
            .sBarcode(sBarCode)
            .sQty(sQty)
            .fStockPrice(sStockPrice)
            .priceType(priceType)
            .sBatchTotalAmount(sBatch)
            .fCostPrice(sCostPrice)
            .warnStock(warnStock)
            .warnStockOpen(bind.cbWarnOpen.isChecked)
            .isWeightOpen(isWeightOpen)
            .setsWeightExtra(sWeightExtra)
            .fVipPrice(sVipPrice)
            .plu(plu).scaleCode(scaleCode).hotKey(hotKey)//plu 为 条码秤商品的条码  hotKey 快捷码或者记忆码
            .ingredientDescription(sIngredientDescription)
            .productSpecification(sProductSpecification)
            .productOrigin(sProductOrigin)
            .guaranteePeriod(guaranteePeriod)
            //保质期相关
            .guaranteePeriodOpen(guaranteePeriodOpen)
            .guaranteePeriodPreDay(preDay)
            //单位相关
            .setProductUnitEntity(productUnitEntity)
            //商品属性
            .setsAttributeGroupIDs(if (StringUtils.isNull(sAttributeGroupIDs)) "" else sAttributeGroupIDs)
            .producedDate(producedDate)

        // Supplier is optional. When one is set, its id must be non-null or the !! throws.
        supplierEntity?.let {
            mProductDialogEntity.supplierID(it.id!!)
        }
        return true
    }

    /**
     * Built on first access, so mContext and mRegionProvider must be set before it is first used.
     */
    private val productImportPromptPopUpDialog by lazy {
        ProductImportPromptDialog(
            mContext,
            mRegionProvider.Province,
            object : ProductImportPromptDialog.ActionListener {
                override fun onGoToHelpUseImportClick() {
                    mActivityNavigator.navigate2ProductRelated(
                            ProductRelatedModel.RelatedType.IMPORT_GUIDE
                    )
                }

                override fun onGoToImportClick() {
                    mActivityNavigator.navigate2ProductImportClick()
                }
            }
        )
    }
    /**
     * Created lazily, so the dialog is only built when image search is first opened.
     */
    internal val lrProductImageDialog by lazy {
        AiSearchImageDialog(this)
    }

    override fun getChildName(): String = "ProductEditActivity"

    companion object
}
