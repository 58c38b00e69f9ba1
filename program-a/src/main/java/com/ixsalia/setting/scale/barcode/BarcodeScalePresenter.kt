/*
 * Presents and persists the device's scale settings by keeping an editable copy, cacheEntity,
 * between a settings screen (mView) and stored preferences. init() must run first: it builds the
 * copy from the preference manager's ScaleEntity and from PosSettings, clones it into savedEntity
 * and fills the view. The setters change only the copy, except syncBarcodeScaleBrands, which
 * writes the brand selection to PosSettings at once. saveSettings validates the copy, writes it
 * back to both stores and sends broadcasts for a changed tare weight, a changed product unit id or
 * a changed scale connection.
 */
package com.ixsalia.setting.scale.barcode

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.config.AppConfig
import com.ixsalia.db.PosSettings
import com.ixsalia.db.entity.ProductUnitEntity
import com.ixsalia.db.entity.ScaleEntity
import com.ixsalia.db.tablemodel.SettingTableModel
import com.ixsalia.db.util.ProductUnitUtil
import com.ixsalia.sapphire.R
import com.ixsalia.setting.scale.entity.ScaleSocketSettings
import com.ixsalia.util.MultiSelector
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * 功能：更新电子秤配置信息。<br></br>
 */
class BarcodeScalePresenter(private val mContext: Context, private val mView: BarcodeScaleView) {
    /**
     * Working copy of every setting; null until init() runs, so each getter and setter that uses
     * !! throws if called earlier.
     */
    var cacheEntity: ScaleSocketSettings? = null
        private set
    /**
     * Snapshot cloned from cacheEntity in init() and never reassigned, so isChanged and the
     * reconnect check in saveSettings compare against the values loaded at init.
     */
    private var savedEntity: ScaleSocketSettings? = null
    /**
     * Page index given by setPage; only validateSettings reads it, and the camera calibration
     * check applies only when it is 3.
     */
    private var currentPage: Int = 0

    /**
     * Reads scaleBrandType; setScaleMode writes the same field.
     */
    val scaleMode: Int
        get() = cacheEntity!!.scaleBrandType

    val scaleCompanyType: Int
        get() = cacheEntity!!.scaleBrand

    /**
     * Reads connectionType, the field setWeightPrecision writes and saveSettings persists with
     * setConnectionType.
     */
    val weightPrecision: Int
        get() = cacheEntity!!.connectionType

    /**
     * Kept as text in the scaleModel field and persisted with setAiStartingRecognitionWeight.
     */
    val aiStartingRecognitionWeight: String
        get() = cacheEntity!!.scaleModel

    /**
     * Compares the working copy with the init snapshot using ScaleSocketSettings equality.
     */
    val isChanged: Boolean
        get() = cacheEntity != savedEntity

    /**
     * Like the setters below, this changes only cacheEntity; nothing is stored until saveSettings
     * succeeds.
     */
    fun setWeighEnabled(socketEnabled: Boolean) {
        cacheEntity!!.socketEnabled = socketEnabled
    }

    fun setQuickWeighEnabled(sendOnSave: Boolean) {
        cacheEntity!!.sendOnSave = sendOnSave
    }

    fun setBarcodeScaleEnabled(printLabel: Boolean) {
        cacheEntity!!.printLabel = printLabel
    }

    fun setScaleSocketAlias(scaleSocketAlias: String?) {
        cacheEntity!!.scaleSocketAlias = scaleSocketAlias
    }

    fun setScaleSocketDevice(scaleSocketDevice: String?) {
        cacheEntity!!.scaleSocketDevice = scaleSocketDevice
    }

    fun setScaleCompanyAddress(scaleSocketIp: String?) {
        cacheEntity!!.scaleSocketIp = scaleSocketIp
    }

    fun setWeightPrecision(connectionType: Int) {
        cacheEntity!!.connectionType = connectionType
    }

    fun setScaleMode(scaleBrandType: Int) {
        cacheEntity!!.scaleBrandType = scaleBrandType
    }

    fun setStableWeightEnabled(weightUnitEnabled: Boolean) {
        cacheEntity!!.weightUnitEnabled = weightUnitEnabled
    }

