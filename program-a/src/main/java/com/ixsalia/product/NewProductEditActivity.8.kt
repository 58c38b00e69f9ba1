package com.ixsalia.product

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.callback.ProductRefreshCallback
import com.ixsalia.product.datasource.ProductPresenter
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.sapphire.R
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.setting.scale.communication.CalibrationSettingsActivity
import com.ixsalia.ui.ProgressBarCircularIndeterminate
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.BitmapUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.ToastUtils

class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, ProductEditView, ProductBaseView {
    protected var mEditPresenter: ProductPresenter? = null

    lateinit var bind: ActivityNewProductEditBinding

    var layoutProductEditTitle: TitleBarHolder? = null

    var dialog: SelectDialog<*>? = null

    private var isCreate: Boolean = false //判断是新建还是修改
    private var sProductAttributes: ProductDialogEntity? = null
    private var cacheProductDialogEntity: ProductDialogEntity? = null
    private var aiBitmap: Bitmap? = null
    var selectBitmap: Bitmap? = null
    private var waitingDialog: WaitingDialog? = null
    private var isNext: Boolean = false//下一个
    private var oldPlu: Long = 0

    /**
     * Text containing ":" is parsed as a time, any other text as a date. An empty field gives 0.
     */
    val expireDate: Long
        get() {
            val editText6Str = bind.editText6.text.toString()
            val result: Long
            if (!StringUtils.isEmpty(editText6Str)) {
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

    override fun doDelete(bitmap: Bitmap) {
        selectBitmap = bitmap
        // Clears the stored image and shows the placeholder. selectBitmap keeps the removed
        // bitmap.
        sProductAttributes!!.sImage(null)
        bind.imageView2.setImageBitmap(null)
        bind.imageView3.visibility = View.VISIBLE
    }

    fun showBitmap(productDisplayLoading: ProgressBarCircularIndeterminate,
                   productDisplayTxt: View, productDisplayImg: ImageView,
                   bitmap: Bitmap?) {
        productDisplayLoading.visibility = View.GONE
        productDisplayImg.setImageBitmap(bitmap)
        // The placeholder text shows only when there is no bitmap.
        productDisplayTxt.visibility = if (bitmap == null)
            View.VISIBLE
        else
            View.GONE
    }

    override fun updateProductFail(returnValue: Int, resultCode: Int, response: String) {
        this.updateProductFail(returnValue, resultCode, response, null)
    }

    override fun setProductBitmap(bitmap: Bitmap, calibEntity: CalibEntity) {
        // Crops the rectangle from (startX, startY) to (endX, endY) before scaling. Example: start
        // (10, 20) and end (110, 70) give a 100 x 50 crop. Bitmap.createBitmap throws if the
        // rectangle leaves the source bounds or has zero or negative size.
        aiBitmap = BitmapUtil.scaleBitmap(Bitmap.createBitmap(bitmap, (calibEntity.startX * 1f).toInt(),
                (calibEntity.startY * 1f).toInt(), ((calibEntity.endX - calibEntity.startX) * 1f).toInt(),
                ((calibEntity.endY - calibEntity.startY) * 1f).toInt()))
        showBitmap(bind.progressBar2, bind.imageView3, bind.imageView2, aiBitmap)
    }


    override fun onCreateProductSuccess(productEntity: ProductEntity) {
        // Only a barcode of 8 or more characters in long barcode mode makes the presenter's
        // removeProduct run on the new product.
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

        // In "next" mode the form is reset for another product instead of closing. The next
        // product starts from cacheProductDialogEntity's values, with oldPlu cleared and focus on
        // the barcode field.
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
            bind.iconFontToggleButton5.isChecked = RootApplication.getIxsaliaPreferenceManager().isScaleSendChecked()
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            val productPluEnabled = ixsaliaPreferenceManager.isProductPluEnabled()
            // The click re-runs the PLU field setup, but only when PLU is enabled. The PLU row's
            // visibility follows the same preference.
            if (productPluEnabled) {
                bind.linearLayout3.performClick()
            }
            bind.linearLayout18.visibility = if (productPluEnabled) View.VISIBLE else View.GONE
            bind.scanClearEditText.requestFocus()

        }
    }

    override fun onUpdateProductSuccess(productEntity: ProductEntity) {
        updateProductImageAndIdentityProduct(productEntity)
        val intent = Intent()
        intent.putExtra("productAttributes", productEntity)
        intent.putExtra("isDelete", false)
        intent.putExtra("isUpdate", true)
        setResult(Activity.RESULT_OK, intent)
        finish()
        // finish() only requests the close, so this toast still shows.
        ToastUtil.showToast(this, com.ixsalia.db.R.string.pos_product_updated)
    }

    override fun onDeleteProductSuccess(sProductID: String, sProductName: String) {
        if (ToastUtil.isAiProductEnabled()) {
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

    override fun onExist(crudMessage: String) {
        setTitleRightButtonClickable(true)
        ToastUtil.showToastText(crudMessage)
    }

    fun autoCreatePluResult(autoPlu: Int) {
        bind.editText9.setText(String.format("%d", autoPlu))
    }

    fun autoCreateScaleCodeResult(autoScaleCode: Int) {
        if (autoScaleCode <= 99999) {
            bind.editText10.setText(String.format("%d", autoScaleCode))
        }
    }


    /**
     * Fills empty fields from the given max PLU. A field counts as empty when blank or zero. A
     * non-empty PLU field sets pluResult to 0. Example: plu = 123 with all three fields blank
     * gives hotkey, scale code and PLU all "123". With PLU "5" and the rest blank, the hotkey is
     * left unset and the scale code becomes "0".
     */
    override fun onUpdateProductMaxPlu(plu: Long) {
        val hotKeyStr = bind.editText5.getText().toString().trim { it <= ' ' }
        val pluStr = bind.editText9.getText().toString().trim { it <= ' ' }
        val scaleCodeStr = bind.editText10.getText().toString().trim { it <= ' ' }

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
                // A zero result means the PLU was typed by the user, so no hotkey is written.
                if (hotkeyResult != 0) {
                    bind.editText5.setText(String.format("%d", hotkeyResult))
                }
            }
            //如果称码为空的时候
            if (TextUtils.isEmpty(scaleCodeStr) || ToastUtil.isZeroNumber(scaleCodeStr)) {
                autoCreateScaleCodeResult(scaleCodeResult)
                // Scale codes above 99999 are never written. This repeats the check inside
                // autoCreateScaleCodeResult.
                if (scaleCodeResult <= 99999) {
                    bind.editText10.setText(String.format("%d", scaleCodeResult))
                }
            }
            //如果plu码为空的时候自动生成PLU
            if (TextUtils.isEmpty(pluStr) || ToastUtil.isZeroNumber(pluStr)) {
                autoCreatePluResult(pluResult)
                bind.editText9.setText(String.format("%d", pluResult))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showMessage(e.message)
        } finally {
            // Runs on success and on error, so the waiting dialog never stays up after this
            // callback.
            hideWaitingDialog()
        }

    }

    override fun showHintBarcodeExist() {
        showHintBarcodeExistDialog()
    }

    fun showWaitingDialog() {
        // No dialog is shown once the activity is finishing. One non-cancelable instance is
        // created lazily and reused.
        if (isFinishing) return
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(activity)
            waitingDialog!!.setCancelable(false)
        }
        waitingDialog!!.show()
    }

    override fun toTakeProductPhotos() {
        val intent = Intent(this, CalibrationSettingsActivity::class.java)
        intent.putExtra("operation_mode", 1)
        startActivityForResultByGetCalib(intent, 102)
    }

    override fun requestSelectSalesPriceViewFocus() {
        // A new product focuses editText13 and an edited one focuses editText2. selectAll lets
        // typing replace the price.
        if (isCreate) {
            bind.editText13.requestFocus()
            bind.editText13.selectAll()
        } else {
            bind.editText2.requestFocus()
            bind.editText2.selectAll()
        }

    }

    /**
     * Confirm and cancel choices for the price tip shown before saving.
     */
    interface ProductSaveConfirmListener {
        fun confirm()

        fun cancel()
    }

    /**
     * Routes save callbacks back to the activity. checkData passes this listener along.
     */
    internal inner class SaveProductListener : ProductRefreshCallback {


        override fun updateProduct() {
            this@NewProductEditActivity.updateProduct()
        }

        override fun CreateProduct() {
            createProduct()
        }

        override fun checkData(productDialogEntity: ProductDialogEntity): Boolean {
            return this@NewProductEditActivity.checkData(productDialogEntity, this)
        }
    }

    /**
     * In "next" mode the OK and cancel buttons are relabeled for saving one product and moving to
     * the next.
     */
    override fun changeNextButtonClick(boolean: Boolean) {
        isNext = boolean

        if (isNext) {
            bind.titleBarProductEdit.btnOK.setText(getString(R.string.product_next))
            bind.titleBarProductEdit.btnCancel.setText(getString(R.string.product_off))
        } else {
            bind.titleBarProductEdit.btnOK.setText(getString(R.string.product_ok))
            bind.titleBarProductEdit.btnCancel.setText(getString(R.string.product_cancel))
        }
    }

    fun updateProduct() {
        // A failed check re-enables the title's right button so the user can retry. A failed price
        // check asks first, and the save runs only on confirm.
        if (checkData(sProductAttributes!!, SaveProductListener())) {
            if (isCheckPriceAndSalesPrice(cacheProductDialogEntity!!)) {
                // The image is written under the existing product ID before the presenter saves.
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

    override fun updateProductImage(bitmap: Bitmap){
        selectBitmap = bitmap
    }

    private fun updateProductImage(productID: Long) {
        // Writes an image only for a positive ID and only when an AI photo was taken.
        if (productID > 0L && this.aiBitmap != null) {
            updateProductImage(this.aiBitmap, "" + productID, selectBitmap, "temp_ai_take_photo")
        }
    }

    private fun updateProductImageAndIdentityProduct(entity: ProductEntity?) {
        if (entity == null) {
            return
        }
        // With form attributes present, the image is keyed by the form's product ID. selectBitmap
        // is then cleared so a later save does not reuse it.
        if (sProductAttributes == null) {
            updateProductImage(entity.id)
        } else {
            updateProductImage(StringUtils.parseLong(sProductAttributes!!.getsProductID()))
            selectBitmap = null
        }
    }

    private fun createProduct() {
        if (sProductAttributes != null) {
            // The current millisecond time becomes the new product ID. The same value keys the AI
            // image, so the product and its image share one ID.
            val time = System.currentTimeMillis() //生成时间
            sProductAttributes!!.sProductID(time.toString() + "")
            updateProductImage(time)

            mEditPresenter!!.saveProduct(isNext, sProductAttributes)
        }
    }

    companion object {
        /**
         * Opens the screen to create a product under the given kind.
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
         * KEY_PRODUCT_ATTRS.
         */
        fun toActivityForResultByUPDATE(activity: Activity, ProductAttributes: ProductDialogEntity, requestCode: Int) {
            val intent = Intent(activity, NewProductEditActivity::class.java)

            intent.putExtra("isCreate", false)
            intent.putExtra(KEY_PRODUCT_ATTRS, ProductAttributes)

            activity.startActivityForResult(intent, requestCode)
        }
    }
}
