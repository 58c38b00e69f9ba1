/*
 * Drives an on-screen label template editor. It builds the catalogue of insertable fields, turns
 * dialog input into TagLabel items on a LabelView, and saves the edited template locally and, when
 * not in offline mode, uploads it. setTemplateEntity and setLabelView must run first, since almost
 * every method reads those lateinit fields. The field builders fill per-category check lists and a
 * labelName-to-title map, which refreshSelectionState and showSelectedItemName later read. Edits
 * go to the template object installed by setTemplateEntity, and isChange compares it with the one
 * it replaced; background work runs as RxJava Observables held in one CompositeDisposable that
 * close() clears.
 */
package com.ixsalia.print.selflabel.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.PosSettings
import com.ixsalia.models.TagTemplateRepository
import com.ixsalia.print.selflabel.dialog.TagLineEditDialog
import com.ixsalia.print.selflabel.dialog.TagTextEditDialog
import com.ixsalia.print.selflabel.ui.helper.PrinterSettingHelper
import com.ixsalia.print.selflabel.view.TagTemplateEditView
import com.ixsalia.sapphire.R
import com.ixsalia.template.BitmapResizer
import com.ixsalia.template.ImageLabelItem
import com.ixsalia.template.LabelView
import com.ixsalia.template.SelectableElement
import com.ixsalia.template.TagLabel
import com.ixsalia.template.TagTemplateItemCheckEntity
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.template.TemplatePaths
import com.ixsalia.template.TextBitmapItem
import com.ixsalia.template.TextContentItem
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

/**
 * Takes the context used for strings, dialogs and repositories, and the view it notifies.
 * labelView and the template fields are lateinit, so reading them before setLabelView and
 * setTemplateEntity throws UninitializedPropertyAccessException.
 */
class SelfLabelPresenter(private val mContext: Context, private val mView: TagTemplateEditView) {
    /**
     * The template being edited. save() writes it locally and passes it to saveToServer, and its
     * tagTemplateV2Entity backs templateEntityV2.
     */
    private lateinit var tagTemplateEntity: TagTemplateListItemEntity
    /**
     * Holds the same entity that tagTemplateEntity holds.
     */
    private lateinit var catchTagTemplateEntity: TagTemplateListItemEntity
    /**
     * isChange compares against this template, as it was before editing began.
     */
    private lateinit var catchTemplateV2Entity: TagTemplateV2Entity
    /**
     * Canvas holding the placed items; selection, zoom, rendering and item add/remove all delegate
     * to it.
     */
    private lateinit var labelView: LabelView
    /**
     * Per-category field entries, each replaced wholesale by its build method.
     * refreshSelectionState scans the product, sale-price and weigh lists, while orderItems is
     * only filled by buildOrderItems.
     */
    private val productItems = ArrayList<TagTemplateItemCheckEntity>()
    private val salePriceItems = ArrayList<TagTemplateItemCheckEntity>()
    private val weighItems = ArrayList<TagTemplateItemCheckEntity>()
    private val orderItems = ArrayList<TagTemplateItemCheckEntity>()
    /**
     * Maps a labelName such as "productName" to its localized title. Every build method adds its
     * keys and showSelectedItemName reads them, so names that no build method added look up as
     * null.
     */
    private val labelTitles = HashMap<String, String>()
    /**
     * Created on the first showLoading(true) and reused afterwards.
     */
    private var waitingDialog: WaitingDialog? = null
    /**
     * Holds the upload and delete subscriptions so close() can dispose them together.
     */
    private val mCompositeDisposable = CompositeDisposable()

    fun clearSelection() {
        labelView.clearSelection()
    }

    val view: TagTemplateEditView get() = mView

    val context: Context get() = mContext

    /**
     * Returns whatever labelView.moveSelected returns for the position.
     */
    fun selectItemAt(position: Int) = labelView.moveSelected(position)

    /**
     * Passes the name straight to labelView.removeItemByName.
     */
    fun selectItemByName(name: String) = labelView.removeItemByName(name)

    /**
     * CompositeDisposable.clear disposes every pending upload or delete subscription but leaves
     * the container usable, so later saves can still add to it.
     */
    fun close() = mCompositeDisposable.clear()

