/*
 * Drives a settings screen for a weighing scale, with three tabs: connection, scale parameters and
 * AI recognition. onCreate builds the views, lets the presenter load the saved settings, wires the
 * listeners and picks the first tab. The presenter then calls back into setupViews and the other
 * view methods to fill in the rows. The weighing test takes one of two paths: a serial scale is
 * read once from NewScaleModel, while a USB scale installs a global weight callback and posts a
 * timeout task on scaleTestHandler. That callback must be cleared in finish() or onDestroy(),
 * which is why the isUseScaleReadWeightListener flag and the handler are shared across these
 * methods.
 */
package com.ixsalia.setting.scale.communication

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.ixsalia.basic.RootApplication
import com.ixsalia.brand.BrandManage
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.util.ProductUnitUtil
import com.ixsalia.log.AppLogHelper
import com.ixsalia.product.ai.AIActivity
import com.ixsalia.sapphire.R
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.setting.scale.UsbScaleDeviceDialog
import com.ixsalia.setting.scale.UsbScaleManager
import com.ixsalia.setting.scale.barcode.BarcodeScaleView
import com.ixsalia.setting.scale.barcode.BarcodeScalePresenter
import com.ixsalia.setting.scale.entity.ScaleSocketSettings
import com.ixsalia.skin.core.SkinHelper
import com.ixsalia.socket.SocketManager
import com.ixsalia.socket.entity.SerialDeviceEntity
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.MultiSelectDialog
import com.ixsalia.ui.dialog.PosSelectDialog
import com.ixsalia.ui.dialog.TextSelectDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.togglebutton.IconFontToggleButton
import com.ixsalia.ui.view.RowLayoutView
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * Acts both as the view the BarcodeScalePresenter reports to and as the owner of every option
 * dialog. Each option dialog is created lazily the first time its list is opened, and separate
 * listener classes handle the user's choice.
 */
class CommunicationScaleSettingActivity : AIActivity(), BarcodeScaleView {

    /**
     * The activity is passed twice, once as a context and once as the BarcodeScaleView that
     * receives callbacks. The presenter holds the working copy (cacheEntity) that the test and
     * save paths read.
     */
    val mPresenter: BarcodeScalePresenter by lazy { BarcodeScalePresenter(this, this) }

    /**
     * These tab headers are bound in initView. setSelected marks one of them as selected.
     */
    private lateinit var connectTv: LinearLayout
    private lateinit var connectTestTv: TextView
    private lateinit var scale_settingTv: LinearLayout
    private lateinit var aiSettingTv: LinearLayout

    /**
     * Bound in onCreate right after initView. It must be assigned before anything reaches
     * showWeightTareZero, which reads it through flSettingVisibility; otherwise the lateinit
     * access throws.
     */
    lateinit var flSetting: View
    lateinit var communication_connect_test_ll: LinearLayout
    lateinit var connect_ll: LinearLayout
    lateinit var scale_setting_ll: LinearLayout
    lateinit var pos_scale_switch_l: RowLayoutView
    lateinit var pos_socket_switch_l: RowLayoutView
    lateinit var communication_switch_l: RowLayoutView
    lateinit var ai_setting_ll: LinearLayout
    /**
     * Holds the tab last passed to setSelected: 1 for connection, 2 for scale settings, 3 for AI.
     */
    var currentPage: Int = 0
    /**
     * This is the position in weightConversionList that matches the stored conversion. It stays 0
     * if no entry matches.
     */
    @JvmField
    var selectWeightConversionIndex: Int = 0

    private lateinit var rl_weight_extra: RelativeLayout
    private lateinit var rl_weight_extra_value: RelativeLayout

    private lateinit var weightTv: TextView
    /**
     * testUsb sets this to true while it waits for a callback weight. testScale and onDestroy
     * reset it to false.
     */
    @JvmField
    var scaleTestWaiting: Boolean = false
    /**
     * Runs on the main looper, so the posted timeout task can touch views. Each test and onDestroy
     * clear all of its pending callbacks.
     */
    @JvmField
    val scaleTestHandler: Handler = Handler(Looper.getMainLooper())

    var confirmDialog: ConfirmDialog? = null

    private var usbScaleDeviceDialog: UsbScaleDeviceDialog? = null

    /**
     * onCreate fills this with exactly two entries, kg first and then jin. It is the list offered
     * for product unit conversion.
     */
    @JvmField
    val weightUnitList: MutableList<ProductUnitEntity> = mutableListOf()

