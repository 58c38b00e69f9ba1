/*
 * Runs the screen that creates or edits one product. onCreate reads the isCreate flag and a
 * ProductDialogEntity from the intent and copies it into cacheProductDialogEntity. It then sets up
 * the title bar, presenters, permission flags, views and listeners, and setUpView fills the form.
 * Saving goes through createProduct(isNext) or updateProduct. Each calls checkData to validate the
 * form and write it into sProductAttributes, then isCheckPriceAndSalesPrice, then hands the entity
 * to ProductPresenter. The presenter answers through the overridden callbacks, which set the
 * result, upload or identify the image, and then finish or reset the form for the next product.
 */
package com.ixsalia.product

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixsalia.auth.PermissionChecker
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.PosSettings
import com.ixsalia.db.businessmodel.ProductBusinessModel
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.db.model.AttributeModel
import com.ixsalia.db.preference.IxsaliaPreferenceManager as PosPreferenceManager
import com.ixsalia.db.tablemodel.ProductTypeTable
import com.ixsalia.db.util.ProductUnitUtil
import com.ixsalia.imageload.LocalImageStore
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.AiSearchImageDialog
import com.ixsalia.main.KeypadClickBinder
import com.ixsalia.pos.NumberFormatUtil
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.product.datasource.BarcodePresenter
import com.ixsalia.product.datasource.ProductPresenter
import com.ixsalia.product.dialog.SelectSupplierDialog
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.product.models.ProductSpareFieldModel
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.unit.ProductUnitSelectDialog
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.setting.scale.communication.CalibrationSettingsActivity
import com.ixsalia.setting.scale.util.BitmapBinder
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.edittext.InputDeviceHelper
import com.ixsalia.ui.keybord.WindowKeyboard
import com.ixsalia.util.BitmapUtil
import com.ixsalia.util.ClickFilter
import com.ixsalia.util.DateUtil
import com.ixsalia.util.InputFilterUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.StringUtil
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.TextUtil
import com.ixsalia.util.toast.ToastUtils
import java.io.File
import java.math.BigDecimal
import java.sql.Date

/**
 * Serves as the view for both BarcodePresenter and ProductPresenter, so most overridden methods
 * are callbacks those presenters invoke.
 */
class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, ProductEditView, ProductBaseView {
    /**
     * Assigned first in onCreate; every other setup step reads views through it, so nothing may
     * touch it before that assignment.
     */
    internal lateinit var bind: ActivityNewProductEditBinding

    internal var rootView: View? = null
    internal var layoutProductEditTitle: TitleBarHolder? = null

    private var etSecondName: EditText? = null
    internal var allAttributeList: ArrayList<SpecificationAttributesEntity>? = null

    /**
     * Chooses what onCreateProductSuccess does: finish the screen when false, or clear the form
     * for another product when true. Set by createProduct(isNext) and changeNextButtonClick.
     */
    private var isNext = false

    /**
     * Copied into the entity by the short getProductAttributes(entity) at save time; it starts as
     * on-sale.
     */
    internal var productStatus = ProductBusinessModel.STATUS_ON_SALE

    /**
     * The three popup windows are built on their first show and then reused, so their button
     * listeners are attached only once.
     */
    internal var typeWindow: PopupWindow? = null
    internal var priceTypeWindow: PopupWindow? = null
    internal var imageTypeWindow: PopupWindow? = null

    private var productUnitSelectDialog: ProductUnitSelectDialog? = null

    /**
     * Built in onCreate through the entity's builder, after setDefaultValue and before any form
     * value is read back. isCheckPriceAndSalesPrice compares the form against its prices, and next
     * mode rebuilds sProductAttributes from it.
     */
    internal var cacheProductDialogEntity: ProductDialogEntity? = null
    /**
     * Read from preferences in initView.
     */
    internal var isShowProductScaleModePrompt = false


    private var waitingDialog: WaitingDialog? = null
    internal var confirmDialog: ConfirmDialog? = null
    private var typeDialog: ProductTypeDialog? = null
    private var supplierDialog: SelectSupplierDialog? = null

    /**
     * The attribute-group picker; showAttributeGroupSelectDialog replaces it on every call, and
     * initAllAttributeList reads its confirm button text from it.
     */
    internal var dialog: SelectDialog<*>? = null

    private var calibEntity: CalibEntity? = null

    /**
     * Points at the same object as sProductAttributes after onCreate. setUpView and
     * loadProductImage read the loaded values from it, and it is not reassigned when next mode
     * rebuilds sProductAttributes.
     */
    private var productDialogEntity: ProductDialogEntity? = null
    /**
     * Set by the supplier dialog's callback; its id is written into the entity only when one has
     * been picked.
     */
    private var supplierEntity: SupplierEntity? = null

    val productImportPromptPopUpDialog: ProductImportPromptDialog by lazy {ProductImportPromptDialog(this)}
    internal val lrProductImageDialog by lazy {
        AiSearchImageDialog(this)
    }
    /**
     * The cropped and scaled photo that setProductBitmap shows in the upload slot.
     */
    internal var aiBitmap: Bitmap? = null

    /**
     * Scale weight captured with the photo in onActivityResult and passed along with productBitmap
     * to product identification.
     */
    private var nowProductWeight = 0.0
    private var memberDiscountOpen = false
    /**
     * fOldStockPrice, fOldQty and oldPlu hold the values loaded in setUpView. The first two are
     * passed into the entity as the old stock price and quantity. oldPlu is compared with the PLU
     * at save time to decide whether scale code and hot key follow a changed PLU.
     */
    private var fOldStockPrice = 0.0
    private var fOldQty = 0.0
    private var oldPlu: Long = 0
    private var oldIsBarcodeScaleTransmission = false
    private var showWhere = 0
    /**
     * selectBitmap is the image uploaded after a save (set by updateProductImage(bitmap) or
     * doDelete). productBitmap is the raw photo from the calibration screen, used only for
     * identification.
     */
    internal var selectBitmap: Bitmap? = null
    private var productBitmap: Bitmap? = null

    /**
     * Stock switch from preferences. It shows or hides the quantity, stock price and batch rows
     * and makes a numeric quantity mandatory in validation.
     */
    private var bStockOn = false
    internal var productUnitEntity: ProductUnitEntity? = null
    internal var sAttributeGroupIDs: String? = null
    private var sProductID: String? = null
    internal var sProductTypeID: String? = null
    /**
     * Produced date value; 0 means none, and setUpView writes it into the date field only when it
     * is non-zero.
     */
    internal var producedDate: Long = 0
    /**
     * Result of the permission check in initPermission; when false, setUpView hides the cost price
     * row regardless of cost price mode.
     */
    private var hasStockPrice = false
    internal var listProductType: ArrayList<HashMap<String, String>>? = null
    /**
     * When true, getProductAttributes applies the PLU, scale code and hot key rules for
     * barcode-scale products.
     */
    private var bHasScaleCode: Boolean = false
    private var existID = 0L
    /**
     * Values proposed by onUpdateProductMaxPlu (0 when none was generated).
     * onAfterCreateBarcodeScaleAttribute stores each into LQKConfiguration only if the saved
     * product kept it and it is non-zero.
     */
    private var autoPlu = 0
    private var autoHotKey = 0
    private var autoScaleCode = 0
    /**
     * Set through the hasCreateProductType callback; onBackPressed then returns RESULT_OK with an
     * extra saying a type was created.
     */
    private var hasCreateProductType = false

    internal var sProductAttributes: ProductDialogEntity? = null
    /**
     * Set by showStatus: true for show modes 1 to 3, false for 4 and 5.
     */
    internal var queryBarCode = false

    internal var mPresenter: BarcodePresenter? = null
    internal var mEditPresenter: ProductPresenter? = null

    internal var isCreate: Boolean = false

    internal var mContext: Context? = null

    /**
     * When the box is checked and the PLU field is empty or numeric, asks ProductPresenter to
     * release its repository; otherwise does nothing.
     */
    fun autoCreateScaleAttribute(isChecked: Boolean) {
        val scaleCode = bind.etProductPlu.text.toString().trim { it <= ' ' }
        if (isChecked && (TextUtils.isEmpty(scaleCode) || ToastUtil.isNumeric(scaleCode))) {
            mEditPresenter?.releaseRepository()
        }

    }

    /**
     * Save entry point for create mode. checkData validates the form and writes it into
     * sProductAttributes. On failure the title buttons are re-enabled so the user can retry. When
     * the price check against the cached original fails, showTip asks for confirmation through
     * ProductEditCallback instead of saving at once.
     */
    fun createProduct(isNext: Boolean) {
        this.isNext = isNext
        if (!checkData(this.sProductAttributes!!, ProductCreateListener(this))) {
            setTitleRightButtonClickable(true)
        } else {
            if (isCheckPriceAndSalesPrice(this.cacheProductDialogEntity!!)) {
                createProduct()
            } else {
                showTip(ProductEditCallback(this))
            }
        }
    }

    /**
     * Shows the message, then focuses the field and opens the soft keyboard on it.
     */
    private fun editDataExist(et: EditText, sMessage: String) {
        ToastUtil.showToast(sMessage)
        ToastUtil.requestFocus(et)
        ToastUtil.showSoftInput(mContext, et)
    }

    /**
     * Second half of checkData: writes the extra coupon (parsed from its field), the gift-amount
     * and member-point flags and productStatus into the entity. It has no failing path and returns
     * true.
     */
    private fun getProductAttributes(productDialogEntity: ProductDialogEntity): Boolean {
        productDialogEntity
                .extraCoupon(ToastUtil.parseDouble(bind.etProductExtraCoupon.text.toString().trim { it <= ' ' })).setAllowedGiftAmountPay(bind.cbProductAllowGiftAmountPay.isChecked).partInMemberPoint(bind.cbProductParticipateInMemberPoints.isChecked).productStatus(productStatus)
        return true
    }

