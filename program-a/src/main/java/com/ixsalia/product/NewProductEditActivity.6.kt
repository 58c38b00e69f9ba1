package com.ixsalia.product

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ListView
import android.widget.PopupWindow
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.db.model.AttributeModel
import com.ixsalia.log.TrackLogger
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.product.datasource.ProductPresenter
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.product.models.ProductSpareFieldModel
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.edittext.InputDeviceHelper
import com.ixsalia.util.ClickFilter
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.toast.TextUtil

public class NewProductEditActivity : AIActivity(),
        View.OnClickListener,
        ProductOperationListener,
        ProductCreateCallback, ProductEditView, ProductBaseView {
    private lateinit var bind: ActivityNewProductEditBinding
    var sProductAttributes: ProductDialogEntity? = null
    private var existID: Long = 0
    private var mContext: Context? = null
    private var mEditPresenter: ProductPresenter? = null
    private var layoutProductEditTitle: TitleBarHolder? = null
    private var typeWindow: PopupWindow? = null
    //permission
    private var memberDiscountOpen: Boolean = false
    private var bStockOn: Boolean = false

    @JvmField var allAttributeList: ArrayList<SpecificationAttributesEntity>? = null

    //attribute group select dialog
    var dialog: SelectDialog<*>? = null

    private var hasCreateProductType = false

    //是否是新建商品
    private var isCreate = false
    private var confirmDialog: ConfirmDialog? = null

    private var productBitmap: Bitmap? = null
    var selectBitmap: Bitmap? = null
    private var nowProductWeight: Double = 0.0

    //条码/PLU/热键自动生成结果
    private var autoScaleCode: Int = 0
    private var autoPlu: Int = 0
    private var autoHotKey: Int = 0

    companion object

    fun showTypes() {

        // The soft keyboard is hidden first so it does not cover the popup.
        ToastUtil.hideSoftKeyboard(mContext, activity.currentFocus)
        val r = Rect()
        bind.textView3.getGlobalVisibleRect(r)
        // The popup is built once and then reused. The item listener and adapter are set again on
        // every show, so the list reflects the current types.
        if (typeWindow == null) {
            val view = View.inflate(mContext, com.ixsalia.sapphire.R.layout.producttype_window, null)
            view.findViewById<View>(com.ixsalia.db.R.id.btn_cancel).setOnClickListener(TypeWindowDismissListener(this))
            typeWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
            typeWindow!!
                    .setBackgroundDrawable(ColorDrawable(0x00000000))
            typeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        val lvType = typeWindow!!.contentView.findViewById<ListView>(com.ixsalia.sapphire.R.id.lvType)
        lvType.setOnItemClickListener(ProductTypeItemClickListener(this))
        val adapter = getTypeAdapter()
        // More than 5 types caps the list at 240dp so the popup stays scrollable inside the
        // screen.
        if (adapter.count > 5) {
            val params = lvType.layoutParams
            params.height = DeviceUtil.dp2px(mContext!!, 240)
        } else {
            val params = lvType.layoutParams
            params.height = DeviceUtil.dp2px(mContext!!, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        lvType.setAdapter(adapter)

        // Gravity 0 with getGlobalVisibleRect coordinates places the popup in screen coordinates,
        // 96dp right of textView3's left edge and 5dp above its bottom.
        typeWindow!!.showAtLocation(bind.textView3, 0, r.left + DeviceUtil.dp2px(mContext!!, 96f), r.bottom - DeviceUtil.dp2px(mContext!!, 5f))

    }

    interface ProductSaveConfirmListener {
        fun confirm()
        fun cancel()
    }

    fun updateBarcodeScaleRecord(callback: ProductRefreshCallback) {
        val spareFieldModel = ProductSpareFieldModel(mContext)
        // existID is turned into a String for the spare-field update. The model is closed before
        // the caller is told to refresh.
        spareFieldModel.updateSpareFields(existID.toString() + "", null, "0")
        spareFieldModel.close()
        callback.refresh()
        if (getActivity() != null) confirmDialog?.dismiss()
    }

    /**
     * 修改商品更新图片时，需要修改cdn地址
     */
    private fun updateProductImage(createTime: Long) {
        // This only runs when upload is enabled and the user picked a new bitmap. Otherwise the
        // existing imageUrl is kept.
        if (isOpenUploadProduct() && selectBitmap != null) {
            // The image URL is built from the shop id and createTime. For example, shop 12 and
            // createTime 345 give "<cdn>products/12/345.png". The create-time field gets the
            // current time, not createTime.
            sProductAttributes!!.imageUrl = DomainConfig.getImageCdnUrl() + "products/" + RootApplication.getIxsaliaPreferenceManager().shopId + "/" + createTime + ".png"
            sProductAttributes!!.setImageUrlCreateTime(System.currentTimeMillis())
        }
    }
    /**
     * 商品有图时-上传图片
     * 商品有图且开启识别-根据图片识别商品信息,自动上传
     */
    private fun updateProductImageAndIdentityProduct(productEntity: ProductEntity) {
        if (ToastUtil.isIdentifyProducts()) {
            // Identification uses productBitmap, while upload uses selectBitmap. Either one, both,
            // or neither may run.
            if (productBitmap != null) {
                identifyProductAndUploadProductInfo(productBitmap!!, productEntity, nowProductWeight)
            }
        }
        if (isOpenUploadProduct() && selectBitmap != null) {
            uploadProductImage(productEntity, selectBitmap!!)
        }

    }

    private fun viewSetVisibilityAboutPermission() {
        bind.llProductQty.visibility = if (bStockOn) View.VISIBLE else View.GONE
        bind.llProductStockPrice.visibility = if (bStockOn) View.VISIBLE else View.GONE
        bind.llBatchTotalAmount.visibility = if (bStockOn) View.VISIBLE else View.GONE
        bind.llVipPrice.visibility = if (memberDiscountOpen) View.GONE else View.VISIBLE//开启会员折扣时隐藏会员价
    }

    override fun afterGetBarcodeOperation(sProductName: String?, sProductPrice: String?) {
        if (StringUtils.isNull(sProductPrice)) {
            bind.etPrice.setText("")
            bind.textView12.text = ""
        } else {
            bind.etPrice.setText(ToastUtil.formatAmount(StringUtils.parseDouble(sProductPrice)))
            bind.textView12.text=getString(com.ixsalia.sapphire.R.string.suggested_retail_price) + " " + RootApplication.getCurrencySymbol2() + ToastUtil.formatAmount(StringUtils.parseDouble(sProductPrice)) + getString(com.ixsalia.sapphire.R.string.s_currency)
        }
        // Without a name, focus goes to the name field. With a name but no price, the name is
        // selected for editing. With both, the price is selected.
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

    override fun checkData(productDialogEntity: ProductDialogEntity, listener: ProductRefreshCallback): Boolean {
        // Both overloads must pass. The second is skipped if the first fails.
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
        // sProductAttributes must be loaded before deletion, otherwise this throws.
        mEditPresenter!!.deleteProduct(sProductAttributes!!.getsProductID(), sProductAttributes!!.getsProductName())
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        //实体键盘（排除扫码枪）按键时点击标题栏按钮
        if (event.action == KeyEvent.ACTION_UP) {
            if (ToastUtil.isEnterKey(event.keyCode)) {
                var isKeyboard = false
                val source = event.device
                // Before API 16 InputDevice.isVirtual does not exist, so on those versions any
                // non-null device reported as a keyboard is accepted. From API 16 on, virtual
                // devices are excluded.
                if (source != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN || !source.isVirtual) && InputDeviceHelper.isKeyboard(source)) {
                    val keyboardName = source.name
                    // Only devices whose name contains "Keyboard" count as a physical keyboard.
                    // The listed HID names are excluded so that a scanner's trailing Enter does
                    // not press the title bar button.
                    if (keyboardName.contains("Keyboard") && !keyboardName.contains("HID FS Keyboard") && !keyboardName.contains("USB HID Keyboard") && !keyboardName.contains("BarCode Scanner HID Keyboard") && !keyboardName.contains("WCM HIDKeyboard")) {
                        isKeyboard = true
                    }
                }

                try {
                    // Presses within 1000 ms of the previous accepted press are ignored. A missing
                    // title bar is turned into an exception so the user sees the retry toast
                    // instead of a crash.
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
        // The event is always passed on, even after a title bar button was pressed.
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
            // The select button's current text is read before the dialog is refreshed, and written
            // back afterwards. An empty old text is not restored.
            if (dialog != null) {
                val clickTextView = dialog!!.getSelectButton()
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
            val clickTextView = dialog!!.getSelectButton()
            if (clickTextView != null && !TextUtil.isNull(buttonText)) {
                clickTextView.setText(buttonText)
            }
        } catch (e: Exception) {
            TrackLogger.reportException(e)
        }
    }
}
