/*
 * Hosts the editor for one label template: it takes the template from the launching intent or
 * builds a default 40 by 30 one, draws it in a LabelView placed inside rulerGuideLine, and passes
 * every edit to SelfLabelPresenter, which calls back through the TagTemplateEditView methods.
 * Picked pictures and backgrounds are copied into the template's folder, sent to the crop screen,
 * and handed to the presenter when the crop result arrives. The canvas scale is kept in a few
 * fields: a base margin, a cached copy of it and a percent ratio, and every zoom recomputes the
 * margin from these. Saving finishes the screen and, when it was opened to add or edit, returns
 * the template id.
 */
package com.ixsalia.print.selflabel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager

import com.ixsalia.basic.RootApplication
import com.ixsalia.click.setClickListener
import com.ixsalia.print.model.PrintContent
import com.ixsalia.print.model.PrintManager
import com.ixsalia.print.model.PrintTask2
import com.ixsalia.print.model.encoder.RawEncoder
import com.ixsalia.print.monitor.FailedJobBroadcaster
import com.ixsalia.print.selflabel.adapter.TagTemplateAddProductFieldAdapter
import com.ixsalia.print.selflabel.dialog.TagTemplateSizeDialog
import com.ixsalia.print.selflabel.presenter.SelfLabelPresenter
import com.ixsalia.print.selflabel.view.TagTemplateEditView
import com.ixsalia.print.usage.tag.model.TagPrintHelper
import com.ixsalia.sapphire.R
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.template.GapTypeEntity
import com.ixsalia.template.LabelView
import com.ixsalia.template.TagPrintBuilder
import com.ixsalia.template.TagTemplateItemCheckEntity
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.template.TemplatePaths
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.cropper.CropImageActivity
import com.ixsalia.ui.container.TitleBar
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.ParseUtil
import com.ixsalia.util.file.FileUtils

import kotlinx.android.synthetic.main.activity_new_tag_template_edit_activity.*

class NewTagTemplateEditActivity : ActivityRoot(), TagTemplateEditView {
    init {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }

    private lateinit var titleBar: TitleBar
    internal lateinit var mContext: Context
    internal lateinit var labelView: LabelView

    // Pixel spacing given to the label view and the ruler; set by initScaleMargin and recomputed
    // on every canvas zoom.
    private var mScaleMargin = 0
    // Base margin that zoom percentages are applied to, so repeated zooms do not compound
    // rounding.
    private var mCacheScaleMargin = 0
    // Zoom percent applied to mCacheScaleMargin; setCanvasZoom clamps it to 50..200.
    private var mScaleMarginZoomRadio = 100
    // Percent added or removed per canvas zoom click.
    private var mScaleMarginZoomRadioStep = 15
    private var tagTemplateEntity: TagTemplateListItemEntity? = null
    private lateinit var tagTemplateSizeEdit: RowLayoutView
    private lateinit var rlGapType: RowLayoutView

    internal lateinit var mControl: SelfLabelPresenter

    private lateinit var path: String
    private var preview = false
    private var waitingDialog: WaitingDialog? = null

    // Creates the dialog lazily once, as non-cancelable, and reuses it; hiding is skipped while
    // the activity is finishing, and nothing happens if it was never shown.
    private fun showLoading(isShow: Boolean) {
        if (isShow) {
            if (waitingDialog == null) {
                waitingDialog = WaitingDialog(this)
                waitingDialog!!.setCancelable(false)
            }
            waitingDialog!!.show()
        } else {
            if (null != waitingDialog) {
                if (!isFinishing) {
                    waitingDialog!!.cancel()
                }
            }
        }
    }

    override fun showSelectItemName(itemName: String?) {
        // An empty or null name clears the title text instead of showing the label prefix alone.
        if (!TextUtils.isEmpty(itemName)) {
            tvTagCurrentSelectItem.text = String.format("%s: %s", getString(R.string.pos_tag_selected_item_name), itemName)
        } else {
            tvTagCurrentSelectItem.text = ""
        }
    }

    override fun hideLoadingView() {
        showLoading(false)
    }

