/*
 * Dialog for choosing a start and end date, defaulting to three days ago through now, with buttons
 * that hand off to dismiss and export listeners. The chosen range is held both in
 * nStartTime/nEndTime and in each date field's tag, and setStartDateText and setEndDateText keep
 * them in step. sendHandler lets background work report back with message codes 1 to 3. The
 * waiting dialog is created on first show and reused afterwards.
 */
package com.ixsalia.backup

import android.app.Activity
import android.os.Handler
import android.view.View
import android.widget.TextView
import com.ixsalia.infrastructure.R
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.ui.dialog.WaitingDialog
import java.text.SimpleDateFormat
import java.util.Calendar

/**
 * @param activity 上下文
 */
class UploadBackDateDialog(val activity: Activity) : BaseLayoutDialog(activity, R.layout.pos_select_date_upload_back_dialog) {

    /**
     * Time-range layout, made visible again by the handler after progress or error; it is looked
     * up through the dialog's findViewById, while the other views come from mView.
     */
    internal var layTimeFrameId: View? = null

    internal var datePicker: TextView? = null
    /**
     * Readable across the module, but only this class can replace it.
     */
    internal var endDatePicker: TextView? = null
        private set
    private var sure: View? = null
    private var cancel: View? = null

    /**
     * DialogMessageHandler compares msg.what against these values, so senders must use them.
     */
    internal val msgProgress = 1
    internal val msgFinish = 2
    internal val msgError = 3

    /**
     * @return 得到 sendHandler
     */
    val sendHandler: Handler

    /**
     * Selected range in epoch milliseconds, matching the tag of the corresponding date field.
     */
    internal var nStartTime: Long = 0
    internal var nEndTime: Long = 0

    /**
     * initViews must run before getListeners, because the listeners attach to the views it finds;
     * the handler is created last, on the constructing thread's looper.
     */
    init {
        initViews()
        getListeners()
        this.sendHandler = DialogMessageHandler(this)
    }

    /**
     * Updates the stored time, the visible text and the tag together; the formatted string is
     * displayed exactly as passed in.
     */
    internal fun setStartDateText(formatDate: String, time: Long) {
        nStartTime = time
        datePicker?.text = formatDate
        datePicker?.tag = time
    }

    internal fun setEndDateText(formatDate: String, time: Long) {
        nEndTime = time
        endDatePicker?.text = formatDate
        endDatePicker?.tag = time
    }

    private var mWaitingDialog: WaitingDialog? = null
    /**
     * Does nothing if the waiting dialog was never created or is already hidden.
     */
    internal fun hideWaitingDialog() {
        if (mWaitingDialog != null && mWaitingDialog!!.isShowing) {
            mWaitingDialog!!.dismiss()
        }
    }

    /**
     * Creates a non-cancelable waiting dialog on first use and reuses it afterwards; it is shown
     * only if not already showing, so repeated calls never stack dialogs.
     */
    internal fun showWaitingDialog() {
        if (mWaitingDialog == null) {
            mWaitingDialog = WaitingDialog(activity)
            mWaitingDialog!!.setCancelable(false)
        }
        if (mWaitingDialog != null && !mWaitingDialog!!.isShowing) mWaitingDialog!!.show()
    }

    /**
     * The safe calls skip any view that was not found.
     */
    private fun getListeners() {
        cancel?.setOnClickListener(DismissClickListener(this))

        sure?.setOnClickListener(ExportMailClickListener(this))

        datePicker?.setOnClickListener(StartDatePickerClickListener(this))

        endDatePicker?.setOnClickListener(EndDatePickerClickListener(this))
    }


    /**
     * 获取UI控件
     * @return void
     */
    private fun initViews() {
        layTimeFrameId = findViewById(R.id.layTimeFrameId)

        // The casts throw if the layout lacks these ids or they are not TextViews.
        datePicker = mView.findViewById<View>(R.id.date_picker) as TextView
        endDatePicker = mView.findViewById<View>(R.id.date_end_picker) as TextView

        sure = mView.findViewById(R.id.sure)
        cancel = mView.findViewById(R.id.cancel)

        // 将默认时间设为3日前到今天
        val formater = SimpleDateFormat(activity.getString(R.string.pos_pos_SimpleDateFormatDay))

        val fromGl = Calendar.getInstance()
        // The default start is the same clock time three days earlier, not midnight, and the end
        // is the moment the dialog is built.
        fromGl.add(Calendar.DATE, -3)
        val toGl = Calendar.getInstance()

        val dateFrom = fromGl.time
        val dateTo = toGl.time

        datePicker?.text = formater.format(dateFrom)
        datePicker?.tag = dateFrom.time
        endDatePicker?.text = formater.format(dateTo)
        endDatePicker?.tag = dateTo.time

        // Initialises the range to the same values written to the tags above.
        nStartTime = dateFrom.time
        nEndTime = dateTo.time
    }
}
