/*
 * When the barcode field loses focus and activity.isCreate is true, this reads a flag from the
 * preference manager. If the flag is set, it trims the field's text and asks the presenter to look
 * the barcode up asynchronously.
 */
package com.ixsalia.product

import android.text.TextUtils
import android.view.View
import com.ixsalia.basic.RootApplication

/**
 * 条码输入框焦点监听器
 * 处理条码输入框的焦点变化事件，自动查询条码
 */
internal class BarCodeFocusListener(private val activity: NewProductEditActivity) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // 失去焦点
        if (!hasFocus && activity.isCreate) {
            val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
            var bExecuteBarcodeQuery = ixsaliaPreferenceManager.isIncrementalSynchronization()
            // The manager is closed right after this single read, and the flag survives only in
            // the local.
            ixsaliaPreferenceManager.close()
            if (bExecuteBarcodeQuery) {
                var sBarCode: String = activity.bind.etBarCode.getText().toString()
                // This is a hand-written trim. nCharIndex moves forward past leading characters at
                // or below ' ' (spaces and control characters). Then nChecking moves back past
                // trailing ones. nActionCount switches from the leading phase to the trailing
                // phase.
                var nChecking = sBarCode.length - 1
                var nCharIndex = 0
                var nActionCount = 0
                // For example, "  123 " ends with nCharIndex 2 and nChecking 4, giving "123".
                while (nCharIndex <= nChecking) {
                    val bBlank =
                        sBarCode.get(if (nActionCount == 0) nCharIndex else nChecking) <= ' '
                    if (nActionCount == 0) {
                        if (!bBlank) {
                            nActionCount = 1
                        } else {
                            nCharIndex++
                        }
                    } else {
                        if (bBlank) {
                            nChecking--
                        } else {
                            break
                        }
                    }
                }
                // Empty or all-blank input leaves nCharIndex at nChecking + 1, so the result is
                // empty and no query is sent.
                sBarCode = sBarCode.subSequence(nCharIndex, nChecking + 1).toString()

                // 查询条码
                if (!TextUtils.isEmpty(sBarCode)) {
                    // mPresenter must be non-null here, or the !! throws.
                    activity.mPresenter!!.queryBarcodeAsync(sBarCode)
                }
            }
        }
    }
}
