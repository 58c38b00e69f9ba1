/*
 * Drives a product label screen: it keeps the selected label template, the chosen products, a copy
 * count and a production time, and turns each product into a filled copy of the template for the
 * preview or for printing. updateTemplateInfo sets the template and weight mode, then calls
 * refreshViews and updateCreateDate. setProduct, addProduct and onActivityResult change the
 * product list and redraw through refreshViews. buildTagItem builds the per-product string map
 * behind the preview (first product only), buildPrintContent and buildLabelList. Product and
 * template loads run on the io scheduler and deliver on the main thread; startPrint hands work to
 * a new thread.
 */
package com.ixsalia.main

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.format.Time
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.sync.SyncManager2
import com.ixsalia.db.util.DateTimeUtil
import com.ixsalia.db.util.ProductUnitUtil
import com.ixsalia.print.barcode.BarcodeStringBuilder
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.selflabel.TagTemplateListActivity
import com.ixsalia.print.selflabel.persistence.TagTemplateRepositoryImpl
import com.ixsalia.print.usage.receipttag.model.ReceiptTagRepository
import com.ixsalia.product.models.ProductSpareFieldModel
import com.ixsalia.product.models.RetailProductBusinessModel
import com.ixsalia.product.retail.RetailProductList
import com.ixsalia.sapphire.R
import com.ixsalia.template.BitmapResizer
import com.ixsalia.template.LabelView
import com.ixsalia.template.TagPrintBuilder
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.StringUtils
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONException
import org.json.JSONObject

/**
 * 商品标签排版，处理其中打印等
 */
