/*
 * Edits the automatic backup settings kept by IxsaliaPreferenceManager. onCreate reads the stored
 * time and backup path into mHour, mMinute and backupPath, builds the interval and kept-count
 * labels, and lets initData show them. From then on the interval and count exist only as label
 * text, which shownInterval and shownNums turn back into values. While the screen is resumed, USB
 * broadcasts flow through usbEventSubject into a new disk search, and searchUdisks lists volumes
 * on an IO thread. promptBeforeQuit compares shown against stored values and onSaveClick writes
 * them, while analyseUsbPath and onActivityResult link granted document-tree URIs to volume paths.
 */
package com.ixsalia.backup

import android.Manifest
import android.app.TimePickerDialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.storage.StorageManager
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.ArrayChoiceDialog
import com.ixsalia.ui.dialog.ConfirmDialog
import com.ixsalia.ui.dialog.SelectDialog
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.file.StorageFileHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File

/**
 * Settings of the automatic backup: on or off, time of day, interval (hours), how many backup
 * files are kept, and the USB disk backups go to (stored as the backup path). The switch is stored
 * at once; the rest when saved.
 */
class BackUpSetting : ActivityRoot() {

    internal val mPackName: String by lazy { packageName }

    private var autoBackUpCb: CheckBox? = null
    private var backUpTimeTv: TextView? = null
    private var udiskTv: TextView? = null
    var BackUpIntervalSpinner: Spinner? = null
    var BackUpIntervalSpinnerTv: TextView? = null
    var BackUpNumsSpinner: Spinner? = null
    var BackUpNumsSpinnerTv: TextView? = null

    /** Interval choices in hours, and their labels. */
    private lateinit var intervalHours: Array<String>
    /**
     * One label per hour value, in the same order as intervalHours, so an index in one is valid in
     * the other. backupIntervals holds the same labels as CharSequence.
     */
    lateinit var mIntervalItems: Array<String>
    internal lateinit var backupIntervals: Array<CharSequence>
    var backupIntervalSelectDialog: ArrayChoiceDialog? = null

    /** Kept-file counts, their unit, and their labels. */
    lateinit var Nums: Array<String>
    lateinit var numsUnit: String
    /**
     * Each label is the count with numsUnit appended, indexed like Nums.
     */
    internal lateinit var backupSize: Array<CharSequence>
    var backupFilesSelectDialog: ArrayChoiceDialog? = null

    /**
     * The picked time, held in memory until onSaveClick stores it.
     */
    var mHour = 0
    var mMinute = 0
    var timeSetListener: TimeSetListener? = null

