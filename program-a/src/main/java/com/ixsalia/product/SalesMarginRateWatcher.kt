/*
 * Recomputes the sales margin shown in tvMarginRate whenever the watched text changes. It reads
 * retail price from etPrice and cost from etCostPrice, not from the Editable passed in. Each field
 * is trimmed, checked for emptiness, then read, trimmed again and parsed to Double. An empty or
 * unparsable field, or a retail price of zero, leaves the label unchanged. Only afterTextChanged
 * does work.
 */
package com.ixsalia.product

import android.text.Editable
import android.text.TextWatcher
import com.ixsalia.sapphire.R
import com.ixsalia.util.ToastUtil

/**
 * 销售利润率文本变化监听器
 * 根据零售价和进货价自动计算销售利润率
 */
class SalesMarginRateWatcher(private val activity: NewProductEditActivity) : TextWatcher {

    /**
     * s is never used. The watcher can sit on either price field and still reads both from the
     * binding.
     */
    override fun afterTextChanged(s: Editable) {
        var nCharIndex: Int
        var nActionCount: Int
        var nChecking: Int
        var sPrice: String
        var sCostPrice: String
        var dCostPrice: Double
        var dPrice: Double

        // 获取零售价
        sPrice = activity.bind.etPrice.getText().toString()
        // Starts at the last index. An empty field gives -1, so the loop is skipped and the
        // trimmed text is empty.
        nChecking = sPrice.length - 1

        nCharIndex = 0
        nActionCount = 0
        // While nActionCount is 0, nCharIndex skips leading characters at or below ' '. After the
        // first visible character, nChecking skips trailing ones. For example, "  8 " ends with
        // nCharIndex 2 and nChecking 2, giving "8".
        while (nCharIndex <= nChecking) {
            val bBlank = sPrice.get(if (nActionCount == 0) nCharIndex else nChecking) <= ' '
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
        sPrice = sPrice.subSequence(nCharIndex, nChecking + 1).toString()
        // A blank retail price stops here and keeps the old rate visible.
        if (sPrice.length != 0) {
            // 获取进货价
            sCostPrice = activity.bind.etCostPrice.getText().toString()

            nChecking = sCostPrice.length - 1

            nCharIndex = 0
            nActionCount = 0
            while (nCharIndex <= nChecking) {
                val bBlank = sCostPrice.get(if (nActionCount == 0) nCharIndex else nChecking) <= ' '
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
            sCostPrice = sCostPrice.subSequence(nCharIndex, nChecking + 1).toString()

            // A blank cost likewise ends the update without touching tvMarginRate.
            if (sCostPrice.length == 0) {
                return
            }

            // 重新获取零售价
            sPrice = activity.bind.etPrice.getText().toString()

            nChecking = sPrice.length - 1

            nCharIndex = 0
            nActionCount = 0
            while (nCharIndex <= nChecking) {
                val bBlank = sPrice.get(if (nActionCount == 0) nCharIndex else nChecking) <= ' '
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
            dPrice = sPrice.subSequence(nCharIndex, nChecking + 1).toString().toDoubleOrNull() ?: return

            // 重新获取进货价
            sCostPrice = activity.bind.etCostPrice.getText().toString()

            nChecking = sCostPrice.length - 1

            nCharIndex = 0
            nActionCount = 0
            while (nCharIndex <= nChecking) {
                val bBlank = sCostPrice.get(if (nActionCount == 0) nCharIndex else nChecking) <= ' '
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
            // The cost goes through the same trim and parse. Unparsable cost text ends the update
            // here.
            dCostPrice = sCostPrice.subSequence(nCharIndex, nChecking + 1).toString().toDoubleOrNull() ?: return
            // This guard avoids dividing by a zero retail price. For example, price 20 and cost 15
            // give (20 - 15) * 100 / 20 = 25.0, rounded to one decimal place and formatted with
            // pos_product_margin_rate. A cost above the price gives a negative rate.
            if (dPrice != 0.0) {
                // 计算销售利润率： (零售价-进货价)*100/零售价
                activity.bind.tvMarginRate
                    .setText(
                        String.format(
                            activity.getString(R.string.pos_product_margin_rate),
                            ToastUtil.roundTo(
                                ((dPrice - dCostPrice) * 100.0).toDouble() / dPrice,
                                1
                            )
                        )
                    )
            }
        }
    }

    /**
     * Nothing to do before the edit; the rate is recomputed only after the text settles.
     */
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // 不需要实现
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // 不需要实现
    }
}
