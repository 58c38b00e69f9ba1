package com.ixsalia.product

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.util.DateUtil
import com.ixsalia.db.util.ProductUnitUtil
import com.ixsalia.pos.NumberFormatUtil
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.datasource.BarcodePresenter
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import java.math.BigDecimal
import java.sql.Date

class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, ProductEditView, ProductBaseView {
    lateinit var bind: ActivityNewProductEditBinding

    /**
     * 是否下一品
     */
    private var isNext = false
    var isCreate = false
        private set
    private var productDialogEntity: ProductDialogEntity? = null

    private var etSecondName: EditText? = null
    private var sProductID: String? = null
    var sProductTypeID: String? = null
    var producedDate: Long = 0

    /**
     * 会员是否优惠
     */
    private var memberDiscountOpen = false

    var mPresenter: BarcodePresenter? = null
    var productUnitEntity: ProductUnitEntity? = null
        private set
    private var hasStockPrice = false
    private var fOldQty = 0.0
    private var fOldStockPrice = 0.0
    private var oldPlu: Long = 0
    private var oldIsBarcodeScaleTransmission = false


    interface ProductSaveConfirmListener {
        fun confirm()
        fun cancel()
    }

    private fun setUpView() {
        initDefaultData()
        // productDialogEntity must be set before this runs; every access here asserts it is
        // non-null.
        sProductID = productDialogEntity!!.sProductID
        val name = productDialogEntity!!.sProductName
        val name2 = productDialogEntity!!.sProductName2
        val plu = productDialogEntity!!.plu
        val hotKey = productDialogEntity!!.hotKey
        sProductTypeID = productDialogEntity!!.type
        val price = productDialogEntity!!.sPrice
        val vipPrice = productDialogEntity!!.fVipPrice
        val weightExtra = productDialogEntity!!.sWeightExtra
        val qty = productDialogEntity!!.sQty
        val stockPrice = productDialogEntity!!.fStockPrice
        val costPrice = productDialogEntity!!.fCostPrice
        val showWhere = productDialogEntity!!.nShowWhere
        val barcode = productDialogEntity!!.sBarcode
        val priceType = productDialogEntity!!.priceType
        val scaleCode = productDialogEntity!!.scaleCode
        val attributeGroupIDs = productDialogEntity!!.sAttributeGroupIDs
        val productUnitEntity = productDialogEntity!!.productUnitEntity
        this.productUnitEntity = productUnitEntity
        producedDate = productDialogEntity!!.producedDate
        bind.etStockPrice.setText(NumberFormatUtil.formatDefaultString(stockPrice))
        bind.etTypename.text = mPresenter!!.getBarcodeName(sProductTypeID)
        if (name != null && "" != name) {
            bind.etName.setText(name)
        }
        if (name2 != null && "" != name2) {
            etSecondName?.setText(name2)
        }
        if (price != null && "" != price) {
            bind.etPrice.setText(price)
        }
        if (productUnitEntity == null) {
            bind.tvProductUnitName.setText(com.ixsalia.sapphire.R.string.pos_no_taste)
        } else {
            bind.tvProductUnitName.text = productUnitEntity.name
        }
        // The VIP price is filled only when the member discount is off.
        if (!memberDiscountOpen) {
            if (vipPrice != null && "" != vipPrice) {
                bind.etVipPrice.setText(vipPrice)
            }
        }
        // The old quantity is kept as a double. The field shows it through BigDecimal, so a qty of
        // "3" appears as "3.0".
        fOldQty = StringUtils.parseDouble(qty)
        val bdQty = fOldQty.toString()
        bind.etQty.setText(String.format("%s", BigDecimal(bdQty)))
        fOldStockPrice = StringUtils.parseDouble(stockPrice)
        if (!TextUtils.isEmpty(barcode)) {
            bind.etBarCode.setText(barcode)
        }
        // A product started with "next" takes the preference default. Any other product keeps its
        // stored weighing flag.
        if (isCreate && isNext) {
            bind.cbScaleSend.isChecked = RootApplication.getIxsaliaPreferenceManager().isScaleSendDefault()
        } else {
            bind.cbScaleSend.isChecked = productDialogEntity!!.isWeightOpen
        }
        val showUnit = ProductUnitUtil.isWeightExtraEnabled()
        // Read after the checkbox is set above, so the weight extra row matches the current state.
        // It is shown only when weighing is on and weight extra is enabled.
        val isOpen = bind.cbScaleSend.isChecked
        if (isOpen && showUnit) {
            bind.productWeightExtra.visibility = View.VISIBLE
            if (weightExtra != null && "" != weightExtra) {
                bind.etWeightExtra.setText(weightExtra)
            }
        } else {
            bind.productWeightExtra.visibility = View.GONE
        }
        // Kept so the scale code check below can compare against the loaded PLU.
        oldPlu = StringUtils.parseLong(productDialogEntity!!.plu)
        if (!TextUtils.isEmpty(hotKey) && !ToastUtil.isBlankValue(hotKey)) {
            bind.etHotKey.setText(hotKey)
        }
        if (!TextUtils.isEmpty(scaleCode)) {
            bind.etScaleCode.setText(scaleCode)
        }
        if (!TextUtils.isEmpty(plu)) {
            bind.etPlu.setText(plu)
        }
        if (isCreate) {
            // On create, the preference decides transmission. Clicking the row runs its own
            // handler rather than only setting the checkbox, and the PLU row follows the same
            // flag.
            val newProductPlu = RootApplication.getIxsaliaPreferenceManager().isBarcodeScaleTransmissionDefault()
            if (newProductPlu) {
                bind.llBarcodeScaleTransmission.performClick()
            }
            bind.llProductPlu.visibility = if (newProductPlu) View.VISIBLE else View.GONE
        } else {
            val oldPlu2 = StringUtils.parseLong(productDialogEntity!!.plu) > 0
            val scaleCode2 = StringUtils.parseLong(scaleCode)
            // The scale code row is only shown when it adds information: either there is no PLU
            // but a positive scale code, or the PLU differs from the scale code. With PLU 12 and
            // scale code 12 it stays hidden.
            if (!oldPlu2 && scaleCode2 > 0 || oldPlu2 && oldPlu != scaleCode2) {
                bind.llProductScaleCode.visibility = View.VISIBLE
            }
            // Records the loaded transmission state so later changes can be measured against it.
            oldIsBarcodeScaleTransmission = oldPlu2
            bind.cbBarcodeScaleTransmission.isChecked = oldPlu2
            bind.llProductPlu.visibility = if (oldPlu2) View.VISIBLE else View.GONE
        }
        // A priceType of 1 labels the price as temporary. The raw priceType is kept in the tag.
        bind.tvPrice.setPrefixText(if (1 == ToastUtil.parseInt(priceType)) RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_product_dialog_temp_price) else RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_dialog_price))
        bind.tvPrice.tag = priceType
        showStatus(showWhere)
        val arrProducts = productDialogEntity!!.arrProducts
        // A list of one product is not handed on. The list is cleared after loading so a later
        // call does not load it again.
        if (null != arrProducts && arrProducts.size > 1) {
            mPresenter!!.onDataLoaded(arrProducts)
            productDialogEntity!!.arrProducts = null
        }
        bind.etProductOrigin.setText(productDialogEntity!!.productOrigin)
        bind.etGuaranteePeriod.setText(String.format("%d", productDialogEntity!!.guaranteePeriod))
        val guaranteePeriodOpen = productDialogEntity!!.isGuaranteePeriodOpen
        bind.cbGuaranteePeriodOpen.isChecked = guaranteePeriodOpen
        setProducedDateView(guaranteePeriodOpen)
        bind.etGuaranteePeriodPreDay.setText(String.format("%d", productDialogEntity!!.guaranteePeriodPreDay))
        // A producedDate of 0 means unset, so the field keeps its default text.
        if (producedDate != 0L) {
            bind.etProducedDate.text = DateUtil.formatDate(Date(producedDate))
        }
        bind.etIngredientDescription.setText(productDialogEntity!!.ingredientDescription)
        bind.etProductSpecification.setText(productDialogEntity!!.productSpecification)
        bind.etWarnStock.setText(productDialogEntity!!.warnStock)
        bind.cbWarnOpen.isChecked = productDialogEntity!!.isWarnStockOpen
        bind.cbUploadProductImageOpen.setChecked(StringUtils.parseLong(productDialogEntity!!.plu) > 0)
        bind.llProductWarnStock.visibility = if (productDialogEntity!!.isWarnStockOpen) View.VISIBLE else View.GONE
        // The cost price row appears only when editing. Mode 0 shows an editable stock price. Mode
        // 1 shows an average cost that is not focusable and opens a calculation on click. Mode 3
        // shows an editable average cost. Any other mode leaves the row as it is.
        if (!isCreate) {
            bind.etCostPrice.setText(costPrice)
            val costPriceMode = LQKConfiguration.getInstance().costPriceMode
            if (costPriceMode != 0) {
                if (costPriceMode == 1) {
                    bind.tvCostPriceTitle.setText(com.ixsalia.db.R.string.average_cost_price_title)
                    bind.etCostPrice.isFocusable = false
                    bind.etCostPrice.setOnClickListener(CalculationClickListener)
                    bind.llCostPrice.visibility = View.VISIBLE
                } else if (costPriceMode == 3) {
                    bind.tvCostPriceTitle.setText(com.ixsalia.db.R.string.average_cost_price_title)
                    bind.etCostPrice.isFocusable = true
                    bind.llCostPrice.visibility = View.VISIBLE
                }
            } else {
                bind.tvCostPriceTitle.setText(com.ixsalia.sapphire.R.string.po_stockPriceTxt)
                bind.etCostPrice.isFocusable = true
                bind.llCostPrice.visibility = View.VISIBLE
            }
        } else {
            bind.llCostPrice.visibility = View.GONE
        }
        // Runs after the mode checks, so without stock price the row is hidden in every mode.
        if (!hasStockPrice) {
            bind.llCostPrice.visibility = View.GONE
        }
        bind.rlGroupAi.visibility = if (ToastUtil.isAiGroupEnabled()) View.VISIBLE else View.GONE
        bind.llTakePhoto.setOnClickListener(TakePhotoClickListener(this))
        bind.llProxy.setOnClickListener(ProxyClickListener(this))
        bind.llImageType.setOnClickListener(ImageTypeClickListener(this))
        // Missing group IDs are passed as an empty string, never null.
        setGroupNames(
                (attributeGroupIDs ?: "")
        )
        loadProductImage()
        // Only status 600001 selects the first entry; every other status selects the second.
        bind.spProductStatus.setSelection(if (productDialogEntity!!.productStatus != 600001) 1 else 0)
        bind.etExtraCoupon.setText(ToastUtil.formatNumber(productDialogEntity!!.extraCoupon))
        bind.cbProductParticipateInMemberPoints.isChecked = productDialogEntity!!.isPartInMemberPoint
        // This focus is replaced below unless the product is new and barcode, name and price are
        // all filled.
        bind.etExtraCoupon.requestFocus()
        bind.llProductParticipateInMemberPoints.setOnClickListener(ProductEditPopup(this, activity, bind.cbProductParticipateInMemberPoints))

        bind.cbProductAllowGiftAmountPay.isChecked = productDialogEntity!!.isAllowedGiftAmountPay
        bind.llProductAllowGiftAmountPay.setOnClickListener(AttributeClickHelper(this, activity, bind.cbProductAllowGiftAmountPay))

        // On create, focus goes to the first empty field among barcode, name and price, in that
        // order.
        if (isCreate) {
            if (StringUtils.isNull(bind.etBarCode.text.toString())) {
                bind.etBarCode.requestFocus()
            } else if (StringUtils.isNull(bind.etName.text.toString())) {
                bind.etName.requestFocus()
            } else if (StringUtils.isNull(bind.etPrice.text.toString())) {
                bind.etPrice.requestFocus()
            }
        } else {
            // In edit mode a neutral view takes focus so no input field starts focused.
            bind.tvFocusTarget.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }

    companion object
}