    var udiskList = ArrayList<String>()
    private var backupPath = ""
    /**
     * Null until analyseUsbPath sees a non-empty list; while it is null, onActivityResult saves
     * nothing.
     */
    private var usbInfoMap: HashMap<String, String>? = null
    private var mPermissionDialog: AlertDialog? = null
    private val permissionList = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private val disposable = CompositeDisposable()
    private val usbEventSubject = PublishSubject.create<String>()
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // A null action is sent as an empty string, since an RxJava subject rejects null
            // items.
            usbEventSubject.onNext(intent.action ?: "")
        }
    }

    /**
     * Shows the picked time and keeps it until saved.
     */
    inner class TimeSetListener : TimePickerDialog.OnTimeSetListener {
        override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
            mHour = hourOfDay
            mMinute = minute
            // Example: hour 9 and minute 5 show as 09:05.
            backUpTimeTv?.text = String.format("%02d:%02d", mHour, mMinute)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.backup_setting_activity)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.ui_titlebar)
        (findViewById<TextView>(R.id.ui_titlebar_txt))?.setText(R.string.backup_setting_title)
        findViewById<android.view.View>(R.id.ui_titlebar_help_btn)?.visibility = android.view.View.GONE
        findViewById<android.view.View>(R.id.ui_titlebar_back_btn)?.setOnClickListener(QuitClickListener(this))

        intervalHours = resources.getStringArray(R.array.backup_interval_hours)
        // Each hour string fills the backup_interval_unit format, giving one label per choice.
        mIntervalItems = Array(intervalHours.size) { getString(R.string.backup_interval_unit, intervalHours[it]) }
        backupIntervals = Array(mIntervalItems.size) { mIntervalItems[it] }
        Nums = resources.getStringArray(R.array.backup_nums)
        numsUnit = getString(R.string.backup_Setting_numsUnit)
        backupSize = Array(Nums.size) { Nums[it] + numsUnit }

        autoBackUpCb = findViewById(R.id.backup_auto_cb)
        autoBackUpCb?.setOnClickListener(AutoBackUpToggleListener(this))
        backUpTimeTv = findViewById(R.id.backup_time_tv)
        findViewById<android.view.View>(R.id.backup_time_row).setOnClickListener(BackUpTimeClickListener(this))

        BackUpIntervalSpinnerTv = findViewById(R.id.BackUpIntervalSpinnerTv)
        BackUpIntervalSpinnerTv?.setOnClickListener(BackUpIntervalClickListener(this))
        BackUpIntervalSpinner = findViewById(R.id.BackUpIntervalSpinner)
        BackUpIntervalSpinner?.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, mIntervalItems)
        findViewById<android.view.View>(R.id.backup_interval_row).apply {
            tag = BackUpIntervalSpinnerTv
            setOnClickListener(IntervalDialogClickListener(this@BackUpSetting))
        }

        BackUpNumsSpinnerTv = findViewById(R.id.BackUpNumsSpinnerTv)
        BackUpNumsSpinnerTv?.setOnClickListener(BackUpNumsClickListener(this))
        BackUpNumsSpinner = findViewById(R.id.BackUpNumsSpinner)
        BackUpNumsSpinner?.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, backupSize)
        findViewById<android.view.View>(R.id.backup_nums_row).apply {
            tag = BackUpNumsSpinnerTv
            setOnClickListener(BackupFilesDialogClickListener(this@BackUpSetting))
        }

        udiskTv = findViewById(R.id.backup_udisk_tv)
        findViewById<android.view.View>(R.id.backup_udisk_row).setOnClickListener(UdiskDialogClickListener(this))
        findViewById<android.view.View>(R.id.backup_save_btn).setOnClickListener(SaveClickListener(this))

        // Read once here. Later picks change only these fields, which lets promptBeforeQuit tell
        // them from the stored values.
        IxsaliaPreferenceManager(this).apply {
            mHour = getBackUpHour()
            mMinute = getBackUpMinute()
            this@BackUpSetting.backupPath = getBackupPath()
            close()
        }
        // Runs after the fields above are loaded, since it shows mHour, mMinute and backupPath.
        initData()
        // The stored choices are selected before the spinners report selections.
        BackUpIntervalSpinner?.onItemSelectedListener = IntervalSpinnerListener(this)
        BackUpNumsSpinner?.onItemSelectedListener = NumsSpinnerListener(this)
        // Starts a volume search at once rather than waiting for a broadcast.
        searchUdisks()
    }

    /**
     * Shows the stored settings; the time and USB disk show what is picked but not yet saved.
     */
    fun initData() {
        val manager = IxsaliaPreferenceManager(this)
        autoBackUpCb?.isChecked = manager.isAutoBackUpEnabled()
        // A stored value missing from the choices gives -1, which coerceAtLeast turns into the
        // first choice. For example, stored 5 with choices 1, 2, 4 shows the label for 1.
        val interval = intervalHours.indexOf(manager.getAutoBackUpIntervalHours().toString()).coerceAtLeast(0)
        val nums = Nums.indexOf(manager.getBackupNums().toString()).coerceAtLeast(0)
        manager.close()
        backUpTimeTv?.text = String.format("%02d:%02d", mHour, mMinute)
        BackUpIntervalSpinnerTv?.text = mIntervalItems[interval]
        // Passing false selects without animation.
        BackUpIntervalSpinner?.setSelection(interval, false)
        BackUpNumsSpinnerTv?.text = backupSize[nums]
        BackUpNumsSpinner?.setSelection(nums, false)
        udiskTv?.text = backupPath
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED)
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED)
        filter.addAction(Intent.ACTION_MEDIA_REMOVED)
        // Media broadcasts carry a file URI, so without this scheme the filter matches none of
        // them.
        filter.addDataScheme("file")
        // Registered here and unregistered in onPause, so broadcasts are handled only while the
        // screen is in front.
        registerReceiver(usbReceiver, filter)
        // Each action is paired with the one before it; a finished scan after a mount, or a
        // removal, searches the disks again.
        disposable.add(usbEventSubject.scan(Pair(Intent.ACTION_MEDIA_SCANNER_FINISHED, Intent.ACTION_MEDIA_SCANNER_FINISHED), PairAccumulator)
                .filter(MediaMountedFilter)
                .subscribe(UdiskSearchConsumer<Any>(this), ThrowableLogConsumer))
    }

    override fun onPause() {
        super.onPause()
        // clear disposes the current subscriptions, a disk search in flight included, but leaves
        // the container usable for the next onResume. dispose in onDestroy does not.
        disposable.clear()
        unregisterReceiver(usbReceiver)
    }

    /**
     * Lists the removable volumes off the main thread and hands them to UdiskListConsumer.
     */
    fun searchUdisks() {
        disposable.add(Observable.fromCallable { StorageFileHelper.getStoragePaths(this, true) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(UdiskListConsumer<Any>(this), ThrowableLogConsumer))
    }

    fun showSelectUdiskDialog(udisks: ArrayList<String>) {
        // With no volumes known, a new search starts instead of a dialog, and the user must tap
        // again once it returns.
        if (udisks.isEmpty()) {
            searchUdisks()
            return
        }
        SelectDialog<Any?>(this, udisks.toTypedArray(), IndexCallbackAdapter {
            // The pick is shown but only stored by onSaveClick.
            backupPath = udisks[it]
            udiskTv?.text = backupPath
        }).show()
    }

    /**
     * Maps each volume other than the primary storage by its last path segment, which a granted
     * tree URI names.
     */
    fun analyseUsbPath(usbs: ArrayList<String>) {
        // An empty list keeps the previous map, or null.
        if (usbs.isEmpty()) {
            return
        }
        usbInfoMap = HashMap()
        val sdcard = Environment.getExternalStorageDirectory().absolutePath
        for (path in usbs) {
            if (sdcard != path) {
                // Example: /storage/USB1 is stored under USB1. Two volumes with the same last
                // segment keep only the later one.
                usbInfoMap!![path.split("/").last()] = path
            }
        }
    }

    fun checkPermission() {
        // If any permission is missing, the whole list is requested again.
        val missing = permissionList.filter { ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList, REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Any denial shows the dialog, which is built once and reused on later denials.
        if (requestCode == REQUEST_CODE && grantResults.any { it == PackageManager.PERMISSION_DENIED }) {
            if (mPermissionDialog == null) {
                mPermissionDialog = AlertDialog.Builder(this)
                        .setMessage(R.string.disabled_permissions_grant_manually)
                        .setPositiveButton(R.string.request_permission_setting, OpenAppSettingsClickListener(this))
                        .setNegativeButton(R.string.pos_product_canal, CancelPermissionClickListener(this))
                        .setOnCancelListener(EmptyCancelListener)
                        .create()
            }
            mPermissionDialog?.show()
        }
    }

    fun cancelPermissionDialog() {
        mPermissionDialog?.cancel()
    }

    fun showOpenDocumentTree(usbs: ArrayList<String>) {
        // Looking up a StorageVolume by file and createAccessIntent both need API 24 (N).
        if (usbs.isEmpty() || StorageFileHelper.isSdCardRestricted() || Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return
        }
        val sm = getSystemService(StorageManager::class.java)
        for (path in usbs) {
            // Paths without a volume are skipped.
            val sv = sm?.getStorageVolume(File(path)) ?: continue
            try {
                // Starts one request per volume, all with TREE_REQUEST_CODE, so onActivityResult
                // tells the results apart by URI, not by code. A null access intent falls back to
                // the generic tree picker.
                startActivityForResult(sv.createAccessIntent(null) ?: Intent(Intent.ACTION_OPEN_DOCUMENT_TREE), TREE_REQUEST_CODE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (requestCode == TREE_REQUEST_CODE && uri != null) {
            // Each mapped volume whose key occurs anywhere in the URI text gets this URI saved.
            usbInfoMap?.forEach { (key, path) ->
                if (uri.toString().contains(key)) {
                    // Only the read and write bits the result granted are passed on. Persisting
                    // the permission keeps access after the app restarts.
                    contentResolver.takePersistableUriPermission(uri, data.flags and (Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION))
                    StorageFileHelper.saveTreeUri(this, path, uri)
                }
            }
        }
    }

    /** The interval (hours) and kept-file count the screen shows. */
    private fun shownInterval(): Long =
            intervalHours[backupIntervals.indexOf(BackUpIntervalSpinnerTv?.text.toString()).coerceAtLeast(0)].toLong()

    /**
     * Same lookup for the kept count: a label made of a count plus the unit maps back to that
     * count.
     */
    private fun shownNums(): Int = Nums[backupSize.indexOf(BackUpNumsSpinnerTv?.text.toString()).coerceAtLeast(0)].toInt()

    /**
     * Asks whether to save when the screen shows other values than the stored ones, else closes.
     */
    fun promptBeforeQuit() {
        val manager = IxsaliaPreferenceManager(this)
        // The on/off switch is not among the compared values.
        val changed = manager.getBackUpHour() != mHour || manager.getBackUpMinute() != mMinute
                || manager.getAutoBackUpIntervalHours() != shownInterval() || manager.getBackupNums() != shownNums()
                || manager.getBackupPath() != backupPath
        manager.close()
        // If nothing changed, the screen closes without asking.
        if (!changed) {
            finish()
            return
        }
        val dialog = ConfirmDialog(this, SaveDialogCallback(this))
        dialog.setTitle(getString(R.string.pos_save_tip_title))
        dialog.setMessage(getString(R.string.pos_save_tip_msg))
        dialog.show()
    }

    /**
     * Stores the shown settings and closes the screen.
     */
    fun onSaveClick() {
        IxsaliaPreferenceManager(this).apply {
            // The on/off switch is not written here.
            setBackUpTime(mHour, mMinute)
            setAutoBackUpIntervalHours(shownInterval())
            setBackupNums(shownNums())
            setBackupPath(backupPath)
            close()
        }
        ToastUtil.showToastRes(R.string.save_success)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable.dispose()
    }

    private companion object {
        /**
         * REQUEST_CODE ties permission results to checkPermission, and TREE_REQUEST_CODE marks
         * document-tree results.
         */
        const val REQUEST_CODE = 100
        const val TREE_REQUEST_CODE = 8000
    }
}