    fun showLoadingView() {
        showLoading(true)
    }

    override fun saveSuccess() {
        // Only add or edit launches get RESULT_OK and the id; any other launch just finishes with
        // no result set.
        if (isAdd || isEdit) {
            val intent = Intent()
            if (tagTemplateEntity != null && tagTemplateEntity!!.tagTemplateV2Entity != null) {
                intent.putExtra("tagTemplateID", tagTemplateEntity!!.tagTemplateV2Entity.tagTemplateID)
            }
            setResult(Activity.RESULT_OK, intent)
        }
        finish()
    }

    // Needs tagTemplateSizeEdit and rlGapType, which initEvent assigns, so onCreate calls it last.
    // Size shows width first, e.g. "40 X 30"; a null gap type shows paper type index 0 and "0mm".
    internal fun setTemplateInfo() {
        tagTemplateSizeEdit.setCenterText(String.format("%d X %d", tagTemplateEntity!!.tagTemplateV2Entity.sizeWidth, tagTemplateEntity!!.tagTemplateV2Entity.sizeHigh))
        val paperTypeIndex = if (null == tagTemplateEntity!!.tagTemplateV2Entity.gapType) 0 else tagTemplateEntity!!.tagTemplateV2Entity.gapType
                .paperType
        val strings = resources.getStringArray(com.ixsalia.db.R.array.tag_template_paper_type)
        rlGapType.setCenterText(String.format("%s,%smm", strings[paperTypeIndex],
                if (null == tagTemplateEntity!!.tagTemplateV2Entity.gapType) 0
                else tagTemplateEntity!!.tagTemplateV2Entity.gapType.gapHeight))
    }

    private var isAdd = false
    private var isEdit = false
    // Order matters: the entity must exist before the presenter gets it with a non-null assertion,
    // and the label view must exist before the click handlers can zoom it.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_new_tag_template_edit_activity)

        mContext = this
        titleBar = TitleBar.fromWindow(window)

        initTagTemplateEntity()
        mControl = SelfLabelPresenter(mContext, this)
        mControl.setTemplateEntity(tagTemplateEntity!!)

        initTitle()
        initView()
        initLabelDensity()
        initEvent()

