/*
 * Screen for setting weighing parameters on a connected scale. There are five settings: select
 * weights, range, graduation value, mode and weight unit. Each setting has a fixed label array, a
 * lazily built SelectDialog over that array, and a nullable selected index. Tapping a setting's
 * row opens its dialog. The dialog's choice listener records the index, as
 * GraduationValueSelectListener does for graduationValuePosition. The setting's confirm button
 * then reads that index and sends a raw command through NewScaleModel. Every listener holds this
 * activity and reads or writes these internal members directly.
 */
package com.ixsalia.setting.scale.activty

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.SelectDialog

class KaiFengSettingActivity : ActivityRoot() {
    internal val selectWeights: Array<String> by lazy {arrayOf("1kg", "2kg", "5kg", "10kg", "15kg", "20kg", "30kg")}
    /**
     * Each dialog is built by lazy on first access, usually the first tap on its row. It is then
     * reused, so the later isShowing checks all apply to the same instance.
     */
    internal val selectWeightsDialog: SelectDialog<*> by lazy {
        SelectDialog<Any>(activity, this.selectWeights, SelectWeightsSelectListener(this))
    }
    internal val range: Array<String> by lazy {arrayOf("3kg", "6kg", "15kg", "30kg")}
    internal val rangeDialog: SelectDialog<*> by lazy {
        SelectDialog<Any>(activity, this.range, RangeSelectListener(this))
    }
    internal val graduationValue: Array<String> by lazy {arrayOf("1g", "2g", "5g", "10g")}
    internal val graduationValueDialog: SelectDialog<*> by lazy {
        SelectDialog<Any>(activity, this.graduationValue, GraduationValueSelectListener(this))
    }
    internal val mode: Array<String> by lazy {arrayOf("模式1", "模式2", "模式3", "模式4", "模式5", "模式6")}
    internal val modeDialog: SelectDialog<*> by lazy {
        SelectDialog<Any>(activity, this.mode, ModeSelectListener(this))
    }
    internal val weightUnit: Array<String> by lazy {arrayOf("公斤", "市斤")}
    internal val weightUnitDialog: SelectDialog<*> by lazy {
        SelectDialog<Any>(activity, this.weightUnit, WeightUnitSelectListener(this))
    }

    /**
     * All selected indexes start as null and are not restored from savedInstanceState. So after
     * the activity is recreated, the confirm buttons show a prompt toast until the user picks
     * again.
     */
    internal var selectWeightPosition: Int? = null
    internal var rangePosition: Int? = null
    internal var graduationValuePosition: Int? = null
    internal var modePosition: Int? = null
    internal var weightUnitPosition: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentViewSetCustomTitle(R.layout.kaifeng_setting)
        this.setTitleTextView(R.string.weigh_parameter_setting)

        this.initListener()
    }

    /**
     * Wires each setting as a pair. The LinearLayout row opens the dialog, and the TextView button
     * confirms and sends. The non-null assertions mean that if any of these ids is missing from
     * kaifeng_setting, this throws during onCreate.
     */
    private fun initListener() {
        this.findViewById<LinearLayout>(R.id.pos_scale_select_weights_l)!!.setOnClickListener(SelectWeightsClickListener(this))
        this.findViewById<TextView>(R.id.pos_scale_select_weights_bt)!!.setOnClickListener(SelectWeightConfirmListener(this))
        this.findViewById<LinearLayout>(R.id.pos_scale_range_l)!!.setOnClickListener(RangeClickListener(this))
        this.findViewById<TextView>(R.id.pos_scale_scale_range_bt)!!.setOnClickListener(RangeConfirmListener(this))
        this.findViewById<LinearLayout>(R.id.pos_scale_graduation_value_l)!!.setOnClickListener(GraduationValueClickListener(this))
        this.findViewById<TextView>(R.id.pos_scale_scale_graduation_bt)!!.setOnClickListener(GraduationValueConfirmListener(this))
        // The names are swapped for mode. ModeClickListener2 opens the dialog, while
        // ModeClickListener sends the command.
        this.findViewById<LinearLayout>(R.id.pos_scale_mode_l)!!.setOnClickListener(ModeClickListener2(this))
        this.findViewById<TextView>(R.id.pos_scale_mode_bt)!!.setOnClickListener(ModeClickListener(this))
        this.findViewById<LinearLayout>(R.id.pos_scale_weight_unit_l)!!.setOnClickListener(WeightUnitClickListener(this))
        this.findViewById<TextView>(R.id.pos_scale_weight_unit_bt)!!.setOnClickListener(WeightUnitClickListener2(this))
    }
}
