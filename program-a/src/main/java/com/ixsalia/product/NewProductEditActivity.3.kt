package com.ixsalia.product

import android.graphics.Paint
import android.text.InputFilter
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.ProductDialogEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.db.model.AttributeModel
import com.ixsalia.imageload.ProductImageLoader
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.product.callback.ProductCreateCallback
import com.ixsalia.product.fragment2.ProductBaseView
import com.ixsalia.product.fragment2.ProductEditView
import com.ixsalia.product.fragment2.ProductOperationListener
import com.ixsalia.product.fragment2.TitleBarHolder
import com.ixsalia.sapphire.databinding.ActivityNewProductEditBinding
import com.ixsalia.util.InputFilterUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.common.StringUtil
import java.io.File

class NewProductEditActivity : AIActivity(), View.OnClickListener, ProductOperationListener, ProductCreateCallback, 
ProductEditView, ProductBaseView {

    private var isCreate: Boolean = false
    private var isShowProductScaleModePrompt: Boolean = false
    private var sProductAttributes: ProductDialogEntity? = null
    var layoutProductEditTitle: TitleBarHolder? = null
    private var etSecondName: EditText? = null
    private var productDialogEntity: ProductDialogEntity? = null
    private lateinit var bind: ActivityNewProductEditBinding

    /**
     * 商品属性
     */
    private var allAttributeList: ArrayList<SpecificationAttributesEntity>? = null

    // 属性组id
    private var sAttributeGroupIDs: String? = null

    interface DialogCallback {
        fun cancel()

        fun confirm()
    }

    companion object {
    }

    private fun initView() {
        // 针对中国移动 名称，限制15字内
        val brandManage = BrandManage.getInstance()
        if (brandManage.isChinaMobile) {
            // Assigning filters replaces any filters the field already had, leaving only the
            // 15-character limit.
            bind.etName.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(15))
            bind.etName.setHint(getString(com.ixsalia.sapphire.R.string.name_should_not_exceed_15_characters))
        }
        etSecondName = findViewById(com.ixsalia.sapphire.R.id.et_second_name)
        bind.llAttributeGroup.setOnClickListener(AttributeGroupClickListener(this))
        bind.etProductExtraCoupon.filters = InputFilterUtil.integerFilter(9999)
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
        val isMoreViewOpen = RootApplication.getIxsaliaPreferenceManager().isMoreViewOpen
        // The extra sections start open or closed according to the saved preference.
        setMoreViewVisibility(if (isMoreViewOpen) View.VISIBLE else View.GONE)
        // The checked state is set before the listener is attached, so restoring the saved
        // preference does not fire the toggle callback.
        bind.tvShowMore.isChecked = isMoreViewOpen
        bind.tvShowMore.setOnCheckedChangeListener(MoreViewToggleListener(this))
        bind.tvUnderlineTip?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        bind.tvBarcodeScale?.paint?.flags = Paint.UNDERLINE_TEXT_FLAG
        bind.tvBarcodeScale?.setOnClickListener(OpenBarcodeScaleListener(this))
        bind.etPrice.addTextChangedListener(ClearTextWatcher(this))
        // isCreate must already be set before this runs, or the status row stays visible for new
        // products.
        if (isCreate) {
            bind.llProductStatus.visibility = View.GONE
        }

    }

    private fun loadProductImage() {
        // Without an image URL the display views are left untouched.
        if (StringUtils.isNull(productDialogEntity!!.imageUrl)) {
            return
        }
        // The image file is keyed by the product ID parsed as a long. If no file exists, the
        // loading and text views keep their current state.
        val imageFile: File = ProductImageLoader.getImageFile(StringUtils.parseLong(productDialogEntity!!.sProductID))
        if (imageFile.exists()) {
            bind.productDisplayLoading.visibility = View.GONE
            bind.productDisplayTxt.visibility = View.GONE
            bind.productDisplayImg.visibility = View.VISIBLE
            // Both caches are skipped so the image is always decoded from the file on disk, and a
            // file replaced at the same path shows its new content.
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


    private fun setAmountInputFilter() {
        // 售价的输入范围/最大长度
        bind.etPrice.filters = InputFilterUtil.integerFilter(9999)
        // 数量的输入范围/最大长度
        bind.etQty.filters = InputFilterUtil.decimalFilter(99, 3)
        // 进货价的输入范围/最大长度
        bind.etStockPrice.filters = InputFilterUtil.integerFilter(9999)
        // 批次总金额的输入范围/最大长度
        bind.etBatchTotalAmount.filters = InputFilterUtil.integerFilter(9999)
        // 会员价的输入范围/最大长度
        bind.etVipPrice.filters = InputFilterUtil.integerFilter(9999)
        // 成本价的输入范围/最大长度
        bind.etCostPrice.filters = InputFilterUtil.decimalFilter(9999, 2)
    }

    private fun setDefaultValue() {
        // Only new products get these defaults: the stock warning is switched on with a threshold
        // of "0".
        if (isCreate && sProductAttributes != null) {
            sProductAttributes!!.setWarnStockOpen(true)
            sProductAttributes!!.setWarnStock("0")
        }
    }

    private fun setEditTextSelection(editText: EditText?) {
        // A null field throws here.
        editText!!.requestFocus()
        editText.selectAll()
    }

    private fun setEditWatchFocus(editText: EditText, isShowSoft: Boolean) {
        // The keyboard flag is kept on the view as a tag under et_focus_id. The listener itself
        // receives only the activity.
        editText.setTag(com.ixsalia.vip.R.id.et_focus_id, isShowSoft)
        editText.onFocusChangeListener = FocusKeyboardListener(this)
    }


    private fun setGroupNames(sAttributeGroupIDs: String) {
        this.sAttributeGroupIDs = sAttributeGroupIDs
        val attributeModel = AttributeModel(applicationContext)
        allAttributeList = attributeModel.loadAllAttributes()
        // The model is closed straight after loading; the loop below uses only the returned list.
        attributeModel.close()
        val groupNames = StringBuilder()
        if (allAttributeList != null) {
            for (attributes in allAttributeList!!) {
                // A group is selected when its ID occurs in the stored ID string. Every
                // attribute's select flag is rewritten on each call, so a null or empty ID string
                // clears all selections and leaves the label empty.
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

    private fun setGroupStockVisibility(visibility: Int) {
        // The four batch-stock rows are always shown or hidden together.
        bind.llProductQty.visibility = visibility
        bind.llProductStockPrice.visibility = visibility
        bind.llBatchTotalAmount.visibility = visibility
        bind.llBatchSupplier.visibility = visibility
    }

    private fun setListener() {
        bind.etStockPrice.addTextChangedListener(StockPriceWatcher(this))
        bind.etQty.addTextChangedListener(QuantityWatcher(this))
        bind.etBatchTotalAmount.addTextChangedListener(TotalAmountWatcher(this))
        bind.llBatchSupplier.setOnClickListener(SupplierClickListener(this))
        bind.llProductUnit.setOnClickListener(UnitSelectClickListener(this))
        lrProductImageDialog.setCallback(ProductImageCallback(this))
    }

    fun setMoreViewVisibility(visibility: Int) {
        bind.tvStockSetting.visibility = visibility
        bind.rlStockSetting.visibility = visibility
        bind.tvExpandInfo.visibility = visibility
        bind.rlExpandInfo.visibility = visibility
    }

    fun setProducedDateView(isOpened: Boolean) {
        bind.llProductGuaranteePeriodPre.visibility = if (isOpened) View.VISIBLE else View.GONE
        // The produced-date row appears only while creating, whereas the guarantee-period row
        // follows the switch alone.
        bind.llProductProducedDate.visibility = if (isCreate && isOpened) View.VISIBLE else View.GONE
    }

    fun setTitleRightButtonClickable(clickable:Boolean) {
        // This throws if the title bar holder has not been assigned yet.
        layoutProductEditTitle!!.mTvRightOne.isClickable = clickable
        layoutProductEditTitle!!.mTvRightTwo.isClickable = clickable
    }
}