class TagLabelPresenter(
    private val rootView: View,
    private val mContext: Activity,
    internal val tagTemplateCallback: WeightDialogCallback
) {
    /**
     * Preview renderer, created on first use. The print paths build their own LabelView with the
     * same constructor argument and setScaleMargin(8), so the preview and the printed tags share
     * that layout setting.
     */
    private val tagLabelView: LabelView by lazy {
        LabelView(getContext(), 2).apply {
            setScaleMargin(8)
        }
    }

    /**
     * Selected template. It stays null until updateTemplateInfo receives one. While it is null,
     * refreshViews and updateCreateDate do nothing, and buildTagItem would throw on its !!, so
     * products can only be rendered after a template is set.
     */
    internal var tagTemplateEntity: TagTemplateListItemEntity? = null

    private val tagChoicesText: TextView = rootView.findViewById(R.id.tv_tag_choices)

    private val tagSettingText: TextView = rootView.findViewById(R.id.tv_tag_setting)

    /**
     * 多件商品选择
     */
    private val multipleChoiceText: TextView = rootView.findViewById(R.id.tv_multiple_product_choices)

    /**
     * 当前打印份数
     */
    private val qtyText: TextView = rootView.findViewById(R.id.tv_qty_number)
    /**
     * Copy count kept in the field. buildPrintContent, buildLabelList and countTags read qtyText
     * instead, so any change here must be pushed to the view through refreshQtyText before it
     * affects printing.
     */
    internal var qty = 1
    /**
     * 标签名称
     */
    private val tagLabelNameText: TextView = rootView.findViewById(R.id.tag_label_name)

    /**
     * 生产日期
     */
    private val createDateLayout: View = rootView.findViewById(R.id.layout_product_create_date)
    /**
     * Shows the formatted production date; its tag carries the same time in milliseconds that
     * updateCreateDate stores in createTime.
     */
    internal val createDateText: TextView = rootView.findViewById(R.id.tv_product_create_date)

    /**
     * 产品信息显示布局
     */
    private val showInfoLayout: View = rootView.findViewById(R.id.ll_show_info)

    /**
     * 称重信息布局
     */
    private val weightInfoLayout: View = rootView.findViewById(R.id.ll_weight_info)

    /**
     * 总金额信息布局
     */
    private val totalInfoLayout: View = rootView.findViewById(R.id.ll_total_info)

    /**
     * 标签显示
     */
    private val tagLabelImageView: ImageView = rootView.findViewById(R.id.tagLabelImageView)

    /**
     * 增加
     */
    private val addButton: TextView = rootView.findViewById(com.ixsalia.db.R.id.iv_add)

    /**
     * 减少
     */
    private val minusButton: TextView = rootView.findViewById(R.id.iv_minus)

    /**
     * 价格
     */
    private val priceInfoText: TextView = rootView.findViewById(R.id.tv_price_info)

    private val weightInfoText: TextView = rootView.findViewById(R.id.tv_weight_info)

    private val totalInfoText: TextView = rootView.findViewById(R.id.tv_total_info)

    private val productNameInfoText: TextView = rootView.findViewById(R.id.tv_product_name_info)
    private val selectTipText: TextView = rootView.findViewById(R.id.tv_select_tip)

    /**
     * Redraws the preview from the first product in mTagEntities; later products only change the
     * count shown in the tip. It does nothing until a template with a V2 entity is selected.
     */
    internal fun refreshViews() {
        var item: TagTemplateListItemEntity? = null
        val templateEntity = templateV2Entity
        if (null != templateEntity) {
            onProductsChanged()
            // With no products, the info rows are hidden, a disabled tip is shown, and the preview
            // renders the unfilled template itself, because item stays the selected entity rather
            // than a filled clone.
            if (mTagEntities.size <= 0) {
                productNameInfoText.visibility = View.GONE
                showInfoLayout.visibility = View.GONE
                selectTipText.visibility = View.VISIBLE
                selectTipText.isEnabled = false
                selectTipText.setText(R.string.no_product_has_been_selected_yet)
                item = tagTemplateEntity

            } else {
                //这里获取第一件商品
                val entity: ProductEntity = mTagEntities[0]

                // In weight mode a product without a scale code on the entity takes its code saved
                // in the database, or else the next code after the last one stored in the
                // configuration. The stored last code is advanced only when the
                // product has no code saved in the database either.
                if (isWeight) {
                    if (ToastUtil.isEmptyOrZero(entity.getnSpareField3())) {
                        // A stored last code that is not a number parses as 0, so the next code is
                        // computed from 0.
                        var lastProductId = ToastUtil.parseInt(LQKConfiguration.getInstance().getLastScaleCode(), 0)
                        val productModel = RetailProductBusinessModel(mContext)
                        val scaleCode = productModel.getScaleCode(entity.ID)
                        val flag = ToastUtil.isEmptyOrZero(scaleCode)
                        if (flag) {
                            lastProductId = productModel.nextScaleCode(lastProductId)
                            // The new code is written to the product row, and only when that write
                            // succeeds is SyncManager2.deleteProduct called for the product.
                            if (productModel.updateScaleCode(entity.ID, lastProductId.toString() + "")) {
                                SyncManager2.deleteProduct(entity.ID)
                            }
                        } else {
                            lastProductId = ToastUtil.parseInt(scaleCode.toString(), 0)
                        }
                        // The model is closed before the configuration write; the configuration is
                        // updated only when a new code was allocated.
                        productModel.close()
                        if (flag) {
                            LQKConfiguration.getInstance().setLastScaleCode(lastProductId.toString())
                        }
                        // The code is set on the in-memory entity held in mTagEntities, so
                        // buildTagItem below and later print calls see it without another database
                        // read.
                        entity.setnSpareField3(lastProductId)
                    }
                    // The callback weight is converted with the product's unit, and the total is
                    // converted weight times price; for example, a converted weight of 0.5 at
                    // price 12.0 gives the formatted amount of 6.0.
                    val weight = ProductUnitUtil.toUnitWeight(tagTemplateCallback.weight, entity.unitId)
                    weightInfoText.text = weight.toString() + entity.unitNameOrDefault
                    totalInfoText.text = ToastUtil.formatAmount(weight * entity.price, true, false)
                }
                productNameInfoText.text = entity.name
                //去掉货币符号
                priceInfoText.text = entity.priceString.replace(RootApplication.getCurrencySymbol2(), "")

                //这里为第一件商品
                item = buildTagItem(entity)
                if (templateEntity.haveItem("productBarcode") && TextUtils.isEmpty(entity.barcode)) {
                    onMissingBarcode()
                }

                // With exactly one product the name and price rows are shown; with several, an
                // enabled tip shows the count instead, while the preview still shows only the
                // first product.
                if (mTagEntities.size == 1) {
                    productNameInfoText.visibility = View.VISIBLE
                    showInfoLayout.visibility = View.VISIBLE
                    selectTipText.visibility = View.GONE
                } else {
                    productNameInfoText.visibility = View.GONE
                    showInfoLayout.visibility = View.GONE
                    selectTipText.isEnabled = true
                    selectTipText.visibility = View.VISIBLE
                    selectTipText.text = mContext.getString(R.string.pos_barcode_tag_quantity_product).format(mTagEntities.size)

                }

            }
            // Shows the template name with its size, for example a template named Shelf of 40 by
            // 30 gives "Shelf(40X30)".
            if (null != tagTemplateEntity) {
                tagLabelNameText.text = String.format(
                    "%s(%dX%d)",
                    templateEntity.tagTemplateName,
                    templateEntity.sizeWidth,
                    templateEntity.sizeHigh
                )
            }

            if (null != item) {
                tagLabelView.setTemplateEntity(item)
                // The preview renders with argument 1, while both print paths render with 2.
                var renderBitmap: Bitmap = tagLabelView.renderBitmap(1)

                if (rotateLabel) {
                    //如果是旋转180度
                    renderBitmap = BitmapResizer.rotate(renderBitmap, 180f)
                }
                tagLabelImageView.setImageBitmap(renderBitmap)
            }
        }
    }

    private fun onProductsChanged(){
    }

    private fun onMissingBarcode(){
    }

    //重新加载条码模板时调用
    private fun updateCreateDate() {
        createDateLayout.visibility = View.GONE
        if (null != tagTemplateEntity) {
            val templateEntity = templateV2Entity
            // 有“生产日期”标签（productCreateDate），则显示日期选择器，否则不显示
            if (null != templateEntity && templateEntity.haveItem("productCreateDate")) {
                createDateLayout.visibility = View.VISIBLE
                val resources = RootApplication.getApplication().resources
                // 生产日期
                val ruleValue = resources.getString(com.ixsalia.db.R.string.pos_pos_SimpleDF)

                val mTime = Time()
                //取当前时间
                mTime.setToNow()
                // normalize(false) returns the current time in milliseconds. Storing it in
                // createTime replaces the -1 sentinel, so buildTagItem prints this time instead of
                // the time of printing.
                createTime = mTime.normalize(false)
                createDateText.tag = createTime
                createDateText.text = mTime.format(ruleValue)
                createDateLayout.setOnClickListener(DateTimeClickListener(this, ruleValue))
                // Redraws so the preview picks up the new createTime. updateTemplateInfo has
                // already called refreshViews before this, so a date template is rendered twice.
                refreshViews()
            }
        }
    }

    /**
     * Computed on every access, so it always follows the current tagTemplateEntity and is null
     * whenever no template is selected.
     */
    private val templateV2Entity: TagTemplateV2Entity?
        get() = tagTemplateEntity?.tagTemplateV2Entity

    /**
     * Builds one PrintContent that holds print bytes for every tag. A PosActivityProductEntity is
     * repeated salesVolumes times, truncated toward zero, unless printType is 2. For example, 3.7
     * yields 3 tags and 0.5 yields none.
     */
    internal fun buildPrintContent(printType: Int): PrintContent {
        val restaurant = LQKConfiguration.getInstance().isRestaurant
        val pc = PrintContent()
        val labelViewBuilder = TagPrintBuilder(VipPriceVisibilityFilter(restaurant))
        val mPrinterWidth = LQKConfiguration.getInstance().getLabelPrinterType()
        labelViewBuilder.bitmapRotate = if (
            LQKConfiguration.getInstance().isLabelRotate()
        )
            1
        else
            0
        //打印份数
        labelViewBuilder.copies = ToastUtil.parseInt(qtyText.text.toString(), 1)
        // The printer type is turned into a string and parsed back, so a non-numeric value falls
        // back to 1.
        labelViewBuilder.printType = ToastUtil.parseInt(mPrinterWidth.toString() + "", 1)
        // A separate LabelView is used, so rendering each product for print does not replace the
        // template shown in the preview renderer.
        val labelView = LabelView(mContext, 2)
        labelView.setScaleMargin(8)
        for (entity in mTagEntities) {
            if (2 != printType && entity is PosActivityProductEntity) {
                val count = entity.salesVolumes.toInt()
                for (i in 0 until count) {
                    addTagToContent(labelView, entity, pc, labelViewBuilder, mPrinterWidth)
                }
            } else {
                addTagToContent(labelView, entity, pc, labelViewBuilder, mPrinterWidth)
            }
        }
        return pc
    }

    /**
     * Request code 103 is the one onActivityResult reads back as the newly selected template.
     */
    internal fun openTemplateList(entity: TagTemplateListItemEntity?) {
        //打开设置页面
        val intent = Intent(mContext, TagTemplateListActivity::class.java)
        //把选中的条码模板传递过去
        if (null != entity) {
            intent.putExtra("tagTemplateEntity", entity)
        }
        mContext.startActivityForResult(intent, 103)
    }

    /**
     * Opens the product list in multi-select mode with the current productIDs; the result comes
     * back under request code 104.
     */
    internal fun jumpSelectMultiProduct() {
        val intent = Intent(mContext, RetailProductList::class.java)
        intent.putExtra("productIDs", productIDs)
        intent.putExtra("selectProduct", true)
        intent.putExtra("singleProduct", false)
        mContext.startActivityForResult(
            intent,
            104
        )
    }


    /**
     * Produces one PrintContent per rendered tag, each carrying the full copy count. It uses the
     * same repetition rule for activity products as buildPrintContent and countTags.
     */
    internal fun buildLabelList(type: Int): ArrayList<PrintContent> {
        val labelView = LabelView(mContext, 2)
        labelView.setScaleMargin(8)

        val contentlist = ArrayList<PrintContent>()
        val copies = ToastUtil.parseInt(qtyText.text.toString(), 1)
        val bitmapRotate = LQKConfiguration.getInstance().isLabelRotate()
        for (entity in mTagEntities) {
            if (2 != type && entity is PosActivityProductEntity) {
                val count = entity.salesVolumes.toInt()
                for (i in 0 until count) {
                    addTagToList(labelView, entity, bitmapRotate, copies, contentlist)
                }
            } else {
                addTagToList(labelView, entity, bitmapRotate, copies, contentlist)
            }
        }
        return contentlist
    }

    /**
     * 将ProductEntity转换成标签条数据
     *
     * @param productEntity 产品entity
     */
    private fun buildTagItem(productEntity: ProductEntity): TagTemplateListItemEntity {
        // Fills a map keyed by template item names from the product, then applies it to a clone of
        // the selected template. Every key is filled whether or not the template uses it.
        val TempEntity = templateV2Entity
        val templateMap = HashMap<String, String>()
        // 商品条码
        val barcode = productEntity.getBarcode()

        // Only activity products carry a sold quantity; for others it is 0.0, so productAmount and
        // the weight text come out as zero values.
        val salesVolume = if (productEntity is PosActivityProductEntity) productEntity.salesVolumes else 0.0
        val fPrice = ProductUnitUtil.toBarcodeWeight(salesVolume, productEntity.unitId)
        var fPriceString = ToastUtil.formatAmount(productEntity.price * salesVolume, true, false)

        // When the template has a weigh item, formatProductLabels supplies both the weight barcode
        // (element 0) and the amount (element 1), and that amount replaces the price times
        // quantity computed above.
        if (TempEntity?.haveItem("productWeigh") == true || TempEntity?.haveItem("productWeighBarcode") == true) {
            //称重条码
            val objects = BarcodeStringBuilder.formatProductLabels(productEntity, fPrice, productEntity.price * salesVolume)
            val weightingBarcode = objects[0]
            fPriceString = ToastUtil.formatMoney(null, objects[1], true, false)
            templateMap["productWeighBarcode"] = weightingBarcode
        }

        val posSpecification = TempEntity?.getItem("productPrice")

        if (null != posSpecification) {
            if (productEntity.isWeightFlag) {
                //如果是称重商品
                val mUnitId = if (productEntity.unitId > 0) {
                    productEntity.unitId
                } else
                    ProductUnitUtil.getDefaultUnitId()
                // When the price item has a positive weightUnit, the target is a long built by
                // joining the shop id, the fixed digits and weightUnit as text; for example, shop
                // 12 and weightUnit 3 give 12254003. Otherwise the product's own unit is used.
                val ruleValue = (
                        if (posSpecification.weightUnit > 0)
                            StringUtils.parseLong(
                                "${RootApplication.getIxsaliaPreferenceManager().shopId}25400${posSpecification.weightUnit}"
                            )
                        else mUnitId
                        )
                templateMap["productPrice"] = ProductUnitUtil.formatUnitPrice(
                    productEntity.price,
                    mUnitId,
                    ruleValue
                )

            } else {
                // Non-weight products show the price without its currency symbol, followed by "/"
                // and the unit name when a unit is set.
                if (productEntity.unitId > 0) {
                    //有商品单位
                    templateMap["productPrice"] = productEntity.priceString.replace(RootApplication.getCurrencySymbol2(), "") + "/" + productEntity.unitName
                } else {
                    templateMap["productPrice"] = productEntity.priceString.replace(RootApplication.getCurrencySymbol2(), "")
                }
            }
        } else {
            // Templates without a price item still get the key, with the plain price.
            templateMap["productPrice"] = productEntity.priceString.replace(RootApplication.getCurrencySymbol2(), "")
        }

        // Splits the symbol-free price on the dot; "12.50" gives salePriceInt "12." and
        // salePriceDecimal "50". A price with no dot, such as "12", gives only "12.", and split
        // always returns at least one part.
        val priceInfo = productEntity.priceString.replace(RootApplication.getCurrencySymbol2(), "").split(".")
        if (priceInfo.size >= 1) {
            templateMap["salePriceInt"] = priceInfo[0] + "."
        }

        if (priceInfo.size >= 2) {
            templateMap["salePriceDecimal"] = priceInfo[1]
        }

        if (productEntity.unitId > 0) {
            templateMap["salePriceUnit"] = "/" + productEntity.unitName
        } else {
            templateMap["salePriceUnit"] = ""
        }

        templateMap["productName"] = productEntity.getName()
        // 会员价
        templateMap["productVipPrice"] = productEntity.memberPriceString.replace(RootApplication.getCurrencySymbol2(), "")
        // 商品条码
        templateMap["productBarcode"] = barcode
        // 商品总价
        templateMap["productAmount"] = fPriceString
        // 商品重量+单位
        templateMap["productWeigh"] = ToastUtil.formatNumber(salesVolume, 3) + productEntity.unitNameOrDefault
        // 商品生产日期
        var productCreateDate = createTime
        // A createTime of -1 means no production date was picked, so the time of building is used.
        if (productCreateDate == -1L) {
            //否则以当前时间来打印标签
            productCreateDate = System.currentTimeMillis()
        }
        val createDateString = DateTimeUtil.stampToDate(productCreateDate, DateTimeUtil.formatYMDHM)
        templateMap["productCreateDate"] = createDateString
        // 商品保质期
        val productSpareFieldModel = ProductSpareFieldModel(mContext)
        val productDialogEntity = productSpareFieldModel.queryProductDialogEntity(
            String.format("%d", productEntity.ID)
        )
        productSpareFieldModel.close()
        var originPlace = ""
        var materialDes = ""
        // Origin and ingredients are read from a JSON object in sSpareField1; malformed JSON is
        // logged, and both values stay empty.
        if (!TextUtils.isEmpty(productEntity.getsSpareField1())) {
            try {
                val jsonObject = JSONObject(productEntity.getsSpareField1())
                originPlace = jsonObject.optString("placeOfOrigin", "")
                materialDes = jsonObject.optString("ingredientDescription", "")
            } catch (e: JSONException) {
                e.printStackTrace()
            }

        }
        //保质期
        val productGuaranteePeriod = if (productDialogEntity.guaranteePeriod != 0)
            productDialogEntity.guaranteePeriod.toString() + mContext.getString(com.ixsalia.vip.R.string.pos_product_day)
        else
            ""

        templateMap["productGuaranteePeriod"] = String.format("%s", productGuaranteePeriod)
        //产地
        templateMap["productOriginPlace"] = originPlace

        val productSpecification = productDialogEntity.productSpecification
        templateMap["productSpecification"] = productSpecification
        // 配料说明
        templateMap["productIngredientDescription"] = materialDes
        // 根据需求值进行替换
        val item = tagTemplateEntity!!.cloneWithOutTagTemplateV2Entity()
        item.tagTemplateV2Entity = TagTemplateV2Entity.replaceContentToBuilder(TempEntity, templateMap)
        return item
    }

    /**
     * Mirrors qty into the view; the minus button is enabled only while qty is above 1.
     */
    internal fun refreshQtyText() {
        qtyText.text = qty.toString()
        minusButton.isEnabled = qty > 1
    }

    /**
     * Renders one filled tag at scale 2, rotates it 180 degrees when label rotation is configured,
     * and wraps it with the copy count. The !! throws if the repository returns null.
     */
    private fun addTagToList(
        holder: LabelView,
        it: ProductEntity,
        bitmapRotate: Boolean,
        copies: Int,
        list: ArrayList<PrintContent>
    ) {
        holder.setTemplateEntity(buildTagItem(it))
        var renderBitmap: Bitmap = holder.renderBitmap(2)

        if (bitmapRotate) {
            //如果是旋转180度
            renderBitmap = BitmapResizer.rotate(renderBitmap, 180f)
        }

        list.add(
            ReceiptTagRepository.getInstance(mContext).buildPrintContent(renderBitmap, copies)!!
        )
    }

    /**
     * The print bytes are built from the selected template's V2 entity together with the bitmap
     * rendered from the filled clone. The bytes are appended at offset 0,0, and nothing is
     * appended while no template is selected.
     */
    private fun addTagToContent(
        holder: LabelView,
        it: ProductEntity,
        pc: PrintContent,
        labelViewBuilder: TagPrintBuilder,
        type: Int
    ) {
        holder.setTemplateEntity(buildTagItem(it))
        val tagTemplateEntity = tagTemplateEntity
        if (tagTemplateEntity != null) {
            val data = tagTemplateEntity.tagTemplateV2Entity
            if (data != null) {
                val buildPrintBytes = labelViewBuilder.buildPrintBytes(
                    data,
                    holder.renderBitmap(2),
                    type
                )
                pc.addObject(buildPrintBytes, 0, 0)
            }
        }
    }

    private var rotateLabel = false

    private var isWeight = false

    fun isWeightMode() = isWeight

    /**
     * Weight mode is on when the template has a productWeigh or productWeighBarcode item;
     * refreshViews and updateWeight read that mode.
     */
    internal fun updateTemplateInfo(selectEntity: TagTemplateListItemEntity?) {
        tagTemplateEntity = selectEntity
        if (null != tagTemplateEntity) {
            val templateEntity = templateV2Entity
            isWeight = templateEntity?.haveItem("productWeigh") == true
                    || templateEntity?.haveItem("productWeighBarcode") == true
            if (isWeight) {
                val posSettings = LQKConfiguration.getInstance()

                // Entering weight mode turns weight barcodes on if they are off. The default flag,
                // format and decimals are written only when no weight barcode configuration exists
                // yet.
                if (!posSettings.isWeightBarcodeEnabled()) {
                    posSettings.setWeightBarcodeEnabled(true)
                    if (!posSettings.isWeightBarcodeConfigured()) {
                        posSettings.setWeightBarcodeFlag(
                            "99"
                        )
                        posSettings.setWeightBarcodeFormat("ddssssszzzzzeeeeec")
                        posSettings.setWeightBarcodeWeightDecimals(2)
                        posSettings.setWeightBarcodeAmountDecimals(2)
                    }
                }
                multipleChoiceText.visibility = View.GONE
                // Weight mode works on a single product, so a list of several products is cleared
                // completely rather than trimmed: 3 products become 0, while 1 product is kept.
                if (mTagEntities.size > 1) {
                    mTagEntities.clear()
                }
                weightInfoLayout.visibility = View.VISIBLE
                totalInfoLayout.visibility = View.VISIBLE
            } else {
                multipleChoiceText.visibility = View.VISIBLE
                weightInfoLayout.visibility = View.GONE
                totalInfoLayout.visibility = View.GONE
            }
            tagLabelView.requestLayout()
            // The old preview is cleared before the redraw, and updateCreateDate runs after
            // refreshViews so a date template renders again with its date.
            tagLabelImageView.setImageResource(com.ixsalia.db.R.color.transparent)
            refreshViews()
            updateCreateDate()
        }
    }

    //初始化数据
    fun setProduct(entity: ProductEntity?) {
        mTagEntities.clear()
        entity?.let {
            mTagEntities.add(entity)
        }
        productIDs = longArrayOf()
        refreshViews()
    }
    /**
     * Updates the weight and total only in weight mode with exactly one product, using the same
     * unit conversion and price multiplication as refreshViews.
     */
    fun updateWeight(weight: Double) {
        if (weightInfoLayout.visibility == View.VISIBLE && mTagEntities.size == 1) {
            val entity = mTagEntities[0]
            var weight = ProductUnitUtil.toUnitWeight(weight, entity.unitId)
            weightInfoText.setText(weight.toString())
            totalInfoText.setText(ToastUtil.formatAmount(weight * entity.price, true, false))
        }
    }

    private var pendingIndex = -1

    fun getContext() = mContext

    internal val tagTemplateListRepository: TagTemplateRepositoryImpl by lazy {
        TagTemplateRepositoryImpl(getContext())
    }

    /**
     * Ids returned by the product list; they are sent back to it by jumpSelectMultiProduct.
     */
    private var productIDs = longArrayOf()

    /**
     * Products to render and print. getTagEntities exposes this same mutable list, so outside
     * changes show only after refreshViews.
     */
    private val mTagEntities: MutableList<ProductEntity> = arrayListOf()

    fun getTagEntities(): MutableList<ProductEntity> = mTagEntities

    fun addProduct(entity: ProductEntity) {
        mTagEntities.add(entity)
        refreshViews()
    }

    /**
     * The callable runs on the io scheduler, and its result reaches the consumer on the main
     * thread; both hold this presenter.
     */
    fun loadTagEntities() {
        Single.fromCallable(TemplateLoadCallable(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(TemplateLoadConsumer(this))
    }

    /**
     * Production time in milliseconds; -1 means none was picked and makes buildTagItem use the
     * current time.
     */
    internal var createTime = -1L


    fun getQty() = qty

    /**
     * Resets the list, ids, copy count and label name. It does not redraw the preview.
     */
    fun initData() {
        mTagEntities.clear()
        productIDs = longArrayOf()
        qtyText.setText("1")
        tagLabelNameText.text = ""
        qty = 1
        refreshQtyText()
    }

    /**
     * Each clickable view gets a listener that holds this presenter.
     */
    fun initListener() {
        //默认多件商品选择
        multipleChoiceText.setOnClickListener(ProductSearchClickListener(this))

        tagChoicesText.setOnClickListener(SearchClickListener(this))
        tagSettingText.setOnClickListener(PrintSettingClickListener(this))
        //增加按钮
        addButton.setOnClickListener(IncrementClickListener(this))

        //减少按钮
        minusButton.setOnClickListener(DecrementClickListener(this))
    }

    /**
     * Counts the tags one print makes: activity products count their truncated salesVolumes unless
     * printType is 2, and others count 1, all times the copies. For example, volumes 2.0 and 1.5
     * plus one plain product with copies 3 give (2+1+1)×3 = 12, or 3×3 = 9 for type 2.
     */
    fun countTags(printType: Int): Int {
        var nCount = 0
        for (entity in mTagEntities) {
            if (2 != printType && entity is PosActivityProductEntity) {
                nCount += entity.salesVolumes.toInt()
            } else {
                nCount += 1
            }
        }

        return nCount * ToastUtil.parseInt(qtyText.text.toString(), 1)
    }

    /**
     * The waiting dialog is shown before the thread starts, and printType is handed to
     * PrintTaskRunnable.
     */
    fun startPrint(printType: Int) {
        //显示等待框
        tagTemplateCallback.showWaitingDialog(true)
        //启动打印线程
        Thread(PrintTaskRunnable(this,printType)).start()
    }

    /**
     * Sets only the field; call refreshQtyText for the view and the print paths to see it.
     */
    fun setQty(QTY: Int) {
        qty = QTY
    }

    /**
     * Request code 103 carries the chosen template; its !! and cast require data on a successful
     * result. Request code 104 carries product ids.
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode){
            103->{
                if (resultCode == Activity.RESULT_OK) {
                    //设置回来的值
                    val selectEntity =
                        data!!.getSerializableExtra("tagTemplateEntity") as TagTemplateListItemEntity
                    updateTemplateInfo(selectEntity)
                }

            }
            104->{
                if (Activity.RESULT_OK == resultCode && null != data) {
                    productIDs = data.getLongArrayExtra("IDs") ?: longArrayOf()
                    mTagEntities.clear()
                    // An empty selection redraws at once. Otherwise the products load on the io
                    // scheduler from a copy of the ids, so a later reassignment of productIDs does
                    // not reach the running load.
                    if (0==productIDs.size)
                        refreshViews()
                    else
                        Single.fromCallable(
                            ProductsLoadCallable(this, productIDs.clone()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                            ProductsLoadConsumer(this),
                            ProductsErrorConsumer(this)
                        )


                }
            }
        }
    }

    companion object

}