    fun setAutoStartEnabled(printBarcode: Boolean) {
        cacheEntity!!.printBarcode = printBarcode
    }

    fun setCameraRecognitionEnabled(showHotkey: Boolean) {
        cacheEntity!!.showHotkey = showHotkey
    }

    fun setPosScaleEnabled(posScaleEnabled: Boolean) {
        cacheEntity!!.posScaleEnabled = posScaleEnabled
    }

    fun setOpenSocketPosScale(isOpenSocketPosScale: Boolean) {
        cacheEntity!!.isOpenSocketPosScale = isOpenSocketPosScale
    }

    fun setWeightCoefficient(scaleWeightFactor: Double) {
        cacheEntity!!.scaleWeightFactor = scaleWeightFactor
    }

    fun setAutoZeroEnabled(autoConnect: Boolean) {
        cacheEntity!!.autoConnect = autoConnect
    }

    fun setScaleCompanyType(scaleBrand: Int) {
        cacheEntity!!.scaleBrand = scaleBrand
    }

    fun setAiEnabled(autoSync: Boolean) {
        cacheEntity!!.autoSync = autoSync
    }

    fun setAiStartingRecognitionWeight(aiStartingRecognitionWeight: String) {
        cacheEntity!!.scaleModel = aiStartingRecognitionWeight
    }

    fun setAiComputationalPowerModeType(aiComputationalPowerModeType: Int) {
        cacheEntity!!.aiComputationalPowerModeType = aiComputationalPowerModeType
    }

    // 是否需要填入【ip地址】，再进行连接
    fun isAddressRequiredType(type: Int): Boolean {
        // Types 2, 3, 4, 7, 8 and 9 need an address only while socketEnabled is false: type 3 with
        // socketEnabled false gives true, type 3 with it true gives false, and type 5 always gives
        // false.
        return (type == 2 || type == 3 || type == 4 || type == 7 || type == 8 || type == 9) && !cacheEntity!!.socketEnabled
    }

    /**
     * 选择要进行使用的条码秤
     */
    fun toggleBarcodeScaleType(type: Int) {
        // Toggles membership: if type 1 is selected it is removed, otherwise it is added, so two
        // calls with the same type restore the selection.
        if (cacheEntity!!.selectedScaleItems.selectedIndexList.contains(type)) {
            cacheEntity!!.selectedScaleItems.removeSelectedIndex(type)
        } else {
            cacheEntity!!.selectedScaleItems.addSelectedIndex(type)
        }
    }

    /**
     * 通知电子秤接收器打开或关闭
     * @param isOpen
     */
    private fun sendScaleBroadcast(isOpen: Boolean) {
        // Receivers of "SCALE_RECEIVER" get the boolean extra "isOpen"; saveSettings passes
        // socketEnabled.
        val intent = Intent()
        intent.putExtra("isOpen", isOpen)
        intent.action = "SCALE_RECEIVER"
        mContext.sendBroadcast(intent)
    }

    /**
     * 保存选择的条码秤品牌
     */
    fun syncBarcodeScaleBrands() {
        // Walks the brand names from resources; only the two names matched below get a per-brand
        // flag, and any other name in the array is skipped.
        val barcodeScaleType = mContext.resources.getStringArray(R.array.barcode_scale_type)
        for (scaleType in barcodeScaleType) {
            if (scaleType == mContext.getString(R.string.pos_barcode_type_da_hua)) {
                val isEnabled = cacheEntity!!.selectedScaleItems.selectedItems.contains(scaleType)
                PosSettings.getInstance().setDaHuaBarcodeScaleEnabled(isEnabled)
            } else if (scaleType == mContext.getString(R.string.pos_barcode_type_u_sheng)) {
                PosSettings.getInstance().setUShengBarcodeScaleEnabled(cacheEntity!!.selectedScaleItems.selectedItems.contains(scaleType))
            }
        }

        val brands: String
        // With nothing selected an empty string is stored and the view shows the unspecified
        // label; otherwise names are joined with "/", for example two brands give "A/B".
        if (cacheEntity!!.selectedScaleItems.selectedCount == 0) {
            brands = ""
            mView.setBarcodeScaleSelector(mContext.getString(com.ixsalia.vip.R.string.printer_usage_unspecified))
        } else {
            brands = StringUtils.joinCollection("/", cacheEntity!!.selectedScaleItems.selectedItems)
            mView.setBarcodeScaleSelector(brands)
        }

        // Written immediately, not deferred to saveSettings.
        PosSettings.getInstance().setOpenBarcodeScaleType(brands)
    }