        setTemplateInfo()
    }

    // Places the LabelView inside rulerGuideLine with the same margin, so both are drawn at one
    // scale, and hands the view to the presenter, which draws labels into it.
    private fun initLabelDensity() {
        initScaleMargin()
        rulerGuideLine.scaleMargin = mScaleMargin
        labelView = LabelView(this)
        labelView.setScaleMargin(mScaleMargin)
        labelView.setBackgroundResource(com.ixsalia.db.R.drawable.shape_rectangle_outline_right_bottom_color_d7)
        labelView.setTemplateEntity(tagTemplateEntity)
        rulerGuideLine.addView(labelView)

        // Falls back to 40 and 30 when there is no entity.
        rulerGuideLine.setSize(getTagTemplateEntity()?.sizeHigh ?: 40,
                getTagTemplateEntity()?.sizeWidth ?: 30)

        mControl.setLabelView(labelView)
        labelView.setSelectionListener(LabelSelectionListener(this))
    }

    private fun initScaleMargin() {
        // Takes the larger of 1 mm and 8 dp in pixels, so the margin never drops below 8 dp on
        // low-density screens.
        mScaleMargin = Math.max(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_MM, 1F, resources.displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8F, resources.displayMetrics).toInt())
        // Wide labels are drawn at a reduced scale
        if (getTagTemplateEntity()!!.sizeWidth <= 85) {
            if (getTagTemplateEntity()!!.sizeWidth > 85) {
                mScaleMarginZoomRadio = 100 - mScaleMarginZoomRadioStep
                mScaleMargin = mScaleMarginZoomRadio * mScaleMargin / 100
            }
        } else {
            // Labels wider than 85 start at 85 percent, e.g. a base margin of 24 becomes 85 * 24 /
            // 100 = 20 by integer division.
            mScaleMarginZoomRadio = 100 - mScaleMarginZoomRadioStep
            mScaleMargin = mScaleMarginZoomRadio * mScaleMargin / 100
        }
        // Caching here means a later reset through initScaleMargin also resets the zoom base.
        mCacheScaleMargin = mScaleMargin
    }

    private fun initEvent() {
        // The four arrow buttons pass indices 0 to 3 to selectItemAt.
        setClickListener(ibMoveLeft) { mControl.selectItemAt(0) }
        setClickListener(ibMoveRight) { mControl.selectItemAt(1) }
        setClickListener(ibMoveUp) { mControl.selectItemAt(2) }
        setClickListener(ibMoveDown) { mControl.selectItemAt(3) }
        setClickListener(ibZoomIn) { mControl.zoomIn() }
        setClickListener(ibZoomOut) { mControl.zoomOut() }
        setClickListener(ibRotate) { mControl.clearSelection() }
        setClickListener(ibEdit) { mControl.edit() }
        setClickListener(ibDelete) { mControl.refreshSelectionState() }
        // ibCanvasZoomOn raises the ratio and ibCanvasZoomIn lowers it, since these flags reach
        // setCanvasZoom as zoomOn and zoomIn.
        setClickListener(ibCanvasZoomOn) { setCanvasZoom(false, true, false) }
        setClickListener(ibCanvasZoomOrigin) { setCanvasZoom(false, false, true) }
        setClickListener(ibCanvasZoomIn) { setCanvasZoom(true, false, false) }
        setClickListener(tvAddText) { mControl.showTextDialog() }
        setClickListener(tvAddPic) { mControl.openPrinterSetting(REQUEST_CODE_CHOOSE_PIC, this@NewTagTemplateEditActivity) }
        setClickListener(tvAddLine) { mControl.showFontDialog() }
        setClickListener(tvAddRect) { mControl.showRectangleDialog() }
        setClickListener(tvAddBg) { mControl.openPrinterSetting(REQUEST_CODE_CHOOSE_BACKGROUND, this@NewTagTemplateEditActivity) }

        tagTemplateSizeEdit = findViewById(R.id.tagTemplateSizeEdit)
        // The size dialog reports changes through TagSizeChangeListener, which holds this
        // activity.
        setClickListener(tagTemplateSizeEdit) {
            val tagTemplateSizeDialog = TagTemplateSizeDialog(mContext)
            tagTemplateSizeDialog.setOnConfirmListener(TagSizeChangeListener(this@NewTagTemplateEditActivity))
            tagTemplateSizeDialog.showWithTemplate(getTagTemplateEntity())
        }
        rlGapType = findViewById(R.id.rlGapType)
        // Sends the current gap type to the gap screen; the edited value comes back under the same
        // "gapType" key through REQUEST_CODE_GET_GAP.
        setClickListener(rlGapType) {
            val tagLabelGapSettingIntent = Intent(this@NewTagTemplateEditActivity, TagLabelGapSettingActivity::class.java)
            tagLabelGapSettingIntent.putExtra("gapType", getTagTemplateEntity()!!.gapType)
            startActivityForResult(tagLabelGapSettingIntent, REQUEST_CODE_GET_GAP)
        }
    }

    // Example: cache 24 at 100 percent, zoomOn raises the ratio to 115, giving 115 * 24 / 100 =
    // 27. The clamp means at most 7 steps up from 100 (to 200) and 4 down (to 55).
    private fun setCanvasZoom(zoomIn: Boolean, zoomOn: Boolean, rest: Boolean) {
        if (zoomIn) {
            mScaleMarginZoomRadio -= mScaleMarginZoomRadioStep
        }
        if (zoomOn) {
            mScaleMarginZoomRadio += mScaleMarginZoomRadioStep
        }
        mScaleMarginZoomRadio = mScaleMarginZoomRadio.coerceIn(50, 200)
        // A reset sets the ratio to 100 and then reruns initScaleMargin, which lowers it again to
        // 85 for wide labels.
        if (rest) {
            mScaleMarginZoomRadio = 100
            initScaleMargin()
        } else {
            mScaleMargin = mScaleMarginZoomRadio * mCacheScaleMargin / 100
        }
        // Label view and ruler are updated together so the drawn label stays aligned with the
        // ruler marks.
        labelView.setScaleMargin(mScaleMargin)
        labelView.refreshAll()
        rulerGuideLine.setScaleMargin(mScaleMargin)
        rulerGuideLine.setSize(tagTemplateEntity!!.tagTemplateV2Entity.sizeHigh,
                tagTemplateEntity!!.tagTemplateV2Entity.sizeWidth)
    }

    internal lateinit var tagTemplateAddProductFieldAdapter: TagTemplateAddProductFieldAdapter
    internal lateinit var tagTemplateSalePriceAdapter: TagTemplateAddProductFieldAdapter
    internal lateinit var tagTemplateWeightAdapter: TagTemplateAddProductFieldAdapter
    internal lateinit var tagTemplateOrderAdapter: TagTemplateAddProductFieldAdapter
    // Fills four 3-column grids from the same template labelList; each grid has its own presenter
    // builder and click listener.
    private fun initView() {
        llTemplateName.editText?.let {
            it.setText(getTagTemplateEntity()?.tagTemplateName)
            it.requestFocus()
            it.addTextChangedListener(TemplateNameWatcher2(this))
        }

        tagTemplateAddProductFieldAdapter = TagTemplateAddProductFieldAdapter()
        rvProductFieldList.adapter = tagTemplateAddProductFieldAdapter
        rvProductFieldList.layoutManager = GridLayoutManager(mContext, 3)
        tagTemplateAddProductFieldAdapter.setNewData(mControl.buildProductItems(tagTemplateEntity!!.tagTemplateV2Entity.labelList, rulerGuideLine.scaleMargin))
        tagTemplateAddProductFieldAdapter.setOnItemClickListener(ProductItemClickListener(this))

        tagTemplateSalePriceAdapter = TagTemplateAddProductFieldAdapter()
        rvSalePriceAttr.adapter = tagTemplateSalePriceAdapter
        rvSalePriceAttr.layoutManager = GridLayoutManager(mContext, 3)
        tagTemplateSalePriceAdapter.setNewData(mControl.buildSalePriceItems(tagTemplateEntity!!.tagTemplateV2Entity.labelList))
        tagTemplateSalePriceAdapter.setOnItemClickListener(SalePriceItemClickListener(this))

        tagTemplateWeightAdapter = TagTemplateAddProductFieldAdapter()
        rvWeightAttr.adapter = tagTemplateWeightAdapter
        rvWeightAttr.layoutManager = GridLayoutManager(mContext, 3)
        tagTemplateWeightAdapter.setNewData(mControl.buildWeighItems(tagTemplateEntity!!.tagTemplateV2Entity.labelList, rulerGuideLine.scaleMargin))
        tagTemplateWeightAdapter.setOnItemClickListener(WeightItemClickListener(this))

        tagTemplateOrderAdapter = TagTemplateAddProductFieldAdapter()
        rvOrderAttr.adapter = tagTemplateOrderAdapter
        rvOrderAttr.layoutManager = GridLayoutManager(mContext, 3)
        tagTemplateOrderAdapter.setNewData(mControl.buildOrderItems(tagTemplateEntity!!.tagTemplateV2Entity.labelList, rulerGuideLine.scaleMargin))
        tagTemplateOrderAdapter.setOnItemClickListener(OrderItemClickListener(this))
    }

    private fun testPrint() {
        val manager = PrintManager
        val helper = TagPrintHelper.getInstance(getActivity())
        val printers = helper.printers
        val content = PrintContent()
        val failedJobBroadcaster = FailedJobBroadcaster.getInstance()

        val builder = TagPrintBuilder(AcceptAllItemFilter)
        val ENCODE = LQKConfiguration.getInstance().tagTemplatePrintType

        builder.bitmapRotate = 0
        content.addObject(builder.buildPrintBytes(getTagTemplateEntity(),
                labelView.renderBitmap(1), ENCODE), 0, 0)

        for (printer in printers) {
            val task = PrintTask2(printer, content, RawEncoder())
            task.setObserver(PrintJobCallback(this, task, failedJobBroadcaster))
            manager.print(task)

        }
    }

    // Also reads the preview, isAdd and isEdit flags, which default to false when absent.
    private fun initTagTemplateEntity() {
        val intent = intent
        val serializableExtra = intent.getSerializableExtra("tagTemplateEntity")
        preview = intent.getBooleanExtra("preview", false)
        isAdd = intent.getBooleanExtra("isAdd", false)
        isEdit = intent.getBooleanExtra("isEdit", false)
        if (null != serializableExtra) {
            tagTemplateEntity = serializableExtra as TagTemplateListItemEntity
        }
        // Runs when no entity was passed or its inner template is null; the new template takes the
        // current millisecond time as its id, and the shop id is parsed from the stored
        // preference.
        if (tagTemplateEntity?.tagTemplateV2Entity == null) {
            val entity = TagTemplateV2Entity.TagTemplateV2Builder()
                    .setTagTemplateID(System.currentTimeMillis())
                    .setTagTemplateName(getString(R.string.tag_custom_template))
                    .setSizeWidth(40)
                    .setSizeHigh(30)
                    .useDefaultGap()
                    .build()
            tagTemplateEntity = TagTemplateListItemEntity(0, entity).also {
                it.fromType = 0
                it.shopId = ParseUtil.parseLong(RootApplication.getIxsaliaPreferenceManager().shopId)
            }
        }
    }

    private lateinit var tvTagCurrentSelectItem: TextView
    // The selected-item text view lives in the title bar, so this must run before the presenter
    // reports any selection.
    private fun initTitle() {
        View.inflate(this, R.layout.title_tag_template_center, titleBar.leftContainer).also {
            tvTagCurrentSelectItem = it.findViewById(R.id.tv_tag_current_select_item)
        }
        View.inflate(this, R.layout.tag_create_template_titile_right, titleBar.rightContainer).also {
            val title_right_delete = it.findViewById<TextView>(R.id.title_right_delete)
            title_right_delete.setOnClickListener(DeleteClickListener(this))
            val title_right_save = it.findViewById<TextView>(R.id.title_right_save)
            title_right_save.setOnClickListener(SaveClickListener(this))
        }
        titleBar.back.titleText.setText(R.string.pos_activity_title_tag_template_edit)
        titleBar.back.root.setOnClickListener(BackClickListener(this))
    }

    // All four grids are refreshed because the presenter may change checked states in any of them.
    override fun notifyProductFieldListDataChange() {
        tagTemplateAddProductFieldAdapter.notifyDataSetChanged()
        tagTemplateSalePriceAdapter.notifyDataSetChanged()
        tagTemplateWeightAdapter.notifyDataSetChanged()
        tagTemplateOrderAdapter.notifyDataSetChanged()
    }

    // Unwraps the inner template entity, or returns null when no list item is set.
    fun getTagTemplateEntity(): TagTemplateV2Entity? {
        return if (tagTemplateEntity == null) null else tagTemplateEntity!!.tagTemplateV2Entity
    }

    // Leaves silently when the stream cannot be opened or is null. The field path keeps only the
    // file name, and the local path adds the template's background folder. Each background pick
    // overwrites the same file.
    private fun handleOnActivityResultChooseBackground(result: Uri) {
        val inputStream = try {
            contentResolver.openInputStream(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: return

        path = "background.jpg"
        val path = (TemplatePaths.getBackgroundDir(getTagTemplateEntity()!!.tagTemplateID.toString(),
                tagTemplateEntity?.fromType ?: 0, (tagTemplateEntity?.shopId ?: 0L).toString())
                + this.path)

        inputStream?.run {
            FileUtils.writeStreamToPath(path, this)
        }

        // The crop screen is given the full path, while the crop result handler later passes the
        // field's bare file name to the presenter.
        startActivityForResult(CropImageActivity.starter(this, path, false),
                REQUEST_CODE_CROP_BACKGROUND)
    }

    // Same flow as the background handler, but each picture gets its own millisecond-timestamp
    // file name in the item picture folder, so earlier pictures are kept.
    private fun handleOnActivityResultChoosePic(result: Uri) {
        val inputStream = try {
            contentResolver.openInputStream(result)
        } catch (e: Throwable) {
            e.printStackTrace()
            null
        } ?: return

        path = String.format("%d.jpg", System.currentTimeMillis())
        val path = (TemplatePaths.getItemPicDir(getTagTemplateEntity()!!.tagTemplateID.toString(),
                tagTemplateEntity?.fromType ?: 0, (tagTemplateEntity?.shopId ?: 0L).toString())
                + this.path)

        inputStream?.run {
            FileUtils.writeStreamToPath(path, this)
        }

        startActivityForResult(CropImageActivity.starter(this, path, false),
                REQUEST_CODE_CROP_PIC)
    }

    private fun handleOnActivityResultGap(data: Intent) {
        val gapType = data.getSerializableExtra("gapType")
        // A missing extra leaves the current gap type and its summary row unchanged.
        if (null != gapType) {
            getTagTemplateEntity()?.gapType = gapType as GapTypeEntity
            setTemplateInfo()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code first: RESULT_OK covers the picker and gap screens, and
        // RESULT_CODE_CROPPED covers the crop screen started by the two pick handlers.
        when (resultCode) {
            Activity.RESULT_OK -> {
                if (null == data) {
                    return
                }
                val result = data.data
                when (requestCode) {
                    REQUEST_CODE_CHOOSE_PIC -> handleOnActivityResultChoosePic(result)
                    REQUEST_CODE_CHOOSE_BACKGROUND -> handleOnActivityResultChooseBackground(result)
                    REQUEST_CODE_GET_GAP -> handleOnActivityResultGap(data)
                }
            }
            RESULT_CODE_CROPPED -> {
                // Ignores a crop result that carries an action or extras without PHOTO_CROP_RESULT
                // set to true; a null data intent, or one with neither action nor extras, is
                // accepted.
                if (data != null && (data.action != null || data.extras != null) && !data.getBooleanExtra("PHOTO_CROP_RESULT", false)) {
                    return
                }

                // Relies on the field path having been set by the matching pick handler before the
                // crop screen was launched.
                when (requestCode) {
                    REQUEST_CODE_CROP_PIC -> mControl.addImageLabel(path)
                    REQUEST_CODE_CROP_BACKGROUND -> mControl.setBackgroundImage(path)
                }
            }
            else -> {
            }
        }
    }

    // Unsaved presenter changes open a confirm dialog in place of leaving at once.
    override fun onBackPressed() {
        if (mControl.isChange()) {
            showExitingDialog()
        } else {
            super.onBackPressed()
        }
    }

    private fun showExitingDialog() {
        val confirmDialog = ConfirmDialog(this, UnsavedChangesDialogListener(this))

        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title))
        confirmDialog.setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg))
        confirmDialog.setSureButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure))
        confirmDialog.setCancelButtonText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel))

        confirmDialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the presenter after the activity is torn down.
        mControl.close()
    }

    // An unchecked item adds a label built from its first labelList entry, and a checked one
    // selects the label of that name; the check state is flipped afterwards, so the list must not
    // be empty.
    fun onProductItemClick(adapter: TagTemplateAddProductFieldAdapter, position: Int) {
        val item = adapter.data[position] as TagTemplateItemCheckEntity
        val labelEntity = item.labelList[0]
        if (item.isChecked) {
            mControl.selectItemByName(labelEntity.labelName)
        } else {
            mControl.addLabelByType(labelEntity)
        }
        item.isChecked = !item.isChecked
        adapter.notifyItemChanged(position)
    }

    companion object {

        /**
         * Request codes 20 to 24 are distinct so onActivityResult can route each reply;
         * RESULT_CODE_CROPPED is compared against the result code, not these.
         */
        private val REQUEST_CODE_CHOOSE_PIC = 23
        private val REQUEST_CODE_CHOOSE_BACKGROUND = 24

        private val REQUEST_CODE_GET_GAP = 20

        private val REQUEST_CODE_CROP_BACKGROUND = 21
        private val REQUEST_CODE_CROP_PIC = 22

        // Result code returned by the crop screen
        private val RESULT_CODE_CROPPED = 13
    }

}
