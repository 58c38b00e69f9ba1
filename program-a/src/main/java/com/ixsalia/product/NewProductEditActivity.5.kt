package com.ixsalia.product

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.PopupWindow
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.product.dialog.SelectSupplierDialog
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.models.SupplierEntity
import com.ixsalia.product.unit.ProductUnitSelectDialog
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.toast.StringUtils

/**
 * 商品编辑页
 * */
class NewProductEditActivity : AIActivity()
    , View.OnClickListener
    , ProductOperationListener
    , ProductCreateCallback
    , ProductEditView
    , ProductBaseView
{
    // 已选属性分组IDS
    var sAttributeGroupIDs: String? = null
    // 是否查询条码
    var queryBarCode = false

    var mContext: Context? = null

    // 价格类型窗口
    var priceTypeWindow: PopupWindow? = null
    // 图片选择类型窗口
    var imageTypeWindow: PopupWindow? = null

    private var productDialogEntity: ProductDialogEntity? = null

    // 类型选择框
    private var typeDialog: ProductTypeDialog? = null

    // 属性选择框
    private var dialog: SelectDialog<*>? = null
    // 全部属性分组
    var allAttributeList: ArrayList<SpecificationAttributesEntity>? = null
    var confirmDialog: ConfirmDialog? = null

    // 单位选择框
    private var productUnitSelectDialog: ProductUnitSelectDialog? = null
    var productUnitEntity: ProductUnitEntity? = null

    // 供应商选择框
    private var supplierDialog: SelectSupplierDialog? = null
    private var supplierEntity: SupplierEntity? = null

    // 绑定View
    lateinit var bind: ActivityNewProductEditBinding

    fun showBitmap(
        productDisplayLoading: ProgressBarCircularIndeterminate?,
        productDisplayTxt: View?,
        productDisplayImg: ImageView?,
        bitmap: Bitmap?
    ) {
        // Hides the loading and text views so only the image is visible. Any null view is skipped.
        productDisplayLoading?.visibility = View.GONE
        productDisplayTxt?.visibility = View.GONE
        productDisplayImg?.visibility = View.VISIBLE
        productDisplayImg?.setImageBitmap(bitmap)
    }

    fun showPromptPopUpDialog() {
        // A finishing activity has no window left to show a dialog on.
        if (isFinishing) {
            return
        }
        // Prevents a second show while the dialog is already open.
        if (productImportPromptPopUpDialog.isShowing) {
            return
        }
        productImportPromptPopUpDialog.show()
    }

    private fun showStatus(nShowWhere: Int) {
        when (nShowWhere) {

            // Modes 1 and 3 turn on barcode lookup, focus the scan field and show the stock group.
            // Values outside 1 to 5 change nothing.
            1, 3 -> {
                queryBarCode = true

                bind.scanClearEditText.requestFocus()

                setGroupStockVisibility(View.VISIBLE)
            }


            2 -> {
                queryBarCode = true
                // Mode 2 needs productDialogEntity already set. An empty name puts focus on the
                // name field, otherwise on the price.
                if (TextUtils.isEmpty(productDialogEntity!!.getsProductName())) {
                    bind.etName.requestFocus()
                } else {
                    bind.etPrice.requestFocus()
                }
                setGroupStockVisibility(View.VISIBLE)
            }


            // Modes 4 and 5 skip barcode lookup and hide stock. Price text is selected so the
            // first keystroke replaces it.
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

    private fun showPriceTypePopUpWindow(v: View) {
        // The window and its listeners are built once and reused on later taps.
        if (null == priceTypeWindow) {
            val priceTypeView = View.inflate(
                RootApplication.getApplication(),
                R.layout.product_price_type_menu, null
            )
            val bt_temp_price =
                priceTypeView.findViewById<Button>(R.id.btn_temp_price)
            bt_temp_price.setOnClickListener(TempPriceClickListener(this))
            val btn_price =
                priceTypeView.findViewById<Button>(R.id.btn_price)
            btn_price.setOnClickListener(PriceClickListener(this))
            priceTypeWindow = PopupWindow(
                priceTypeView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            priceTypeWindow!!.setBackgroundDrawable(ColorDrawable(0))//触摸外面消失
            priceTypeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        // Placed from the tapped view's on-screen rect: 8dp to the left of its left edge, 5dp
        // above its bottom.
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

    fun showImageTypePopUpWindow(v: View) {
        if (null == imageTypeWindow) {
            val imageTypeView = View.inflate(
                RootApplication.getApplication(),
                R.layout.product_image_type_menu, null
            )

            val bt_use_this_ai_to_take_pictures =
                imageTypeView.findViewById<Button>(R.id.bt_use_this_ai_to_take_pictures)
            bt_use_this_ai_to_take_pictures.setOnClickListener(ProductImageTypeClickListener(this))

            val bt_use_the_fresh_products_gallery =
                imageTypeView.findViewById<Button>(R.id.bt_use_the_fresh_products_gallery)
            bt_use_the_fresh_products_gallery.setOnClickListener(ProductImageDialogClickListener(this))

            val cancel =
                imageTypeView.findViewById<Button>(R.id.bt_cancel)
            cancel.setOnClickListener(ImageTypeDismissClickListener(this))

            imageTypeWindow = PopupWindow(
                imageTypeView,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true
            )
            imageTypeWindow!!.setBackgroundDrawable(ColorDrawable(0))//触摸外面消失
            imageTypeWindow!!.animationStyle = com.ixsalia.db.R.style.PopupAnimation
        }
        // Same placement as the price menu, 8dp left and 5dp up from the tapped view.
        val rect = Rect()
        v.getGlobalVisibleRect(rect)
        imageTypeWindow!!.showAtLocation(
            bind.linearLayout33, Gravity.NO_GRAVITY,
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

    fun showProductUnitSelectDialog() {
        if (productUnitSelectDialog == null) {
            productUnitSelectDialog = ProductUnitSelectDialog(ProductUnitSelectListener(this))
        }
        val activity = getActivity()
        if (activity != null && !activity.isFinishing) {
            // The first argument depends only on the scale checkbox: 254 when checked, 255
            // otherwise.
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

    fun showSupplierDialog() {
        if (supplierDialog == null) {
            supplierDialog = SelectSupplierDialog()
            // Stores the picked supplier and shows its name in the field.
            supplierDialog!!.setCallBack { supplierEntity: SupplierEntity ->
                this@NewProductEditActivity.supplierEntity = supplierEntity
                bind.etSupplierName.text = supplierEntity.name
            }
        }
        // Showing the fragment after the activity starts finishing is skipped.
        if (activity != null && !activity.isFinishing) {
            supplierDialog!!.show(supportFragmentManager, "")
        }
    }

    fun showCreateTypeDialog() {
        // Created once. Every later call reopens it with the same empty arguments.
        if (typeDialog == null) {
            typeDialog = ProductTypeDialog(activity, TypeDialogAttributeListener(this))
            typeDialog?.setListener(ProductTypeSelectListener(this))
        }
        typeDialog!!.showForEdit(null, null, "", true)
    }

    fun showAttributeGroupSelectDialog() {
        val maintainList = ArrayList<String>()
        // 第一条是添加规格
        maintainList.add("+ 添加规格")

        val list = HashMap<String, Int>()

        allAttributeList?.let {
            for (productAttribute in it) {
                maintainList.add(productAttribute.groupName)

                // Groups whose ID appears in sAttributeGroupIDs are marked and put in the
                // preselection map. isSelect is reset for every group each time the dialog opens.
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

        // A new dialog is built on every call so the entries and preselection match the current
        // state.
        dialog = SelectDialog<Any>(activity, maintainList.toTypedArray<String>(),
            AttributeGroupClickListener(this), false, true, list)
        dialog?.setOnDismissListener(AttributeGroupDismissListener(this))

        dialog?.show()
    }

    interface ProductSaveConfirmListener {
        fun confirm()
        fun cancel()
    }

    private fun showHintBarcodeExistDialog() {
        // A new dialog is built on each call, so nothing carries over between shows.
        val hintDialog = ConfirmDialog(mContext, 1, BarcodeExistDialogListener())
        hintDialog.setTitle(getString(R.string.backup_device_not_enough_t))
        hintDialog.setContentWithTextSize(getString(R.string.pos_product_create_hint_barcode), 18.0f)
        hintDialog.setRightButtonText(getString(com.ixsalia.db.R.string.pos_confirm))
        hintDialog.setLeftButtonText(getString(R.string.pos_not_hint))
        hintDialog.show()
    }

    private fun showHotKeyDialog(refreshCallback: ProductRefreshCallback) {
        if (confirmDialog == null) {
            // Built only on the first call, so the refreshCallback given then is the one every
            // later confirmation uses.
            confirmDialog =
                ConfirmDialog(mContext, BarcodeScaleDialogCallback(this, refreshCallback)).apply {
                    setCancelSelectionToEdit(false)
                    // mContext must be set before this runs.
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

    fun showTip(listener: ProductSaveConfirmListener) {
        // Not cancelable, so the user has to answer through one of the two buttons handled by the
        // listener.
        val tipDialog = ConfirmDialog(this, ProductDialogCallback(listener))
        tipDialog.setCancelable(false)

        tipDialog.setTitle(getString(R.string.purchases_new_exit_all))
        tipDialog.setContent(getString(R.string.check_stock_price_and_price))
        tipDialog.setLeftButtonText(getString(com.ixsalia.db.R.string.pos_alipay_yes))
        tipDialog.setRightButtonText(getString(com.ixsalia.db.R.string.pos_alipay_no))

        tipDialog.show()
    }

    companion object
}