    /* 点击保存后，对设置项进行校验 */
    fun validateSettings(isPos: Boolean): Boolean {
        // POS branch: checks run in order and the first failure shows a toast and returns false.
        if (isPos) { // 电脑秤
            if (cacheEntity!!.posScaleEnabled) {
                // An address is required only when the POS scale is on, the brand type needs an
                // address and the IP is empty.
                if (isAddressRequiredType(cacheEntity!!.scaleBrand) && StringUtils.isNull(cacheEntity!!.scaleSocketIp)) {
                    ToastUtil.showToast(R.string.port_can_not_be_empty)
                    return false
                }
            }

            val isCameraCalibrated = RootApplication.getIxsaliaPreferenceManager().isCameraCalibrated()
            // Blocks saving only on page 3, when the hotkey flag is set, the camera is available
            // and open, but not yet calibrated.
            if (cacheEntity!!.showHotkey
                && RootApplication.getIxsaliaPreferenceManager().isCameraAvailable()
                && RootApplication.getIxsaliaPreferenceManager().isCameraOpen()
                && !isCameraCalibrated && currentPage == 3
            ) {
                // 请校准摄像头
                ToastUtil.showToast(R.string.please_calibrate_the_camera)
                return false
            }

            // A socket POS scale needs a non-empty alias.
            if (cacheEntity!!.isOpenSocketPosScale) {
                if (StringUtils.isNull(cacheEntity!!.scaleSocketAlias))
                {
                    ToastUtil.showToast(R.string.pos_scale_socket_alias_can_not_be_empty)
                    return false
                }
            }
        } else {
            // Standalone branch: for non-OEM builds, printing labels requires at least one
            // selected barcode scale brand.
            if (!AppConfig.getInstance().isOemBrand()) {
                 // 独立秤
                if (cacheEntity!!.printLabel && cacheEntity!!.selectedScaleItems.selectedCount == 0) {
                    ToastUtil.showToast(R.string.pos_must_select_one_barcode_sacle_brand)
                    return false
                }
            }
        }
        return true
    }

