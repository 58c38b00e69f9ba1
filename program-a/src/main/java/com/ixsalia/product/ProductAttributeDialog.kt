/*
 * Runs a full-screen dialog in which the user picks attribute items for a product, group by group,
 * some of them with a quantity, and checks that every mandatory group has a pick before the choice
 * is submitted. show clears the per-session maps, seeds selectedCounts from the items passed in
 * and asks the presenter to load groups. The ProductAttributeView overrides showAttributes and
 * showSearchResult then build or extend the list of group headers and item views. Each item view
 * carries view tags, such as group id, item id and sibling views, that the checked and click
 * handlers read to keep selectedCounts and groupSelections current. hasMissingMandatory compares
 * mandatoryGroups with selectedCounts, and submitSelection loads rules for the selected ids and
 * passes the result, with the counts map, to ProductAttributeConsumer.
 */
package com.ixsalia.product

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsalia.db.entity.ProductAttributeRuleEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.entity.SpecificationAttributesEntity
import com.ixsalia.db.model.AttributeModel
import com.ixsalia.product.attribute.AttributeListLoader
import com.ixsalia.sapphire.R
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.ui.FlowParentRadioGroup
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.device.DeviceUtil
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils

/**
 * 商品属性组选择对话框。
 */
class ProductAttributeDialog(val mContext: Activity, val callBack: Callback) :
    BaseLayoutDialog(mContext, R.layout.pos_activity_selected_attribute_mandatory_dialog,
        com.ixsalia.db.R.style.dialog_fullscreenTranslucent),
    ProductAttributeView {

    /**
     * Set by show to instanceId as text. When show(product, ...) is the entry point, this holds
     * the product's typeID, not an item id.
     */
    var productId: String? = null
        private set
    /**
     * Set only by show(product, ...) and read from outside through getProductEntity. The
     * show(productName, ...) overload leaves it unchanged.
     */
    private var productEntity: ProductEntity? = null
    private var attributeList: LinearLayout? = null
    /**
     * After bindView, this field holds the params built from qtyHeight (70dp high). Every
     * item-adding call in this class is passed this field.
     */
    private var itemParams: ViewGroup.MarginLayoutParams? = null
    /**
     * After bindView, this field holds the 40dp-high params built from itemHeight.
     */
    private var qtyParams: ViewGroup.MarginLayoutParams? = null
    private var title: TextView? = null
    private var tvNoData: TextView? = null
    /**
     * Created on the first showLoading call and then reused.
     */
    private var waitingDialog: WaitingDialog? = null
    /**
     * Created in bindView during init, so the non-null assertion in show holds once construction
     * has finished.
     */
    var presenter: ProductAttributePresenter? = null
        private set
    /** 规格 id -> 数量（>0 表示选中） */
    private var selectedCounts: HashMap<Long, Int> = hashMapOf()
    /** 必选分组 -> 分组内各规格 id */
    private var mandatoryGroups: LinkedHashMap<Long, List<Long>> = linkedMapOf()
    /** 分组 -> 分组名称 */
    private var groupNames: HashMap<Long, String> = hashMapOf()
    /** 分组 -> 已选规格 id 列表 */
    private var groupSelections: HashMap<Long, MutableList<Long>> = hashMapOf()
    /**
     * Filled by addGroupViews and read by showSearchResult and removeAttributeView to find an
     * existing group view by group id.
     */
    private val groupViews: HashMap<Long, ViewGroup> = hashMapOf()
    /** 为 false 时改用整项点击的布局 */
    private val useDefaultLayout = true
    private val ruleList = ArrayList<ProductAttributeRuleEntity>()
    /**
     * Pixel width of one item, a quarter of 494dp, computed in bindView.
     */
    private var itemWidth = 0
    /**
     * Passed to dp() as a margin in bindView, which gives negative margins of one dp.
     */
    private val noMargin = -1
    /**
     * Heights in dp, converted in bindView. itemHeight feeds the qtyParams field and qtyHeight
     * feeds the itemParams field.
     */
    private val itemHeight = 40
    private val qtyHeight = 70

    /**
     * 属性选择结果回调。
     */
    interface Callback {
        fun onSelected(
            productEntity: ProductEntity?,
            isMultipleSelect: Boolean,
            ruleList: ArrayList<ProductAttributeRuleEntity>
        )
    }

    /**
     * Runs before the property initializers declared below it, so initView and bindView may only
     * use fields declared above this block. The listener fields below are still null here, and
     * multiSelect has not yet received its initializer.
     */
    init {
        ToastUtil.setupWindow(window)
        initView()
        bindView(this)
    }

    /**
     * Created only after init has finished. This works because the items that use checkListener,
     * itemClickListener or tasteClickListener are built later, from showAttributes and
     * showSearchResult.
     */
    private val radioListener: FlowParentRadioGroup.CheckedChangeListener = ProductRadioCheckedListener(this)
    private val checkListener: CompoundButton.OnCheckedChangeListener = CheckedChangeHandler(this)
    private val itemClickListener: View.OnClickListener = PanelClickListener(this)
    private var tasteClickListener: View.OnClickListener = AttributeGroupClickListener2(this)

    /** dp 转像素 */
    private fun dp(value: Int): Int = DeviceUtil.dpToPx(mContext, value)

    private fun initView() {
        // A hard cast: if the layout lacks this id, casting null throws, as do the !! lookups
        // below.
        title = mView.findViewById<View>(androidx.media.R.id.title) as TextView
        attributeList = mView.findViewById<LinearLayout>(R.id.attribute_list)!!
        tvNoData = mView.findViewById(com.ixsalia.meituan.R.id.tv_no_data)
        tvNoData?.text = mContext.getString(com.ixsalia.db.R.string.pos_product_attribute_no_data)
        val bottom = mView.findViewById<View>(com.ixsalia.db.R.id.bottom)!!
        val cancel = bottom.findViewById<View>(com.ixsalia.db.R.id.canal)!!
        cancel.setOnClickListener(CancelClickListener2(this))
        val confirm = bottom.findViewById<View>(com.ixsalia.db.R.id.sure)!!
        // Marked selected from the start, whether or not any item has been picked. Its click goes
        // to ToggleClickListener.
        confirm.isSelected = true
        confirm.setOnClickListener(ToggleClickListener(this))
    }

    /** 在列表末尾添加一个空的分组头作为分隔 */
    private fun addHeaderTextView() {
        val group_head = (LayoutInflater.from(mContext)
            .inflate(com.ixsalia.vip.R.layout.attribute_textview_item, null) as TextView)

        // The spacer is added before its layout params are read. A view inflated with a null root
        // has no params until addView gives it LinearLayout params, so the cast below depends on
        // this order.
        attributeList?.addView(group_head)

        val layoutParams = group_head.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = DeviceUtil.dpToPx(mContext, 24)
        group_head.layoutParams = layoutParams
    }

    /** 删除属性对象的view */
    private fun removeAttributeView(attributeId: String, focusView: View?) {
        // Both !! and the cast throw if focusView is null, lacks the group-id tag, or names a
        // group that is not in groupViews. The caller must pass a view tagged with a group id that
        // groupViews holds.
        val tagGroupId = focusView!!.getTag(com.ixsalia.db.R.id.item_attribute_group_id) as Long
        val group = groupViews[tagGroupId]!!
        var compoundButton: View? = null

        for (index in 0 until group.childCount) {
            val child = group.getChildAt(index)
            // Every child of a group view carries this tag, because each add-item method sets
            // item_attribute_id on the layout it adds. A child without the tag would make the cast
            // throw.
            val tagGroup_id = child.getTag(com.ixsalia.db.R.id.item_attribute_id) as Long

            // The string id is parsed on each pass and compared with the Long tag. The first match
            // ends the search, so only one view is removed even if the id appears twice.
            if (StringUtils.parseLong(attributeId) == tagGroup_id) {
                compoundButton = child
                break
            }
        }
        // Only the view is removed here. selectedCounts, groupSelections and mandatoryGroups are
        // left as they are.
        compoundButton?.let { group.removeView(it) }

    }

    /** 添加带数量的属性项view */
    private fun addQtyCheckboxItem(
        groupId: Long,
        context: Context,
        checkbox_layout: Int,
        listener: CompoundButton.OnCheckedChangeListener,
        params: ViewGroup.MarginLayoutParams,
        ruleEntity: ProductAttributeRuleEntity,
        group: ViewGroup
    ) {
        // useDefaultLayout is fixed to true, so the tagged-button path runs. The else path builds
        // an item that is clickable as a whole instead.
        if (useDefaultLayout) {
            val radiobuttonLayout: RelativeLayout
            radiobuttonLayout = LayoutInflater.from(context).inflate(checkbox_layout, null) as RelativeLayout

            val radioButton = radiobuttonLayout.findViewById<CompoundButton>(com.ixsalia.vip.R.id.rb_attribute)!!
            val rb_name = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_name)!!
            val rb_price = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_price)!!

            rb_name.text = ruleEntity.name
            rb_price.text = ruleEntity.valueShow
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
            val qtyTextView = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_qty)!!

            // Gives the button its own view id, taken from its hash code, instead of the default
            // NO_ID.
            radioButton.id = radioButton.hashCode()
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_id, groupId)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
            // The button carries the qty TextView, the type, and the name and price views, so
            // onItemChecked and its handlers can work from the button alone. The allow-multi tag
            // set to true is what routes types 0 and 4 to onQtyItemChecked.
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_qty, qtyTextView)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_type, ruleEntity.typeID)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_name_view, rb_name)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_price_view, rb_price)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_allow_multi, true)
            // The outer layout holds its button and qty view, so a handler given only the layout,
            // such as onQtyItemClicked, which reads these two tags, can find them.
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_checkbox_view, radioButton)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_qty, qtyTextView)
            radiobuttonLayout.setOnClickListener(itemClickListener)

            SkinHelper.setSkinTextColor(mContext, qtyTextView, com.ixsalia.db.R.color.caveat_text_color_retail)
            SkinHelper.setSkinBackground(mContext, radioButton,
                com.ixsalia.db.R.drawable.pos_round_twelfth_state_item_background_retail)
            SkinHelper.setSkinBackground(mContext, radiobuttonLayout,
                com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)
            // Restores a pick passed to show: an id with a positive count shows its button checked
            // with the count, so a count of 3 shows x3. The listener is attached only afterwards,
            // so setting isChecked here fires no handler. That is why addGroupSelection is called
            // directly and selectedCounts is left as it is.
            if (selectedCounts.containsKey(ruleEntity.id)) {
                val count = selectedCounts[ruleEntity.id]
                if (count != null && count > 0) {
                    radioButton.visibility = View.VISIBLE
                    radioButton.isChecked = true
                    qtyTextView.text = "x$count"
                    addGroupSelection(groupId, ruleEntity.id)
                }
            }

            radioButton.setOnCheckedChangeListener(listener)
            group.addView(radiobuttonLayout, params)

        } else {

            addClickableItem(groupId, context, checkbox_layout, params, ruleEntity, group)

        }
    }

    /** 选中或取消同时显示名称和价格的属性项 */
    private fun onPricedItemChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        val nameView = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_name_view) as TextView
        val priceView = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_price_view) as TextView
        val groupId = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_id) as Long
        val attributeId = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_id) as Long
        // Checking always records a count of 1, replacing any larger count the id had. Unchecking
        // removes the id from selectedCounts, the map that hasMissingMandatory and submitSelection
        // read.
        if (isChecked) {
            SkinHelper.setSkinTextColor(mContext, nameView, com.ixsalia.db.R.color.first_text_color_retail)
            SkinHelper.setSkinTextColor(mContext, priceView, com.ixsalia.db.R.color.first_text_color_retail)
            addGroupSelection(groupId, attributeId)
            selectedCounts[attributeId] = 1
        } else {
            removeGroupSelection(groupId, attributeId)
            selectedCounts.remove(attributeId)
            SkinHelper.setSkinTextColor(mContext, nameView, com.ixsalia.db.R.color.main_text_color_retail)
            SkinHelper.setSkinTextColor(mContext, priceView, com.ixsalia.db.R.color.main_text_color_retail)
        }
    }

    /** 点击带数量的属性项：已选中则数量加一，否则选中并显示 x1 */
    private fun onQtyItemClicked(view: View) {
        // The checkbox is read from the layout's tag, which addQtyCheckboxItem, addRadioItem and
        // addCheckableItem all set. A view without a CompoundButton under that tag is ignored.
        val checkBox = view.getTag(com.ixsalia.db.R.id.item_attribute_group_checkbox_view)
        if (checkBox is CompoundButton) {
            if (checkBox.isChecked) {
                val qtyView = view.getTag(com.ixsalia.db.R.id.item_attribute_group_qty)
                val attributeId = view.getTag(com.ixsalia.db.R.id.item_attribute_id) as Long
                if (qtyView is TextView) {
                    // The count is read back from the visible text. For example, x2 loses its x,
                    // parses to 2 and becomes 3, which is shown as x3 and stored in
                    // selectedCounts.
                    val qty = StringUtils.parseInt(qtyView.text.toString().replace("x", "")) + 1
                    qtyView.text = "x$qty"
                    selectedCounts[attributeId] = qty
                }
            } else {
                // performClick toggles the button to checked, which runs its
                // OnCheckedChangeListener. This branch itself only makes the button visible and
                // shows x1; it does not write selectedCounts.
                checkBox.performClick()
                checkBox.visibility = View.VISIBLE
                val qtyView = view.getTag(com.ixsalia.db.R.id.item_attribute_group_qty)
                if (qtyView is TextView) {
                    qtyView.text = "x1"
                }
            }
        }
    }

    /** 选中或取消只显示名称的属性项 */
    private fun onNameItemChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        val nameView = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_name_view) as TextView
        val groupId = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_id) as Long
        val attributeId = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_id) as Long
        // Same bookkeeping as onPricedItemChecked, but only the name is recoloured, because these
        // items carry no price view tag.
        if (isChecked) {
            SkinHelper.setSkinTextColor(mContext, nameView, com.ixsalia.db.R.color.first_text_color_retail)
            addGroupSelection(groupId, attributeId)
            selectedCounts[attributeId] = 1
        } else {
            removeGroupSelection(groupId, attributeId)
            selectedCounts.remove(attributeId)
            SkinHelper.setSkinTextColor(mContext, nameView, com.ixsalia.db.R.color.main_text_color_retail)
        }
    }

    /** 选中或取消带数量的属性项，取消时清空数量并隐藏勾选框 */
    private fun onQtyItemChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        val groupId = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_id) as Long
        val attributeId = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_id) as Long
        // Unchecking clears the qty text and hides the button, so the item looks unpicked until
        // onQtyItemClicked shows it again. Checking sets a count of 1, which later clicks raise
        // through onQtyItemClicked.
        if (!isChecked) {
            val qtyView = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_qty)
            if (qtyView is TextView) {
                qtyView.text = ""
            }
            compoundButton.visibility = View.GONE
            removeGroupSelection(groupId, attributeId)
            selectedCounts.remove(attributeId)
        } else {
            addGroupSelection(groupId, attributeId)
            selectedCounts[attributeId] = 1
        }
    }

    /** 按属性类型分发勾选状态变化 */
    private fun onItemChecked(compoundButton: CompoundButton, isChecked: Boolean) {
        // Types 0 and 4 use the quantity handler only when the allow-multi tag is true, which only
        // addQtyCheckboxItem sets. Type-0 and type-4 items from addRadioItem therefore reach the
        // name-and-price handler. Any other type uses the name-only handler. A button with no type
        // tag is ignored.
        val type = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_group_type)
        if (type != null) {
            if (StringUtils.parseInt(type.toString()) == 0) {
                val allowMulti = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_allow_multi)
                if (allowMulti != null && StringUtils.parseBooleanOrFalse(allowMulti.toString())) {
                    onQtyItemChecked(compoundButton, isChecked)
                } else {
                    onPricedItemChecked(compoundButton, isChecked)
                }
            } else if (StringUtils.parseInt(type.toString()) == 4) {
                val allowMulti = compoundButton.getTag(com.ixsalia.db.R.id.item_attribute_allow_multi)
                if (allowMulti != null && StringUtils.parseBooleanOrFalse(allowMulti.toString())) {
                    onQtyItemChecked(compoundButton, isChecked)
                } else {
                    onPricedItemChecked(compoundButton, isChecked)
                }
            } else {
                onNameItemChecked(compoundButton, isChecked)
            }
        }
    }

    /** 显示对话框 */
    fun show(product: ProductEntity, isMultipleSelect: Boolean, productAttributeGroupIDs: String,
        selectedAttrs: Collection<ProductAttributeRuleEntity>) {

            // Stores the product and the flag, which getProductEntity and isMultipleSelect read
            // back, then loads by the product's typeID.
            productEntity = product
            multiSelect = isMultipleSelect
            show(product.name, product.typeID, productAttributeGroupIDs, selectedAttrs)
    }

    /**
     * Declared after init, so its false initializer runs only after init has finished. In this
     * class, only show(product, ...) sets it afterwards.
     */
    private var multiSelect: Boolean = false

    fun bindView(mView: ProductAttributeView) {

        // For example, if dpToPx gives 2 px per dp, dp(494) is 988 and itemWidth is 247 px.
        itemWidth = dp(494) / 4

        //item的布局参数
        val itemParams = ViewGroup.MarginLayoutParams(itemWidth, dp(itemHeight))
        // Left margin 0, and top, right and bottom margins of dp(-1), which is -2 px at 2 px per
        // dp.
        itemParams.setMargins(0, dp(noMargin), dp(noMargin), dp(noMargin))

        // The 40dp params go into the qtyParams field. The 70dp params built next go into
        // itemParams, the field that the add-item calls use.
        this.qtyParams = itemParams

        //各属性项使用的布局参数
        val qtyParams = ViewGroup.MarginLayoutParams(itemWidth + DeviceUtil.dpToPx(mContext, noMargin),
            DeviceUtil.dpToPx(mContext, qtyHeight))
        // These params are one dp narrower than itemWidth, so at 2 px per dp the width is 247 +
        // (-2) = 245 px, with the same margins as above.
        qtyParams.setMargins(0, DeviceUtil.dpToPx(mContext, noMargin),
            DeviceUtil.dpToPx(mContext, noMargin), DeviceUtil.dpToPx(mContext, noMargin))
        this.itemParams = qtyParams

        attributeList?.removeAllViews()
        // The presenter receives the view passed in, which is this dialog when bindView is called
        // from init. It is replaced each time bindView runs.
        presenter = ProductAttributePresenter(mView, mContext)

    }

    override fun showLoading(isShow: Boolean) {
        // The waiting dialog is created lazily and reused, and show is skipped when it is already
        // visible.
        if (waitingDialog == null) {
            waitingDialog = WaitingDialog(mContext)
        }
        if (isShow) {
            if (!waitingDialog!!.isShowing) {
                waitingDialog!!.show()
            }
        }
        // Hiding dismisses the dialog even if it was never shown, so a first call with false
        // creates the dialog only to dismiss it.
        if (!isShow) {
            waitingDialog!!.dismiss()
        }
    }

    /** 添加属性组，childIndex 小于 0 时追加到末尾 */
    fun addGroupViews(
        specificationAttributesEntities: ArrayList<SpecificationAttributesEntity>,
        childIndex: Int
    ) {
        // Trace for childIndex 0: the header goes in at 0, the group at 1 through ++childIndex,
        // and childIndex then becomes 2, so the next header lands right after this group. With a
        // negative childIndex, both views are appended.
        var childIndex = childIndex
        for (specificationAttributesEntity in specificationAttributesEntities) {
            val ruleDatas = specificationAttributesEntity.productAttributeRuleEntities
            // An entity whose rule list is null adds nothing, not even a header.
            if (ruleDatas != null) {
                val isMultiple = specificationAttributesEntity.isMultipleSelect

                specificationAttributesEntity.attributeType

                addGroupHeader(
                    specificationAttributesEntity,
                    isMultiple,
                    attributeList!!,
                    childIndex, true
                )
                val group: ViewGroup
                group = createGroupView(specificationAttributesEntity, ruleDatas, isMultiple)
                if (childIndex >= 0 && attributeList != null) {
                    attributeList!!.addView(group, ++childIndex)
                    childIndex++
                } else if (attributeList != null) {
                    attributeList!!.addView(group)
                }
                // Mandatory data and the groupViews entry are recorded per entity. A later entity
                // with the same groupID therefore replaces the earlier entries.
                recordMandatory(specificationAttributesEntity, ruleDatas)
                groupViews[specificationAttributesEntity.groupID] = group
            }
        }
    }

    /** 创建属性组：多选用普通分组，单选用单选分组 */
    private fun createGroupView(
        specificationAttributesEntity: SpecificationAttributesEntity,
        ruleDatas: ArrayList<ProductAttributeRuleEntity>,
        isMultiple: Boolean
    ): ViewGroup {
        val group: ViewGroup
        // In a multi-select group, the item kind follows the rule's typeID. Type 0 always gets a
        // qty item. Type 4 gets a qty item only when the rule allows multiple picks, and a priced
        // item otherwise. Any other type gets a name-only item.
        if (isMultiple) {
            group = LayoutInflater.from(mContext).inflate(com.ixsalia.vip.R.layout.attribute_group_item, null) as ViewGroup
            for (ruleEntity in ruleDatas) {
                when (ruleEntity.typeID) {
                    0L -> addQtyCheckboxItem(specificationAttributesEntity.groupID, mContext, com.ixsalia.vip.R.layout.attribute_qty_checkbox_group_item, checkListener, itemParams!!, ruleEntity, group)
                    4L -> if (ruleEntity.isAllowMultipleSelect) {
                        addQtyCheckboxItem(specificationAttributesEntity.groupID, mContext, com.ixsalia.vip.R.layout.attribute_qty_checkbox_group_item, checkListener, itemParams!!, ruleEntity, group)
                    } else {
                        addRadioItem(specificationAttributesEntity.groupID, mContext, com.ixsalia.vip.R.layout.attribute_checkbox_group_item, checkListener, itemParams!!, ruleEntity, group)
                    }
                    else -> addCheckableItem(specificationAttributesEntity.groupID, mContext, com.ixsalia.vip.R.layout.attribute_rule_taste_checkbox_group_item, checkListener, itemParams!!, ruleEntity, group)
                }
            }
        } else {
            // A single-select group uses a hard cast to FlowParentRadioGroup, which throws if the
            // layout root has another type. Its items are qty items when the rule allows multiple
            // picks and priced items otherwise, whatever the typeID.
            group = LayoutInflater.from(mContext).inflate(com.ixsalia.vip.R.layout.attribute_radio_group_layout_item, null) as FlowParentRadioGroup
            for (ruleEntity in ruleDatas) {
                if (ruleEntity.isAllowMultipleSelect) {
                    addQtyCheckboxItem(specificationAttributesEntity.groupID, mContext, com.ixsalia.vip.R.layout.attribute_qty_group_radio_button_item, checkListener, itemParams!!, ruleEntity, group)
                } else {
                    addRadioItem(specificationAttributesEntity.groupID, mContext, com.ixsalia.vip.R.layout.attribute_group_radio_button_item, checkListener, itemParams!!, ruleEntity, group)
                }
            }
        }
        return group
    }

    /** 记录必选分组及各规格 id */
    private fun recordMandatory(spec: SpecificationAttributesEntity,
        ruleDatas: ArrayList<ProductAttributeRuleEntity>) {
        // Only mandatory groups are recorded, each with every rule id in the group. The
        // LinkedHashMap keeps groups in insertion order, which is the order hasMissingMandatory
        // checks them in. A mandatory group with no rules gets an empty list, which no pick can
        // satisfy.
        if (spec.isMandatorySelect) {
            val codes = ArrayList<Long>()
            for (rule in ruleDatas) {
                codes.add(rule.id)
            }
            mandatoryGroups[spec.groupID] = codes
            groupNames[spec.groupID] = spec.groupName
        }
    }

    fun show(productName: String, instanceId: Long, productAttributeGroupIDs: String,
        selectedAttrs: Collection<ProductAttributeRuleEntity>) {

        // Fresh maps are created for each showing, so data from an earlier product is not carried
        // over. selectedCounts is replaced further down, once the new counts are built.
        mandatoryGroups = java.util.LinkedHashMap()
        groupNames = java.util.HashMap()
        groupSelections = java.util.HashMap()
        groupViews.clear()
        val counts = HashMap<Long, Int>()
        // If the same id appears twice, the later qty wins. An entry with qty 0 is left out, as
        // such an item shows unselected.
        for (rule in selectedAttrs) {
            if (rule.qty > 0) counts[rule.id] = rule.qty else counts.remove(rule.id)
        }
        title?.text = productName
        productId = instanceId.toString()
        selectedCounts = counts
        // Old views are removed before loading, so groups from the previous showing never mix with
        // the new ones.
        attributeList?.removeAllViews()
        // The goods' type limits the attributes; no search text.
        presenter!!.loadAttributes(true, instanceId.toString(), "",
            productAttributeGroupIDs, true)
        super.show()
    }

    /** 更新属性组页面 */
    override fun showSearchResult(allAttributeList: ArrayList<SpecificationAttributesEntity>) {

        // Only the first entity's rules are merged into an existing group. An empty list, or an
        // empty first rule list, changes nothing.
        if (allAttributeList.isEmpty()) return

        val entity = allAttributeList[0]
        val ruleDatas = entity.productAttributeRuleEntities
        if (ruleDatas.isEmpty()) return

        val entityGroupId = entity.groupID
        var groupId = entityGroupId
        // When AttributeHelper.shouldMergeGroup accepts the id, the rules go into an existing
        // group 1, 2 or 3 if one exists. The lowest id wins because 1 is checked last: with views
        // for 2 and 3, groupId becomes 2. If none exists, groupId stays the entity's own id.
        if (AttributeHelper.shouldMergeGroup(entityGroupId)) {
            if (groupViews.containsKey(3L)) {
                groupId = 3L
            }
            if (groupViews.containsKey(2L)) {
                groupId = 2L
            }
            if (groupViews.containsKey(1L)) {
                groupId = 1L
            }
        }
        // New items are tagged with the target groupId, so their picks count toward that group
        // even when the entity came from another group.
        if (groupViews.containsKey(groupId)) {
            //更新分组(更新的分组已经存在)
            for (ruleEntity in ruleDatas) {
                val groupView = groupViews[groupId]!!

                when (ruleEntity.typeID) {
                    0L -> addQtyCheckboxItem(groupId, mContext, com.ixsalia.vip.R.layout.attribute_qty_checkbox_group_item, checkListener, itemParams!!, ruleEntity, groupView)
                    4L -> if (ruleEntity.isAllowMultipleSelect) {
                        addQtyCheckboxItem(groupId, mContext, com.ixsalia.vip.R.layout.attribute_qty_checkbox_group_item, checkListener, itemParams!!, ruleEntity, groupView)
                    } else {
                        addRadioItem(groupId, mContext, com.ixsalia.vip.R.layout.attribute_checkbox_group_item, checkListener, itemParams!!, ruleEntity, groupView)
                    }
                    else -> addCheckableItem(groupId, mContext, com.ixsalia.vip.R.layout.attribute_rule_taste_checkbox_group_item, checkListener, itemParams!!, ruleEntity, groupView)
                }
            }
            // New ids are appended only to a group already recorded as mandatory. A non-mandatory
            // target group stays out of mandatoryGroups.
            mandatoryGroups[groupId]?.let { codes ->
                mandatoryGroups[groupId] = codes + ruleDatas.map { it.id }
            }
        } else {
            //新分组插入到末尾的分隔头之前
            if (groupId == 0L) {
                // showAttributes leaves a spacer as the last child, so childCount - 1 puts the new
                // header and group just before it. With 5 children, the header goes to 4, the
                // group to 5, and the spacer moves to 6.
                addGroupViews(allAttributeList, attributeList!!.childCount - 1)
            }
            else if (groupId == 4L) {
                // Group 4 goes to the top when none of groups 1, 2 or 3 is shown. Otherwise it
                // goes to index 2, right after the first header and group pair. Every other new
                // group goes to the top.
                if (!groupViews.containsKey(3L) && !groupViews.containsKey(2L) && !groupViews.containsKey(1L)) {
                    addGroupViews(allAttributeList, 0)
                } else {
                    addGroupViews(allAttributeList, 2)
                }
            } else {
                //其他情况
                addGroupViews(allAttributeList, 0)
            }
        }

        // Any update that reaches this point hides the no-data text, because the list now holds
        // items.
        if (tvNoData != null && tvNoData!!.visibility == View.VISIBLE) {
            tvNoData!!.visibility = View.GONE
        }
    }

    /** 添加显示名称和价格的单选属性项view */
    private fun addRadioItem(
        groupId: Long,
        context: Context,
        checkbox_layout: Int,
        listener: CompoundButton.OnCheckedChangeListener,
        params: ViewGroup.MarginLayoutParams,
        ruleEntity: ProductAttributeRuleEntity,
        group: ViewGroup
    ) {
        // Unlike addQtyCheckboxItem, this method puts the tags on both the layout and the button,
        // sets no allow-multi tag, and gives the layout no click listener.
        if (useDefaultLayout) {
            val radiobuttonLayout: RelativeLayout
            radiobuttonLayout = LayoutInflater.from(context).inflate(checkbox_layout, null) as RelativeLayout

            val radioButton = radiobuttonLayout.findViewById<CompoundButton>(com.ixsalia.vip.R.id.rb_attribute)!!
            val rb_name = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_name)!!
            val rb_price = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_price)!!

            rb_name.text = ruleEntity.name
            rb_price.text = ruleEntity.valueShow
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_id, groupId)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_type, ruleEntity.typeID)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_checkbox_view, radioButton)


            radioButton.id = radioButton.hashCode()
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_name_view, rb_name)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_price_view, rb_price)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_id, groupId)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_type, ruleEntity.typeID)
            // A positive count restores the pick as in addQtyCheckboxItem, but the count itself is
            // not shown. The name and price are highlighted here by hand, because the checked
            // listener is only attached further down.
            if (selectedCounts.containsKey(ruleEntity.id)) {
                val count = selectedCounts[ruleEntity.id]!!
                if (count > 0) {
                    radioButton.isChecked = true
                    addGroupSelection(groupId, ruleEntity.id)
                    SkinHelper.setSkinTextColor(mContext, rb_name, com.ixsalia.db.R.color.first_text_color_retail)
                    SkinHelper.setSkinTextColor(mContext, rb_price, com.ixsalia.db.R.color.first_text_color_retail)
                }

            }
            SkinHelper.setSkinBackground(mContext, radioButton,
                com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)


            radioButton.setOnCheckedChangeListener(listener)
            group.addView(radiobuttonLayout, params)
        } else {

            addClickableItem(groupId, context, checkbox_layout, params, ruleEntity, group)

        }
    }


    /** 布局点击添加的view*/

    private fun addClickableItem(
        groupId: Long,
        context: Context,
        checkbox_layout: Int,
        params: ViewGroup.MarginLayoutParams,
        ruleEntity: ProductAttributeRuleEntity,
        group: ViewGroup
    ) {
        // Builds an item that reacts to clicks on the whole layout through tasteClickListener and
        // keeps its button hidden. It reads nothing from selectedCounts, so a pick passed to show
        // is not restored on such an item.
        val radiobuttonLayout: RelativeLayout
        radiobuttonLayout = LayoutInflater.from(context).inflate(checkbox_layout, null) as RelativeLayout


        val radioButton = radiobuttonLayout.findViewById<CompoundButton>(com.ixsalia.vip.R.id.rb_attribute)!!
        val rb_name = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_name)!!
        val rb_price = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_price)!!

        rb_name.text = ruleEntity.name
        rb_price.text = ruleEntity.valueShow
        radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
        radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_id, groupId)
        // The rule entity itself is stored in a tag, together with the name and price views, for
        // the click listener to use.
        radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_entity, ruleEntity)
        radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_name_view, rb_name)
        radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_price_view, rb_price)

        radiobuttonLayout.setOnClickListener(tasteClickListener)
        SkinHelper.setSkinBackground(mContext, radiobuttonLayout,
            com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)


        radioButton.visibility = View.GONE
        group.addView(radiobuttonLayout, params)


    }

    /** 添加只显示名称的多选属性项view */
    private fun addCheckableItem(
        groupId: Long,
        context: Context,
        checkbox_layout: Int,
        listener: CompoundButton.OnCheckedChangeListener,
        params: ViewGroup.MarginLayoutParams,
        ruleEntity: ProductAttributeRuleEntity,
        group: ViewGroup
    ) {

        // Same flow as addRadioItem, but without a price view. createGroupView and
        // showSearchResult call this method only for types other than 0 and 4, so onItemChecked
        // sends these items to onNameItemChecked, which needs no price tag.
        if (useDefaultLayout) {
            val radiobuttonLayout: RelativeLayout
            radiobuttonLayout = LayoutInflater.from(context).inflate(checkbox_layout, null) as RelativeLayout

            val radioButton = radiobuttonLayout.findViewById<CompoundButton>(com.ixsalia.vip.R.id.rb_attribute)!!
            val rb_name = radiobuttonLayout.findViewById<TextView>(com.ixsalia.vip.R.id.tv_attribute_name)!!
            rb_name.text = ruleEntity.name
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_id, groupId)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_type, ruleEntity.typeID)
            radiobuttonLayout.setTag(com.ixsalia.db.R.id.item_attribute_group_checkbox_view, radioButton)


            radioButton.id = radioButton.hashCode()
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_name_view, rb_name)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_id, groupId)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_id, ruleEntity.id)
            radioButton.setTag(com.ixsalia.db.R.id.item_attribute_group_type, ruleEntity.typeID)
            if (selectedCounts.containsKey(ruleEntity.id)) {
                val count = selectedCounts[ruleEntity.id]!!
                if (count > 0) {
                    radioButton.isChecked = true
                    addGroupSelection(groupId, ruleEntity.id)
                    SkinHelper.setSkinTextColor(mContext, rb_name, com.ixsalia.db.R.color.first_text_color_retail)
                }
            }
            SkinHelper.setSkinBackground(mContext, radioButton,
                com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)

            radioButton.setOnCheckedChangeListener(listener)
            group.addView(radiobuttonLayout, params)
        } else {

            addClickableItem(groupId, context, checkbox_layout, params, ruleEntity, group)

        }
    }


    /** 添加分组头部view */
    private fun addGroupHeader(
        specificationAttributesEntity: SpecificationAttributesEntity,
        tranla: Boolean,
        attributeList: LinearLayout,
        childIndex: Int,
        needDivider: Boolean
    ) {
        // Builds one group title row at childIndex, or at the end when childIndex is negative. The
        // view is added before its params are read, for the same reason as in addHeaderTextView.
        val group_head = (LayoutInflater.from(mContext)
            .inflate(com.ixsalia.vip.R.layout.attribute_textview_item, null) as TextView)
        SkinHelper.setSkinTextColor(mContext, group_head, com.ixsalia.db.R.color.info_text_color_retail)
        if (childIndex >= 0) {
            attributeList.addView(group_head, childIndex)
        } else {
            attributeList.addView(group_head)
        }

        val layoutParams = group_head.layoutParams as LinearLayout.LayoutParams
        // The row is 40dp high when the title is shown and 24dp otherwise. addGroupViews always
        // passes true.
        layoutParams.height = DeviceUtil.dpToPx(mContext, if (needDivider) 40 else 24)
        group_head.layoutParams = layoutParams

        if (needDivider) {
            // The title is built from the group name, its mandatory flag and tranla, which
            // addGroupViews passes as the group's multi-select flag. Html.fromHtml turns that
            // string into styled text.
            group_head.text = Html.fromHtml(AttributeHelper.buildGroupTitle(mContext,
                specificationAttributesEntity.groupName, specificationAttributesEntity.isMandatorySelect,
                tranla))
        }
    }

    /**
     * 必选校验：存在未选择任何项的必选分组时提示并返回 true。
     */
    fun hasMissingMandatory(): Boolean {
        // Walks mandatory groups in insertion order and stops at the first one with none of its
        // ids in selectedCounts, showing that group's name in a toast. For example, groups A [1,
        // 2] and B [3] with selectedCounts {2=1} pass A and fail on B. With no mandatory groups,
        // the method returns false.
        for ((groupId, codes) in mandatoryGroups) {
            var satisfied = false
            for (code in codes) {
                if (selectedCounts.containsKey(code)) {
                    satisfied = true
                    break
                }
            }
            if (!satisfied) {
                ToastUtils.showMessage(mContext.getString(R.string.pos_attribute_select, groupNames[groupId]))
                return true
            }
        }
        return false
    }

    /** 加载已选属性的规则并交给回调处理 */
    fun submitSelection() {
        // counts is the same map object as selectedCounts at this moment, not a copy. Its keys
        // give the ids to load, and the same map is handed to QuantityAttachFunction.
        val counts = selectedCounts
        val model = AttributeModel(mContext)
        // Each step is chained on the result of the one before: load by ids, map with
        // AttributeRulesMapper, then map with QuantityAttachFunction. ProductAttributeConsumer,
        // built with this dialog, receives the final result.
        AttributeListLoader(model)
            .execute(
                AttributeListLoader.AttributeListRequest.ofIds(
                    counts.keys
                )
            )
            .map(AttributeRulesMapper)
            .map(QuantityAttachFunction(counts))
            .subscribe(ProductAttributeConsumer(this))
    }

    override fun showAttributes(allAttributeList: ArrayList<SpecificationAttributesEntity>) {

        // Groups are appended first and the trailing spacer last. showSearchResult relies on the
        // spacer being the final child.
        addGroupViews(allAttributeList, -1)
        addHeaderTextView()

        // An empty list still leaves the spacer in place and shows the no-data text instead.
        if (allAttributeList.isEmpty()) {
            tvNoData?.visibility = View.VISIBLE
        } else {
            tvNoData?.visibility = View.GONE
        }
    }

    /**
     * Appends without checking for duplicates, so the same id can appear more than once in a
     * group's list.
     */
    fun addGroupSelection(groupId: Long, specId: Long) {
        if (groupSelections.containsKey(groupId)) {
            groupSelections[groupId]?.add(specId)
        } else {
            val codes = ArrayList<Long>()
            codes.add(specId)
            groupSelections[groupId] = codes
        }
    }

    /**
     * Removes one occurrence of the id. A group that has no list is ignored.
     */
    fun removeGroupSelection(groupId: Long, specId: Long) {
        if (groupSelections.containsKey(groupId)) {
            groupSelections[groupId]?.remove(specId)
        }
    }

    companion object {

        @JvmStatic
        fun getProductEntity(dialog: ProductAttributeDialog): ProductEntity? = dialog.productEntity

        @JvmStatic
        fun isMultipleSelect(dialog: ProductAttributeDialog): Boolean = dialog.multiSelect

        @JvmStatic
        fun onItemCheckChanged(dialog: ProductAttributeDialog, compoundButton: CompoundButton, isChecked: Boolean) = dialog.onItemChecked(compoundButton, isChecked)

        @JvmStatic
        fun onGroupChecked(dialog: ProductAttributeDialog, qtyPlusOrMinusBtn: View) = dialog.onQtyItemClicked(qtyPlusOrMinusBtn)

        @JvmStatic
        fun onRemoveClicked(dialog: ProductAttributeDialog, attributeId: String, focusView: View?) = dialog.removeAttributeView(attributeId, focusView)

    }
}
