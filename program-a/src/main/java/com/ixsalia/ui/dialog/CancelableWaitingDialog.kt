/*
 * A waiting dialog that ignores touches outside it and has a cancel button, which runs the
 * caller's callback and then dismisses the dialog. setProgressText can change the progress text
 * while it shows.
 */
package com.ixsalia.ui.dialog

import android.app.Dialog
import android.content.Context
import android.widget.Button
import android.widget.TextView
import com.ixsalia.click.setClickListener
import com.ixsalia.infrastructure.R

class CancelableWaitingDialog(
    context: Context,
    onCancelClick: () -> Unit,
) : Dialog(context, R.style.pos_dialog) {
    private val btnCancel: Button
    private val tvProgress: TextView

    init {
        setContentView(R.layout.cancelable_waiting_dialog)
        setCanceledOnTouchOutside(false)
        btnCancel = findViewById<Button>(R.id.btnCancel)!!
        tvProgress = findViewById<TextView>(R.id.tvProgress)!!
        // The callback runs before dismiss(), so it still sees the dialog as showing.
        btnCancel.setClickListener {
            onCancelClick()
            dismiss()
        }
    }

    fun setProgressText(text: CharSequence) {
        tvProgress.text = text
    }
}
