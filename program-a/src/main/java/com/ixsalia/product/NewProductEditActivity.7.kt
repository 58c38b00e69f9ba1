package com.ixsalia.product

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.log.TrackLogger
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.datasource.BarcodePresenter
import com.ixsalia.product.datasource.ProductPresenter
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.setting.scale.util.BitmapBinder
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.keybord.WindowKeyboard
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener,
    ProductCreateCallback, ProductEditView,
    ProductBaseView {

    companion object

    lateinit var mContext: Context

    var sProductAttributes: ProductDialogEntity? = null
    var isCreate = false
    lateinit var bind: ActivityNewProductEditBinding
    private var productDialogEntity: ProductDialogEntity? = null
    var cacheProductDialogEntity: ProductDialogEntity? = null

    // Section shown when the screen opens, passed to showStatus() in onCreate
    private var showWhere = 0
    lateinit var layoutProductEditTitle: TitleBarHolder
    lateinit var mPresenter: BarcodePresenter
    lateinit var mEditPresenter: ProductPresenter
    private var nowProductWeight = 0.0

    private var productBitmap: Bitmap? = null

    private var calibEntity: CalibEntity? = null
    private var autoScaleCode = 0

    private var autoPlu = 0

    private var autoHotKey = 0
    private var hasCreateProductType = false

    override fun onClick(v: View) {
        TrackViewHelper.trackViewOnClick(v)
        when (v.id) {
            R.id.tv_price -> showPriceTypePopUpWindow(v)
            else -> {
            }
        }
    }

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
        // With no extra, the screen opens in create mode.
        isCreate = intent.getBooleanExtra("isCreate", true)
        // A missing extra makes this cast throw, so the caller must always pass the entity.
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
    override fun initDefaultData() {
        bind.etBarcode.setText("")
        bind.etName.setText("")
        bind.etPrice.setText("")
        bind.tvTaste.setText(R.string.pos_no_taste)
        bind.etQty.setText("0")
        bind.etCostPrice.setText("0")
        bind.etStockPrice.setText("0")
        bind.etMemberPrice.setText("0")
        bind.etPlu.setText("")
        bind.etScaleCode.setText("")
        bind.etHotKey.setText("")
        bind.etDescription.setText("")
        bind.etUnit.setText("")
        bind.etSpecification.setText("")
        bind.tvAttributeGroup.setText("")
        bind.tvProductType.setText("")
        bind.etWholesalePrice.setText("0")
        bind.cbGuaranteePeriodOpen.isChecked = false
        bind.etGuaranteePeriod.setText("")
        bind.etGuaranteeWarnDays.setText("0")
        bind.etBrand.setText("")
        bind.spinnerGuaranteeUnit.setSelection(0)
        // Member points and gift-amount payment start enabled for a new product.
        bind.cbProductParticipateInMemberPoints.setChecked(true)
        bind.cbProductAllowGiftAmountPay.setChecked(true)
        bind.etStockLowerLimit.setText("0")
        bind.etStockUpperLimit.setText("0")
        bind.cbWarnOpen.setChecked(true)
        bind.cbScaleSend.setChecked(false)
        bind.cbBarcodeScaleTransmission.setChecked(false)
    }

    override fun isCheckPriceAndSalesPrice(productDialogEntity: ProductDialogEntity): Boolean {
        val updatePrice = bind.etPrice.text.toString().trim()
        // Create mode compares the price against the stock price field, and edit mode against the
        // cost price field.
        val updatePosStockPrice: String = if (isCreate) {
            bind.etStockPrice.text.toString().trim()
        } else {
            bind.etCostPrice.text.toString().trim()
        }
        // On create the price check always runs. On edit it runs only if the price or the compared
        // stock or cost price differs from the entity's stored values, so an unchanged product is
        // never blocked.
        if (isCreate || StringUtils.parseDouble(productDialogEntity.sPrice) != StringUtils.parseDouble(
                updatePrice
            ) || StringUtils.parseDouble(productDialogEntity.fStockPrice) != StringUtils.parseDouble(
                updatePosStockPrice
            )
        ) {
            val result = ToastUtil.compareAmount(updatePrice, updatePosStockPrice)
            // A negative comparison result rejects the save.
            if (result < 0) {
                return false
            }
        }
        return true
    }

    override fun isOpenUploadProduct(): Boolean {
        return bind.cbUploadProductImageOpen.isChecked
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return
        }
        when (requestCode) {
            102 -> {
                // Any failure in reading the photo result, such as missing data, binder or
                // calibration entity, is reported and swallowed, so no picture is shown.
                try {
                    val extras = data!!.extras
                    val bitmapBinder = extras?.getBinder("take_bitmap") as BitmapBinder
                    this.productBitmap = bitmapBinder.getBitmap()
                    // The weight is read from the scale model when the photo result arrives, not
                    // from the intent.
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
     * Each auto-assigned number is written back to configuration only when it is non-zero and
     * equals the matching value of the saved entity. A zero means nothing was auto-assigned.
     */
    override fun onAfterCreateBarcodeScaleAttribute(productAttributes: ProductDialogEntity) {
        if (autoScaleCode == ToastUtil.parseInt(productAttributes.hotKey) && autoScaleCode != 0) {
            LQKConfiguration.getInstance().setScaleCode(autoScaleCode)
        }
        if (autoPlu == ToastUtil.parseInt(productAttributes.plu) && autoPlu != 0) {
            LQKConfiguration.getInstance().setPlu(autoPlu)
        }
        if (autoHotKey == ToastUtil.parseInt(productAttributes.hotKey) && autoHotKey != 0) {
            LQKConfiguration.getInstance().setHotKey(autoHotKey)
        }

    }

    override fun onBackPressed() {
        // The caller gets RESULT_OK with hasCreateProductType only if a product type was created
        // here. Otherwise the activity's default result stays in place.
        if (hasCreateProductType) {
            val intent = Intent()
            intent.putExtra("hasCreateProductType", true)
            setResult(RESULT_OK, intent)
        }
        // The result has to be set before super.onBackPressed() finishes the activity, or it will
        // not reach the caller.
        super.onBackPressed()
    }

    internal interface ProductSaveConfirmListener {
        fun cancel()

        fun confirm()
    }

}
