/*
 * A full-screen dialog that quickly creates a product from a barcode, name, sale price, cost price
 * and product type. The init block binds the left input panel, the right on-screen keypad and the
 * bottom buttons, then applies input filters. showProduct fills the fields from the caller's
 * values or from search results, check validates them before saving, and showTypes opens a popup
 * list of types loaded from ProductTypeTable. Clicks, focus changes and delayed keyboard display
 * are handled by separate listener and runnable classes that receive this dialog.
 * ProductTypeAdapter reads listProductType from this dialog.
 */
package com.ixsalia.pos

import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.text.InputFilter
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView

import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.tablemodel.ProductTypeTable
import com.ixsalia.main.KeypadClickBinder
import com.ixsalia.print.SelectListAdapter
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener
import com.ixsalia.util.InputFilterUtil
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceUtil

/**
 * 快速添加产品的界面
 *
 * showProduct()方法传入条形码、产品名字和检索到的商品list
 */
class QuickCreateProductDialog(private val activity: Context?) : BaseLayoutDialog(activity, R.layout.pos_activity_quick_create_product, com.ixsalia.db.R.style.dialog_fullscreenTranslucent) {
    private var keyboardView: ViewGroup? = null
    internal var barcodeEdit: EditText? = null
    internal var priceEdit: EditText? = null
    internal var costPriceEdit: EditText? = null
    private var priceHintLayout: View? = null
    private var priceHintView: TextView? = null
    internal var nameEdit: EditText? = null
    var listener: OnProductCreatedListener? = null
    /**
     * Holds the search results passed to the latest showProduct call, including null or an empty
     * list.
     */
    var arrProducts: ArrayList<Map<String, Any>>? = null
        private set
    /**
     * Replaced from the database each time showTypes builds its adapter.
     */
    internal var listProductType: ArrayList<HashMap<String, String>>? = null
    /**
     * A new selection dialog is created on each showProductPopup call.
     */
    internal var psd: SelectDialog<List<Map<String, Any>>>? = null
    internal var sProductTypeID: String? = null
    internal var tvProductType: TextView? = null
    /**
     * Created lazily on the first showTypes call and reused afterwards.
     */
    internal var typeWindow: PopupWindow? = null
    private var selectListeners: ChoiceListener = ProductSelectListener(this)

    /**
     * Views must be bound before initInputFilters, because that method dereferences priceEdit with
     * !!.
     */
    init{
        ToastUtil.setupWindow(getWindow())
        setCanceledOnTouchOutside(false)
        val center = findViewById<View>(com.ixsalia.db.R.id.center)!!
        center.findViewById<View>(com.ixsalia.db.R.id.left)!!.let { bindInputViews(it) }
        center.findViewById<View>(com.ixsalia.db.R.id.right)!!.let { bindKeyboard(it) }

        findViewById<View>(com.ixsalia.db.R.id.bottom)!!.let { setupButtons(it) }

        initInputFilters()
    }

    /**
     * 检查输入值是否全符合规则。
     * 若有不符合，消息提示。

     * @return true：符合
     */
    internal fun check(): Boolean {
        // Trimming with it <= ' ' strips spaces and ASCII control characters from both ends.
        val name = nameEdit!!.text.toString().trim { it <= ' ' }
        // Each failed check stops at the first invalid field, shows a toast, and focuses and
        // selects that field so the user can retype it.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(com.ixsalia.db.R.string.pos_product_productname_not_null)
            setEditTextSelection(nameEdit)
            return false
        }

        val appConfig = BrandManage.getInstance()
        if (appConfig.isChinaMobile) {
            // 中国移动项目环境下，限制菜名/商品名称长度不大于15个字符
            if (name.length > 15) {
                ToastUtil.show(R.string.name_should_not_exceed_15_characters)
                setEditTextSelection(nameEdit)
                return false
            }
        }