    /**
     * 初始化配置
     */
    fun init() {
        // Rebuilds cacheEntity from scratch, so calling init() again discards unsaved edits.
        val entity = RootApplication.getIxsaliaPreferenceManager().getScaleEntity()

        cacheEntity = ScaleSocketSettings()
        cacheEntity!!.socketEnabled = entity.isOpenWeigh
        cacheEntity!!.posScaleEnabled = entity.isOpenPosScale
        // 秤类型
        cacheEntity!!.scaleBrand = entity.scaleCompanyType
        cacheEntity!!.scaleSocketIp = entity.scaleCompanyAddress
        cacheEntity!!.identifier = entity.identifier
        cacheEntity!!.printLabel = PosSettings.getInstance().isPrintLabel()
        cacheEntity!!.weightUnitEnabled = PosSettings.getInstance().isWeightUnitEnabled()
        cacheEntity!!.printBarcode = PosSettings.getInstance().isPrintBarcode()
        cacheEntity!!.scaleWeightFactor = StringUtils.parseDouble(PosSettings.getInstance().getScaleWeightFactor())
        // A stored port that is empty or not an integer becomes 0.
        cacheEntity!!.scalePort = PosSettings.getInstance().getScalePort().toIntOrNull() ?: 0
        cacheEntity!!.tareWeight = StringUtils.parseDouble(PosSettings.getInstance().getTareWeight())
        cacheEntity!!.showHotkey = PosSettings.getInstance().isShowHotkey()
        cacheEntity!!.sendOnSave = PosSettings.getInstance().isSendOnSave()
        cacheEntity!!.autoConnect = PosSettings.getInstance().isAutoConnect()
        cacheEntity!!.connectionType = PosSettings.getInstance().getConnectionType()
        cacheEntity!!.scaleModel = PosSettings.getInstance().getAiStartingRecognitionWeight()
        cacheEntity!!.autoSync = PosSettings.getInstance().isAutoSync()
        cacheEntity!!.isShowAITestMode = PosSettings.getInstance().isShowAITestMode()
        cacheEntity!!.aiComputationalPowerModeType = PosSettings.getInstance().computationalPowerModeType
        cacheEntity!!.scaleSocketAlias = entity.scaleSocketAlias
        cacheEntity!!.scaleSocketDevice = entity.scaleSocketDevice
        cacheEntity!!.isOpenSocketPosScale = entity.isOpenSocketPosScale
        cacheEntity!!.scaleBrandType = PosSettings.getInstance().getScaleBrandType()
        var barcodeScaleType = PosSettings.getInstance().getOpenBarcodeScaleType()

        // A missing or non-numeric product unit id becomes 0L, and the unit name is looked up for
        // that id.
        val productId = PosSettings.getInstance().getBarcodeScaleProductUnitId().toLongOrNull() ?: 0L
        val productUnitEntity = ProductUnitEntity(
                productId,
                ProductUnitUtil.getUnitName(productId),
                254
        )
        cacheEntity!!.productUnitEntity = productUnitEntity

        // 已选条码秤品牌，以 / 分隔
        var scaleArr = listOf<String>()
        if (!TextUtils.isEmpty(barcodeScaleType)) {
            // The stored selection is split on "/", so "A/B" gives the list A, B; an empty or null
            // value leaves the list empty.
            scaleArr = barcodeScaleType!!.split("/".toRegex())
        }
        // Candidate brands, in the order u_sheng then da_hua; the stored names mark which of these
        // start selected.
        val _scaleArr: List<String> = mutableListOf(
                mContext.getString(R.string.pos_barcode_type_u_sheng),
                mContext.getString(R.string.pos_barcode_type_da_hua)
        )
        cacheEntity!!.selectedScaleItems = MultiSelector.withSelectedItems(_scaleArr, scaleArr)

        // Cloned after every field is loaded and before the view can edit anything, so the
        // snapshot matches the stored state.
        savedEntity = cacheEntity!!.clone() // 用来判断是否打开Socket连接电子秤
        mView.setupViews(cacheEntity, cacheEntity?.posScaleEnabled ?: false)

        // Same label rule as syncBarcodeScaleBrands, but nothing is written to PosSettings here.
        val selector = cacheEntity!!.selectedScaleItems
        if (selector.selectedCount == 0) {
            mView.setBarcodeScaleSelector(mContext.getString(com.ixsalia.vip.R.string.printer_usage_unspecified))
        } else {
            val brands = StringUtils.joinCollection("/", cacheEntity!!.selectedScaleItems.selectedItems)
            mView.setBarcodeScaleSelector(brands)
        }

    }

