/*
 * Base activity that lets a report screen export files to a USB drive or by mail.
 * selectExportCarrier builds a two-row list (USB at index 0, mail at index 1) and refreshes the
 * USB row from the storage paths it finds. clickExportType acts on the chosen row's address: it
 * opens the mail popup, or starts SendMailTask with a storage path. Subclasses supply file names
 * and the mail title through getFileInfo. sendMail and sendUsbDrive return a message plus an
 * EXPORT_MAIL or EXPORT_U code to the response callback. Storage permissions and persistable
 * tree-URI grants are requested along the way.
 */
package com.ixsalia.report.export

import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Environment
import android.os.storage.StorageManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixsalia.basic.RootApplication
import com.ixsalia.config.AppConfig
import com.ixsalia.db.model.DatabaseSettings
import com.ixsalia.infrastructure.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.ui.dialog.SpinnerDialog
import com.ixsalia.ui.dialog.WaitingDialog
import com.ixsalia.ui.dialog.ExportSelectAdapter
import com.ixsalia.util.BackgroundTask
import com.ixsalia.util.CommonlyMethod
import com.ixsalia.util.file.StorageFileHelper
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.mail.MailSender
import com.ixsalia.util.toast.InputMethodUtils
import java.io.File

abstract class ExportActivity : ActivityRoot() {
    private val TAG = ExportActivity::class.java.simpleName
    /**
     * Sentinel stored as the mail row's address; clickExportType recognises it by reference
     * identity, not by content.
     */
    internal val exportTypeMail = "mail"
    val exportDialog: Dialog by lazy {
        WaitingDialog(this)
    }

    internal val mPackName: String by lazy {
        packageName
    }

    /**
     * Built once in selectExportCarrier and reused; clickExportType also reads its content view to
     * position the mail popup, so it must exist before a mail click.
     */
    var exportSelectDialog: SpinnerDialog? = null
    /**
     * Row maps with keys "name", "state" and "address"; index 0 is the USB row that
     * updateStateOfUSB rewrites, index 1 is the mail row.
     */
    var exportSelectData: ArrayList<HashMap<String, String?>>? = null
    var initExportInfoEntity: ExportInfo? = null

    var sendToMail: PopupWindow? = null
    var mailTypeDialog: SelectDialog<*>? = null
    /**
     * Last result of StorageFileHelper.getStoragePaths, refreshed on every updateStateOfUSB call.
     */
    private var usbs: ArrayList<String>? = null
    /**
     * Maps a volume's last path segment to its full path, so a tree URI returned in
     * onActivityResult can be matched back to a storage path.
     */
    private var usbInfoMap: HashMap<String, String>? = null

    private var exportSelectAdapter: ExportSelectAdapter? = null
    var exportMailAddress: TextView? = null
    var exportMailType: TextView? = null
    var mailSendFail: TextView? = null

    private var mPermissionDialog: AlertDialog? = null//添加权限对话框
    private val unPermissionList = ArrayList<String>()//未通过的权限先保存到此list，然后一次性申请
    private val REQUEST_CODE = 100//权限请求码
    //所有的权限
    private val permissionList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    //default handler for the result from export
    val iRespone: BackgroundTask.Callback2<Pair<String, Int>> by lazy {
        ExportResultCallback(this)
    }

    /**
     * When set, this replaces iRespone as the receiver of export results; see getResponse.
     */
    var exportResponseCallBack: BackgroundTask.Callback2<Pair<String, Int>>? = null

    class ExportInfo(
            val data: ArrayList<HashMap<String, String>>,
            private val secondData: ArrayList<HashMap<String, String>>?,
            private val dates: LongArray?,
            val userName: String?,
            val chargeType: String?) {
        /**
         * Convenience form for a single data set, which leaves secondData null.
         */
        constructor(data: ArrayList<HashMap<String, String>>,
                    dates: LongArray,
                    userName: String,
                    chargeType: String) : this(data, null, dates, userName, chargeType)
    }