    val weightExtraData: Array<String> by lazy {
        this.resources.getStringArray(R.array.scale_weight_extra_setting)
    }
    /**
     * The position chosen here is stored as the weight extra setting. initListener reads that
     * index back into weightExtraData, so the array order and the stored value must agree.
     */
    val weightExtraDialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(activity, weightExtraData, WeightExtraSettingListener(this), true)
    }

    val scaleProductRangeData: Array<String> by lazy {
        this.resources.getStringArray(R.array.scale_product_range)
    }
    val scaleProductRangeDialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(activity, scaleProductRangeData, ProductRangeSelectListener(this), true)
    }

    /**
     * Read from preferences once, on first access. A change to the SDK type after that is not seen
     * while this activity lives.
     */
    val aiSdkType: Int by lazy { RootApplication.getIxsaliaPreferenceManager().getAiSdkType() }

    val aiModelType: Array<String> by lazy { AiModelTypeProvider() }
    val aiModelSelectDialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(
                activity,
                aiModelType,
                AiModelSelectListener(this)
        )
    }

    val scaleWeightDecimalDigitsData: Array<String> by lazy {
        this.resources.getStringArray(R.array.scale_weight_decimal_digits)
    }
    val scaleWeightDecimalDigitsDialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(activity, scaleWeightDecimalDigitsData, WeightDecimalDigitsSelectListener(this), true)
    }

    /**
     * These are the fixed choices for the AI starting recognition weight. setupViews shows the
     * stored value as text rather than as an index.
     */
    @JvmField
    val aIStartingRecognitionWeightList: Array<String> = arrayOf("0.003", "0.005", "0.007", "0.009")
    val aIStartingRecognitionWeightDialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(activity, aIStartingRecognitionWeightList, AiStartingWeightSelectListener(this), true)
    }

    /**
     * These are the fixed choices for the stability check count. setupViews displays the stored
     * connectionType number directly.
     */
    @JvmField
    val weightStabilityCheckList: Array<String> = arrayOf("3", "4", "5", "6", "7", "8")
    val weightStabilityCheckListDialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(activity, weightStabilityCheckList, WeightStabilityCheckSelectListener(this), true)
    }

    /**
     * Runs parallel to weightConversionDescriptionList: index 0 pairs 1.0 with the kg text and
     * index 1 pairs 2.0 with the jin text. The two arrays must stay the same length and order.
     */
    @JvmField
    val weightConversionList: DoubleArray = doubleArrayOf(1.0, 2.0)
    private val weightConversionDescriptionList: Array<String> by lazy {
        arrayOf(resources.getString(com.ixsalia.vip.R.string.weight_conversion_description_kg),resources.getString(com.ixsalia.vip.R.string.weight_conversion_description_jin))
    }
    val decimalsSelectDialog: TextSelectDialog by lazy {
        TextSelectDialog(activity, weightConversionDescriptionList, WeightConversionSelectListener(this)).apply {
            setTitle(com.ixsalia.sapphire.R.string.Please_Select)
        }
    }

    /**
     * The position in this array is the scale company type everywhere on the screen. It has 10
     * entries, so valid types are 0 to 9, and -1 means no brand is set. Reordering the entries
     * would change the meaning of every saved type.
     */
    val scaleTypes: Array<String> by lazy {
        arrayOf(
                getString(R.string.scale_shangtong),
                getString(R.string.scale_qianfeng),
                getString(R.string.pos_barcode_type_da_hua),
                getString(R.string.pos_barcode_type_da_kai_feng),
                getString(R.string.pos_barcode_type_u_sheng),
                getString(R.string.pos_barcode_type_bai_lun_si),
                getString(R.string.scale_qihua),
                getString(R.string.scale_you_zhong_heng),
                getString(R.string.scale_ding_jian),
                getString(R.string.scale_ying_tuo)
        )
    }
    val dialog: PosSelectDialog<Any> by lazy {
        PosSelectDialog(activity, scaleTypes, ScaleTypeDialogListener(this))
    }

    /**
     * Stays null until it is assigned outside this class's shown methods. Callers must check it
     * before use.
     */
    var scaleUnitConversioNSelectDialog: MultiSelectDialog<ProductUnitEntity>? = null


    /**
     * Binds only the views that are kept as fields. Every other row is looked up with findViewById
     * at each use.
     */
    private fun initView() {
        connectTv = findViewById<View>(R.id.scale_connect) as LinearLayout
        scale_settingTv = findViewById<View>(R.id.scale_setting) as LinearLayout
        aiSettingTv = findViewById<View>(R.id.ai_setting) as LinearLayout
        connect_ll = findViewById<View>(R.id.communication_connect_ll) as LinearLayout
        communication_connect_test_ll = findViewById<View>(R.id.communication_connect_test_ll) as LinearLayout
        connectTestTv = findViewById<View>(R.id.connectTestTv) as TextView
        weightTv = findViewById<View>(R.id.weightTv) as TextView
        scale_setting_ll = findViewById<View>(R.id.scale_setting_ll) as LinearLayout
        ai_setting_ll = findViewById<View>(R.id.ai_setting_ll) as LinearLayout
        communication_switch_l = findViewById<View>(R.id.communication_switch_l) as RowLayoutView
        pos_scale_switch_l = findViewById<View>(R.id.pos_scale_switch_l) as RowLayoutView
        pos_socket_switch_l = findViewById<View>(R.id.pos_socket_switch_l) as RowLayoutView
    }

    private fun initListener() {
        connectTv.setOnClickListener(ConnectTabClickListener(this))
        scale_settingTv.setOnClickListener(ScaleSettingTabClickListener(this))
        aiSettingTv.setOnClickListener(AiSettingTabClickListener(this))
        connectTestTv.setOnClickListener(WeightTestClickListener(this))

        // The saved scale entity is read once here and sets the starting state of all three
        // switches and of the socket rows.
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val scaleEntity = ixsaliaPreferenceManager.getScaleEntity()
        communication_switch_l.setCallback(scaleEntity.isOpenWeigh, ConnectScaleToggleListener(this))
        //显示或隐藏手动电子称
        findViewById<LinearLayout>(R.id.pos_hand_scale_switch_l).visibility = if (!BrandManage.getInstance().isHideScaleSwitch() && !BrandManage.getInstance().isHideScaleOption()) View.VISIBLE else View.GONE
        // A single helper receives both the row and its icon, so a tap anywhere on the row flips
        // the icon.
        findViewById<LinearLayout>(R.id.pos_hand_scale_switch_l).setOnClickListener(
            HandScaleSwitchHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_pos_hand_scale_switch_icon))
        )

        //扣零
        findViewById<LinearLayout>(R.id.pos_show_tare_zero_switch_l).setOnClickListener(
            TareZeroSwitchHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_pos_show_tare_zero_switch_icon))
        )

        findViewById<LinearLayout>(R.id.layout_serialport_l).setOnClickListener(SerialPortClickListener(this))

        // Uses the same brand rule as the hand scale row: the row is hidden if either hide flag is
        // set.
        pos_scale_switch_l.visibility = if (!BrandManage.getInstance().isHideScaleSwitch() && !BrandManage.getInstance().isHideScaleOption()) View.VISIBLE else View.GONE
        pos_scale_switch_l.setCallback(scaleEntity.isOpenPosScale, CommunicationSwitchListener(this))
        // This only hides the row. When socket info is enabled the row keeps its layout
        // visibility, and it still gets its callback either way.
        if (!ToastUtil.getSocketInfo().isEnable) {
            pos_socket_switch_l.visibility = View.GONE
        }
        pos_socket_switch_l.setCallback(scaleEntity.isOpenSocketPosScale, WeightTypeSwitchListener(this))

        findViewById<LinearLayout>(R.id.layout_usb_device_id_l).setOnClickListener(UsbScaleDeviceClickListener(this))

        findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).setOnClickListener(ScaleDialogClickListener(this))
        findViewById<LinearLayout>(R.id.layout_socket_l).setOnClickListener(SocketDeviceClickListener(this))
        // With the socket scale on, both the socket row and the weight type row are shown. With it
        // off, only the socket row is hidden, because the weight type row is also used by the
        // serial and USB paths. The alias is written in both cases, so the row is correct if it
        // becomes visible later.
        if (scaleEntity.isOpenSocketPosScale) {
            findViewById<LinearLayout>(R.id.layout_socket_l).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = View.VISIBLE
            findViewById<TextView>(R.id.item_socket_device_right).text = scaleEntity.scaleSocketAlias
        } else {
            findViewById<LinearLayout>(R.id.layout_socket_l).visibility = View.GONE
            findViewById<TextView>(R.id.item_socket_device_right).text = scaleEntity.scaleSocketAlias
        }

        //称重小数点位数
        findViewById<RelativeLayout>(R.id.scale_weight_decimal_digits).setOnClickListener(DecimalDigitsClickListener(this))
        //称重稳定性校验
        findViewById<RelativeLayout>(R.id.weight_stability_check).setOnClickListener(WeightStabilityClickListener(this))

        // The stored product range is used directly as an array index, so it must lie within
        // scale_product_range.
        findViewById<TextView>(R.id.item_scale_product_range_tv_right).text = resources.getStringArray(R.array.scale_product_range)[LQKConfiguration.getInstance().getScaleProductRange()]
        findViewById<RelativeLayout>(R.id.scale_product_range).setOnClickListener(ProductRangeClickListener(this))
        //计重附加设置
        findViewById<TextView>(R.id.scale_weight_extra_setting_right).text = weightExtraData[LQKConfiguration.getInstance().getScaleWeightExtraSetting()]
        // Only value 1 of the extra setting shows the extra value row. Any other value leaves the
        // row's layout visibility unchanged.
        if (LQKConfiguration.getInstance().getScaleWeightExtraSetting() == 1) {
            findViewById<RelativeLayout>(R.id.scale_weight_extra_setting_value).visibility = View.VISIBLE
        }
        findViewById<EditText>(R.id.scale_weight_extra_value_right).setText(LQKConfiguration.getInstance().getScaleWeightExtraValue().toString())
        findViewById<RelativeLayout>(R.id.scale_weight_extra_setting).setOnClickListener(WeightExtraClickListener(this))

        //称重单位换算
        val conversion: Double = LQKConfiguration.getInstance().getWeightConversion()
        // Exact double comparison. A stored 2.0 matches index 1, so the jin text is shown and the
        // view tag becomes 1. A value such as 1.5 matches nothing, which keeps index 0 and leaves
        // the tag unset.
        for (index in weightConversionList.indices) {
            if (conversion == weightConversionList[index]) {
                selectWeightConversionIndex = index
                findViewById<TextView>(R.id.tv_weight_conversion).tag = index
                break
            }
        }
        findViewById<TextView>(R.id.tv_weight_conversion).text = weightConversionDescriptionList[selectWeightConversionIndex]
        // The row's tag holds the text view, so the click listener can reach the label it has to
        // update.
        findViewById<LinearLayout>(R.id.weight_conversion_l).tag = findViewById<TextView>(R.id.tv_weight_conversion)
        findViewById<LinearLayout>(R.id.weight_conversion_l).setOnClickListener(DecimalsSelectClickListener(this))

        //商品单位转换
        findViewById<LinearLayout>(R.id.barcode_scale_unit_l).setOnClickListener(ScaleUnitDialogClickListener(this))

        // initData is true, so the AI toggles only show their stored state. Nothing is clicked
        // automatically on the first build.
        this.initAiScaleView(RootApplication.getIxsaliaPreferenceManager().isAiRegisteredAndActive(), true)

        val posAutomatic = LQKConfiguration.getInstance().isShowAiAutomaticProductRecognition()
        findViewById<IconFontToggleButton>(R.id.v_show_ai_automatic_product_recognition).isChecked = posAutomatic
        findViewById<RelativeLayout>(R.id.rl_how_to_use_the_ai_recognition).setOnClickListener(AIScaleHelpClickListener(this))
        findViewById<RelativeLayout>(R.id.rl_calibration_camera_to_identify_weighing_pan_area).setOnClickListener(AiCalibrationClickListener(this))

        //持续称重按钮
        findViewById<IconFontToggleButton>(R.id.v_pos_open_continuous_weighing_switch_icon).isChecked = LQKConfiguration.getInstance().isOpenContinuousWeighing()
        findViewById<LinearLayout>(R.id.pos_open_continuous_weighing_l).setOnClickListener(
            ContinuousWeighingSwitchHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_pos_open_continuous_weighing_switch_icon))
        )

        findViewById<TextView>(R.id.tv_calibration_camera_to_identify_weighing_pan_area).text = getString(if (RootApplication.getIxsaliaPreferenceManager().isCameraCalibrated()) R.string.calibrated else R.string.not_calibrated)
    }

    /**
     * Called after a USB device is chosen, and type -1 means the device's brand is unknown. In
     * that case the brand label and the presenter's type stay as they were, but the identifier is
     * always stored. For type 12, the guard against scaleTypes.size skips the label, yet the
     * presenter still receives 12.
     */
    fun applyUsbScaleSelection(scaleCompanyType: Int, identifier: String) {
        if (scaleCompanyType != -1 && scaleCompanyType < scaleTypes.size) {
            findViewById<TextView>(R.id.tv_weight_scale_text).text = scaleTypes[scaleCompanyType]
        }
        // -1 is filtered out, so an unknown brand never overwrites the brand already chosen in the
        // presenter.
        if (scaleCompanyType != -1) {
            mPresenter.setScaleCompanyType(scaleCompanyType)
        }
        mPresenter.setIdentifier(identifier)
        // An empty identifier shows the prompt text instead of a blank field.
        findViewById<TextView>(R.id.item_usb_device_id_right).text = identifier.ifEmpty { "Please select" }
        findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.layout_usb_device_id_l).visibility = View.VISIBLE
        // Passes true for isEnable, so the tare zero row and the settings button depend only on
        // the brand type.
        showWeightTareZero(scaleCompanyType, true)
    }

    /**
     * Any earlier dialog is dismissed first, so at most one stays on screen. The saved identifier,
     * or "" when it is null, is passed to the dialog, and the dialog reports the chosen device
     * back through connectUsbScaleDevice.
     */
    fun showUsbScaleDeviceDialog() {
        usbScaleDeviceDialog?.dismiss()
        usbScaleDeviceDialog = UsbScaleDeviceDialog(
            this,
            RootApplication.getIxsaliaPreferenceManager().getScaleEntity().identifier ?: "",
            ::connectUsbScaleDevice
        )
        usbScaleDeviceDialog?.show()
    }

    /**
     * The returned Boolean tells the dialog whether the device opened. On failure nothing is
     * applied or saved.
     */
    private fun connectUsbScaleDevice(scaleDevice: UsbScaleManager.UsbScaleDevice): Boolean {
        if (!NewScaleModel.openScale(
                "CommunicationScaleSettingActivity-selectUsbScale",
                scaleDevice.device
            )
        ) {
            ToastUtil.showToast("Connection failed")
            return false
        }
        // Runs before saveSettings, so the saved entity already holds the new type and identifier.
        applyUsbScaleSelection(scaleDevice.scaleCompanyType, scaleDevice.identifier)
        // Weighing is turned on and the POS scale is turned off before the save, so the USB path
        // wins in startScaleWeightTest.
        mPresenter.setWeighEnabled(true)
        mPresenter.setPosScaleEnabled(false)
        mPresenter.saveSettings(true)
        // Other components are told through this broadcast that a scale was connected.
        sendBroadcast(
            Intent("CONNECT_SCALE")
        )
        // The connection is kept and saved even without a brand, but a test would end in this same
        // prompt until one is chosen.
        if (scaleDevice.scaleCompanyType == -1) {
            ToastUtil.showToast("Select the scale brand, then test the weighing")
        }
        return true
    }

    /**
     * Each device is labelled by its alias, or by its address if the alias is null. The full
     * entity list goes to the listener, so a picked position maps back to the same entity.
     */
    fun showSocketDeviceDialog() {
        val entityList: List<SerialDeviceEntity> = SocketManager.getDeviceList(2)
        val devices = entityList.map { if (StringUtils.isNull(it.alias)) it.address else it.alias }.toTypedArray()
        PosSelectDialog<Any>(activity, devices, SocketDeviceSelectListener(this, entityList)).show()
    }

    /**
     * Shows or hides the AI rows based on activation. When isRegisteredAndActive is true, it also
     * binds their listeners and loads their stored states. initData is false only when called
     * after a successful activation: the two performClick calls then switch on automatic
     * recognition and recognition priority, each by a simulated tap.
     */
    private fun initAiScaleView(isRegisteredAndActive: Boolean, initData: Boolean) {
        if(isRegisteredAndActive){
            findViewById<LinearLayout>(R.id.ll_pos_show_ai_automatic_product_recognition).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_ai_recognition_priority).visibility =View.GONE
            findViewById<LinearLayout>(R.id.ll_pos_ai_add_single_product).visibility =  View.VISIBLE
            findViewById<RelativeLayout>(R.id.ai_starting_recognition_weight).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_calibration_camera_to_identify_weighing_pan_area).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_how_to_use_the_ai_recognition).visibility = View.VISIBLE

            //AI 商品识别
            findViewById<IconFontToggleButton>(R.id.v_show_ai_automatic_product_recognition).isChecked = LQKConfiguration.getInstance().isShowAiAutomaticProductRecognition()
            //开启或关闭AI识别商品（已激活）
            findViewById<LinearLayout>(R.id.ll_pos_show_ai_automatic_product_recognition).setOnClickListener(
                    AiRecognitionToggleHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_show_ai_automatic_product_recognition))
            )
            findViewById<RelativeLayout>(R.id.ai_starting_recognition_weight).setOnClickListener(AiStartingWeightClickListener(this))
            //无人值守单品录入
            findViewById<IconFontToggleButton>(R.id.v_pos_ai_add_single_product).isChecked = LQKConfiguration.getInstance().isAiAddSingleProduct()
            findViewById<LinearLayout>(R.id.ll_pos_ai_add_single_product).setOnClickListener(
                    AiAddSingleProductToggleHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_pos_ai_add_single_product))
            )
            //根据识别结果优先选择匹配品
            findViewById<IconFontToggleButton>(R.id.v_show_ai_recognition_priority).isChecked = LQKConfiguration.getInstance().isAiRecognitionPriority()
            findViewById<LinearLayout>(R.id.ll_ai_recognition_priority).setOnClickListener(
                    AiRecognitionPriorityToggleHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_show_ai_recognition_priority))
            )
            if (!initData) {
                //进入AI识别设置后自动开启识别
                findViewById<LinearLayout>(R.id.ll_pos_show_ai_automatic_product_recognition).performClick()
                findViewById<LinearLayout>(R.id.ll_ai_recognition_priority).performClick()
            }

            findViewById<TextView>(R.id.tv_active_state).visibility = View.VISIBLE

            // The beta suffix is added only for the testable SDK type, and only when the AI scale
            // test preference is also on.
            if (aiSdkType == NumericConstants.getTestableAiSdkType() && RootApplication.getIxsaliaPreferenceManager().isUseAiScaleTest) {
                findViewById<TextView>(R.id.tv_active_state).text = getString(R.string.already_opened) + " (beta)"
            }
            // getOrElse turns a stored mode outside the range of aiModelType into an empty label
            // instead of an exception.
            findViewById<TextView>(R.id.tv_ai_model_type_text).text = aiModelType.getOrElse(LQKConfiguration.getInstance().getComputationalPowerModeType()) { "" }
            //AI模型选择
            findViewById<LinearLayout>(R.id.pos_ai_model_type_l).setOnClickListener(AiModelSelectClickListener(this))
            findViewById<IconFontToggleButton>(R.id.v_active_state).visibility = View.GONE
            findViewById<IconFontToggleButton>(R.id.v_active_state).visibility = View.GONE

            // The two named SDK types show an activation code and hide model selection. Any other
            // type shows rapid identification and the model row instead.
            val sdkType = aiSdkType
            if (sdkType == NumericConstants.yuanMangAiType) {
                (findViewById<LinearLayout>(R.id.ll_pos_activate_the_function_of_ai_automatic_identification).findViewById<View>(R.id.tv_active_info) as TextView).text = "Activation code: ${RootApplication.getIxsaliaPreferenceManager().getYuanMangSnCode()}\r\n" +
                        "Device serial number: ${AppLogHelper.getDeviceSerialNumber(RootApplication.getApplication())}"
                findViewById<LinearLayout>(R.id.pos_ai_model_type_l).visibility = View.GONE
            } else if (sdkType == NumericConstants.chuangZhiLianAiType) {
                (findViewById<LinearLayout>(R.id.ll_pos_activate_the_function_of_ai_automatic_identification).findViewById<View>(R.id.tv_active_info) as TextView).text = "Activation code: ${RootApplication.getIxsaliaPreferenceManager().getChuangZhiLianSnCode()}"
                findViewById<LinearLayout>(R.id.pos_ai_model_type_l).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.pos_ai_rapid_identification).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.pos_ai_rapid_identification).setOnClickListener(
                        RapidIdentificationClickListener(this)
                )
                findViewById<LinearLayout>(R.id.pos_ai_model_type_l).visibility = View.VISIBLE
            }
        }else{
            findViewById<LinearLayout>(R.id.ll_pos_show_ai_automatic_product_recognition).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_ai_recognition_priority).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pos_ai_add_single_product).visibility = View.GONE

            findViewById<RelativeLayout>(R.id.ai_starting_recognition_weight).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pos_ai_model_type_l).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_calibration_camera_to_identify_weighing_pan_area).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_how_to_use_the_ai_recognition).visibility = View.GONE
            findViewById<LinearLayout>(R.id.ll_pos_activate_the_function_of_ai_automatic_identification).setBackgroundResource(com.ixsalia.db.R.drawable.pos_round_sixteenth_state_item_background_retail)
            findViewById<TextView>(R.id.tv_active_state).visibility = View.GONE
            findViewById<IconFontToggleButton>(R.id.v_active_state).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_pos_activate_the_function_of_ai_automatic_identification).setOnClickListener(
                    ActiveStateToggleHelper(this, this, findViewById<IconFontToggleButton>(R.id.v_active_state))
            )
        }
    }

    /**
     * Gives the weight and its unit the same skin colour, so they always change together.
     */
    private fun setScaleWeightColor(fontColorResId: Int) {
        val color = SkinHelper.getSkinColor(this, fontColorResId)
        weightTv.setTextColor(color)
        findViewById<TextView>(R.id.weight_unit_tv).setTextColor(color)
    }

    /**
     * Serial scale test. It reads the last value NewScaleModel holds at once, with no callback and
     * no timeout. The brand must be in the range 0 to 9. Brands that need an address also need a
     * serial port in cacheEntity, or the test stops, showing a toast only when showToast is true.
     */
    private fun testScale(showToast: Boolean) {
        val posType = mPresenter.scaleCompanyType
        val everyPro = scaleTypes.size
        if (posType in 0 until everyPro) {
            if (mPresenter.isAddressRequiredType(mPresenter.scaleCompanyType)) {
                val cacheEntity = mPresenter.cacheEntity
                if (cacheEntity == null || cacheEntity.scaleSocketIp.isNullOrEmpty()) {
                    if (showToast) {
                        ToastUtil.showToast("Please select the serial port")
                    }
                    return
                }
            }

            setScaleWeightColor(com.ixsalia.db.R.color.default_background_color_retail)
            findViewById<TextView>(R.id.tv_scale_test_tip).setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.pos_text_black))
            findViewById<TextView>(R.id.tv_scale_test_tip).text = "Put an item on the scale and tap Weighing test to check that the reading is right"
            weightTv.text = ""
            findViewById<TextView>(R.id.weight_unit_tv).visibility = View.VISIBLE

            // Cancels any USB timeout still pending and clears the waiting flag, so a late timeout
            // cannot overwrite this result.
            scaleTestHandler.removeCallbacksAndMessages(null)
            scaleTestWaiting = false
            if (NewScaleModel.isScaleOpened()) {
                val weight = NewScaleModel.weight
                // If the scale is open but no data has arrived, the user is asked to pick the port
                // again. A closed scale is shown as disconnected.
                if (NewScaleModel.dataReceived) {
                    // -0.0001 表示未读到有效重量
                    if (weight != -0.0001) {
                        showScaleWeight(weight)
                    } else {
                        showScaleNoWeight()
                    }
                } else {
                    showChangeScale()
                }
            } else {
                showScaleDisconnected()
            }
        } else if (showToast) {
            ToastUtil.showToast("Select the scale brand, then test the weighing")
        }
    }

    /**
     * USB scale test. It checks that the device is attached, installs ScaleWeightListener as the
     * global callback, starts a test read and arms the timeout. The result arrives later through
     * the listener or the timeout task, not from this method.
     */
    private fun testUsb(showToast: Boolean) {
        val identifier = mPresenter.cacheEntity?.identifier ?: ""
        val cacheEntity = mPresenter.cacheEntity
        // With the socket path on, an empty identifier stops the test before the brand check.
        if (cacheEntity != null && cacheEntity.socketEnabled && identifier.isEmpty()) {
            if (showToast) {
                ToastUtil.showToast("Please select the USB device ID")
            }
            return
        }
        val posType = mPresenter.scaleCompanyType
        val everyPro = scaleTypes.size
        if (posType in 0 until everyPro) {
            // The attachment check runs before the display is reset, so a missing device goes
            // straight to the disconnected state.
            if (!UsbScaleManager.isDeviceAttached(this@CommunicationScaleSettingActivity, identifier)) {
                showScaleDisconnected()
                return
            }

            setScaleWeightColor(com.ixsalia.db.R.color.default_background_color_retail)
            findViewById<TextView>(R.id.tv_scale_test_tip).setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.pos_text_black))
            findViewById<TextView>(R.id.tv_scale_test_tip).text = "Put an item on the scale and tap Weighing test to check that the reading is right"
            weightTv.text = ""
            findViewById<TextView>(R.id.weight_unit_tv).visibility = View.VISIBLE

            scaleTestHandler.removeCallbacksAndMessages(null)
            scaleTestWaiting = true
            // 退出页面时在 finish() 中清除该回调
            isUseScaleReadWeightListener = true
            // This callback stays installed after the test. It is removed in finish() or
            // onDestroy(), and only because the flag above was set.
            NewScaleModel.scaleCallback = ScaleWeightListener(this)
            NewScaleModel.openNewScaleTest("CommunicationScaleSettingActivity-test")
            // If no weight arrives within SCALE_TEST_TIMEOUT_MS (1500 ms),
            // ScaleTestTimeoutTask runs with the same identifier.
            scaleTestHandler.postDelayed(ScaleTestTimeoutTask(this, identifier), SCALE_TEST_TIMEOUT_MS)
        } else if (showToast) {
            ToastUtil.showToast("Select the scale brand, then test the weighing")
        }
    }

    /**
     * Shows the weight with 3 decimal places and restores the normal colours and tip.
     */
    fun showScaleWeight(weight: Double) {
        setScaleWeightColor(com.ixsalia.db.R.color.default_background_color_retail)
        findViewById<TextView>(R.id.tv_scale_test_tip).setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.pos_text_black))
        weightTv.text = ToastUtil.formatDecimal(weight, 3)
        findViewById<TextView>(R.id.weight_unit_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_scale_test_tip).text = "Put an item on the scale and tap Weighing test to check that the reading is right"
    }

    /**
     * The placeholder keeps the weight's shape in red, while the unit stays visible.
     */
    fun showScaleNoWeight() {
        setScaleWeightColor(com.ixsalia.db.R.color.pos_text_red)
        findViewById<TextView>(R.id.tv_scale_test_tip).setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.pos_text_red))
        weightTv.text = "XX.XXX"
        findViewById<TextView>(R.id.weight_unit_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_scale_test_tip).text = "No weight read; weigh another item or see the help"
    }

    /**
     * Unlike the other failure states, this hides the unit, because no number is shown.
     */
    fun showScaleDisconnected() {
        setScaleWeightColor(com.ixsalia.db.R.color.pos_text_red)
        findViewById<TextView>(R.id.tv_scale_test_tip).setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.pos_text_red))
        weightTv.text = "Disconnected"
        findViewById<TextView>(R.id.weight_unit_tv).visibility = View.GONE
        findViewById<TextView>(R.id.tv_scale_test_tip).text = "The device is disconnected: check its power and cable, plug the cable in again, or switch to another port"
    }

    private fun showChangeScale() {
        setScaleWeightColor(com.ixsalia.db.R.color.pos_text_red)
        findViewById<TextView>(R.id.tv_scale_test_tip).setTextColor(SkinHelper.getSkinColor(this, com.ixsalia.db.R.color.pos_text_red))
        weightTv.text = "XX.XXX"
        findViewById<TextView>(R.id.weight_unit_tv).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_scale_test_tip).text = "No weight read; please select the port again"
    }

    /**
     * Picks the background drawables for the POS scale switch, weight type and serial port rows,
     * depending on which of them are visible. Without a serial port row, the weight type row gets
     * the down drawable when the scale switch is on, and the switch row gets the down drawable
     * when it is off. With the serial port row shown, that row takes the down drawable instead.
     */
    fun showScaleBackgroundColor(isShowLayoutSerialPort: Boolean, scaleSwitchWeight: Boolean) {
        if (!isShowLayoutSerialPort) {
            if (scaleSwitchWeight) {
                SkinHelper.setSkinBackground(this, pos_scale_switch_l, com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)
                SkinHelper.setSkinBackground(this, findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail)
            } else
                SkinHelper.setSkinBackground(this, pos_scale_switch_l, com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail)
        } else {
            SkinHelper.setSkinBackground(this, pos_scale_switch_l, com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)
            SkinHelper.setSkinBackground(this, findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l), com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)
            SkinHelper.setSkinBackground(this, findViewById<LinearLayout>(R.id.layout_serialport_l), com.ixsalia.db.R.drawable.pos_down_sixteenth_state_item_background_retail)
        }
    }

    /**
     * The socketEnabled (USB) path is checked first, so if both flags are on, the USB test runs
     * and the serial test is skipped.
     */
    fun startScaleWeightTest(showToast: Boolean) {
        val entity = mPresenter.cacheEntity
        if (entity != null && entity.socketEnabled) {
            testUsb(showToast)
            return
        }
        val posEntity = mPresenter.cacheEntity
        if (posEntity != null && posEntity.posScaleEnabled) {
            testScale(showToast)
        } else if (showToast) {
            ToastUtil.showToast("Please select the scale type")
        }
    }

    /**
     * The dialog is built once and reused. It is shown only if it is not already showing, so
     * repeated taps do not stack dialogs.
     */
    fun showRapidIdentificationConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = ConfirmDialog(this, RapidIdentificationDialogListener(this))
            confirmDialog?.setTitle(getString(com.ixsalia.db.R.string.pos_dialog_title_prompt))
            confirmDialog?.setMessage(getString(R.string.ai_identifies_product_anomalies))
            confirmDialog?.setSureText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title))
            confirmDialog?.setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel))
        }
        confirmDialog?.let {
            if(!it.isShowing){
                confirmDialog?.show()
            }
        }
    }

    /**
     * Mode 0 is sent as operation_mode. The result comes back in onActivityResult under
     * GET_CALIB_POSITION_REQUEST_CODE.
     */
    fun startCalibrationSettingsActivity() {
        val intent = Intent(this, CalibrationSettingsActivity::class.java)
        intent.putExtra("operation_mode", 0)
        startActivityForResultByGetCalib(intent, GET_CALIB_POSITION_REQUEST_CODE)
    }

    /**
     * Sets up the two title bar actions: save on the right and the weigh parameter settings entry.
     */
    private fun setTitleClick() {
        //保存
        setTitleTextViewRight(
            com.ixsalia.db.R.string.auth_submitButton,
            SaveClickListener(this)
        )
        //更多设置
        setTitleTextViewRightSetting(
            getText(R.string.weigh_parameter_setting),
            false,
            KaiFengSettingClickListener(this)
        )
    }

    /**
     * A failed activation leaves the activation toggle unchecked.
     */
    override fun updateErrorUi() {
        super.updateErrorUi()
        findViewById<IconFontToggleButton>(R.id.v_active_state).isChecked = false
    }

    /**
     * Rebuilds the AI section with initData false, so a successful activation also switches on
     * recognition and priority.
     */
    override fun updateSuccessUi() {
        super.updateSuccessUi()
        initAiScaleView(RootApplication.getIxsaliaPreferenceManager().isAiRegisteredAndActive(), false)
    }

    override fun setBarcodeScaleSelector(selector: String?) {

    }

    /**
     * 设置当前界面的数据
     */
    override fun setupViews(socketEntity: ScaleSocketSettings?, isEnable: Boolean) {
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val scaleEntity = ixsaliaPreferenceManager.getScaleEntity()
        val isOpenPosScale = scaleEntity.isOpenPosScale//是否打开电子秤
        val isOpenWeigh = scaleEntity.isOpenWeigh
        val type = scaleEntity.scaleCompanyType
        if (type < scaleTypes.size && type != -1) {
            findViewById<TextView>(R.id.tv_weight_scale_text).text = scaleTypes[type]
        }
        // The serial port row appears only when the POS scale is on and the brand needs an
        // address.
        val isOpenSerialPort = isOpenPosScale && mPresenter.isAddressRequiredType(type)
        findViewById<LinearLayout>(R.id.layout_serialport_l).visibility = if (isOpenSerialPort) View.VISIBLE else View.GONE
        findViewById<TextView>(R.id.item_serialport_right).text = scaleEntity.scaleCompanyAddress
        findViewById<TextView>(R.id.item_usb_device_id_right).text = if (scaleEntity.identifier.isNullOrEmpty()) "Please select" else scaleEntity.identifier
        findViewById<LinearLayout>(R.id.layout_usb_device_id_l).visibility = if (isOpenWeigh) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.pos_scale_switch_weight_type_l).visibility = if (isOpenPosScale || isOpenWeigh) View.VISIBLE else View.GONE
        showScaleBackgroundColor(isOpenSerialPort, isOpenPosScale)
        // Runs after showScaleBackgroundColor and overrides the switch row's drawable when USB
        // weighing is on.
        if (isOpenWeigh) {
            SkinHelper.setSkinBackground(this, pos_scale_switch_l, com.ixsalia.db.R.drawable.pos_updown_sixteenth_state_item_background_retail)
        }
        findViewById<IconFontToggleButton>(R.id.v_pos_hand_scale_switch_icon).isChecked = LQKConfiguration.getInstance().isHandScaleEnabled()
        val settings = socketEntity!!
        val weightDecimalDigitsType = settings.scaleBrandType
        // scaleBrandType is used as a 1-based index: 1 picks the first decimal digits entry. It
        // must lie between 1 and the array size.
        findViewById<TextView>(R.id.item_weight_decimal_digits_tv_right).text = resources.getStringArray(R.array.scale_weight_decimal_digits)[weightDecimalDigitsType - 1]
        findViewById<TextView>(R.id.item_weight_stability_check_tv_right).text = settings.connectionType.toString()
        findViewById<TextView>(R.id.ai_starting_recognition_weight_tv_right).text = settings.scaleModel
        // The presenter gets the same decimal digits value that is displayed.
        mPresenter.setScaleMode(weightDecimalDigitsType)
        showWeightTareZero(type, isEnable)
        //扣零
        findViewById<IconFontToggleButton>(R.id.v_pos_show_tare_zero_switch_icon).isChecked = LQKConfiguration.getInstance().isShowTareZero()

        findViewById<TextView>(R.id.tv_barcode_scale_unit_conversion).text = settings.productUnitEntity.name
        // Posting to weightTv runs the test after the current layout work, and only when USB
        // weighing is on and a device identifier is saved.
        if (isOpenWeigh && !scaleEntity.identifier.isNullOrEmpty()) {
            weightTv.post(ScaleWeightTestTask(this))
        }
    }

    /**
     * Only company types 3 and 9, with isEnable true, show the tare zero row and allow the
     * settings button. Any other type hides both.
     */
    fun showWeightTareZero(type: Int, isEnable: Boolean) {
        if (isEnable && (type == 3 || type == 9)) {
            findViewById<LinearLayout>(R.id.pos_show_tare_zero_switch_l).visibility = View.VISIBLE
            flSettingVisibility(true)
        } else {
            findViewById<LinearLayout>(R.id.pos_show_tare_zero_switch_l).visibility = View.GONE
            flSettingVisibility(false)
        }
    }

    /**
     * The preference gate comes first: when weigh parameter settings are off, the button stays
     * hidden whatever isShow says.
     */
    private fun flSettingVisibility(isShow: Boolean) {
        if (!RootApplication.getIxsaliaPreferenceManager().isWeighParameterSettingEnabled()) {
            flSetting.visibility = View.GONE
        } else {
            flSetting.visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }

    /**
     * The order matters here. The title must exist before setTitleClick. weightUnitList and the
     * views must exist before mPresenter.init(). initListener reads the configuration after the
     * presenter has loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentViewSetCustomTitle(R.layout.activity_communication_scale_setting)
        setTitleTextView(R.string.communication_scale)

        setTitleClick()

        weightUnitList.add(ProductUnitEntity(ProductUnitUtil.getKgUnitId(),getString(com.ixsalia.vip.R.string.weight_conversion_description_kg),254))
        weightUnitList.add(ProductUnitEntity(ProductUnitUtil.getJinUnitId(),getString(com.ixsalia.vip.R.string.weight_conversion_description_jin),254))

        initView()
        flSetting = findViewById<View>(com.ixsalia.db.R.id.fl_setting)
        mPresenter.init()
        initListener()
        setSelected(1)
        val bundle = intent.extras
        // Opening with page 3 hides the connection, test and scale sections and shows only the AI
        // section. Any other page value leaves the connection tab shown.
        if (bundle != null && !bundle.isEmpty) {
            if (bundle.getInt("page") == 3) {
                connect_ll.visibility = View.GONE
                communication_connect_test_ll.visibility = View.GONE
                scale_setting_ll.visibility = View.GONE
                ai_setting_ll.visibility = View.VISIBLE
                setSelected(3)
            }
        }
    }

    /**
     * Clears pending timeouts and, if this screen installed it, the global weight callback, so
     * NewScaleModel holds no reference to a destroyed activity.
     */
    override fun onDestroy() {
        scaleTestWaiting = false
        scaleTestHandler.removeCallbacksAndMessages(null)
        if (isUseScaleReadWeightListener) {
            NewScaleModel.scaleCallback = null
        }
        super.onDestroy()
    }

    fun showWeight(weight: String?) {
        weightTv.text = weight
    }

    /**
     * Only the values 1 to 3 select a tab. Any other value deselects all three but is still stored
     * in currentPage.
     */
    fun setSelected(i: Int) {
        currentPage = i
        connectTv.isSelected = i == 1
        scale_settingTv.isSelected = i == 2
        aiSettingTv.isSelected = i == 3
    }

    /**
     * Returns the position of the first element equal to string. Duplicates resolve to the
     * earliest position, and no match returns -1.
     */
    fun getIndexByList(list: Array<String>, string: String): Int {
        list.forEachIndexed { index, it ->
            if (string == it) {
                return index
            }
        }
        return -1
    }

    /**
     * The single button's confirm action switches to the scale settings tab by calling that tab's
     * click listener directly.
     */
    override fun showNotEnoughActivationsHint() {
        super.showNotEnoughActivationsHint()
        val confirmDialog = ConfirmDialog(this, 3, object : ConfirmDialog.ConfirmDialogListener {
            override fun onConfirm() {
                ScaleSettingTabClickListener(this@CommunicationScaleSettingActivity).onClick(scale_settingTv)
            }
        })
        confirmDialog.setTitle(getString(com.ixsalia.db.R.string.lqj_exit_all))
        confirmDialog.setMessage("The number of AI devices has reached its limit\nTo add more, please contact support")
        confirmDialog.setSingleButtonText(getString(R.string.pos_main_dialog_kown))
        confirmDialog.show()
    }

    /**
     * Nothing is shown on an invalid activity. One non-cancelable dialog is reused, show is
     * skipped if it is already visible, and hiding uses cancel.
     */
    override fun showRunWaitingDialog(isShow: Boolean) {
        super.showRunWaitingDialog(isShow)
        if (ToastUtil.isActivityInvalid(this)) return
        if (isShow) {
            if (waitingDialog == null) {
                waitingDialog = WaitingDialog(this).apply {
                    setCancelable(false)
                }
            }
            if (waitingDialog?.isShowing !=  true) {
                waitingDialog?.show()
            }
        } else {
            waitingDialog?.cancel()
        }
    }

    private var waitingDialog: WaitingDialog? = null

    override fun getChildName(): String {
        return "CommunicationScaleSettingActivity"
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK is ignored, so a cancelled calibration keeps the old label.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            GET_CALIB_POSITION_REQUEST_CODE -> {
                // The returned intent must carry calib_entity, because the cast throws if the
                // extra is missing.
                setCalib(data?.getSerializableExtra("calib_entity") as CalibEntity)
                findViewById<TextView>(R.id.tv_calibration_camera_to_identify_weighing_pan_area).text = getString(R.string.calibrated)
            }
        }
    }

    /**
     * When validation fails, or when there are unsaved changes and the save prompt is shown, it
     * returns true without calling the base. Only valid, unchanged settings fall through to the
     * base behaviour.
     */
    override fun beforeCloseActivity(): Boolean {
        return if (mPresenter.validateSettings(true)) {
            if (mPresenter.isChanged) {
                val dialog = ConfirmDialog(this, 1, SaveDialogListener(this)).apply {
                    setTitle(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_title))
                    setMessage(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_msg))
                    setSureText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_sure))
                    setCancelText(getString(com.ixsalia.db.R.string.pos_quit_save_hint_dialog_cancel))
                }
                dialog.show()
                true
            } else {
                super.beforeCloseActivity()
            }
        } else {
            true
        }
    }

    /**
     * Set once a USB test installs ScaleWeightListener. finish() reads it to decide whether to
     * clear the global callback.
     */
    private var isUseScaleReadWeightListener: Boolean = false

    /**
     * Clears the global callback before the activity closes, but only when a USB test set it.
     */
    override fun finish() {
        if (isUseScaleReadWeightListener) {
            NewScaleModel.scaleCallback = null
        }

        super.finish()
    }

    companion object {
        /**
         * Links startCalibrationSettingsActivity to its result branch in onActivityResult.
         */
        const val GET_CALIB_POSITION_REQUEST_CODE = 101
        private const val SCALE_TEST_TIMEOUT_MS = 1500L
    }
}
