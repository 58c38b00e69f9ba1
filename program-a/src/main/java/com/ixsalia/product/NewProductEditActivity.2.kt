package com.ixsalia.product

import android.content.Context
import android.view.View
import com.ixsalia.auth.PermissionChecker
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.preference.IxsaliaPreferenceManager as PosPreferenceManager
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.main.KeypadClickBinder
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.ui.dialog.WaitingDialog

/**
 * Product screen that serves both creating and editing; isCreate picks the title and the labels of
 * the two right-hand buttons.
 */
class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, ProductEditView, ProductBaseView {
    var sProductAttributes: ProductDialogEntity? = null
    private var hasStockPrice = false
    lateinit var bind: ActivityNewProductEditBinding
    var isCreate = false
    var layoutProductEditTitle: TitleBarHolder? = null
    var mContext: Context? = null
    var rootView: View? = null
    private var waitingDialog: WaitingDialog? = null

    /**
     * 是否库存管理
     */
    private var bStockOn = false
    private var memberDiscountOpen = false

    /**
     * 编辑界面是否启用扫码秤
     */
    private var bHasScaleCode = false

    /**
     * Each toggle row gets a handler tied to its own icon toggle button, so a tap on the row
     * drives that button's state.
     */
    private fun initEvent() {
        bind.tvPrice.setOnClickListener(this)
        bind.etCostPrice.addTextChangedListener(SalesMarginRateWatcher(this))
        bind.etStockPrice.addTextChangedListener(PurchaseMarginRateWatcher(this))
        // Runs after the purchase margin watcher is registered, so the watcher already sees this
        // initial 0.
        bind.etStockPrice.setText("0")
        val productWeightToggleHandler = ProductWeightToggleHandler(this, mContext, bind.iconFontToggleButton5)
        bind.linearLayout29.setOnClickListener(productWeightToggleHandler)
        val productScaleToggleHandler = ProductScaleToggleHandler(this, mContext, bind.iconFontToggleButton1)
        bind.linearLayout3.setOnClickListener(productScaleToggleHandler)
        val warnStockToggleHandler = WarnStockToggleHandler(this, mContext, bind.iconFontToggleButton6)
        bind.linearLayout9.setOnClickListener(warnStockToggleHandler)
        val producedDateToggleHandler = ProducedDateToggleHandler(this, mContext, bind.iconFontToggleButton2)
        bind.linearLayout7.setOnClickListener(producedDateToggleHandler)
        val barCodeSplicingToggleHandler = BarCodeSplicingToggleHandler(this, mContext, bind.iconFontToggleButton7)
        bind.linearLayout2.setOnClickListener(barCodeSplicingToggleHandler)
        bind.scanClearEditText.setOnEnterListener(BarCodeScanListener(this))
        bind.textView3.setOnClickListener(ProductTypeClickListener(this))
        bind.textView15.setOnClickListener(AutoBarcodeClickListener(this))
        bind.iconFontTextView.setOnClickListener(CreateTypeClickListener(this))
        bind.scanClearEditText.addOnFocusChangeListener(BarCodeFocusListener(this))
        bind.textView1.setOnClickListener(ProducedDateClickListener(this))
    }

    /**
     * The name field is left out of the keypad binding and is the only field passed true to
     * setEditWatchFocus; every other field here is bound and passed false.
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
        // Keep this list in step with the bindEditTexts list above when fields are added or
        // removed.
        setEditWatchFocus(bind.etName, true)
    }

    private fun hideWaitingDialog() {
        // Once the activity is finishing the dialog is left alone; a null dialog makes this a
        // no-op.
        if (isFinishing) {
            return
        }
        waitingDialog?.dismiss()
    }

    private fun initKeyBoardListener() {
        rootView = findViewById(android.R.id.content)
        // The listener sits on the content root, so it runs on every global layout pass, not only
        // on keyboard changes.
        rootView!!.viewTreeObserver.addOnGlobalLayoutListener(KeyboardLayoutListener(this))
    }

    /**
     * The permission, stock and scale flags are read once here; later setting changes are not
     * picked up while this screen stays open.
     */
    private fun initPermission() {
        val permissionChecker = PermissionChecker(
                RootApplication.getApplication())
        hasStockPrice = permissionChecker.hasPermission(90022)
        // Each helper is closed right after its single read rather than kept for the activity's
        // lifetime.
        permissionChecker.close()
        val preferenceManager = PosPreferenceManager(RootApplication.getApplication())
        bStockOn = preferenceManager.isStockOn()
        preferenceManager.close()
        memberDiscountOpen = LQKConfiguration.getInstance().isMemberDiscountOpen()
        bHasScaleCode = LQKConfiguration.getInstance().hasScaleCode()
    }


    interface ProductSaveConfirmListener {
        fun cancel()
        fun confirm()
    }

    companion object

    /**
     * Needs layoutProductEditTitle and sProductAttributes set beforehand, or the !! calls throw.
     */
    private fun initTitle() {
        layoutProductEditTitle!!.mLlTab.visibility = View.GONE
        // Create mode shows new/save/save-and-next; edit mode shows update/delete/confirm.
        layoutProductEditTitle!!.mUiTitlebarTxt.text = getString(if (isCreate) R.string.pos_edit_product_new_create else R.string.pos_edit_product_update)
        layoutProductEditTitle!!.mTvRightOne.text = getString(if (isCreate) R.string.pos_edit_product_new_save else R.string.pos_edit_product_delete)
        layoutProductEditTitle!!.mTvRightTwo.text = getString(if (isCreate) R.string.pos_edit_product_new_next_save else R.string.pos_edit_product_new_confirm)
        layoutProductEditTitle!!.mTvRightOne.setOnClickListener(SaveOrDeleteClickListener(this))
        layoutProductEditTitle!!.mTvRightTwo.setOnClickListener(CreateOrUpdateClickListener(this))
        layoutProductEditTitle!!.mTvRightOne.setOnKeyListener(EnterKeyListener(this))
        // Hidden when shown from the stock screen (2) or when stock is managed
        if (sProductAttributes!!.getnShowWhere() == 2 || sProductAttributes!!.isStockManage) {
            layoutProductEditTitle!!.mTvRightTwo.visibility = View.GONE
        }

    }

}
