package com.ixsalia.product

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.PopupWindow
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.db.tablemodel.ProductTypeTable
import com.ixsalia.main.PosActivityAISearchProductImageDialog
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.datasource.BarcodePresenter
import com.ixsalia.product.datasource.ProductPresenter
import com.ixsalia.product.dialog.SelectSupplierDialog
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.unit.ProductUnitSelectDialog
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceUtil

class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, ProductEditView, ProductBaseView {
    internal lateinit var bind: ActivityNewProductEditBinding

    internal var rootView: View? = null
    internal var layoutProductEditTitle: TitleBarHolder? = null

    private var etSecondName: EditText? = null
    internal var allAttributeList: ArrayList<SpecificationAttributesEntity>? = null

    private var isNext = false

    internal var productStatus = 600001

    internal var typeWindow: PopupWindow? = null
    internal var priceTypeWindow: PopupWindow? = null
    internal var imageTypeWindow: PopupWindow? = null

    private var productUnitSelectDialog: ProductUnitSelectDialog? = null

    internal var cacheProductDialogEntity: ProductDialogEntity? = null
    internal var isShowProductScaleModePrompt = false


    private var waitingDialog: WaitingDialog? = null
    internal var confirmDialog: ConfirmDialog? = null
    private var typeDialog: ProductTypeDialog? = null
    private var supplierDialog: SelectSupplierDialog? = null

    private var dialog: SelectDialog<*>? = null

    private var calibEntity: CalibEntity? = null

    private var productDialogEntity: ProductDialogEntity? = null
    private var supplierEntity: SupplierEntity? = null

    /**
     * Built on first access, not when the activity is constructed.
     */
    val productImportPromptPopUpDialog: ProductImportPromptPopUpDialog by lazy {ProductImportPromptPopUpDialog(getActivity())}
    val lrProductImageDialog: PosActivityAISearchProductImageDialog by lazy {PosActivityAISearchProductImageDialog(getActivity())}
    internal var aiBitmap: Bitmap? = null

    private var nowProductWeight = 0.0
    private var memberDiscountOpen = false
    private var fOldStockPrice = 0.0
    private var fOldQty = 0.0
    private var oldPlu: Long = 0
    private var oldIsBarcodeScaleTransmission = false
    private var showWhere = 0
    private var selectBitmap: Bitmap? = null
    private var productBitmap: Bitmap? = null

    private var bStockOn = false
    private var productUnitEntity: ProductUnitEntity? = null
    internal var sAttributeGroupIDs: String? = null
    private var sProductID: String? = null
    internal var sProductTypeID: String? = null
    internal var producedDate: Long = 0
    private var hasStockPrice = false
    internal var listProductType: ArrayList<HashMap<String, String>>? = null
    private var bHasScaleCode: Boolean = false
    private var existID = 0L
    private var autoPlu = 0
    private var autoHotKey = 0
    private var autoScaleCode = 0
    private var hasCreateProductType = false

    internal var sProductAttributes: ProductDialogEntity? = null
    private var queryBarCode = false

    internal var mPresenter: BarcodePresenter? = null
    internal var mEditPresenter: ProductPresenter? = null

    internal var isCreate: Boolean = false

    internal var mContext: Context? = null

    fun autoCreateScaleAttribute(isChecked: Boolean) {
        val scaleCode = bind.etProductPlu.text.toString().trim { it <= ' ' }
        // The trim drops spaces and control characters below ' '. The repository is released only
        // when the box is checked and the code is empty or numeric; any other text leaves it in
        // place.
        if (isChecked && (TextUtils.isEmpty(scaleCode) || ToastUtil.isNumeric(scaleCode))) {
            mEditPresenter?.releaseRepository()
        }

    }

    fun createProduct(isNext: Boolean) {
        // Stored before validation, so the flag is updated on every path, including a failed
        // check.
        this.isNext = isNext
        // A missing sProductAttributes throws here instead of failing validation. When validation
        // fails, the title's right button is made clickable again so the user can fix the input
        // and retry.
        if (!checkData(this.sProductAttributes!!, ProductCreateListener(this))) {
            setTitleRightButtonClickable(true)
        } else {
            // cacheProductDialogEntity must already be set when validation passes. If the price
            // check passes, the product is saved straight away; otherwise a tip is shown and
            // ProductEditCallback decides what happens next.
            if (isCheckPriceAndSalesPrice(this.cacheProductDialogEntity!!)) {
                createProduct()
            } else {
                showTip(ProductEditCallback(this))
            }
        }
    }

    private fun editDataExist(et: EditText, sMessage: String) {
        ToastUtil.showToast(sMessage)
        ToastUtil.requestFocus(et)
        // The toast comes first, then focus, so the soft keyboard opens on this field.
        ToastUtil.showSoftInput(mContext, et)
    }

    private fun getProductAttributes(productDialogEntity: ProductDialogEntity): Boolean {
        // Mutates the given entity in place and always returns true. The extra coupon is parsed
        // from the trimmed field text.
        productDialogEntity
                .extraCoupon(ToastUtil.parseDouble(bind.etProductExtraCoupon.text.toString().trim { it <= ' ' })).setAllowedGiftAmountPay(bind.cbProductAllowGiftAmountPay.isChecked).partInMemberPoint(bind.cbProductParticipateInMemberPoints.isChecked).productStatus(productStatus)
        return true
    }

    private val typeAdapter: ListAdapter?
        get() {
            val mProductTypeTable = ProductTypeTable(mContext)
            listProductType = mProductTypeTable.queryProductTypes(true, false, true)
            mProductTypeTable.close()
            return ProductTypeAdapter(this, DeviceUtil.dp2px(mContext!!, 48f))
        }

    fun hideAboutScaleCodeView(isChecked: Boolean){
        // GONE also removes the row from the layout, not only from view.
        bind.llProductPlu.visibility = if(isChecked) View.VISIBLE else View.GONE
    }

    interface ProductSaveConfirmListener{
        fun confirm()
        fun cancel()
    }

    companion object {
        private val TAG = "NewProductEditActivity"

        const val REQUEST_PRODUCT_ATTRIBUTE_ADD = 108
        private const val TAKE_PRODUCT_REQUEST_CODE = 102
        private const val ARG_PARAM_IS_CREATE = "ARG_PARAM_IS_CREATE"
        private const val ARG_PARAM_PRODUCTDIALOG_ENTITY = "ARG_PARAM_PRODUCTDIALOG_ENTITY"

        const val SHOW_CREATE_PRODUCT_IN_PRODUCT_ACTIVITY = 1
        const val SHOW_CREATE_PRODUCT_IN_CASH_ACTIVITY_SCAN = 2
        const val SHOW_CREATE_PRODUCT_IN_CASH_ACTIVITY_LIST = 3
        const val SHOW_MODIFY_PRODUCT_IN_PRODUCT_ACTIVITY = 4
        const val SHOW_MODIFY_PRODUCT_IN_CASH_ACTIVITY = 5
    }
}