    /**
     * 点击保存
     */
    fun saveSettings(isPos: Boolean): Boolean {
        // Validation runs first, so a failed check writes nothing.
        if (!validateSettings(isPos)) return false

        val scaleEntity = ScaleEntity(
            cacheEntity!!.socketEnabled,
            cacheEntity!!.posScaleEnabled,
            cacheEntity!!.isOpenSocketPosScale,
            cacheEntity!!.scaleBrand,
            if (StringUtils.isNull(cacheEntity!!.scaleSocketIp)) "" else cacheEntity!!.scaleSocketIp,
            cacheEntity!!.scaleSocketDevice,
            cacheEntity!!.scaleSocketAlias,
            cacheEntity!!.identifier
        )
        RootApplication.getIxsaliaPreferenceManager().setScaleEntity(scaleEntity)
        PosSettings.getInstance().setOpenWeigh(cacheEntity!!.socketEnabled)
        PosSettings.getInstance().setOpenPosScale(cacheEntity!!.posScaleEnabled)
        PosSettings.getInstance().setScaleCompanyType(cacheEntity!!.scaleBrand)
        PosSettings.getInstance().setScaleCompanyAddress(cacheEntity!!.scaleSocketIp)
        PosSettings.getInstance().setPrintLabel(cacheEntity!!.printLabel)
        PosSettings.getInstance().setWeightUnitEnabled(cacheEntity!!.weightUnitEnabled)
        PosSettings.getInstance().setPrintBarcode(cacheEntity!!.printBarcode)
        PosSettings.getInstance().setShowHotkey(cacheEntity!!.showHotkey)
        PosSettings.getInstance().setSendOnSave(cacheEntity!!.sendOnSave)
        PosSettings.getInstance().setAutoConnect(cacheEntity!!.autoConnect)
        PosSettings.getInstance().setAiStartingRecognitionWeight(cacheEntity!!.scaleModel)
        PosSettings.getInstance().setConnectionType(cacheEntity!!.connectionType)
        // The old tare is read before it is overwritten; moving this after the write would make
        // the comparison always equal. With an old value of 0.0 and a new one of 0.5, a broadcast
        // carries 0.5.
        val lastTareWeight = StringUtils.parseDouble(PosSettings.getInstance().getTareWeight())
        PosSettings.getInstance().setTareWeight(cacheEntity!!.tareWeight.toString())

        if (lastTareWeight != cacheEntity!!.tareWeight) {
            mContext.sendBroadcast(Intent("CHANGE_SCALE_WEIGHT_EXTRA_VALUE").putExtra("CHANGE_SCALE_WEIGHT_EXTRA_VALUE", cacheEntity!!.tareWeight))
        }

        PosSettings.getInstance().setScaleWeightFactor(cacheEntity!!.scaleWeightFactor.toString())
        PosSettings.getInstance().setAutoSync(cacheEntity!!.autoSync)
        PosSettings.getInstance().setShowAITestMode(cacheEntity!!.isShowAITestMode)
        PosSettings.getInstance().setComputationalPowerModeType(cacheEntity!!.aiComputationalPowerModeType)
        PosSettings.getInstance().setScaleBrandType(cacheEntity!!.scaleBrandType)

        // Same read-before-write pattern as the tare weight: the old unit id is captured so a
        // change can be broadcast.
        val lastBarcodeProductProductUnitId = PosSettings.getInstance().getBarcodeScaleProductUnitId().toLongOrNull() ?: 0L

        PosSettings.getInstance().setBarcodeScaleProductUnitId(cacheEntity!!.productUnitEntity.id.toString())
        if (lastBarcodeProductProductUnitId != cacheEntity!!.productUnitEntity.id) {
            mContext.sendBroadcast(
                Intent("CHANGE_PRODUCT_BARCODE_SCALE_UNIT_ID")
                    .putExtra("CHANGE_PRODUCT_BARCODE_SCALE_UNIT_ID", cacheEntity!!.productUnitEntity.id)
            )
        }

        // Passes the new weight factor to ProductUnitUtil after it is persisted.
        ProductUnitUtil.setScaleWeightFactor(cacheEntity!!.scaleWeightFactor)

        // 打开/关闭电子秤串口
        if (cacheEntity!!.socketEnabled != savedEntity!!.socketEnabled ||
            cacheEntity!!.posScaleEnabled != savedEntity!!.posScaleEnabled ||
            cacheEntity!!.scaleBrand != savedEntity!!.scaleBrand ||
            cacheEntity!!.scaleBrandType != savedEntity!!.scaleBrandType
        ) {
            sendScaleBroadcast(cacheEntity!!.socketEnabled)
        }

        // When label printing is on, a SettingTableModel is opened, its barcode scale settings are
        // initialised and it is closed again.
        if (cacheEntity!!.printLabel) {
            val tableEstablishInfo = SettingTableModel(mContext)
            tableEstablishInfo.initBarcodeScaleSettings()
            tableEstablishInfo.close()
        }

        return true
    }

    fun setProductUnitEntity(productUnitEntity: ProductUnitEntity) {
        // Uses ?. so a call before init() does nothing instead of throwing.
        cacheEntity?.productUnitEntity = productUnitEntity
    }

    fun setIdentifier(identifier: String?) {
        // Null is stored as an empty string.
        cacheEntity!!.identifier = identifier ?: ""
    }

    /**
     * Must be called with the visible page before saving so the page 3 camera check sees the right
     * value.
     */
    fun setPage(currentPage: Int) {
        this.currentPage = currentPage
    }
}
