/*
 * Lets the user edit one tag label's text and formatting in a dialog. Five spinners are filled
 * from resource arrays and FontLibraryManager. Each spinner's listener writes the picked item back
 * into the public fields fontHeight, align, fontStyle, weightUnit and fontType. showTagLabel
 * copies a TagLabel's values into those fields and moves the spinners to match. SaveClickListener
 * later reads the fields together with the typed text and passes them to dialogInterface, which
 * must be set through setOnSaveListener before save is pressed.
 */
package com.ixsalia.print.selflabel.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner

import com.ixsalia.sapphire.R
import com.ixsalia.template.FontLibraryManager
import com.ixsalia.template.TagLabel
import com.ixsalia.ui.dialog.BaseLayoutDialog

class TagTextEditDialog(activity: Context) : BaseLayoutDialog(activity, R.layout.dialog_tag_item_text_edit, com.ixsalia.db.R.style.pos_dialog) {

    /**
     * Entries are parsed with toFloat in setUpView and TextSizeSelectListener, so each must be
     * numeric text.
     */
    internal lateinit var textSizeArray: Array<String>
    private lateinit var textWeightUnitArray: Array<String>
    /**
     * Parallel to textWeightUnitArray: the label at index i stands for the stored value at index
     * i.
     */
    internal lateinit var textWeightUnitTagArray: IntArray
    private lateinit var textAlignArray: Array<String>
    private lateinit var textStyleArray: Array<String>
    /**
     * Parallel to textStyleArray, indexed by spinner position.
     */
    internal lateinit var textStyleValueArray: IntArray
    private lateinit var textTypeArray: Array<String>
    /**
     * Parallel to textTypeArray, indexed by spinner position.
     */
    internal lateinit var textTypeValueArray: IntArray
    /**
     * These are defaults until showTagLabel overwrites them, and init already runs setUpView with
     * them.
     */
    var fontHeight = 9f
    var align = 0
    var fontStyle = 1
    var weightUnit = 0
    var fontType = 1

    /**
     * Because it is lateinit, calling it before setOnSaveListener assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var dialogInterface: (
        content: String, fontHeight: Float, align: Int,
        fontStyle: Int, weightUnit: Int, fontType: Int
    ) -> Unit

    /**
     * initSpinners must come before setUpView, because setUpView reads the lookup arrays it fills.
     */
    init {
        applyTopWindowStyle()
        initSpinners()
        setUpView()
    }

    private fun initSpinners() {
        textSizeArray = context.resources.getStringArray(com.ixsalia.vip.R.array.text_size)
        // One adapter variable is reused for every spinner, and each Spinner keeps the instance it
        // was given.
        var adapter: ArrayAdapter<String> = ArrayAdapter(context, com.ixsalia.db.R.layout.item_spinselect, textSizeArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spTextSize).adapter = adapter
        findViewById<Spinner>(R.id.spTextSize).onItemSelectedListener = TextSizeSelectListener(this)
        textWeightUnitArray = context.resources.getStringArray(R.array.text_weight_unit)
        textWeightUnitTagArray = context.resources.getIntArray(R.array.text_weight_unit_tag)
        adapter = ArrayAdapter(context, com.ixsalia.db.R.layout.item_spinselect, textWeightUnitArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spWeightUnit).adapter = adapter
        findViewById<Spinner>(R.id.spWeightUnit).onItemSelectedListener = TextWeightUnitSelectListener(this)
        textAlignArray = context.resources.getStringArray(R.array.text_align)
        adapter = ArrayAdapter(context, com.ixsalia.db.R.layout.item_spinselect, textAlignArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spTextAlign).adapter = adapter
        findViewById<Spinner>(R.id.spTextAlign).onItemSelectedListener = TextAlignSelectListener(this)
        textStyleArray = context.resources.getStringArray(R.array.text_style)
        textStyleValueArray = context.resources.getIntArray(R.array.text_style_value)
        adapter = ArrayAdapter(context, com.ixsalia.db.R.layout.item_spinselect, textStyleArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spTextStyle).adapter = adapter
        findViewById<Spinner>(R.id.spTextStyle).onItemSelectedListener = TextStyleSelectListener(this)
        // Font names and values come from FontLibraryManager rather than resources, but they are
        // still paired by index.
        textTypeArray = FontLibraryManager.getInstance().fontNames
        textTypeValueArray = FontLibraryManager.getInstance().fontValues
        adapter = ArrayAdapter(context, com.ixsalia.db.R.layout.item_spinselect, textTypeArray)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        findViewById<Spinner>(R.id.spTextType).adapter = adapter
        findViewById<Spinner>(R.id.spTextType).onItemSelectedListener = TextTypeSelectListener(this)
        findViewById<Button>(R.id.btn_save).setOnClickListener(SaveClickListener(this))
        findViewById<Button>(R.id.btn_cancel).setOnClickListener(CancelClickListener(this))
    }

    /**
     * Moves each spinner to the entry matching the current field value, searching by value for
     * every spinner except alignment.
     */
    private fun setUpView() {
        var idx: Int
        idx = -1
        for (i in textSizeArray.indices) {
            // Parsed floats are compared, so an entry "9" matches the default 9f even though the
            // texts differ.
            if (textSizeArray[i].toFloat() == fontHeight) {
                idx = i
                break
            }
        }
        findViewById<Spinner>(R.id.spTextSize).setSelection(idx)
        idx = -1
        for (i in textWeightUnitTagArray.indices) {
            if (textWeightUnitTagArray[i] == weightUnit) {
                idx = i
                break
            }
        }
        findViewById<Spinner>(R.id.spWeightUnit).setSelection(idx)
        // Alignment is stored as the spinner position itself, so it needs no lookup array.
        findViewById<Spinner>(R.id.spTextAlign).setSelection(align)
        // indexOf returns the first index holding the value, so if fontStyle is 1 and the value
        // array holds 1 at index 2, position 2 is selected.
        findViewById<Spinner>(R.id.spTextStyle).setSelection(textStyleValueArray.indexOf(fontStyle))
        findViewById<Spinner>(R.id.spTextType).setSelection(textTypeValueArray.indexOf(fontType))
    }

    fun setOnSaveListener(listener: (String, Float, Int, Int, Int, Int) -> Unit) {
        dialogInterface = listener
    }
    
    /**
     * Shows the dialog first, then loads the label's formatting into the fields and spinners and
     * its text into the edit box.
     */
    fun showTagLabel(tagLabel: TagLabel) {
        show()
        fontStyle = tagLabel.fontStyle
        fontHeight = tagLabel.fontHeight
        align = tagLabel.align
        weightUnit = tagLabel.weightUnit
        fontType = tagLabel.fontType
        // Selections made here can reach the spinner listeners, which write the chosen values back
        // into the same fields.
        setUpView()
        if (!TextUtils.isEmpty(tagLabel.format)) {
            // A format with more than one placeholder edits the title instead of the content
            if (tagLabel.format!!.indexOf("%s") != tagLabel.format!!.lastIndexOf("%s")) {
                findViewById<EditText>(R.id.tagItemContent).setText(tagLabel.titleLabel)
            } else {
                findViewById<EditText>(R.id.tagItemContent).setText(tagLabel.content)
            }
        } else {
            // A null or empty format edits the content.
            findViewById<EditText>(R.id.tagItemContent).setText(tagLabel.content)
        }
        // The weight unit row is only shown for the product price label
        findViewById<RelativeLayout>(R.id.rl_tag_weight_unit_content).visibility = if ("productPrice" != tagLabel.labelName) View.GONE else View.VISIBLE
    }
}