    /**
     * Each read reloads listProductType from ProductTypeTable, closes the table, and returns a new
     * adapter, so showTypes lists the types current at the moment it opens.
     */
    private val typeAdapter: ListAdapter?
        get() {
            val mProductTypeTable = ProductTypeTable(mContext)
            listProductType = mProductTypeTable.getProductTypeList(true, false, true)
            mProductTypeTable.close()
            return ProductTypeAdapter(this, DeviceUtil.dp2px(mContext!!, 48f))
        }

    /**
     * Shows the PLU row when isChecked is true and hides it otherwise.
     */
    fun hideAboutScaleCodeView(isChecked: Boolean){
        bind.llProductPlu.visibility = if(isChecked) View.VISIBLE else View.GONE
    }

    /**
     * The answers from the showTip price warning: confirm goes on with the save, cancel drops it.
     */
    interface ProductSaveConfirmListener{
        fun confirm()
        fun cancel()
    }

    companion object {
        private val TAG = "NewProductEditActivity"

        /**
         * Request code for the attribute screen.
         */
        const val REQUEST_PRODUCT_ATTRIBUTE_ADD = 108
        /**
         * Matches the literal 102 used in toTakeProductPhotos and onActivityResult.
         */
        private const val TAKE_PRODUCT_REQUEST_CODE = 102
        private const val ARG_PARAM_IS_CREATE = "ARG_PARAM_IS_CREATE"
        private const val ARG_PARAM_PRODUCTDIALOG_ENTITY = "ARG_PARAM_PRODUCTDIALOG_ENTITY"

        /**
         * The SHOW_* values are the cases showStatus handles: 1 to 3 show the stock rows and set
         * queryBarCode, while 4 and 5 hide the stock rows and select the price.
         */
        const val SHOW_CREATE_PRODUCT_IN_PRODUCT_ACTIVITY = 1
        const val SHOW_CREATE_PRODUCT_IN_CASH_ACTIVITY_SCAN = 2
        const val SHOW_CREATE_PRODUCT_IN_CASH_ACTIVITY_LIST = 3
        const val SHOW_MODIFY_PRODUCT_IN_PRODUCT_ACTIVITY = 4
        const val SHOW_MODIFY_PRODUCT_IN_CASH_ACTIVITY = 5

        /**
         * Starts the screen in create mode with the given request code. Of these extras, onCreate
         * reads only "isCreate"; the others are put under their own keys.
         */
        fun toActivityForResultByCreate(
                activity: Activity, isTurn: Boolean,
                clerkCrrentuserItem: String, nextPage: String,
                requestCode: Int, sProductkindID: String, sProductKindName: String) {

            val intent = Intent(activity, NewProductEditActivity::class.java)

            intent.putExtra("isTurnPlate", isTurn)
            intent.putExtra("nextPage", nextPage)
            intent.putExtra("isCreate", true)
            intent.putExtra("productKindId", sProductkindID)
            intent.putExtra("productKindName", sProductKindName)
            intent.putExtra("clerkCrrentuserItem", clerkCrrentuserItem)

            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Opens the screen to edit the given product. Its attributes travel under
         * "sProductAttributes".
         */
        fun toActivityForResultByUPDATE(activity: Activity, ProductAttributes: ProductDialogEntity, requestCode: Int) {
            val intent = Intent(activity, NewProductEditActivity::class.java)

            // With isCreate false, initTitle labels the buttons as delete and confirm, and
            // setUpView shows the cost price row and the status spinner.
            intent.putExtra("isCreate", false)
            intent.putExtra("sProductAttributes", ProductAttributes)

            activity.startActivityForResult(intent, requestCode)
        }
    }

    /**
     * The stock price is set to "0" after PurchaseMarginRateWatcher is attached, so that watcher
     * sees the initial value. Each toggle row gets a handler bound to its own checkbox.
     */
    private fun initEvent() {
        bind.tvPrice.setOnClickListener(this)
        bind.etCostPrice.addTextChangedListener(SalesMarginRateWatcher(this))
        bind.etStockPrice.addTextChangedListener(PurchaseMarginRateWatcher(this))
        bind.etStockPrice.setText("0")
        val productWeightToggleHandler = ProductWeightToggleHandler(this, mContext, bind.cbScaleSend)
        bind.llSendProductScale.setOnClickListener(productWeightToggleHandler)
        val productScaleToggleHandler = ProductScaleToggleHandler(this, mContext, bind.cbBarcodeScaleTransmission)
        bind.llBarcodeScaleTransmission.setOnClickListener(productScaleToggleHandler)
        val warnStockToggleHandler = WarnStockToggleHandler(this, mContext, bind.cbWarnOpen)
        bind.llPosProductWarn.setOnClickListener(warnStockToggleHandler)
        val producedDateToggleHandler = ProducedDateToggleHandler(this, mContext, bind.cbGuaranteePeriodOpen)
        bind.llGuaranteePeriodOpen.setOnClickListener(producedDateToggleHandler)
        val barCodeSplicingToggleHandler = BarCodeSplicingToggleHandler(this, mContext, bind.multiBarcodeCheck)
        bind.llBarcodeL.setOnClickListener(barCodeSplicingToggleHandler)
        bind.etBarCode.setOnEnterListener(BarCodeScanListener(this))
        bind.etTypename.setOnClickListener(ProductTypeClickListener(this))
        bind.vAutoMakeBarcode.setOnClickListener(AutoBarcodeClickListener(this))
        bind.btnCreateProductType.setOnClickListener(CreateTypeClickListener(this))
        bind.etBarCode.addOnFocusChangeListener(BarCodeFocusListener(this))
        bind.etProducedDate.setOnClickListener(ProducedDateClickListener(this))
    }

    /**
     * Binds the numeric fields to the on-screen keypad and gives each a focus listener. Every
     * bound field is tagged not to show the soft keyboard; the name field is tagged to show it.
     */
    private fun hideSoftInputByEdits() {
        KeypadClickBinder.bindEditTexts(window,
                bind.etPrice,//价格
                bind.etVipPrice,//会员价
                bind.etWeightExtra,//称重菜单额外加价
                bind.etCostPrice,//商品成本价
                bind.etProductScaleCode,
                bind.etProductPlu,//商品PLU
                bind.etHotKey,//商品快捷码
                bind.etQty,//商品库存数量
                bind.etStockPrice,//进货价
                bind.etBatchTotalAmount,
                bind.etProductWarnStock,//库存预警值
                bind.etGuaranteePeriod,//商品保质期天数
                bind.etGuaranteePeriodPre,
                bind.etProductExtraCoupon
        )
        setEditWatchFocus(bind.etPrice, false)
        setEditWatchFocus(bind.etVipPrice, false)
        setEditWatchFocus(bind.etWeightExtra, false)
        setEditWatchFocus(bind.etCostPrice, false)
        setEditWatchFocus(bind.etProductScaleCode, false)
        setEditWatchFocus(bind.etProductPlu, false)
        setEditWatchFocus(bind.etHotKey, false)
        setEditWatchFocus(bind.etQty, false)
        setEditWatchFocus(bind.etStockPrice, false)
        setEditWatchFocus(bind.etBatchTotalAmount, false)
        setEditWatchFocus(bind.etProductWarnStock, false)
        setEditWatchFocus(bind.etGuaranteePeriod, false)
        setEditWatchFocus(bind.etGuaranteePeriodPre, false)
        setEditWatchFocus(bind.etProductExtraCoupon, false)
        setEditWatchFocus(bind.etName, true)
    }

    /**
     * Skipped while the activity is finishing, so no dialog is dismissed on a window that is going
     * away.
     */
    private fun hideWaitingDialog() {
        if (isFinishing) {
            return
        }
        waitingDialog?.dismiss()
    }

    /**
     * Watches layout passes of the content root through KeyboardLayoutListener.
     */
    private fun initKeyBoardListener() {
        rootView = findViewById(android.R.id.content)
        rootView!!.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
    }

    /**
     * Reads the stock-price permission, the stock switch, member discount and scale-code
     * configuration. The checker and preference manager are closed right after reading. onCreate
     * must call this before initView, viewSetVisibilityAboutPermission and setUpView, which read
     * these flags.
     */
    private fun initPermission() {
        val permissionChecker = PermissionChecker(
                RootApplication.getApplication())
        hasStockPrice = permissionChecker.hasPermission(90022)
        permissionChecker.close()
        val preferenceManager = PosPreferenceManager(RootApplication.getApplication())
        bStockOn = preferenceManager.isStockOn()
        preferenceManager.close()
        memberDiscountOpen = LQKConfiguration.getInstance().isMemberDiscountOpen()
        bHasScaleCode = LQKConfiguration.getInstance().hasScaleCode()
    }

    /**
     * The first button saves (create) or deletes (edit); the second saves and continues (create)
     * or confirms (edit). The second button is hidden when the entity's show mode is 2 or stock
     * management is on.
     */
    private fun initTitle() {
        layoutProductEditTitle!!.tabLayout.visibility = View.GONE
        layoutProductEditTitle!!.titleText.text = getString(if (isCreate) R.string.pos_edit_product_new_create else R.string.pos_edit_product_update)
        layoutProductEditTitle!!.rightOneButton.text = getString(if (isCreate) R.string.pos_edit_product_new_save else R.string.pos_edit_product_delete)
        layoutProductEditTitle!!.rightTwoButton.text = getString(if (isCreate) R.string.pos_edit_product_new_next_save else R.string.pos_edit_product_new_confirm)
        layoutProductEditTitle!!.rightOneButton.setOnClickListener(SaveOrDeleteClickListener(this))
        layoutProductEditTitle!!.rightTwoButton.setOnClickListener(CreateOrUpdateClickListener(this))
        // Registers EnterKeyListener for key events on the first title button.
        layoutProductEditTitle!!.rightOneButton.setOnKeyListener(EnterKeyListener(this))
        // Hidden when shown from the stock screen (2) or when stock is managed
        if (sProductAttributes!!.getnShowWhere() == 2 || sProductAttributes!!.isStockManage) {
            layoutProductEditTitle!!.rightTwoButton.visibility = View.GONE
        }

    }

    /**
     * Two-answer callback (cancel or confirm) declared for dialogs.
     */
    interface DialogCallback {
        fun cancel()

        fun confirm()
    }

    /**
     * For the China Mobile brand the name is cut to 15 characters both here, through a length
     * filter, and again in getProductAttributes.
     */
    private fun initView() {
        // 针对中国移动 名称，限制15字内
        val brandManage = BrandManage.getInstance()
        if (brandManage.isChinaMobile) {
            bind.etName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            bind.etName.setHint(getString(com.ixsalia.sapphire.R.string.name_should_not_exceed_15_characters))
        }
        etSecondName = findViewById(com.ixsalia.sapphire.R.id.et_second_name)
        bind.llAttributeGroup.setOnClickListener(AttributeGroupShowListener(this))
        // The extra coupon accepts integer input up to 9999.
        bind.etProductExtraCoupon.filters = InputFilterUtil.integerFilter(9999.0)
        // Index 0 of the status spinner stands for on-sale; setUpView selects 1 for any other
        // status.
        val spinnerAdapter = ArrayAdapter(activity, com.ixsalia.db.R.layout.item_spinselect, resources.getStringArray(com.ixsalia.sapphire.R.array.product_edit_status))
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        bind.spProductStatus.adapter = spinnerAdapter
        bind.spProductStatus.onItemSelectedListener = ProductStatusSelectedListener(this)
        if (LQKConfiguration.getInstance().isMemberPointsEnabled) {
            bind.llProductParticipateInMemberPoints.visibility = View.VISIBLE
        } else {
            bind.llProductParticipateInMemberPoints.visibility = View.GONE
        }
        isShowProductScaleModePrompt = RootApplication.getIxsaliaPreferenceManager().isShowProductScaleModePrompt
        // The expanded section's open state comes from preferences, and the toggle starts checked
        // to match it.
        val isMoreViewOpen = RootApplication.getIxsaliaPreferenceManager().isMoreViewOpen
        setMoreViewVisibility(if (isMoreViewOpen) View.VISIBLE else View.GONE)
        bind.tvShowMore.isChecked = isMoreViewOpen
        bind.tvShowMore.setOnCheckedChangeListener(MoreViewToggleListener(this))
        bind.tvUnderlineTip?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        bind.tvBarcodeScaleConnectionAndSettings?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        bind.tvBarcodeScaleConnectionAndSettings?.setOnClickListener(OpenBarcodeScaleListener(this))
        bind.etPrice.addTextChangedListener(ClearTextWatcher(this))
        // The status spinner appears only when editing.
        if (isCreate) {
            bind.llProductStatus.visibility = View.GONE
        }

    }

    /**
     * Returns when the product has no image URL, or when no local file exists for its id. Both
     * memory and disk caching are skipped so a replaced file is read fresh. The image is decoded
     * at 160 by 160.
     */
    private fun loadProductImage() {
        if (StringUtils.isNull(productDialogEntity!!.imageUrl)) {
            return
        }
        val imageFile: File = LocalImageStore.getImageFile(StringUtils.parseLong(productDialogEntity!!.getsProductID()))
        if (imageFile.exists()) {
            bind.productDisplayLoading.visibility = View.GONE
            bind.productDisplayTxt.visibility = View.GONE
            bind.productDisplayImg.visibility = View.VISIBLE
            Glide.with(activity.applicationContext)
                    .load(imageFile)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(com.ixsalia.vip.R.drawable.no_product_image)
                    .override(160, 160)
                    .error(com.ixsalia.vip.R.drawable.no_product_image)
                    .into(bind.productDisplayImg)
        }
    }


    /**
     * Prices, stock price, batch total and member price take integers up to 9999; quantity takes
     * up to 3 decimals below 99; cost price takes 2 decimals below 9999.
     */
    private fun setAmountInputFilter() {
        // 售价的输入范围/最大长度
        bind.etPrice.filters = InputFilterUtil.integerFilter(9999.0)
        // 数量的输入范围/最大长度
        bind.etQty.filters = InputFilterUtil.decimalFilter(99.0, 3)
        // 进货价的输入范围/最大长度
        bind.etStockPrice.filters = InputFilterUtil.integerFilter(9999.0)
        // 批次总金额的输入范围/最大长度
        bind.etBatchTotalAmount.filters = InputFilterUtil.integerFilter(9999.0)
        // 会员价的输入范围/最大长度
        bind.etVipPrice.filters = InputFilterUtil.integerFilter(9999.0)
        // 成本价的输入范围/最大长度
        bind.etCostPrice.filters = InputFilterUtil.decimalFilter(9999.0, 2)
    }

    /**
     * Only in create mode: turns stock warning on with threshold "0". onCreate runs this before
     * copying into cacheProductDialogEntity, so next-mode resets keep these defaults.
     */
    private fun setDefaultValue() {
        if (isCreate && sProductAttributes != null) {
            sProductAttributes!!.setWarnStockOpen(true)
            sProductAttributes!!.setWarnStock("0")
        }
    }

    /**
     * Every validation failure in getProductAttributes ends here, so the offending field is
     * focused with its text selected for overwriting.
     */
    private fun setEditTextSelection(editText: EditText?) {
        editText!!.requestFocus()
        editText.selectAll()
    }

    private fun setEditWatchFocus(editText: EditText, isShowSoft: Boolean) {
        // The tag tells FocusKeyboardListener whether this field may show the soft keyboard.
        editText.setTag(com.ixsalia.vip.R.id.et_focus_id, isShowSoft)
        editText.onFocusChangeListener = FocusKeyboardListener(this)
    }


    /**
     * Stores the IDs, reloads all attributes and marks each as selected when its groupID occurs in
     * the ID string. The selected group names are joined into the attribute label. An empty string
     * selects none.
     */
    private fun setGroupNames(sAttributeGroupIDs: String) {
        this.sAttributeGroupIDs = sAttributeGroupIDs
        val attributeModel = AttributeModel(applicationContext)
        allAttributeList = attributeModel.loadAllAttributes()
        attributeModel.close()
        val groupNames = StringBuilder()
        if (allAttributeList != null) {
            for (attributes in allAttributeList!!) {
                if (!StringUtil.isNull(this.sAttributeGroupIDs) && this.sAttributeGroupIDs!!.contains("" + attributes.groupID)) {
                    ToastUtil.getStringBuilder(groupNames, "" + attributes.groupName)
                    attributes.setSelect(true)
                } else {
                    attributes.setSelect(false)
                }
            }
        }
        bind.tvAttributeGroup.setText(groupNames)
    }

    /**
     * Shows or hides quantity, stock price, batch total and supplier rows together.
     */
    private fun setGroupStockVisibility(visibility: Int) {
        bind.llProductQty.visibility = visibility
        bind.llProductStockPrice.visibility = visibility
        bind.llBatchTotalAmount.visibility = visibility
        bind.llBatchSupplier.visibility = visibility
    }

    /**
     * Attached last in onCreate, after setUpView filled the form, so these stock and batch
     * watchers do not react to the loaded values.
     */
    private fun setListener() {
        bind.etStockPrice.addTextChangedListener(StockPriceWatcher(this))
        bind.etQty.addTextChangedListener(QuantityWatcher(this))
        bind.etBatchTotalAmount.addTextChangedListener(TotalAmountWatcher(this))
        bind.llBatchSupplier.setOnClickListener(SupplierClickListener(this))
        bind.llProductUnit.setOnClickListener(UnitSelectClickListener(this))
        lrProductImageDialog.setOnBitmapSelectedListener(ProductImageCallback(this))
    }

    /**
     * The stock settings and expanded information headers and panels share one visibility.
     */
    fun setMoreViewVisibility(visibility: Int) {
        bind.tvStockSetting.visibility = visibility
        bind.rlStockSetting.visibility = visibility
        bind.tvExpandInfo.visibility = visibility
        bind.rlExpandInfo.visibility = visibility
    }

    /**
     * The produced-date row is shown only in create mode, and only when the guarantee period is
     * on.
     */
    fun setProducedDateView(isOpened: Boolean) {
        bind.llProductGuaranteePeriodPre.visibility = if (isOpened) View.VISIBLE else View.GONE
        bind.llProductProducedDate.visibility = if (isCreate && isOpened) View.VISIBLE else View.GONE
    }

    /**
     * Both title buttons are toggled together; each failure path in the save flow calls this with
     * true so the user can retry.
     */
    fun setTitleRightButtonClickable(clickable:Boolean) {
        layoutProductEditTitle!!.rightOneButton.isClickable = clickable
        layoutProductEditTitle!!.rightTwoButton.isClickable = clickable
    }

    /**
     * Fills the form from productDialogEntity. onCreate must create mPresenter first, because the
     * type name is read through it.
     */
    private fun setUpView() {
        // Clears every field first so that values absent from the entity show defaults rather than
        // leftovers.
        initDefaultData()
        sProductID = productDialogEntity!!.getsProductID()
        val name = productDialogEntity!!.getsProductName()
        val name2 = productDialogEntity!!.getsProductName2()
        val plu = productDialogEntity!!.plu
        val hotKey = productDialogEntity!!.hotKey
        sProductTypeID = productDialogEntity!!.type
        val price = productDialogEntity!!.getsPrice()
        val vipPrice = productDialogEntity!!.getfVipPrice()
        val weightExtra = productDialogEntity!!.getsWeightExtra()
        val qty = productDialogEntity!!.getsQty()
        val stockPrice = productDialogEntity!!.getfStockPrice()
        val costPrice = productDialogEntity!!.getfCostPrice()
        val showWhere = productDialogEntity!!.getnShowWhere()
        val barcode = productDialogEntity!!.getsBarcode()
        val priceType = productDialogEntity!!.priceType
        val scaleCode = productDialogEntity!!.scaleCode
        val attributeGroupIDs = productDialogEntity!!.getsAttributeGroupIDs()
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
        if (!memberDiscountOpen) {
            if (vipPrice != null && "" != vipPrice) {
                bind.etVipPrice.setText(vipPrice)
            }
        }
        // Quantity is printed through Double then BigDecimal: "5" becomes 5.0 and shows as "5.0",
        // while "2.5" shows as "2.5".
        fOldQty = StringUtils.parseDouble(qty)
        val bdQty = fOldQty.toString()
        bind.etQty.setText(String.format("%s", BigDecimal(bdQty)))
        fOldStockPrice = StringUtils.parseDouble(stockPrice)
        if (!TextUtils.isEmpty(barcode)) {
            bind.etBarCode.setText(barcode)
        }
        // Per-item weighing comes from the preference default in create+next mode; otherwise it
        // comes from the entity.
        if (isCreate && isNext) {
            bind.cbScaleSend.isChecked = RootApplication.getIxsaliaPreferenceManager().isScaleSendDefault()
        } else {
            bind.cbScaleSend.isChecked = productDialogEntity!!.isWeightOpen
        }
        // The extra-price row needs both per-item weighing checked and the unit setting enabled.
        val showUnit = ProductUnitUtil.isWeightExtraEnabled()
        val isOpen = bind.cbScaleSend.isChecked
        if (isOpen && showUnit) {
            bind.productWeightExtra.visibility = View.VISIBLE
            if (weightExtra != null && "" != weightExtra) {
                bind.etWeightExtra.setText(weightExtra)
            }
        } else {
            bind.productWeightExtra.visibility = View.GONE
        }
        // Kept for getProductAttributes, which compares it with the PLU entered at save time.
        oldPlu = StringUtils.parseLong(productDialogEntity!!.plu)
        if (!TextUtils.isEmpty(hotKey) && !ToastUtil.isBlankValue(hotKey)) {
            bind.etHotKey.setText(hotKey)
        }
        if (!TextUtils.isEmpty(scaleCode)) {
            bind.etProductScaleCode.setText(scaleCode)
        }
        if (!TextUtils.isEmpty(plu)) {
            bind.etProductPlu.setText(plu)
        }
        // In create mode, when the preference is on, performClick runs the transmission row's own
        // toggle handler, then the PLU row is shown.
        if (isCreate) {
            val newProductPlu = RootApplication.getIxsaliaPreferenceManager().isBarcodeScaleTransmissionDefault()
            if (newProductPlu) {
                bind.llBarcodeScaleTransmission.performClick()
            }
            bind.llProductPlu.visibility = if (newProductPlu) View.VISIBLE else View.GONE
        } else {
            // In edit mode the scale code row opens when there is no PLU but a positive scale
            // code, or when the PLU differs from it. PLU 0 with scale code 15 opens it; PLU 12
            // with scale code 15 opens it; PLU 12 with 12 does not.
            val hasOldPlu = StringUtils.parseLong(productDialogEntity!!.plu) > 0
            val scaleCodeValue = StringUtils.parseLong(scaleCode)
            if (!hasOldPlu && scaleCodeValue > 0 || hasOldPlu && oldPlu != scaleCodeValue) {
                bind.llProductScaleCode.visibility = View.VISIBLE
            }
            oldIsBarcodeScaleTransmission = hasOldPlu
            bind.cbBarcodeScaleTransmission.isChecked = hasOldPlu
            bind.llProductPlu.visibility = if (hasOldPlu) View.VISIBLE else View.GONE
        }
        // Price type 1 gets the temporary-price prefix. The raw type goes into the tag, which
        // getProductAttributes reads back at save time.
        bind.tvPrice.setPrefixText(if (1 == ToastUtil.parseInt(priceType)) RootApplication.getApplication().getString(com.ixsalia.sapphire.R.string.pos_product_dialog_temp_price) else RootApplication.getApplication().getString(com.ixsalia.db.R.string.pos_product_dialog_price))
        bind.tvPrice.tag = priceType
        showStatus(showWhere)
        val arrProducts = productDialogEntity!!.arrProducts
        // More than one product is handed to the presenter, then cleared from the entity so it is
        // not handed over again.
        if (null != arrProducts && arrProducts.size > 1) {
            mPresenter!!.onDataLoaded(arrProducts)
            productDialogEntity!!.arrProducts = null
        }
        bind.etProductOrigin.setText(productDialogEntity!!.productOrigin)
        bind.etGuaranteePeriod.setText(String.format("%d", productDialogEntity!!.guaranteePeriod))
        val guaranteePeriodOpen = productDialogEntity!!.isGuaranteePeriodOpen
        bind.cbGuaranteePeriodOpen.isChecked = guaranteePeriodOpen
        setProducedDateView(guaranteePeriodOpen)
        bind.etGuaranteePeriodPre.setText(String.format("%d", productDialogEntity!!.guaranteePeriodPreDay))
        if (producedDate != 0L) {
            bind.etProducedDate.text = DateUtil.formatDate(producedDate)
        }
        bind.etIngredientDescription.setText(productDialogEntity!!.ingredientDescription)
        bind.etProductSpecification.setText(productDialogEntity!!.productSpecification)
        bind.etProductWarnStock.setText(productDialogEntity!!.warnStock)
        bind.cbWarnOpen.isChecked = productDialogEntity!!.isWarnStockOpen
        // The upload toggle starts checked only for products with a positive PLU.
        bind.cbUploadProductImageOpen.setChecked(StringUtils.parseLong(productDialogEntity!!.plu) > 0)
        bind.llProductWarnStock.visibility = if (productDialogEntity!!.isWarnStockOpen) View.VISIBLE else View.GONE
        // Edit mode only. Cost mode 0 shows the stock price label and allows typing. Mode 1 shows
        // average cost, blocks typing and opens a calculation on click. Mode 3 shows average cost
        // and allows typing. Other non-zero modes leave the row as it is.
        if (!isCreate) {
            bind.etCostPrice.setText(costPrice)
            val costPriceMode = LQKConfiguration.getInstance().costPriceMode
            if (costPriceMode != 0) {
                if (costPriceMode == 1) {
                    bind.tvCostPrice.setText(com.ixsalia.db.R.string.average_cost_price_title)
                    bind.etCostPrice.isFocusable = false
                    bind.etCostPrice.setOnClickListener(CalculationClickListener)
                    bind.llCostPrice.visibility = View.VISIBLE
                } else if (costPriceMode == 3) {
                    bind.tvCostPrice.setText(com.ixsalia.db.R.string.average_cost_price_title)
                    bind.etCostPrice.isFocusable = true
                    bind.llCostPrice.visibility = View.VISIBLE
                }
            } else {
                bind.tvCostPrice.setText(com.ixsalia.sapphire.R.string.po_stockPriceTxt)
                bind.etCostPrice.isFocusable = true
                bind.llCostPrice.visibility = View.VISIBLE
            }
        } else {
            bind.llCostPrice.visibility = View.GONE
        }
        // Without the permission the cost row is hidden whatever the mode set.
        if (!hasStockPrice) {
            bind.llCostPrice.visibility = View.GONE
        }
        bind.rlGroupAi.visibility = if (ToastUtil.isCanUseAI()) View.VISIBLE else View.GONE
        bind.productUploadLay.setOnClickListener(TakePhotoClickListener(this))
        bind.llUploadProductImageOpen.setOnClickListener(ProxyClickListener(this))
        bind.productDisplayLay.setOnClickListener(ImageTypeClickListener(this))
        setGroupNames(
                (attributeGroupIDs ?: "")
        )
        loadProductImage()
        // Any status other than on-sale selects spinner index 1.
        bind.spProductStatus.setSelection(if (productDialogEntity!!.productStatus != ProductBusinessModel.STATUS_ON_SALE) 1 else 0)
        bind.etProductExtraCoupon.setText(ToastUtil.formatNumber(productDialogEntity!!.extraCoupon))
        bind.cbProductParticipateInMemberPoints.isChecked = productDialogEntity!!.isPartInMemberPoint
        bind.etProductExtraCoupon.requestFocus()
        bind.llProductParticipateInMemberPoints.setOnClickListener(ProductEditPopup(this, activity, bind.cbProductParticipateInMemberPoints))

        bind.cbProductAllowGiftAmountPay.isChecked = productDialogEntity!!.isAllowedGiftAmountPay
        bind.llPosProductAllowGiftAmountPay.setOnClickListener(AttributeClickHelper(this, activity, bind.cbProductAllowGiftAmountPay))

        // In create mode focus goes to the first empty field among barcode, name and price. In
        // edit mode an invisible focus target takes focus so no field opens the keyboard.
        if (isCreate) {
            if (StringUtils.isNull(bind.etBarCode.text.toString())) {
                bind.etBarCode.requestFocus()
            } else if (StringUtils.isNull(bind.etName.text.toString())) {
                bind.etName.requestFocus()
            } else if (StringUtils.isNull(bind.etPrice.text.toString())) {
                bind.etPrice.requestFocus()
            }
        } else {
            bind.tvFocusTarget.let {
                it.isFocusable = true
                it.isFocusableInTouchMode = true
                it.requestFocus()
            }
        }
    }

    /**
     * Hides the spinner and shows the bitmap; the placeholder text shows when the bitmap is null.
     */
    fun showBitmap(productDisplayLoading: ProgressBarCircularIndeterminate,
                   productDisplayTxt: View, productDisplayImg: ImageView,
                   bitmap: Bitmap?) {
        productDisplayLoading.visibility = View.GONE
        productDisplayImg.setImageBitmap(bitmap)
        productDisplayTxt.visibility = if (bitmap == null)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * No-op while finishing or while the prompt is already showing.
     */
    fun showPromptPopUpDialog() {
        if (isFinishing) {
            return
        }
        if (productImportPromptPopUpDialog.isShowing) {
            return
        }
        productImportPromptPopUpDialog.show()
    }

    /**
     * Values not listed (such as 0) leave focus, queryBarCode and stock rows untouched.
     */
    private fun showStatus(nShowWhere: Int) {
        when (nShowWhere) {

            1, 3 -> {
                queryBarCode = true

                bind.etBarCode.requestFocus()

                setGroupStockVisibility(View.VISIBLE)
            }


            // From mode 2, focus goes to the name when the product has none, otherwise to the
            // price.
            2 -> {
                queryBarCode = true
                if (TextUtils.isEmpty(productDialogEntity!!.getsProductName())) {
                    bind.etName.requestFocus()
                } else {
                    bind.etPrice.requestFocus()
                }
                setGroupStockVisibility(View.VISIBLE)
            }


            4 -> {
                queryBarCode = false
                bind.etPrice.requestFocus()
                bind.etPrice.selectAll()

                setGroupStockVisibility(View.GONE)
            }


            5 -> {
                queryBarCode = false
                bind.etPrice.requestFocus()
                bind.etPrice.selectAll()

                setGroupStockVisibility(View.GONE)
            }
        }
    }

    /**
     * Built once with both price choices. It is a focusable popup shown below-left of the clicked
     * view, shifted 8dp left and 5dp up.
     */
    private fun showPriceTypePopUpWindow(v: View) {
        if (null == priceTypeWindow) {
            val priceTypeView = View.inflate(
                RootApplication.getApplication(),
                R.layout.product_price_type_menu, null
            )
            val bt_temp_price =
                priceTypeView.findViewById<Button>(R.id.btn_temp_price)!!
            bt_temp_price.setOnClickListener(TempPriceClickListener(this))
            val btn_price =
                priceTypeView.findViewById<Button>(R.id.btn_price)!!
            btn_price.setOnClickListener(PriceClickListener(this))
            priceTypeWindow = PopupWindow(
                priceTypeView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            priceTypeWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//触摸外面消失
            priceTypeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        priceTypeWindow!!.showAtLocation(
            bind.etPrice, Gravity.NO_GRAVITY, rect.left + DeviceUtil.dip2px(
                RootApplication.getApplication(),
                (-8).toFloat()
            ), rect.bottom - DeviceUtil.dip2px(
                RootApplication.getApplication(),
                (5).toFloat()
            )
        )
    }

    /**
     * Built once with the AI photo, gallery and cancel buttons, and placed like the price type
     * popup relative to the tapped view.
     */
    fun showImageTypePopUpWindow(v: View) {
        if (null == imageTypeWindow) {
            val imageTypeView = View.inflate(
                RootApplication.getApplication(),
                R.layout.product_image_type_menu, null
            )

            val bt_use_this_ai_to_take_pictures =
                imageTypeView.findViewById<Button>(R.id.bt_use_this_ai_to_take_pictures)!!
            bt_use_this_ai_to_take_pictures.setOnClickListener(ProductImageTypeClickListener(this))

            val bt_use_the_fresh_products_gallery =
                imageTypeView.findViewById<Button>(R.id.bt_use_the_fresh_products_gallery)!!
            bt_use_the_fresh_products_gallery.setOnClickListener(ProductImageDialogClickListener(this))

            val cancel =
                imageTypeView.findViewById<Button>(R.id.bt_cancel)!!
            cancel.setOnClickListener(ImageTypeDismissClickListener(this))

            imageTypeWindow = PopupWindow(
                imageTypeView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            imageTypeWindow!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))//触摸外面消失
            imageTypeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        imageTypeWindow!!.showAtLocation(
            bind.productDisplayLay, Gravity.NO_GRAVITY,
            rect.left +
                    DeviceUtil.dip2px(
                        RootApplication.getApplication(),
                        (-8).toFloat()
                    ), rect.bottom - DeviceUtil.dip2px(
                RootApplication.getApplication(),
                (5).toFloat()
            )
        )
    }

    /**
     * The dialog is created once. It gets 254 when per-item weighing is checked and 255 otherwise,
     * plus the current unit as selection. It is not shown while the activity is finishing.
     */
    fun showProductUnitSelectDialog() {
        if (productUnitSelectDialog == null) {
            productUnitSelectDialog = ProductUnitSelectDialog(ProductUnitSelectListener(this))
        }
        val activity = getActivity()
        if (activity != null && !activity.isFinishing) {
            if (bind.cbScaleSend.isChecked) {
                productUnitSelectDialog!!.showWithSelection(
                    254,
                    productUnitEntity,
                    supportFragmentManager,
                    ""
                )
            } else {
                productUnitSelectDialog!!.showWithSelection(
                    255,
                    productUnitEntity,
                    supportFragmentManager,
                    ""
                )
            }
        }
    }

    /**
     * Created once; its callback keeps the chosen supplier and shows its name.
     * getProductAttributes later copies the supplier id into the entity.
     */
    fun showSupplierDialog() {
        if (supplierDialog == null) {
            supplierDialog = SelectSupplierDialog()
            supplierDialog!!.setCallBack { supplierEntity: SupplierEntity ->
                this@NewProductEditActivity.supplierEntity = supplierEntity
                bind.etSupplierName.text = supplierEntity.name
            }
        }
        if (activity != null && !activity.isFinishing) {
            supplierDialog!!.show(supportFragmentManager, "")
        }
    }

    /**
     * Created once with type and attribute listeners, then opened empty for a new type on each
     * call.
     */
    fun showCreateTypeDialog() {
        if (typeDialog == null) {
            typeDialog = ProductTypeDialog(activity, TypeDialogAttributeListener(this))
            typeDialog?.setListener(ProductTypeSelectListener(this))
        }
        typeDialog!!.showForEdit(null, null, "", true)
    }

    /**
     * Row 0 is the add entry, so the group at list index i appears at row i+1. Selected groups are
     * passed by name with value 1 and also get isSelect updated. A new dialog is built on each
     * call.
     */
    fun showAttributeGroupSelectDialog() {
        val maintainList = ArrayList<String>()
        // 第一条是添加规格
        maintainList.add("+ 添加规格")

        val list = HashMap<String, Int>()

        allAttributeList?.let {
            for (productAttribute in it) {
                maintainList.add(productAttribute.groupName)

                if (!StringUtils.isNull(sAttributeGroupIDs)
                    && sAttributeGroupIDs!!.contains(productAttribute.groupID.toString() + "")
                ) {
                    list[productAttribute.groupName] = 1
                    productAttribute.isSelect = true
                } else {
                    productAttribute.isSelect = false
                }
            }
        }

        dialog = SelectDialog<Any>(activity, maintainList.toTypedArray<String>(),
            SpecificationSelectListener(this), false, true, list)
        dialog?.setOnDismissListener(AttributeGroupDismissListener2(this))

        dialog?.show()
    }

    /**
     * A one-button-style confirm dialog created fresh each time, with a PreferenceResetCallback
     * for its answer.
     */
    private fun showHintBarcodeExistDialog() {
        val hintDialog = ConfirmDialog(mContext, 1, PreferenceResetCallback())
        hintDialog.setTitle(getString(R.string.backup_device_not_enough_t))
        hintDialog.setMessageWithTextSize(getString(R.string.pos_product_create_hint_barcode), 18.0f)
        hintDialog.setRightButtonText(getString(com.ixsalia.db.R.string.pos_confirm))
        hintDialog.setLeftButtonText(getString(R.string.pos_not_hint))
        hintDialog.show()
    }

    /**
     * Created once with auto-dismiss off, so it stays up until closed, for example by
     * updateBarcodeScaleRecord.
     */
    private fun showHotKeyDialog(refreshCallback: ProductRefreshCallback) {
        if (confirmDialog == null) {
            confirmDialog =
                ConfirmDialog(mContext, BarcodeScaleDialogCallback(this, refreshCallback)).apply {
                    setAutoDismiss(false)
                    setTitle(mContext!!.getString(com.ixsalia.db.R.string.crash_m_dialog_t))
                    setContent(
                        mContext!!.getString(R.string.pos_same_hotkey_handle)
                    )
                    setLeftButtonText(mContext!!.getString(R.string.pos_not_cover_other_product_hotket))
                    setRightButtonText(mContext!!.getString(R.string.pos_cover_other_product_hotket))
                }
        }
        if (confirmDialog != null) {
            confirmDialog!!.show()
        }
    }

    /**
     * Not cancelable, so the user must pick a button. Both buttons reach the given listener
     * through ProductDialogCallback.
     */
    fun showTip(listener: ProductSaveConfirmListener) {
        val tipDialog = ConfirmDialog(this, ProductDialogCallback(listener))
        tipDialog.setCancelable(false)

        tipDialog.setTitle(getString(R.string.purchases_new_exit_all))
        tipDialog.setContent(getString(R.string.check_stock_price_and_price))
        tipDialog.setLeftButtonText(getString(com.ixsalia.db.R.string.pos_alipay_yes))
        tipDialog.setRightButtonText(getString(com.ixsalia.db.R.string.pos_alipay_no))

        tipDialog.show()
    }

    /**
     * Hides the keyboard, then shows the type list next to the type field, 96dp to the right and
     * 5dp up. Five types or fewer wrap their content; more get a fixed 240dp list height.
     */
    fun showTypes() {

        ToastUtil.hideSoftInput(mContext, activity.currentFocus)
        val r = Rect()
        bind.etTypename.getGlobalVisibleRect(r)
        if (typeWindow == null) {
            val view = View.inflate(mContext, com.ixsalia.sapphire.R.layout.producttype_window, null)
            view.findViewById<View>(com.ixsalia.db.R.id.btn_cancel)!!.setOnClickListener(TypeWindowDismissListener(this))
            typeWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            typeWindow!!
                    .setBackgroundDrawable(ColorDrawable(0x00000000))
            typeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        val lvType = typeWindow!!.contentView.findViewById<ListView>(com.ixsalia.sapphire.R.id.lvType)!!
        lvType.setOnItemClickListener(ProductTypeItemClickListener(this))
        // Reading typeAdapter reloads the type list, so each open shows current types.
        val adapter = typeAdapter
        if (adapter!!.count > 5) {
            val params = lvType.layoutParams
            params.height = DeviceUtil.dp2px(mContext!!, 240)
        } else {
            val params = lvType.layoutParams
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        lvType.setAdapter(adapter)

        typeWindow!!.showAtLocation(bind.etTypename, 0, r.left + DeviceUtil.dp2px(mContext!!, 96f), r.bottom - DeviceUtil.dp2px(mContext!!, 5f))

    }

    /**
     * Writes "0" into the spare fields of existID, refreshes the caller and closes the hot-key
     * dialog.
     */
    fun updateBarcodeScaleRecord(callback: ProductRefreshCallback) {
        val spareFieldModel = ProductSpareFieldModel(mContext)
        spareFieldModel.updateSpareFields(existID.toString() + "", null, "0")
        spareFieldModel.close()
        callback.refresh()
        if (getActivity() != null) confirmDialog?.dismiss()
    }

    /**
     * 修改商品更新图片时，需要修改cdn地址
     */
    internal fun updateProductImage(createTime: Long) {
        // Only when upload is on and a bitmap was chosen. Shop 7 with createTime 123 gives the CDN
        // base plus "products/7/123.png", and the URL time is stamped with the current time.
        if (isOpenUploadProduct() && selectBitmap != null) {
            sProductAttributes!!.imageUrl = DomainConfig.getImageCdnUrl() + "products/" + RootApplication.getIxsaliaPreferenceManager().shopId + "/" + createTime + ".png"
            sProductAttributes!!.setImageUrlCreateTime(System.currentTimeMillis())
        }
    }
    /**
     * 商品有图时-上传图片
     * 商品有图且开启识别-根据图片识别商品信息,自动上传
     */
    private fun updateProductImageAndIdentityProduct(productEntity: ProductEntity) {
        // Identification runs when AI is usable and a photo was taken. The upload runs separately,
        // when the toggle is on and an image was chosen.
        if (ToastUtil.isCanUseAI()) {
            if (productBitmap != null) {
                identifyProductAndUploadProductInfo(productBitmap!!, productEntity, nowProductWeight)
            }
        }
        if (isOpenUploadProduct() && selectBitmap != null) {
            uploadProductImage(productEntity, selectBitmap!!)
        }

    }

    /**
     * Stock rows follow the stock switch; the member price row is hidden when member discount is
     * on.
     */
    private fun viewSetVisibilityAboutPermission() {
        bind.llProductQty.visibility = if (bStockOn) View.VISIBLE else View.GONE
        bind.llProductStockPrice.visibility = if (bStockOn) View.VISIBLE else View.GONE
        bind.llBatchTotalAmount.visibility = if (bStockOn) View.VISIBLE else View.GONE
        bind.llVipPrice.visibility = if (memberDiscountOpen) View.GONE else View.VISIBLE//开启会员折扣时隐藏会员价
    }

    /**
     * With no name, the name field is cleared and focused. With a name but no price, the name is
     * selected for editing. With both, the price is selected. A price also fills the
     * suggested-retail hint. The soft input is toggled at the end.
     */
    override fun afterGetBarcodeOperation(sProductName: String?, sProductPrice: String?) {
        if (StringUtils.isNull(sProductPrice)) {
            bind.etPrice.setText("")
            bind.tvPriceHint.text = ""
        } else {
            bind.etPrice.setText(ToastUtil.formatAmount(StringUtils.parseDouble(sProductPrice)))
            bind.tvPriceHint.text=getString(com.ixsalia.sapphire.R.string.suggested_retail_price) + " " + RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(StringUtils.parseDouble(sProductPrice)) + getString(com.ixsalia.sapphire.R.string.s_currency)
        }
        if (StringUtils.isNull(sProductName)) {
            bind.etName.setText("")
            bind.etName.requestFocus()
        } else if (StringUtils.isNull(sProductPrice)) {
            bind.etName.setText(sProductName)
            bind.etName.requestFocus()
            bind.etName.selectAll()
        } else {
            bind.etName.setText(sProductName)
            bind.etPrice.requestFocus()
            bind.etPrice.selectAll()
        }
        val imm = bind.etPrice.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS)
    }


    override fun autoCreateHotKeyResult(autoHotKey: Int) {
        this.autoHotKey = autoHotKey
    }

    override fun autoCreatePluResult(autoPlu: Int) {
        this.autoPlu = autoPlu
    }

    override fun autoCreateScaleCodeResult(autoScaleCode: Int) {
        this.autoScaleCode = autoScaleCode
    }

    /**
     * Reads and validates the form first, then adds coupon, status and flags; it stops at the
     * first step returning false.
     */
    override fun checkData(productDialogEntity: ProductDialogEntity, listener: ProductRefreshCallback): Boolean {
        if (!getProductAttributes(productDialogEntity, listener)) {
            return false
        }
        if (!getProductAttributes(productDialogEntity)) {
            return false
        }
        return true
    }


    /**
     * 删除此商品
     */
    fun deleteProduct() {
        // The presenter shows the delete confirmation; onDeleteProductSuccess follows if it
        // succeeds.
        mEditPresenter!!.showDeleteDialog(sProductAttributes!!.getsProductID(), sProductAttributes!!.getsProductName())
    }

    /**
     * Acts on key-up only. Enter from a physical keyboard clicks the second title button; a device
     * counts when its name contains "Keyboard" but none of the listed scanner names. Forward
     * delete in edit mode clicks delete. Both are limited to one per second, and the event is
     * still passed on to super.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //实体键盘（排除扫码枪）按键时点击标题栏按钮
        if (event.action == KeyEvent.ACTION_UP) {
            if (ToastUtil.isEnterKey(event.keyCode)) {
                var isKeyboard = false
                val source = event.device
                if (source != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || !source.isVirtual) && InputDeviceHelper.isKeyboard(source)) {
                    val keyboardName = source.name
                    if (keyboardName.contains("Keyboard") && !keyboardName.contains("HID FS Keyboard") && !keyboardName.contains("USB HID Keyboard") && !keyboardName.contains("BarCode Scanner HID Keyboard") && !keyboardName.contains("WCM HIDKeyboard")) {
                        isKeyboard = true
                    }
                }

                try {
                    if (isKeyboard && !ClickFilter.isRapidClick(1000L)) {
                        if (layoutProductEditTitle != null) {
                            layoutProductEditTitle!!.rightTwoButton.performClick()
                        } else {
                            throw NullPointerException()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtil.showToast("error,please retry!")
                }
            } else if (event.keyCode == KeyEvent.KEYCODE_FORWARD_DEL && !isCreate && !ClickFilter.isRapidClick(1000L)) {
                //编辑商品时按下Delete键
                layoutProductEditTitle!!.rightOneButton.performClick()
            }
        }
        return super.dispatchKeyEvent(event)
    }

    override fun hasCreateProductType() {
        hasCreateProductType = true
    }

    /**
     * 初始化商品规格列表数据
     */
    fun initAllAttributeList() {
        try {
            val tAttributeModel = AttributeModel(applicationContext)
            allAttributeList = tAttributeModel.getAllAttributes()
            tAttributeModel.close()
            var buttonText = ""
            if (dialog != null) {
                val clickTextView = dialog!!.getConfirmButton()
                if (clickTextView != null) {
                    // 记录旧的text值
                    buttonText = clickTextView.text.toString()
                }
            }
            // 刷新界面
            showAttributeGroupSelectDialog()
            if (dialog == null) {
                return
            }
            val clickTextView = dialog!!.getConfirmButton()
            if (clickTextView != null && !TextUtil.isNull(buttonText)) {
                clickTextView.setText(buttonText)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }

    /**
     * Only the price label is handled; it opens the price type popup.
     */
    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_price -> showPriceTypePopUpWindow(v)
            else -> {
            }
        }
    }

    /**
     * The order matters. Binding comes first. setDefaultValue runs before the cache copy.
     * Presenters and permission flags are ready before setUpView reads them. Margin watchers from
     * initEvent see the loaded values, while setListener's stock watchers are attached only
     * afterwards.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bind = setDataBindingContentViewSetCustomTitle(
            R.layout.activity_new_product_edit,
            R.layout.titlebar_product_edit
        ) as ActivityNewProductEditBinding
        layoutProductEditTitle = TitleBarHolder(activity)
        mContext = this
        val intent = intent
        hideSoftInputByEdits()
        WindowKeyboard.create(window)
        isCreate = intent.getBooleanExtra("isCreate", true)
        // The extra must be present; a missing extra makes this cast throw.
        sProductAttributes = intent.getSerializableExtra("sProductAttributes") as ProductDialogEntity
        productDialogEntity = sProductAttributes
        setDefaultValue()
        cacheProductDialogEntity = ProductDialogEntity.toBuilder(sProductAttributes).build()
        initTitle()
        mPresenter = BarcodePresenter(activity, this)
        mEditPresenter = ProductPresenter(this, this)
        initPermission()
        initKeyBoardListener()
        initView()
        viewSetVisibilityAboutPermission()
        initEvent()
        setAmountInputFilter()
        showStatus(showWhere)
        setUpView()
        setListener()
    }
    /**
     * Resets the form to blank or "0", turns member points, gift-amount payment and stock warning
     * on, and turns weighing and scale transmission off.
     */
    override fun initDefaultData() {
        bind.etBarCode.setText("")
        bind.etName.setText("")
        bind.etPrice.setText("")
        bind.tvTaste.setText(R.string.pos_no_taste)
        bind.etQty.setText("0")
        bind.etCostPrice.setText("0")
        bind.etStockPrice.setText("0")
        bind.etMemberPrice.setText("0")
        bind.etProductPlu.setText("")
        bind.etProductScaleCode.setText("")
        bind.etHotKey.setText("")
        bind.etDescription.setText("")
        bind.etUnit.setText("")
        bind.etProductSpecification.setText("")
        bind.tvAttributeGroup.setText("")
        bind.etTypename.setText("")
        bind.etWholesalePrice.setText("0")
        bind.cbGuaranteePeriodOpen.isChecked = false
        bind.etGuaranteePeriod.setText("")
        bind.etGuaranteeWarnDays.setText("0")
        bind.etBrand.setText("")
        bind.spinnerGuaranteeUnit.setSelection(0)
        bind.cbProductParticipateInMemberPoints.setChecked(true)
        bind.cbProductAllowGiftAmountPay.setChecked(true)
        bind.etStockLowerLimit.setText("0")
        bind.etStockUpperLimit.setText("0")
        bind.cbWarnOpen.setChecked(true)
        bind.cbScaleSend.setChecked(false)
        bind.cbBarcodeScaleTransmission.setChecked(false)
    }

    /**
     * The price is compared with the stock price in create mode and the cost price when editing.
     * An edit with price and cost unchanged from the cached entity (for example 10 and 6 both
     * kept) skips the check. Otherwise a negative compareAmount result returns false.
     */
    override fun isCheckPriceAndSalesPrice(productDialogEntity: ProductDialogEntity): Boolean {
        val updatePrice = bind.etPrice.text.toString().trim()
        val updatePosStockPrice: String = if (isCreate) {
            bind.etStockPrice.text.toString().trim()
        } else {
            bind.etCostPrice.text.toString().trim()
        }
        if (isCreate || StringUtils.parseDouble(productDialogEntity.getsPrice()) != StringUtils.parseDouble(
                updatePrice
            ) || StringUtils.parseDouble(productDialogEntity.getfStockPrice()) != StringUtils.parseDouble(
                updatePosStockPrice
            )
        ) {
            val result = ToastUtil.compareAmount(updatePrice, updatePosStockPrice)
            if (result < 0) {
                return false
            }
        }
        return true
    }

    /**
     * The upload toggle's state gates both the CDN URL and the upload itself.
     */
    override fun isOpenUploadProduct(): Boolean {
        return bind.cbUploadProductImageOpen.isChecked
    }

    /**
     * Only RESULT_OK is handled. For 102 it takes the photo from the "take_bitmap" binder, the
     * current scale weight and the calibration crop. Any missing or mistyped extra is reported and
     * the photo is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            102 -> {
                try {
                    val extras = data!!.extras
                    val bitmapBinder = extras?.getBinder("take_bitmap") as BitmapBinder
                    this.productBitmap = bitmapBinder.getBitmap()
                    nowProductWeight = NewScaleModel.weight
                    calibEntity = data.getSerializableExtra("calib_entity") as CalibEntity

                    // 显示照片
                    setProductBitmap(productBitmap!!, calibEntity!!)
                } catch (e: Exception) {
                    TrackLogger.reportException(e)
                    e.printStackTrace()
                }

            }
            else -> {
            }
        }
    }

    /**
     * Each counter advances only when the saved product used the generated value; a user-typed
     * code or 0 leaves the configuration unchanged.
     */
    override fun onAfterCreateBarcodeScaleAttribute(productAttributes: ProductDialogEntity) {
        if (autoScaleCode == ToastUtil.parseInt(productAttributes.scaleCode) && autoScaleCode != 0) {
            LQKConfiguration.getInstance().setScaleCode(autoScaleCode)
        }
        if (autoPlu == ToastUtil.parseInt(productAttributes.plu) && autoPlu != 0) {
            LQKConfiguration.getInstance().setPlu(autoPlu)
        }
        if (autoHotKey == ToastUtil.parseInt(productAttributes.hotKey) && autoHotKey != 0) {
            LQKConfiguration.getInstance().setHotKey(autoHotKey)
        }

    }

    /**
     * A RESULT_OK with the flag lets the caller refresh its types even though no product was
     * saved.
     */
    override fun onBackPressed() {
        if (hasCreateProductType) {
            val intent = Intent()
            intent.putExtra("hasCreateProductType", true)
            setResult(RESULT_OK, intent)
        }
        super.onBackPressed()
    }

    /**
     * Crops the calibration rectangle and scales it. Start (10,20) and end (110,70) give a 100 by
     * 50 crop at (10,20); fractions are truncated by toInt.
     */
    override fun setProductBitmap(bitmap: Bitmap, calibEntity: CalibEntity) {
        aiBitmap = BitmapUtil.scale(Bitmap.createBitmap(bitmap, (calibEntity.startX * 1f).toInt(),
                (calibEntity.startY * 1f).toInt(), ((calibEntity.endX - calibEntity.startX) * 1f).toInt(),
                ((calibEntity.endY - calibEntity.startY) * 1f).toInt()))
        showBitmap(bind.productLoading, bind.productUploadTxt, bind.productImg, aiBitmap)
    }


    /**
     * In long-barcode mode, a product with a barcode of 8 or more characters is passed to
     * removeProduct. The result is set and the image is handled. In next mode sProductAttributes
     * is rebuilt from the cache, oldPlu goes back to 0, the defaults are reapplied and focus
     * returns to the barcode.
     */
    override fun onCreateProductSuccess(productEntity: ProductEntity) {
        if (productEntity.barcode.length >= 8) {
            if (PosSettings.getInstance().getBarcodeMode() == PosSettings.getInstance().longBarcodeMode) {
                mEditPresenter!!.removeProduct(productEntity)
            }
        }
        val intent = Intent()
        intent.putExtra("productAttributes", productEntity)
        setResult(Activity.RESULT_OK, intent)
        ToastUtil.showToast(this, R.string.pos_product_create_success)

        updateProductImageAndIdentityProduct(productEntity)

        if (!isNext) {
            finish()
        } else {

            //重置状态。
            setTitleRightButtonClickable(true)
            sProductAttributes = ProductDialogEntity.toBuilder(cacheProductDialogEntity).build()
            layoutProductEditTitle!!.baseInfoTab.isSelected = true
            layoutProductEditTitle!!.expandInfoTab.isSelected = false

            initDefaultData()
            this.oldPlu = 0
            bind.cbScaleSend.isChecked = RootApplication.getIxsaliaPreferenceManager().isScaleSendChecked()
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            val productPluEnabled = ixsaliaPreferenceManager.isBarcodeScaleTransmissionDefault()
            if (productPluEnabled) {
                bind.llBarcodeScaleTransmission.performClick()
            }
            bind.llProductPlu.visibility = if (productPluEnabled) View.VISIBLE else View.GONE
            bind.etBarCode.requestFocus()

        }
    }

    /**
     * Uploads or identifies the image, then returns the product with isUpdate true.
     */
    override fun onUpdateProductSuccess(productEntity: ProductEntity) {
        updateProductImageAndIdentityProduct(productEntity)
        val intent = Intent()
        intent.putExtra("productAttributes", productEntity)
        intent.putExtra("isDelete", false)
        intent.putExtra("isUpdate", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
        ToastUtil.showToast(this, com.ixsalia.db.R.string.pos_product_updated)
    }

    /**
     * Removes the AI registration when AI is usable, then returns the id with isDelete true.
     */
    override fun onDeleteProductSuccess(sProductID: String, sProductName: String) {
        if (ToastUtil.isCanUseAI()) {
            deleteAiRegisteredProductID(StringUtils.parseLong(sProductID), sProductName)
        }
        val intent = Intent()
        intent.putExtra("sProductID", sProductID)
        intent.putExtra("isDelete", true)
        intent.putExtra("isUpdate", false)
        setResult(Activity.RESULT_OK, intent)
        finish()
        ToastUtil.showToast(this, com.ixsalia.db.R.string.pos_product_deleted)
    }

    /**
     * Re-enables the title buttons so the save can be retried after the message.
     */
    override fun onExist(crudMessage: String) {
        setTitleRightButtonClickable(true)
        ToastUtil.showToastText(crudMessage)
    }


    /**
     * Fills codes left empty. An empty or zero PLU takes plu, otherwise 0. An empty hot key takes
     * that value. An empty or zero scale code takes it if it is 99999 or less. With all empty and
     * plu 42, all three become 42. With PLU "15" and the others empty, hot key stays empty and
     * scale code becomes "0".
     */
    override fun onUpdateProductMaxPlu(plu: Long) {
        val hotKeyStr = bind.etHotKey.getText().toString().trim { it <= ' ' }
        val pluStr = bind.etProductPlu.getText().toString().trim { it <= ' ' }
        val scaleCodeStr = bind.etProductScaleCode.getText().toString().trim { it <= ' ' }

        val pluResult: Int
        val hotkeyResult: Int
        val scaleCodeResult: Int

        if (!TextUtils.isEmpty(pluStr) && !ToastUtil.isZeroNumber(pluStr)) {
            pluResult = 0
        } else {
            pluResult = plu.toInt()
        }

        if (TextUtils.isEmpty(hotKeyStr)) {
            hotkeyResult = pluResult
        } else {
            hotkeyResult = 0
        }

        if (!TextUtils.isEmpty(scaleCodeStr) && !ToastUtil.isZeroNumber(scaleCodeStr)) {
            scaleCodeResult = 0
        } else {
            scaleCodeResult = pluResult
        }

        try {
            //如果快捷码为空的时候
            if (TextUtils.isEmpty(hotKeyStr)) {
                //自动
                autoCreateHotKeyResult(hotkeyResult)
                if (hotkeyResult != 0) {
                    bind.etHotKey.setText(String.format("%d", hotkeyResult))
                }
            }
            //如果称码为空的时候
            if (TextUtils.isEmpty(scaleCodeStr) || ToastUtil.isZeroNumber(scaleCodeStr)) {
                autoCreateScaleCodeResult(scaleCodeResult)
                if (scaleCodeResult <= 99999) {
                    bind.etProductScaleCode.setText(String.format("%d", scaleCodeResult))
                }
            }
            //如果plu码为空的时候自动生成PLU
            if (TextUtils.isEmpty(pluStr) || ToastUtil.isZeroNumber(pluStr)) {
                autoCreatePluResult(pluResult)
                bind.etProductPlu.setText(String.format("%d", pluResult))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMessage(e.message)
        } finally {
            // The waiting dialog closes even when filling the fields throws.
            hideWaitingDialog()
        }

    }

    override fun showHintBarcodeExist() {
        showHintBarcodeExistDialog()
    }

    /**
     * Created once and not cancelable, so the user cannot dismiss it while the work runs.
     */
    fun showWaitingDialog() {
        if (isFinishing) return
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(activity)
            waitingDialog!!.setCancelable(false)
        }
        waitingDialog!!.show()
    }

    /**
     * Opens calibration in mode 1; the photo returns under 102 to onActivityResult.
     */
    override fun toTakeProductPhotos() {
        val intent = Intent(this, CalibrationSettingsActivity::class.java)
        intent.putExtra("operation_mode", 1)
        startActivityForResultByGetCalib(intent, 102)
    }

    /**
     * Focuses the same field isCheckPriceAndSalesPrice compared against: stock price when
     * creating, cost price when editing.
     */
    override fun requestSelectSalesPriceViewFocus() {
        if (isCreate) {
            bind.etStockPrice.requestFocus()
            bind.etStockPrice.selectAll()
        } else {
            bind.etCostPrice.requestFocus()
            bind.etCostPrice.selectAll()
        }

    }

    /**
     * Edit counterpart of createProduct(isNext). The existing product id serves as the image name
     * time, and the same presenter call follows either a passing price check or the user
     * confirming the warning.
     */
    fun updateProduct() {
        if (checkData(sProductAttributes!!, SaveProductListener(this))) {
            if (isCheckPriceAndSalesPrice(cacheProductDialogEntity!!)) {
                updateProductImage(StringUtils.parseLong(sProductAttributes!!.getsProductID()))
                mEditPresenter!!.createProduct(sProductAttributes)
            } else {
                showTip(object : ProductSaveConfirmListener {
                    override fun confirm() {
                        updateProductImage(StringUtils.parseLong(sProductAttributes!!.getsProductID()))
                        mEditPresenter!!.createProduct(sProductAttributes)
                    }

                    override fun cancel() {}
                })
            }
        } else {
            setTitleRightButtonClickable(true)
        }
    }

    /**
     * Only remembers the bitmap; the upload happens after a successful save.
     */
    override fun updateProductImage(bitmap: Bitmap){
        selectBitmap = bitmap
    }

    /**
     * The current time in milliseconds becomes both the new product id and the image file name, so
     * the two always match.
     */
    internal fun createProduct() {
        if (sProductAttributes != null) {
            val time = System.currentTimeMillis() //生成时间
            sProductAttributes!!.sProductID(time.toString() + "")
            updateProductImage(time)

            mEditPresenter!!.saveProduct(isNext, sProductAttributes)
        }
    }

    /**
     * Nothing is written into the entity until every check passes, so a failed validation leaves
     * it as it was.
     */
    private fun getProductAttributes(mProductDialogEntity: ProductDialogEntity,
                                     productRefreshCallback: ProductRefreshCallback): Boolean {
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

        // An empty cost price blocks saving only in cost mode 0.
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
        // A batch total and stock price without a quantity are rejected.
        if (TextUtils.isEmpty(sQty) && (!TextUtils.isEmpty(sBatch) && !TextUtils.isEmpty(sStockPrice))) {
            ToastUtil.showToast(com.ixsalia.db.R.string.pos_product_product_stock_qty_not_null)
            setEditTextSelection(bind.etQty)
            return false
        }

        //商品的稱重 需要判断当前的单位是否为重量单位
        if (productUnitEntity != null) {
            if (bind.cbScaleSend.isChecked) {//开启了单品称重  判断是否选择的单位为重量
                if (!productUnitEntity!!.isUnitOfWeight()) {
                    ToastUtils.showStringRes(com.ixsalia.sapphire.R.string.please_select_weight_unit)
                    return false
                }
            } else {
                if (!productUnitEntity!!.isConventionalUnitType()) {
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
        // With transmission on, a PLU other than 0 is required, and offline mode rejects a PLU
        // that another product already has. A new product copies the PLU into scale code and hot
        // key, so PLU "25" gives "25" for both. When an edit changes the PLU, the hot key follows
        // it, and so does the scale code unless its row is shown. With transmission off, PLU and
        // hot key become "0", and scale code does too in create mode.
        if (bHasScaleCode) {//电子称扫码
            if (bBarcodeOpen) {//电子称扫码开着
                if (TextUtils.isEmpty(plu)) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null)
                    setEditTextSelection(bind.etProductPlu)
                    return false
                }
                if (StringUtils.parseInt(plu) == 0) {
                    ToastUtil.showToast(com.ixsalia.sapphire.R.string.pos_barcode_scale_plu_not_null)
                    setEditTextSelection(bind.etProductPlu)
                    return false
                }
                if (LQKConfiguration.getInstance().isOfflineMode) {//单机版时，不能有重复的条码
                    val fieldModel = ProductSpareFieldModel(mContext)
                    if (fieldModel.isPluExist(plu, sProductID)) {
                        fieldModel.close()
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
        // A guarantee of 30 days with a reminder of 31 is rejected; a guarantee of 0 or less is
        // rejected outright.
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

        supplierEntity?.let {
            // The supplier id must be non-null here, or the !! throws.
            mProductDialogEntity.supplierID(it.id!!)
        }
        return true
    }

    /**
     * The date field's time: text containing ":" is parsed as a time, any other text as a date.
     * An empty field gives 0.
     */
    val expireDate: Long
        get() {
            val editText6Str = bind.etProducedDate.text.toString()
            val result: Long
            if (!TextUtils.isEmpty(editText6Str)) {
                result = if (editText6Str.contains(":")) {
                    formatTime(editText6Str)
                } else {
                    formatDate(editText6Str)
                }
            } else {
                result = 0
            }
            return result
        }

    /**
     * Both helpers keep the second element of the pair that parseAndFormat returns.
     */
    private fun formatTime(text: String): Long = DateUtil.parseAndFormat(text, DateUtil.DATE_TIME_FORMAT, DateUtil.DATE_TIME_FORMAT).second

    private fun formatDate(text: String): Long = DateUtil.parseAndFormat(text, DateUtil.SIMPLE_FORMAT, DateUtil.SIMPLE_FORMAT).second

    /**
     * Keeps the given bitmap for upload, clears the image URL and shows the empty upload slot.
     */
    fun doDelete(bitmap: Bitmap) {
        selectBitmap = bitmap
        sProductAttributes!!.setImageUrl(null)
        bind.productImg.setImageBitmap(null)
        bind.productUploadTxt.visibility = View.VISIBLE
    }

    /** A failed update: its message is shown as onExist shows any refusal, and the save may be tried again. */
    fun updateProductFail(returnValue: Int, resultCode: Int, response: String) {
        this.onExist(response)
    }

    /**
     * In "next" mode the save and cancel buttons are relabeled for saving one product and moving
     * to the next.
     */
    fun changeNextButtonClick(boolean: Boolean) {
        isNext = boolean

        if (isNext) {
            layoutProductEditTitle!!.rightTwoButton.setText(getString(R.string.product_next))
            layoutProductEditTitle!!.rightOneButton.setText(getString(R.string.product_off))
        } else {
            layoutProductEditTitle!!.rightTwoButton.setText(getString(R.string.product_ok))
            layoutProductEditTitle!!.rightOneButton.setText(getString(R.string.product_cancel))
        }
    }

    /**
     * The import prompt's "go to import" choice: the goods import screen. (Its other choice, the
     * import guide, has no screen in this program.)
     */
    fun onGoToImportClick() {
        startActivity(Intent(this, ImportProductActivity::class.java))
    }

    override fun getChildName(): String = "ProductEditActivity"
}