    fun setTemplateEntity(tagTemplateListItemEntity: TagTemplateListItemEntity) {
        tagTemplateEntity = tagTemplateListItemEntity
        catchTagTemplateEntity = tagTemplateListItemEntity
        catchTemplateV2Entity = tagTemplateListItemEntity.tagTemplateV2Entity
        // Reassigning the entity's V2 field to the object built from toBuilder means
        // templateEntityV2 and every later edit read this new object, while catchTemplateV2Entity
        // keeps the reference taken just above. Swapping these two lines would make isChange
        // compare the new object with itself.
        tagTemplateListItemEntity.tagTemplateV2Entity = TagTemplateV2Entity.toBuilder(tagTemplateListItemEntity.tagTemplateV2Entity).build()
    }

    /**
     * Only shows the dialog; what happens on confirm is decided by ConfirmDeleteCallback, which
     * receives this presenter.
     */
    fun delete() {
        val dialog = ConfirmDialog(mContext, ConfirmDeleteCallback(this))
        dialog.setTitleVisible(true)
        dialog.setTitle(mContext.getString(R.string.pos_dialog_title_confirm))
        dialog.setMessage(mContext.getString(R.string.pc_delete_product_message_item))
        dialog.setConfirmButtonText(mContext.getString(R.string.product_status_deleted))
        dialog.setCancelButtonText(mContext.getString(R.string.pos_dialog_cancel))
        dialog.show()
    }

    fun setLabelView(labelView: LabelView) {
        this.labelView = labelView
    }