        val price = priceEdit!!.text.toString().trim { it <= ' ' }
        if (TextUtils.isEmpty(price)) {
            ToastUtil.show(com.ixsalia.db.R.string.pos_product_productprice_not_null)
            setEditTextSelection(priceEdit)
            return false
        }

        // An empty barcode passes; it is rejected only when containsSqlInjection flags it. The
        // cost price is not validated here.
        var barCode = barcodeEdit!!.text.toString().trim { it <= ' ' }
        if (StringUtils.containsSqlInjection(barCode)) {
            ToastUtil.show(R.string.pos_product_barcode_name_error)
            setEditTextSelection(barcodeEdit)
            return false
        }
        return true
    }

    private fun showProductPopup(list: ArrayList<Map<String, Any>>) {
        try {
            // Each row's right column shows sProductName, and the barcode column is hidden; taps
            // go to the shared selectListeners.
            val adapter = SelectListAdapter(activity, list, selectListeners)
            adapter.setRightKey("sProductName")
            adapter.setLeftKey("sBarcode")
            adapter.setLeftVisible(false)
            psd = SelectDialog(activity)
            psd?.setAdapter(adapter)
            psd?.setData(list)
            psd?.setWidth(500)
            psd?.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    // popupWindow 的适配器
    private fun getTypeAdapter(): ListAdapter {
        // The table is opened and closed on each call, so the type list always reflects the
        // current database contents.
        val productTypeTable = ProductTypeTable(context)
        listProductType = productTypeTable.getTypeList(true, false, true)
        productTypeTable.close()
        // The row height is 48dp converted to pixels, so rows keep the same physical size across
        // screen densities.
        val rowHeightPx = DeviceUtil.dipToPx(context, 48f)
        return ProductTypeAdapter(this, rowHeightPx)
    }

    private fun setupButtons(view: View) {
        view.findViewById<View>(R.id.expand_complete_product_settings)!!.setOnClickListener(SaveProductClickListener(this))
        view.findViewById<View>(com.ixsalia.db.R.id.canal)!!.setOnClickListener(CancelClickListener2(this))
        view.findViewById<View>(com.ixsalia.db.R.id.sure)!!.setOnClickListener(ValidatedSaveClickListener(this))
    }

    private fun initInputFilters() {
        priceEdit!!.filters = InputFilterUtil.createPriceFilters(99.0)
        val appConfig = BrandManage.getInstance()
        if (appConfig.isChinaMobile) {
            // The name length is capped to match the 15-character rule that check() enforces under
            // the same flag.
            nameEdit?.filters = arrayOf(InputFilter.LengthFilter(15))
            // 中国移动项目环境下，限制菜名/商品名称长度不大于15个字符
            nameEdit?.hint = context.getString(R.string.name_should_not_exceed_15_characters)
        }
    }

    private fun bindInputViews(inputLayout: View) {
        // These casts throw if the layout lacks the expected ids or views.
        barcodeEdit = inputLayout.findViewById<View>(R.id.ll_barcode_l)!!.findViewById<View>(R.id.et_bar_code) as EditText
        val priceLayout = inputLayout.findViewById<View>(R.id.ll_product_price)!!
        priceEdit = priceLayout.findViewById<View>(R.id.et_price) as EditText
        val costPriceLayout = inputLayout.findViewById<View>(R.id.ll_cost_price)!!
        costPriceEdit = costPriceLayout.findViewById<View>(R.id.et_cost_price) as EditText
        // The price hint views are looked up in the whole dialog, not inside inputLayout.
        priceHintLayout = findViewById(R.id.ll_price_hint)
        priceHintView = findViewById(R.id.tv_price_hint)
        nameEdit = inputLayout.findViewById<View>(R.id.ll_product_name)!!.findViewById<View>(R.id.et_name) as EditText

        // Tapping the surrounding price layout, not only the field itself, is routed to a handler
        // bound to priceEdit.
        val click_EditText_PopupWindow = ClickViewPopupWindow(
                this@QuickCreateProductDialog,
                mActivity,
                priceEdit!!,
                false)
        priceLayout.setOnClickListener(click_EditText_PopupWindow)

        costPriceLayout.setOnClickListener(ClickViewPopupWindowAlt(
                this@QuickCreateProductDialog,
                mActivity,
                costPriceEdit!!,
                false))

        // Links the price and cost price fields to the on-screen keypad bound in bindKeyboard.
        KeypadClickBinder.bindEditTexts(window, priceEdit, costPriceEdit)
        val productTypeLayout = inputLayout.findViewById<View>(R.id.ll_product_type)!!
        tvProductType = findViewById<View>(R.id.tv_product_type) as TextView?
        tvProductType?.setOnClickListener(ProductListReloadClickListener(this))
        productTypeLayout.setOnClickListener(ProductListRefreshClickListener(this))

        // The name field is flagged to show the soft keyboard, while both price fields are flagged
        // not to, since they are served by the keypad.
        setEditWatchFocus(priceEdit!!, false)
        setEditWatchFocus(costPriceEdit!!, false)
        setEditWatchFocus(nameEdit!!, true)
    }

    private fun bindKeyboard(keyboardLayout: View) {
        keyboardView = keyboardLayout.findViewById<View>(R.id.keyboard_body) as ViewGroup
        KeypadClickBinder.bindClickListeners(this, keyboardView)
    }

    private fun setEditTextSelection(editText: EditText?) {
        // Requires a non-null field; every caller passes one that init has already bound.
        editText!!.requestFocus()
        editText.selectAll()
    }

    private fun setEditWatchFocus(view: EditText, isShowSoft: Boolean) {
        // The flag is stored as a view tag, next to the shared FocusKeyboardListener installed on
        // the same view.
        view.setTag(com.ixsalia.vip.R.id.et_focus_id, isShowSoft)
        view.onFocusChangeListener = FocusKeyboardListener(this)
    }

    //打开商品类别选择窗口
    internal fun showTypes() {
        // Hides the soft keyboard so it does not cover the popup, then measures the type label in
        // screen coordinates to position the popup.
        ToastUtil.hideSoftInput(context, tvProductType)
        val outRect = Rect()
        tvProductType?.getGlobalVisibleRect(outRect)
        if (null == typeWindow)
            run {
                val contentView = View.inflate(context, R.layout.producttype_window, null)
                contentView.findViewById<View>(com.ixsalia.db.R.id.btn_cancel)!!.setOnClickListener(DismissPopupClickListener(this))
                // The popup is created focusable, and its transparent background lets the content
                // layout draw its own frame.
                typeWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                typeWindow!!.setBackgroundDrawable(ColorDrawable(0))
                typeWindow!!.setAnimationStyle(com.ixsalia.db.R.style.PopupAnimation) //设置PopupWindow的动画

            }
        // The click listener and adapter are reset on every call, so the type list is reloaded
        // from the database each time the popup opens.
        val lv = typeWindow!!.getContentView().findViewById<ListView>(R.id.lvType)!!
        lv.onItemClickListener = ProductTypeItemClickListener(this)
        //向listview中设置数据
        val adapter = getTypeAdapter()
        // For example, 8 types cap the list at 240dp so it scrolls, while 3 types let it wrap to
        // its content.
        if (adapter.count > 5) {
            val lp = lv.layoutParams
            lp.height = DeviceUtil.dipToPxInt(context, 240)
        } else {
            val lp = lv.layoutParams
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        lv.adapter = adapter
        // With NO_GRAVITY, the offsets are absolute screen positions: 96dp right of the label's
        // left edge and 5dp above its bottom edge.
        typeWindow!!.showAtLocation(tvProductType, Gravity.NO_GRAVITY,
                outRect.left + DeviceUtil.dipToPx(context, 96f),
                outRect.bottom - DeviceUtil.dipToPx(context, 5f))

    }

    /**
     * 商品类别编号对应商品类别的名字
     */
    fun getTypeName(typeID: String): String? {
        // The id "500000" maps directly to the no-type text without a database lookup.
        if ("500000" == typeID) {
            return context.getString(com.ixsalia.vip.R.string.pos_no_type)
        }
        val productTypeTable = ProductTypeTable(context)
        val typeName = productTypeTable.getNameById(StringUtils.parseLong(typeID))
        productTypeTable.close()
        // Unknown ids and empty names also fall back to the no-type text.
        return if (TextUtils.isEmpty(typeName)) {
            context.getString(com.ixsalia.vip.R.string.pos_no_type)
        } else {
            typeName
        }
    }

    fun showProduct(barcode: String?, productName: String?, price: String?, products: ArrayList<Map<String, Any>>?, typeId: String) {
        // The dialog is shown first and its fields are filled afterwards.
        super.show()
        var productName = productName
        var salePrice = price
        if (products != null) {
            // A single match overrides the passed name and price with that product's values.
            // Several matches open a selection popup and keep the passed values. An empty list
            // changes nothing.
            if (products.size == 1) {
                productName = products[0]["sProductName"].toString().trim { it <= ' ' }
                salePrice = products[0]["fSalePrice"].toString().trim { it <= ' ' }
            } else if (products.size > 1) {
                showProductPopup(products)
            }
        }

        arrProducts = products
        sProductTypeID = typeId
        tvProductType?.text = getTypeName(typeId)
        // The cost price is cleared on every show, so values from a previous product never carry
        // over.
        costPriceEdit?.setText("")
        if (StringUtils.isNull(barcode)) {
            barcodeEdit!!.setText("")
        } else {
            barcodeEdit!!.setText(barcode)
        }

        if (StringUtils.isNull(salePrice)) {
            priceEdit!!.setText("")
            priceHintView!!.text = ""
            priceHintLayout?.visibility = View.GONE
        } else {
            // For example, a price of "12.5" fills the field with the formatted amount. The hint
            // then shows the suggested-price label, the currency symbol, the same formatted amount
            // and the currency suffix.
            priceEdit!!.setText(ToastUtil.formatAmount(StringUtils.parseDouble(salePrice)))
            priceHintView!!.text = context.getString(R.string.suggested_retail_price) + " " + RootApplication.getCurrencySymbol2() +
                    ToastUtil.formatAmount(StringUtils.parseDouble(salePrice)) + context.getString(R.string.s_currency)
            priceHintLayout?.visibility = View.VISIBLE
        }
        // Focus follows what is missing. Without a name, the empty name field gets focus and the
        // soft keyboard after 300 ms. With a name but no price, the name is selected and the
        // keyboard is shown after a delay. With both, the price field is focused and selected
        // without a keyboard runnable.
        if (StringUtils.isNull(productName)) {
            nameEdit!!.setText("")
            nameEdit!!.requestFocus()
            nameEdit!!.postDelayed(ShowKeyboardRunnable(this), 300)
        } else if (StringUtils.isNull(salePrice)) {
            nameEdit!!.setText(productName)
            nameEdit!!.requestFocus()
            nameEdit!!.selectAll()
            nameEdit!!.postDelayed(ShowKeyboardDelayRunnable(this), 300)
        } else {
            nameEdit!!.setText(productName)
            priceEdit!!.requestFocus()
            priceEdit!!.selectAll()
        }
    }

    /**
     * The callbacks come in two variants: one with prices already parsed to Double, one with the
     * raw price strings.
     */
    interface OnProductCreatedListener {
        /**
         * 创建新商品后回调
         */
        fun onProductChosen(barcode: String?, name: String?, price: Double, costPrice: Double, typeId: String?, products: ArrayList<Map<String, Any>>?)

        fun onProductChosenWithPrice(barcode: String?, name: String?, price: String?, costPrice: String?, typeId: String?, products: ArrayList<Map<String, Any>>?)
    }

}