    /**
     * File names to export, and the subject line used when the files are mailed.
     */
    class ExportFileInfo(
            val exportFileName: Array<String>,
            val exportMailTitle: String)

    /**
     * Subclasses build the export file description for a destination address, which is a storage
     * path or a mail address; a null return is allowed by the type.
     */
    abstract fun getFileInfo(address: String, info: ExportInfo?): ExportFileInfo?

    //deal with the result from export
    private fun getResponse(): BackgroundTask.Callback2<Pair<String, Int>> {
        /**
         * A caller-installed callback takes precedence; otherwise the lazily created
         * ExportResultCallback bound to this activity is used.
         */
        return exportResponseCallBack ?: iRespone
    }

    //show the step dialog of export
    internal fun clickExportType(typeOrAddress: String?) {
        // A null address means the USB row had no path yet. The state is rescanned with a chooser
        // allowed, and once a path is set the method re-enters itself with it. If no storage is
        // found at all, nothing happens.
        if(typeOrAddress == null) {
            if (CommonlyMethod.getStorage(this, true).isNotEmpty()) {
                updateStateOfUSB(true) {
                    exportSelectAdapter!!.notifyDataSetChanged()
                    exportSelectData!![0]["address"]?.let { address ->
                        clickExportType(address)
                    }
                }
            }
            return
        }
        when {
            // Matches only the exact string object held in exportTypeMail, which is what row 1
            // carries as its address.
            typeOrAddress === exportTypeMail -> {
                // The popup and its views are created once. Later mail clicks only clear the error
                // text and show it again.
                if (sendToMail == null) {
                    val layout = View.inflate(this, R.layout.pos_export_mail, null)
                    exportMailAddress = layout.findViewById<View>(R.id.address) as TextView
                    exportMailType = layout.findViewById<View>(R.id.domain) as TextView
                    // Without USB export enabled, the address is split into a local part and a
                    // domain chosen from a resource list. Otherwise the domain view is hidden and
                    // the address field is used alone.
                    val onlyMail = !AppConfig.getInstance().enableUsbExport()
                    if (onlyMail) {
                        val typeArray = resources.getStringArray(if (AppConfig.getInstance().isChineseCharacter) R.array.pos_mail_address else R.array.pos_mail_address_foreign)
                        val historyMail = RootApplication.getIxsaliaPreferenceManager().savedMailAddressParts
                        // A saved address restores both halves; index 0 is the local part and
                        // index 1 the domain. Without one, the field is cleared, focused and the
                        // keyboard opened, with the first domain preselected.
                        if (historyMail != null) {
                            exportMailAddress!!.text = historyMail[0]
                            exportMailType!!.text = historyMail[1]
                            layout.requestFocus()
                        } else {
                            exportMailAddress!!.text = ""
                            exportMailAddress!!.requestFocus()
                            exportMailType!!.text = typeArray[0]
                            InputMethodUtils.showKeyboard(this, exportMailAddress)
                        }
                        mailTypeDialog = SelectDialog(this, typeArray, MailTypeSelectListener(this, typeArray))
                        exportMailType!!.setOnClickListener(MailTypeClickListener(this))
                    } else {
                        exportMailType!!.visibility = View.GONE
                    }

                    // Focusable popup with an empty background drawable, so touches outside it
                    // dismiss it.
                    sendToMail = PopupWindow(layout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                    sendToMail!!.setBackgroundDrawable(ColorDrawable())
                    sendToMail!!.isOutsideTouchable = true
                    mailSendFail = layout.findViewById<View>(R.id.tvError) as TextView
                    layout.findViewById<View>(R.id.send)!!.setOnClickListener(SendMailClickListener(this, onlyMail))
                    layout.findViewById<View>(R.id.canal)!!.setOnClickListener(DismissMailPopupListener(this))
                }
                // Offsets come from the select dialog's visible bounds. For a dialog whose rect is
                // left 0, top 40, right 480, the popup is shown at CENTER shifted by x 480 and y
                // 40.
                val rect = Rect()
                val contentView = exportSelectDialog!!.getContentView()
                contentView.getGlobalVisibleRect(rect)
                val x = rect.right
                val y = rect.top
                mailSendFail?.text = null
                sendToMail?.showAtLocation(contentView, Gravity.CENTER, x, y)
            }
            else -> {
                //u export type info
                if (CommonlyMethod.getStorage(this, true).isEmpty()) {
                    // No storage volume exists at this moment, so the USB row is refreshed and
                    // redrawn instead of exporting to a stale path.
                    updateStateOfUSB(true) { exportSelectAdapter!!.notifyDataSetChanged() }
                } else {
                    // The task is started before the waiting dialog is shown; the dialog is
                    // expected to be closed by the result handler.
                    generalExcelFile(typeOrAddress)
                    exportDialog.show()
                }
            }
        }
    }

    internal fun generalExcelFile(exportAddress: String) {
        AppLogger.debug(TAG, "generalExcelFile", "generalExcelFile ")
        // The empty final argument and the chosen callback are handed to SendMailTask, which
        // performs the export for this address.
        SendMailTask(this, exportAddress, getResponse(), "").execute()
    }

    internal fun cancelPermissionDialog(){
        mPermissionDialog?.cancel()
    }

    //just for kitkat and above
    @RequiresApi(Build.VERSION_CODES.KITKAT)
    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 8000 matches the request code used by showOpenDocumentTree.
        if (requestCode == 8000 && data != null && data.data != null) {
            val uri = data.data!!
            usbInfoMap?.let { usb ->
                for (element in usb) {
                    // A volume matches when its last path segment, for example "ABCD-1234" from
                    // "/storage/ABCD-1234", appears anywhere in the returned URI text.
                    if (uri.toString().contains(element.key)) {
                        // Only the read and write bits that the result actually carries are
                        // persisted, so the grant survives restarts. The URI is then saved under
                        // the volume's full path.
                        contentResolver.takePersistableUriPermission(uri, data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                        //Save the permission path
                        StorageFileHelper.saveTreeUri(this, element.value, uri)
                        AppLogger.debug(TAG, "uri ： $uri")
                    }
                }
            }
        }
    }

    /**
     * 分析 USB路径，确定对应的u盘路径
     * @param usbs: 所有的外接存储路径
     */
    private fun analyseUsbPath(usbs: ArrayList<String>?) {
        usbs?.let { usb ->
            if (usb.isNotEmpty()) {
                // The map is only replaced when paths exist; an empty list leaves the previous map
                // in place.
                usbInfoMap = HashMap()
                //筛选出u盘路径
                val externalStorage = ArrayList<String>()
                // The primary external storage directory is dropped, so only removable volumes
                // remain.
                for (s in usb) {
                    val sdcard = Environment.getExternalStorageDirectory()
                    if (sdcard.absolutePath != s) {
                        externalStorage.add(s)
                    }
                }
                for (path in externalStorage) {
                    // Key is the text after the last slash; a path ending in "/" would produce an
                    // empty key.
                    val list = path.split("/")
                    usbInfoMap!![list.last()] = path
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLogger.debug(TAG, "申请结果反馈")
        var isHasPermissionDismiss = false//有权限没有通过
        // Results for other request codes leave the flag false, so they are logged as all granted.
        if (REQUEST_CODE == requestCode) {
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    AppLogger.debug(TAG, "有权限没有被通过")
                    isHasPermissionDismiss = true
                    break
                }
            }
        }
        //如果有权限没有被允许
        if (isHasPermissionDismiss) {
            // One denial is enough to send the user to the dialog that leads to the app settings.
            showPermissionDialog()
        } else {
            AppLogger.debug(TAG, "onRequestPermissionsResult 权限都已经申请通过")
        }
    }

    /**
     * 检查是否有权限
     */
    fun checkPermission() {
        // The list is rebuilt on each call, so it only ever holds the permissions missing right
        // now.
        unPermissionList.clear()

        permissionList.indices
                .filter { ContextCompat.checkSelfPermission(this, permissionList[it]) != PackageManager.PERMISSION_GRANTED }
                .forEach { unPermissionList.add(permissionList[it]) }
        // The whole permissionList is requested, not just the missing entries;
        // onRequestPermissionsResult then handles the answer.
        if (unPermissionList.size > 0) {
            //去申请权限
            ActivityCompat.requestPermissions(this@ExportActivity, permissionList, REQUEST_CODE)
            AppLogger.debug(TAG, "check 有权限未通过")
        } else {
            //说明权限都已经通过
            AppLogger.debug(TAG, "check 权限都已经申请通过")

        }
    }

    /**
     * 显示权限对话框
     */
    private fun showPermissionDialog() {
        AppLogger.warn(TAG, "mPackName: $mPackName")
        // The dialog is created on first denial and reused afterwards.
        if (null == mPermissionDialog) {
            mPermissionDialog = AlertDialog.Builder(this)
                    .setMessage(R.string.disabled_permissions_grant_manually)
                    .setPositiveButton(R.string.request_permission_setting, OpenAppSettingsListener(this))
                    .setNegativeButton(R.string.pos_product_canal, CancelPermissionListener(this))
                    .create()

        }
        mPermissionDialog?.show()
    }

    private fun updateStateOfUSB(isShow: Boolean, selectCallBack: () -> Unit) {
        // Only the USB row is updated; the caller must have filled exportSelectData first, or this
        // throws.
        val map = exportSelectData!![0]
        //u export type info
        usbs = StorageFileHelper.getStoragePaths(this, true)
        usbs?.let { usb ->
            if (!StorageFileHelper.isSdCardRestricted()) {
                analyseUsbPath(usb)
                checkPermission()
                if (StorageFileHelper.canWriteAnyPath(this, usb)) {
                    showOpenDocumentTree(usb)
                }
            }
            // Zero volumes clears the address. One volume selects it directly. In both cases the
            // callback runs at once.
            if (usb.isEmpty()) {
                map["state"] = getString(R.string.pos_report_export_to_u_no)
                map["address"] = null
                selectCallBack()
            } else if (usb.size == 1) {
                map["state"] = getString(R.string.pos_report_export_to_u_has)
                map["address"] = usb[0]
                selectCallBack()
            } else if (isShow) {
                val usbSelect: SelectDialog<*> = SelectDialog<Any?>(this, usb.toTypedArray(), MailTypeChoiceListener(usb, this, map, selectCallBack, isShow))
                usbSelect.setWidth(500)
                usbSelect.show()
            }
        }

    }

    private fun showOpenDocumentTree(usb: ArrayList<String>?) {
        // Needs API 24 for StorageVolume access. One access request is launched per volume, so
        // several volumes give several prompts in a row.
        if (usb != null && usb.isNotEmpty() && !StorageFileHelper.isSdCardRestricted() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val sm = getSystemService(StorageManager::class.java)
            for (path in usb) {
                val sv = sm!!.getStorageVolume(File(path))
                sv?.let {
                    try {
                        // A null path asks for the whole volume. If no access intent is returned,
                        // the generic tree picker is opened instead. Launch failures are only
                        // printed, so the loop goes on to the next volume.
                        val intent = sv.createAccessIntent(null) ?: Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
                        startActivityForResult(intent, 8000)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }


    open fun selectExportCarrier() {
        // Rows are created once; later calls keep them and only refresh the USB row.
        if (exportSelectData == null) {
            exportSelectData = ArrayList()
            var map = HashMap<String, String?>()
            map["name"] = getString(R.string.pos_report_export_to_u)
            map["state"] = null
            map["address"] = null
            exportSelectData!!.add(map)
            map = HashMap()
            map["name"] = getString(R.string.pos_report_export_to_mail)
            map["state"] = null
            map["address"] = exportTypeMail
            exportSelectData!!.add(map)
        }
        // isShow false means the chooser is never shown here, even when several volumes exist.
        updateStateOfUSB(false) {}
        // The adapter binds "name" and "state" to the item's two text views. The dialog fills the
        // screen, with a root width of a quarter of the screen; a 1920-pixel-wide display gives
        // 480.
        if (exportSelectDialog == null) {
            exportSelectAdapter = ExportSelectAdapter(this, exportSelectData, R.layout.pos_choose_item,
                    arrayOf("name", "state"),
                    intArrayOf(R.id.spinner_text, R.id.spinner_right))
            exportSelectDialog = SpinnerDialog(this, false)
            exportSelectDialog!!.setAdapter(exportSelectAdapter)
            exportSelectDialog!!.listView.onItemClickListener = ExportAddressItemClickListener(this)
            exportSelectDialog!!.setTitle(R.string.pos_report_export_to)
            val dm = resources.displayMetrics
            exportSelectDialog!!.setWidth(dm.widthPixels)
            exportSelectDialog!!.setHeight(dm.heightPixels)
            exportSelectDialog!!.setRootWidth(dm.widthPixels / 4)
        }
        exportSelectAdapter!!.notifyDataSetChanged()
        exportSelectDialog!!.show()
    }


    fun sendMail(exportAddress: String, title: String, pathss: Array<String>): Pair<String, Int> {
        val message: String
        val type = EXPORT_MAIL
        // In the Chinese-character configuration the body is used as is. Otherwise it is formatted
        // with the shop name of the current user, read from DatabaseSettings, which is closed
        // after use.
        message = if (AppConfig.getInstance().isChineseCharacter) {
            getString(R.string.pos_report_export_mail_body)
        } else {
            DatabaseSettings(this).use { dbSettings ->
                val shopName = dbSettings.getShopName(RootApplication.getIxsaliaPreferenceManager().userId)
                String.format(getString(R.string.pos_report_export_mail_body), shopName)
            }
        }
        val addresses = arrayOf(exportAddress)

        // The lambda runs immediately below, so sending is synchronous on the calling thread. The
        // address is saved only after a successful send.
        val responseCallback: () -> String = {
            if (!MailSender.sendMail(addresses, title, message, pathss)) {
                getString(R.string.pos_report_export_mail_send_fail)
            } else {
                RootApplication.getIxsaliaPreferenceManager().saveMailAddress(exportAddress)
                getString(R.string.pos_report_export_mail_send_suc)
            }
        }
        return Pair(responseCallback(), type)
    }


    fun sendUsbDrive(exportAddress: String, sources: ArrayList<File>): Pair<String, Int>{
        val type = EXPORT_U
        // Once one write fails, the remaining files are skipped and the result reports failure. An
        // empty list counts as success.
        var flag = true
        for(source in sources) {
            // Each file is written under the export folder name at the volume root; the second
            // value of the returned pair signals success.
            if (flag) {
                flag = StorageFileHelper.writeFileToRoot(this, exportAddress, source, getString(R.string.pos_report_export_foldername)+"/"+source.name).second
            }
        }
        val responseCallback: () -> String = {
            if (!flag) {
                getString(R.string.pos_report_export_u_fail)
            } else {
                getString(R.string.pos_report_export_u_suc)
            }
        }
        return Pair(responseCallback(), type)

    }

    /**
     * Single-file variant that writes to the same folder layout and reports its result the same
     * way.
     */
    fun sendUsbDrive(exportAddress: String, source: File): Pair<String, Int>{
        val type = EXPORT_U

        val responseCallback: () -> String = {
            if (!StorageFileHelper.writeFileToRoot(this, exportAddress, source, getString(R.string.pos_report_export_foldername)+"/"+source.name).second) {
                getString(R.string.pos_report_export_u_fail)
            } else {
                getString(R.string.pos_report_export_u_suc)
            }
        }
        return Pair(responseCallback(), type)

    }

    /**
     * Type codes returned as the second value of the result pair, so the handler can tell a USB
     * result from a mail result.
     */
    protected companion object {
        const val EXPORT_U = 1
        const val EXPORT_MAIL = 2
    }

}
