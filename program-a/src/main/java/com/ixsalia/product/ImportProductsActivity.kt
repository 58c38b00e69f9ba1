/*
 * Screen for importing products from a USB disk that links the layout to a presenter through an
 * inner view class and turns storage broadcasts into disk searches. onCreate builds the view after
 * the layout is set and hands it to the presenter. onResume registers the receiver and subscribes
 * to the event stream, and onPause undoes both. The import tap first passes a storage-permission
 * check, and its follow-up action waits in a map until the permission result arrives.
 */
package com.ixsalia.product

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.ixsalia.click.setClickListener
import com.ixsalia.infrastructure.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.dialog.CancelableWaitingDialog
import com.ixsalia.ui.dialog.SelectDialog

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

class ImportProductsActivity : ActivityRoot() {
    /**
     * Connects the receiver to Rx: each broadcast action is pushed here and reshaped by the chain
     * built in onResume.
     */
    private val usbEventSubject = PublishSubject.create<String>()

    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            usbEventSubject.onNext(intent.action)
        }
    }

    /**
     * Holds the onResume subscription; clearing it in onPause means the chain, and its pairing
     * state, starts fresh on each resume.
     */
    private val disposable = CompositeDisposable()

    internal lateinit var presenter: ImportProductsPresenter
    private lateinit var view: ImportProductsView
    /**
     * Actions waiting on a permission result, keyed by request code; onRequestPermissionsResult
     * removes the entry whether or not it runs it.
     */
    private val permissionRequests: MutableMap<Int, Runnable> = mutableMapOf()

    /**
     * Runs next at once when every listed permission is already granted; otherwise asks the system
     * and stores next so it can run after a grant.
     */
    private fun requestPermission(requestCode: Int, next: () -> Unit, vararg permissions: String) {
        if (permissions.all {
                ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED
            }) {
            next()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
            permissionRequests[1] = Runnable(next)
        }
    }

    /**
     * Presenter-facing view over this activity's layout. Its properties call findViewById during
     * construction, so it must be created after setContentView; a missing id throws at the
     * not-null assertion.
     */
    inner class ImportProgressDialog : ImportProductsView {
        private var waitingDialog: CancelableWaitingDialog? = null
        private val rlStatus = findViewById<View>(R.id.rl_status)!!
        private val ivScan = findViewById<View>(R.id.ivProgress)!!
        private val tvUdiskStatus = findViewById<TextView>(R.id.tv_udisk_status)!!
        private val tvImportResult = findViewById<TextView>(R.id.tv_import_result)!!

        private val tvImportPathTitle = findViewById<TextView>(R.id.tv_import_path_title)!!
        private val tvImportPath = findViewById<TextView>(R.id.tv_import_path)!!
        private val vOK = findViewById<View>(R.id.v_ok)!!

        private val vArrow = findViewById<View>(R.id.v_right_arrow)!!
        private val frameImport = findViewById<View>(R.id.frameLayout_import_lqk)!!

        init {
            findViewById<View>(R.id.tv_download_template)!!.setClickListener {
                downloadTemplate()
            }

            frameImport.setClickListener {
                checkPermissionAndImport()
            }
            rlStatus.setClickListener {
                searchUdisk()
            }

        }

        /**
         * Builds a single-choice picker over ss that hands the chosen index to function; callers
         * index back into the list they converted, so the two must stay aligned.
         */
        private fun innerSelectDialog(
            ss: Array<String>,
            function: (Int) -> Unit,
        ): SelectDialog<String> {
            // Cancelling the picker stops the presenter's running work.
            return SelectDialog<String>(this@ImportProductsActivity, ss, object : SelectDialog.ChoiceListener {
                override fun onItemSelected(position: Int) = function(position)
            }).apply {
                setOnCancelListener {
                    presenter.stop()
                }
                setWidth(500)
                setSelect(-1)
            }
        }

        private fun downloadTemplate() {
            presenter.downloadTemplate()

        }

        /** Cancelling the import dialog stops the import. */
        fun cancelImport() {
            presenter.stop()
        }

        private fun checkPermissionAndImport() {
            requestPermission(1, {
                presenter.importTemplate()
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        private fun searchUdisk() {
            presenter.searchUdisks()
        }


        /**
         * True shows the import path title, path and OK mark and enables the import frame; false
         * shows the status text and arrow and disables the frame. Either way the scan indicator is
         * hidden, so callers wanting it must show it afterwards.
         */
        private fun showState(isShow: Boolean) {

            val showOrGone = { isShow: Boolean -> if (isShow) View.VISIBLE else View.GONE };
            tvImportPathTitle.visibility = showOrGone(isShow);
            tvImportPath.visibility = showOrGone(isShow);
            vOK.visibility = showOrGone(isShow)

            tvUdiskStatus.visibility = showOrGone(!isShow)
            vArrow.visibility = showOrGone(!isShow)
            frameImport.isEnabled = isShow;

            ivScan.visibility = View.GONE
        }

        /**
         * Uses the status layout but swaps the arrow for the scan indicator, which is why these
         * lines follow showState.
         */
        override fun showSearchingUdisk() {
            showState(false)
            vArrow.visibility = View.GONE
            ivScan.visibility = View.VISIBLE

            tvUdiskStatus.text = getString(R.string.pos_product_searching_for_udisk)
        }

        override fun showUdiskList(fileNames: List<String>) {
            innerSelectDialog(fileNames.toTypedArray(), { presenter.showMessage(fileNames[it]) }).show()
        }

        /**
         * Any open dialog is dismissed before a new one is made, so at most one is referenced;
         * cancelling it stops the presenter's work.
         */
        override fun setLoading(value: Boolean) {
            if (value) {
                waitingDialog?.dismiss();
                waitingDialog = CancelableWaitingDialog(this@ImportProductsActivity) {
                    presenter.stop()
                }.apply {
                    show()
                }
            } else {
                waitingDialog?.dismiss();
                waitingDialog = null;
            }
        }

        override fun showNoMatchFile() {
            showState(false)
            tvUdiskStatus.text = getString(R.string.pos_no_match_file)
        }

        override fun showSelectUdiskDialog(udisks: List<String>) {
            innerSelectDialog(
                udisks.toTypedArray<String>(),
                { presenter.showToast(udisks[it]) })
                .show()
        }


        /**
         * Does nothing while no waiting dialog is open.
         */
        override fun updateWaitingDialogProgress(progress: String) {
            waitingDialog?.setProgressText(progress)
        }

        override fun showInsertUdisk() {
            showState(false)
            tvUdiskStatus.text = getString(R.string.pos_product_insert_udisk)
        }

        override fun showErrorMessage(filePath: CharSequence) {
            showState(true)
            tvImportPath.text = filePath;
        }

        override fun showMessage(msg: CharSequence) {
            tvImportResult.text = msg;
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_import_product)
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title)

        setTitleTextViewHideRightView(R.string.pos_product_import)

        // The view is built here, after setContentView, because its fields look up views; the
        // presenter receives it before create() is called.
        view = ImportProgressDialog()
        presenter = UdiskImportPresenter(view)
        presenter.create()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detach()
    }

    override fun onPause() {
        super.onPause()
        disposable.clear()
        unregisterReceiver(usbReceiver)
    }


    /**
     * Only code 1 is handled: the stored action is removed, then run only when the first grant
     * result is granted, so a refusal or cancellation drops it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        when (requestCode) {
            1 -> {
                // If request is cancelled, the result arrays are empty.
                val runnable = permissionRequests.remove(requestCode)
                if ((grantResults.isNotEmpty()
                            && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                    && runnable != null
                ) {
                    runnable.run()
                }
            }

            else -> {
                // Ignore all other requests.
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Only media scanner, mounted and removed actions with a file data scheme reach the
        // receiver.
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_MEDIA_SCANNER_FINISHED)
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED)
        filter.addAction(Intent.ACTION_MEDIA_REMOVED)
        filter.addDataScheme("file")
        // The scan emits its seed pair first, which the filter drops. After MOUNTED then
        // SCANNER_FINISHED, the pairs are (FINISHED, MOUNTED), dropped, then (MOUNTED, FINISHED),
        // which passes to UdiskSearchConsumer. A REMOVED between them breaks the pair, so no
        // search runs.
        registerReceiver(usbReceiver, filter)

        // Pair each action with the one received before it
        disposable.add(usbEventSubject.scan(Intent.ACTION_MEDIA_SCANNER_FINISHED to Intent.ACTION_MEDIA_SCANNER_FINISHED) { (_, lastAction), action ->
            lastAction to action
        }.filter { (preAction, nextAction) ->
            Intent.ACTION_MEDIA_MOUNTED == preAction && nextAction == Intent.ACTION_MEDIA_SCANNER_FINISHED
        }.subscribe(UdiskSearchConsumer(this)))
    }
}