    /**
     * Builds three text entries, salePriceInt, salePriceDecimal and salePriceUnit, each holding
     * one sample label. An entry starts checked when the passed list has a label of the same name,
     * so an empty list leaves all three unchecked.
     */
    fun buildSalePriceItems(extendTagTemplateItemCheckEntity: List<TagLabel>): List<TagTemplateItemCheckEntity> {
        val result = arrayListOf<TagTemplateItemCheckEntity>()
        var label = mContext.getString(R.string.tag_item_product_sale_price_int)
        labelTitles["salePriceInt"] = label
        var itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("salePriceInt", extendTagTemplateItemCheckEntity))
        var builder = TagLabel.TagLabelBuilder()
        builder.setTitleLabel(String.format("%s", ""))
        builder.format("%s%s")
        builder.setContent("8.")
        builder.setLabelName("salePriceInt")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_sale_price_point)
        labelTitles["salePriceDecimal"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("salePriceDecimal", extendTagTemplateItemCheckEntity))
        builder = TagLabel.TagLabelBuilder()
        builder.setTitleLabel(String.format("%s", ""))
        builder.format("%s%s")
        builder.setContent("00")
        builder.setLabelName("salePriceDecimal")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_sale_price_unit)
        labelTitles["salePriceUnit"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("salePriceUnit", extendTagTemplateItemCheckEntity))
        builder = TagLabel.TagLabelBuilder()
        // The unit entry is the only one of the three whose title is not empty; it comes from the
        // currency resource.
        builder.setTitleLabel(String.format("%s", mContext.getString(R.string.tag_item_product_sale_price_unit_currency)))
        builder.format("%s%s")
        builder.setContent(String.format("%s", mContext.getString(R.string.tag_item_product_sale_price_unit_sample)))
        builder.setLabelName("salePriceUnit")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        // Clearing before addAll replaces rather than appends, so calling this twice leaves three
        // entries, not six.
        salePriceItems.clear()
        salePriceItems.addAll(result)
        return result
    }

    /**
     * Dispatches on the selected item's itemsType string. RECTANGLE, LINE and TEXT open their edit
     * dialogs, IMAGE and BARCODE only show a not-editable toast, and any other type, or no
     * selection, does nothing.
     */
    fun edit() {
        val item = labelView.selectedItem
        if (item != null) {
            val tagLabel = item.tagLabel
            when (tagLabel.itemsType) {
                "RECTANGLE" -> showRectangleEditDialog(item, tagLabel)
                "LINE" -> showLineEditDialog(item, tagLabel)
                "TEXT" -> showTextEditDialog(item, tagLabel)
                "IMAGE", "BARCODE" -> ToastUtil.showToast(mContext.getString(R.string.pos_this_item_not_allown_edit))
                else -> {
                }
            }
        }
    }

    /**
     * Builds the orderGrade and orderTime entries the same way as the other build methods and
     * replaces orderItems with them.
     */
    fun buildOrderItems(extendTagTemplateItemCheckEntity: List<TagLabel>, deviation: Int): List<TagTemplateItemCheckEntity> {
        val result = arrayListOf<TagTemplateItemCheckEntity>()
        var label = mContext.getString(R.string.tag_item_order_grade)
        labelTitles["orderGrade"] = label
        var itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("orderGrade", extendTagTemplateItemCheckEntity))
        var builder = TagLabel.TagLabelBuilder()
        builder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_order_grade)))
        builder.format("%s%s")
        builder.setContent("1")
        builder.setLabelName("orderGrade")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_order_time)
        labelTitles["orderTime"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("orderTime", extendTagTemplateItemCheckEntity))
        // The time label gets neither a title nor a format, only sample content and its name.
        builder = TagLabel.TagLabelBuilder()
        builder.setContent("2025-04-23 09:02")
        builder.setLabelName("orderTime")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        orderItems.clear()
        orderItems.addAll(result)
        return result
    }

    /**
     * Each save from the dialog adds a new text item. Its label width is 0.6 of the template width
     * (e.g. 30 for a width of 50), and no labelName is set on it.
     */
    fun showTextDialog() {
        val dialog = TagTextEditDialog(mContext)
        dialog.setOnSaveListener { text, fontHeight, align, fontStyle, weightUnit, fontType ->
            val builder = TagLabel.TagLabelBuilder()
            builder.setContent(text)
            builder.setFontHeight(fontHeight)
            builder.setFontStyle(fontStyle)
            builder.setWeightUnit(weightUnit)
            builder.setFontType(fontType)
            builder.align(align)
            builder.setWidth(templateEntityV2.sizeWidth * 0.6f)
            val tagLabel = builder.buildText()
            val textContentItem = TextContentItem(context, tagLabel, labelView)
            labelView.addItem(textContentItem)
        }
        dialog.show()
    }

    /**
     * Builds nine product entries in a fixed order, from productName to
     * productIngredientDescription. All are text labels except productBarcode, which is built as a
     * barcode.
     */
    fun buildProductItems(extendTagTemplateItemCheckEntity: List<TagLabel>, deviation: Int): List<TagTemplateItemCheckEntity> {
        val result = arrayListOf<TagTemplateItemCheckEntity>()

        var label = mContext.getString(R.string.tag_item_name)
        labelTitles["productName"] = label
        var itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productName", extendTagTemplateItemCheckEntity))
        var labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setContent(mContext.getString(R.string.pos_report_check_productname))
        labelBuilder.setTitleLabel(mContext.getString(R.string.pos_tag_template_label_default_value_product_name_lebal))
        labelBuilder.format("%s%s")
        labelBuilder.setLabelName("productName")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_sale_price)
        labelTitles["productPrice"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productPrice", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        // Both price samples are the symbol from RootApplication.getCurrencySymbol2 followed by a
        // fixed amount.
        labelBuilder.setContent(String.format("%s%s", RootApplication.getCurrencySymbol2(), "2.00"))
        labelBuilder.setTitleLabel(mContext.getString(R.string.pos_tag_template_label_name_product_price))
        labelBuilder.format("%s%s")
        labelBuilder.setLabelName("productPrice")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_vip_price)
        labelTitles["productVipPrice"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productVipPrice", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setContent(String.format("%s%s", RootApplication.getCurrencySymbol2(), "1.50"))
        labelBuilder.setTitleLabel(String.format("%s:", mContext.getString(com.ixsalia.db.R.string.product_member_price)))
        labelBuilder.format("%s%s")
        labelBuilder.setLabelName("productVipPrice")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_barcode)
        labelTitles["productBarcode"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productBarcode", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setContent("6701234567891")
        labelBuilder.setLabelName("productBarcode")
        // Barcode width is deviation times 40, so deviation 2 gives 80 and deviation 0 gives 0.
        labelBuilder.setBarcodeWidth(deviation * 40)
        itemBuilder.addLabel(labelBuilder.buildBarcode())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_guarantee_period)
        labelTitles["productGuaranteePeriod"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productGuaranteePeriod", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setContent("7")
        labelBuilder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_guarantee_period)))
        labelBuilder.format("%s%s")
        labelBuilder.setLabelName("productGuaranteePeriod")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_create_date)
        labelTitles["productCreateDate"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productCreateDate", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_product_create_date)))
        labelBuilder.format("%s%s")
        labelBuilder.setContent("2017-10-11 12:25")
        labelBuilder.setLabelName("productCreateDate")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_origin_place)
        labelTitles["productOriginPlace"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productOriginPlace", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_product_origin_place)))
        labelBuilder.format("%s%s")
        labelBuilder.setContent(mContext.getString(R.string.pos_tag_template_label_default_value_product_origin_place))
        labelBuilder.setLabelName("productOriginPlace")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_specification)
        labelTitles["productSpecification"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productSpecification", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_product_specification)))
        labelBuilder.format("%s%s")
        labelBuilder.setContent(mContext.getString(R.string.pos_tag_template_label_default_value_product_specification))
        labelBuilder.setLabelName("productSpecification")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_ingredient_description)
        labelTitles["productIngredientDescription"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productIngredientDescription", extendTagTemplateItemCheckEntity))
        labelBuilder = TagLabel.TagLabelBuilder()
        labelBuilder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_ingredient_description)))
        labelBuilder.format("%s%s")
        labelBuilder.setContent(mContext.getString(R.string.pos_tag_template_label_default_value_product_ingredient_description))
        labelBuilder.setLabelName("productIngredientDescription")
        itemBuilder.addLabel(labelBuilder.buildText())
        result.add(itemBuilder.build())

        // Replaced wholesale so that refreshSelectionState searches only the entries just built.
        productItems.clear()
        productItems.addAll(result)
        return result
    }

    /**
     * Opens the dialog in mode 0, the same mode showLineEditDialog uses for LINE items.
     * RotatedLabelCallback gets this presenter to act on confirm.
     */
    fun showFontDialog() {
        val dialog = TagLineEditDialog(mContext, 0)
        dialog.setOnConfirmListener(RotatedLabelCallback(this))
        dialog.show()
    }

    /**
     * Builds productWeigh, productAmount and the productWeighBarcode barcode, whose width follows
     * the same deviation * 40 rule as productBarcode.
     */
    fun buildWeighItems(extendTagTemplateItemCheckEntity: List<TagLabel>, deviation: Int): List<TagTemplateItemCheckEntity> {
        val result = arrayListOf<TagTemplateItemCheckEntity>()
        var label = mContext.getString(R.string.tag_item_product_weigh)
        labelTitles["productWeigh"] = label
        var itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productWeigh", extendTagTemplateItemCheckEntity))
        var builder = TagLabel.TagLabelBuilder()
        builder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_product_weigh)))
        builder.format("%s%s")
        builder.setContent("0.605")
        builder.setLabelName("productWeigh")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_amount)
        labelTitles["productAmount"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productAmount", extendTagTemplateItemCheckEntity))
        builder = TagLabel.TagLabelBuilder()
        builder.setTitleLabel(String.format("%s:", mContext.getString(R.string.tag_item_product_amount)))
        builder.format("%s%s")
        builder.setContent("1.2")
        builder.setLabelName("productAmount")
        itemBuilder.addLabel(builder.buildText())
        result.add(itemBuilder.build())

        label = mContext.getString(R.string.tag_item_product_weigh_barcode)
        labelTitles["productWeighBarcode"] = label
        itemBuilder = TagTemplateItemCheckEntity.TagTemplateItemCheckEntityBuilder()
        itemBuilder.reset()
        itemBuilder.checkName(label)
        itemBuilder.setChecked(isLabelChecked("productWeighBarcode", extendTagTemplateItemCheckEntity))
        builder = TagLabel.TagLabelBuilder()
        builder.setContent("991000000061001200")
        builder.setLabelName("productWeighBarcode")
        builder.setBarcodeWidth(deviation * 40)
        itemBuilder.addLabel(builder.buildBarcode())
        result.add(itemBuilder.build())

        weighItems.clear()
        weighItems.addAll(result)
        return result
    }

    /**
     * Mode 1 matches showRectangleEditDialog for RECTANGLE items. LabelSizeCallback receives both
     * the dialog and the presenter.
     */
    fun showRectangleDialog() {
        val dialog = TagLineEditDialog(mContext, 1)
        dialog.setOnConfirmListener(LabelSizeCallback(dialog, this))
        dialog.show()
    }

    /**
     * Stores the path on the edited template first, so isChange and save see it, then loads it
     * into the canvas.
     */
    fun setBackgroundImage(path: String) {
        templateEntityV2.background = path
        labelView.loadBackground(path)
    }

    /**
     * Always reads through tagTemplateEntity, so it returns the object installed by
     * setTemplateEntity, not catchTemplateV2Entity.
     */
    val templateEntityV2: TagTemplateV2Entity
        get() = tagTemplateEntity.tagTemplateV2Entity

    /**
     * Adds an image item sized to half the template in each direction, e.g. 40 by 30 gives 20 by
     * 15.
     */
    fun addImageLabel(url: String) {
        val builder = TagLabel.TagLabelBuilder()
        builder.setContent(url)
        builder.setWidth(templateEntityV2.sizeWidth * 0.5f)
        builder.setHeight(templateEntityV2.sizeHigh * 0.5f)
        val tagLabel = builder.buildImage()
        val imageLabelItem = ImageLabelItem(mContext, tagLabel, labelView)
        labelView.addItem(imageLabelItem)
    }

    /**
     * Kotlin != calls equals between the object kept before editing and the one edited now, so the
     * result follows TagTemplateV2Entity's equality.
     */
    fun isChange() = catchTemplateV2Entity != templateEntityV2

    // Unchecks the first field entry of each list that holds the selected label, then removes the label.
    fun refreshSelectionState() {
        // Nothing happens without a selection. With one, the item is removed even if no list entry
        // matched its name.
        if (labelView.selectedItem != null) {
            productLoop@ for (item in productItems) {
                for (label in item.labelList) {
                    // Kotlin == on the names is null-safe, so two null labelNames count as a
                    // match.
                    if (label.labelName == labelView.selectedItem.tagLabel.labelName) {
                        item.isChecked = false
                        // The view is notified once per list that had a match, so up to three
                        // times per call.
                        mView.notifyProductFieldListDataChange()
                        break@productLoop
                    }
                }
            }
            salePriceLoop@ for (item in salePriceItems) {
                for (label in item.labelList) {
                    if (label.labelName == labelView.selectedItem.tagLabel.labelName) {
                        item.isChecked = false
                        mView.notifyProductFieldListDataChange()
                        break@salePriceLoop
                    }
                }
            }
            weighLoop@ for (item in weighItems) {
                for (label in item.labelList) {
                    if (label.labelName == labelView.selectedItem.tagLabel.labelName) {
                        item.isChecked = false
                        mView.notifyProductFieldListDataChange()
                        break@weighLoop
                    }
                }
            }
            labelView.removeItem(labelView.selectedItem)
        }
    }

    /**
     * Runs UploadTemplateCallable through applySchedulers, with UploadStartConsumer firing on
     * subscribe. SaveResultConsumer or SaveErrorConsumer receives the outcome, and
     * UploadFinishAction runs after termination or disposal.
     */
    @SuppressLint("CheckResult")
    fun saveToServer(tagTemplateItem: TagTemplateListItemEntity) {
        mCompositeDisposable.add(Observable.fromCallable(UploadTemplateCallable(this, tagTemplateItem))
            .applySchedulers()
            .doOnSubscribe(UploadStartConsumer<Any>(this))
            .doFinally(UploadFinishAction(this))
            .subscribe(SaveResultConsumer(this), SaveErrorConsumer(this)))
    }

    /**
     * The steps run in order: sync canvas items into the template, render and write the thumbnail,
     * save locally, record both file paths, then upload unless in offline mode.
     */
    fun save() {
        // Comes first so the template saved below reflects the items currently on the canvas.
        labelView.syncLabelList()
        templateEntityV2.thumbnail = "thumbnail.jpg"
        // The path is the data directory for this template id, fromType and shop id, with
        // "thumbnail.jpg" appended to match the name set on the template just above.
        val path = TemplatePaths.getDataDir(templateEntityV2.tagTemplateID.toString(),
            tagTemplateEntity.fromType,
            tagTemplateEntity.shopId.toString()) + "thumbnail.jpg"
        val screenBitmap = labelView.renderBitmap(1)
        BitmapResizer.compressToFile(path, 50, screenBitmap)
        val mTagTemplateRepository = TagTemplateRepository(mContext)
        // result.first is the local success flag used in offline mode; result.second is the
        // template file path recorded below.
        val result = mTagTemplateRepository.saveTemplate(tagTemplateEntity)
        // Both paths are set only after saveTemplate returns, so the entity handed to saveToServer
        // carries them.
        tagTemplateEntity.tagTemplateFileTemplatePath = result.second
        tagTemplateEntity.tagTemplateThumbnailFilePath = path
        val posSetting = PosSettings.getInstance()
        // Online, result.first is not checked here and the outcome is left to the upload
        // consumers. Offline, the toast and saveSuccess follow result.first.
        if (!posSetting.isOfflineMode) {
            saveToServer(tagTemplateEntity)
        } else {
            if (result.first) {
                ToastUtil.showToast(R.string.pos_toast_save_suc)
                mView.saveSuccess()
            } else {
                ToastUtil.showToast(R.string.pos_toast_save_fail)
            }
        }
    }

    /**
     * Each read builds a repository and calls deleteTemplate on the current entity, returning its
     * Boolean, so every read has that effect.
     */
    private val isTemplateStored: Boolean
        get() {
            val mTagTemplateRepository = TagTemplateRepository(mContext)
            return mTagTemplateRepository.deleteTemplate(tagTemplateEntity)
        }

    /**
     * Runs FetchTemplateCallable for the edited template in the same pipeline shape as
     * saveToServer, with the Delete consumers and action for start, result, error and finish. It
     * is reached from outside only through saveTemplateOf.
     */
    @SuppressLint("CheckResult")
    private fun saveTemplateAsync() {
        mCompositeDisposable.add(Observable.fromCallable(FetchTemplateCallable(templateEntityV2))
            .applySchedulers()
            .doOnSubscribe(DeleteStartConsumer<Any>(this))
            .doFinally(DeleteFinishAction(this))
            .subscribe(DeleteResultConsumer<Any>(this), ErrorConsumer<Any>(this)))
    }

    /**
     * Hiding calls cancel on the existing dialog and does nothing if none was ever created.
     */
    fun showLoading(show: Boolean) {
        if (show) {
            if (waitingDialog == null) waitingDialog = WaitingDialog(mContext)
            waitingDialog!!.show()
        } else {
            waitingDialog?.cancel()
        }
    }

    fun zoomIn() {
        labelView.zoomIn()
    }

    fun zoomOut() {
        labelView.zoomOut()
    }

    /**
     * Opens mode 0 prefilled from the label. RotatedTemplateUpdateCallback gets the element and
     * label to update on confirm.
     */
    private fun showLineEditDialog(selectableElement: SelectableElement, tagLabel: TagLabel) {
        val dialog = TagLineEditDialog(mContext, 0)
        dialog.setOnConfirmListener(RotatedTemplateUpdateCallback(this, selectableElement, tagLabel))
        dialog.showWithLabel(tagLabel)
    }

    /**
     * Copies only content and labelName, sizes the barcode to 0.8 of the template width and 0.3 of
     * its height (e.g. 50 by 30 gives 40 by 9), and wraps it in a TextBitmapItem.
     */
    private fun addBarcodeLabel(label: TagLabel) {
        val builder = TagLabel.TagLabelBuilder()
        builder.setContent(label.content)
        builder.setLabelName(label.labelName)
        builder.setWidth(templateEntityV2.sizeWidth * 0.8f)
        builder.setHeight(templateEntityV2.sizeHigh * 0.3f)
        val tagLabel = builder.buildBarcode()
        val textBitmapItem = TextBitmapItem(mContext, tagLabel, labelView)
        labelView.addItem(textBitmapItem)
    }

    /**
     * Only TEXT and BARCODE are handled; any other type adds nothing.
     */
    fun addLabelByType(tagLabel: TagLabel) {
        when (tagLabel.itemsType) {
            "TEXT" -> {
                addTextLabel(tagLabel)
            }
            "BARCODE" -> {
                addBarcodeLabel(tagLabel)
            }
        }
    }

    /**
     * Hands the printer type and activity to PrinterSettingHelper unchanged.
     */
    fun openPrinterSetting(printerType: Int, activity: Activity) {
        PrinterSettingHelper.openSettings(printerType, activity)
    }

    /**
     * Style fields are always written to the selected element's label, while the text goes to
     * content or title depending on the format of the tagLabel passed in.
     */
    private fun showTextEditDialog(selectableElement: SelectableElement, tagLabel: TagLabel) {
        val dialog = TagTextEditDialog(mContext)
        dialog.setOnSaveListener { text, fontHeight, align, fontStyle, weightUnit, fontType ->
            selectableElement.tagLabel.fontHeight = fontHeight
            selectableElement.tagLabel.fontStyle = fontStyle
            selectableElement.tagLabel.align = align
            selectableElement.tagLabel.weightUnit = weightUnit
            selectableElement.tagLabel.fontType = fontType
            // TextUtils.isEmpty covers both null and empty formats, which send the text to
            // content.
            if (!TextUtils.isEmpty(tagLabel.format)) {
                // A single "%s" holds the content; otherwise the edited text is the title
                if (tagLabel.format.indexOf("%s") == tagLabel.format.lastIndexOf("%s")) {
                    selectableElement.tagLabel.content = text
                } else {
                    // For "%s%s", indexOf is 0 and lastIndexOf is 2, so this branch sets the
                    // title. A non-empty format with no %s gives -1 for both and takes the content
                    // branch above.
                    selectableElement.tagLabel.titleLabel = text
                }
            } else {
                selectableElement.tagLabel.content = text
            }
            selectableElement.refresh()
            labelView.refresh()
        }
        dialog.showTagLabel(tagLabel)
    }

    /**
     * Opens mode 1 prefilled from the label. TemplateUpdateCallback receives the element and
     * label.
     */
    private fun showRectangleEditDialog(selectableElement: SelectableElement, tagLabel: TagLabel) {
        val dialog = TagLineEditDialog(mContext, 1)
        dialog.setOnConfirmListener(TemplateUpdateCallback(this, selectableElement, tagLabel))
        dialog.showWithLabel(tagLabel)
    }

    /**
     * The localized title is shown only when showMask is true and an element is given. Otherwise,
     * or when its labelName was never put in labelTitles, the view receives null.
     */
    fun showSelectedItemName(selectableElement: SelectableElement?, showMask: Boolean) {
        val itemLabel = if (showMask && selectableElement != null) labelTitles[selectableElement.tagLabel.labelName] else null
        mView.showSelectItemName(itemLabel)
    }

    /**
     * Builds a fresh text label from the given one, copying content, format and labelName and
     * setting the width to 0.6 of the template width. The title is copied only when it is neither
     * null nor empty.
     */
    private fun addTextLabel(label: TagLabel) {
        val tagLabel = if (label.titleLabel == null || label.titleLabel.isEmpty()) {
            val builder = TagLabel.TagLabelBuilder()
            builder.setContent(label.content)
            builder.format(label.format)
            builder.setLabelName(label.labelName)
            builder.setWidth(templateEntityV2.sizeWidth * 0.6f)
            builder.buildText()
        } else {
            val builder = TagLabel.TagLabelBuilder()
            builder.setTitleLabel(label.titleLabel)
            builder.setContent(label.content)
            builder.format(label.format)
            builder.setLabelName(label.labelName)
            builder.setWidth(templateEntityV2.sizeWidth * 0.6f)
            builder.buildText()
        }

        val textContentItem = TextContentItem(mContext, tagLabel, labelView)
        labelView.addItem(textContentItem)
    }

    /**
     * Linear scan by labelName: returns true on the first match and false for an empty list.
     */
    private fun isLabelChecked(labelName: String, list: List<TagLabel>): Boolean {
        for (tagLabel in list) {
            if (tagLabel.labelName == labelName) {
                return true
            }
        }
        return false
    }

    companion object {
        // Give the helper classes of this package access to the presenter's private parts
        @JvmStatic
        fun getLabelView(presenter: SelfLabelPresenter): LabelView = presenter.labelView

        @JvmStatic
        fun saveTemplateOf(presenter: SelfLabelPresenter) = presenter.saveTemplateAsync()

        /**
         * Reading this runs the deleteTemplate call described on isTemplateStored.
         */
        @JvmStatic
        fun isTemplateStoredOf(presenter: SelfLabelPresenter): Boolean = presenter.isTemplateStored
    }
}
