/*
 * Lets the user edit a label's gap settings (paper type, gap height and black line position) on a
 * working copy, and returns that copy when saved. onCreate builds the copy from the incoming
 * "gapType" extra or from defaults, and initView then fills the views from it. The height field
 * watcher, both spinner listeners and the save button listener are each given this activity.
 * save() sends the copy back under the same key with RESULT_OK and closes.
 */
package com.ixsalia.print.selflabel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import com.ixsalia.sapphire.R
import com.ixsalia.template.GapTypeEntity
import com.ixsalia.ui.ActivityRoot

class TagLabelGapSettingActivity : ActivityRoot() {
    private lateinit var mContext: Context
    /**
     * Working copy that save() returns; it is set in onCreate, so initView and save must not run
     * before that.
     */
    internal lateinit var cacheGapType: GapTypeEntity

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_tag_label_gap_setting)
        setTitleTextView(R.string.pos_title_taglabel_gap_setting)
        setTitleTextViewRight(
            com.ixsalia.meituan.R.string.pos_save,
            GapSettingSaveClickListener(this)
        )
        mContext = this
        // Builds the copy from the "gapType" extra via toBuilder; without the extra the defaults
        // are paper type 0 and gap height 2. An extra of another type fails on the cast.
        cacheGapType = (intent.getSerializableExtra("gapType")
            ?.let { GapTypeEntity.toBuilder(it as GapTypeEntity).build() }
        // 默认间隙属性
            ?: GapTypeEntity.GapTypeBuilder()
                // 默认纸张类型
                .setPaperType(0)
                // 默认高度
                .setGapHeight(2)
                .build())
        initView()
    }

    private fun initView() {
        // The watcher is attached before setText, so filling in the stored height also passes
        // through it.
        findViewById<EditText>(R.id.templateGapHeight).addTextChangedListener(
            GapHeightWatcher(this)
        )
        findViewById<EditText>(R.id.templateGapHeight).setText(cacheGapType.gapHeight.toString())

        // 纸张类型
        val paperType =
            resources.getStringArray(com.ixsalia.db.R.array.tag_template_paper_type)
        val paperTypeAdapter = ArrayAdapter(
            mContext,
            com.ixsalia.db.R.layout.item_spinselect_gap, paperType
        )
        // 加载适配器
        findViewById<Spinner>(R.id.spTagGapType).adapter = paperTypeAdapter
        paperTypeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spTagGapType).onItemSelectedListener =
            PaperTypeSelectedListener(this)
        // paperType is used as a position in the paper type array, so the stored value must be a
        // valid index into it.
        findViewById<Spinner>(R.id.spTagGapType).setSelection(cacheGapType.paperType)


        // 黑线位置
        val blackLinePosition =
            resources.getStringArray(com.ixsalia.db.R.array.tag_template_paper_black_line_position)
        val blackLinePositionAdapter = ArrayAdapter(
            mContext,
            com.ixsalia.db.R.layout.item_spinselect_gap, blackLinePosition
        )
        // 加载适配器
        findViewById<Spinner>(R.id.templateGapBLinePosition).adapter = blackLinePositionAdapter
        blackLinePositionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.templateGapBLinePosition).onItemSelectedListener =
            GapLinePositionSelectedListener(this)
        // gapLinePotion is likewise used as a position in the black line position array.
        findViewById<Spinner>(R.id.templateGapBLinePosition).setSelection(cacheGapType.gapLinePotion)
        // Visibility is set from the paper type held at startup: the black line row shows only for
        // type 2 and is hidden for any other value.
        findViewById<RelativeLayout>(R.id.rlTemplateGapBLinePosition).visibility =
            if (cacheGapType.paperType == 2) View.VISIBLE else View.GONE
    }

    /**
     * Uses the same "gapType" key the copy was read from, so the caller reads the result the way
     * it passed the input.
     */
    internal fun save() {
        val result = Intent()
        result.putExtra(
            "gapType",
            cacheGapType
        )
        setResult(Activity.RESULT_OK, result)
        finish()
    }
}
