/*
 * Binds each stock record, a map of string fields, to a list row whose cells sit inside a
 * horizontal scroll view. Each bound row's scroll view is handed to the shared
 * SimultaneousRollingView supplied by the caller. Cells are filled in order from four keys (time,
 * quantity, price, status), each formatted first, and any cells beyond the fourth are hidden.
 */
package com.ixsalia.product.stock

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.ixsalia.sapphire.R
import com.ixsalia.ui.layout.SimultaneousRollingView
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date

class ProductStockDetailAdapter(private val context: Context,
                                private var data: ArrayList<Map<String, String>>,
                                private val resource: Int,
                                private val productStockRollingView: SimultaneousRollingView
) : BaseQuickAdapter<Map<String, String>, BaseViewHolder>(resource, data) {
    /**
     * Created on first use and shared by every row; formats epoch milliseconds as local date and
     * time to the minute.
     */
    val simpleDate by lazy {
        SimpleDateFormat("yyyy-MM-dd HH:mm")
    }

    override fun convert(helper: BaseViewHolder?, item: Map<String, String>?) {
        val itemView = helper?.getView<View>(R.id.stock_item_1)
        val indexView = itemView?.findViewById<TextView>(androidx.media.R.id.text)
        val timesLayout: ViewGroup = helper!!.getView(R.id.times)

        val childCount = timesLayout.childCount
        // Each cell's inner text view is stored in its tag, so the fill loop below can reach it
        // without another lookup.
        val times = arrayOfNulls<View>(childCount)
        for (i in 0 until childCount) {
            val timeTextView = timesLayout.getChildAt(i)
            timeTextView.setTag(timeTextView.findViewById<TextView>(androidx.media.R.id.text))
            times[i] = timeTextView
        }

        val scrollView = helper.getView<HorizontalScrollView>(R.id.simultaneousRollingView)

        // Runs on every bind, so a recycled row hands its scroll view to the rolling view again.
        productStockRollingView.addScrollView(scrollView)

        if (indexView != null) {
            // One-based row number; for example, layout position 0 shows "1".
            val position = (helper.getLayoutPosition() + 1).toString()
            indexView.setText(position)
        }

        // Cell i shows the value under states[i], so the order of this list sets the column order.
        val states = mutableListOf("nDateTime", "sStockQty", "sStockPrice", "nStatus")
        for (i in 0 until timesLayout.childCount) {
            if (i < states.size) {
                val stateKey = states[i]
                val state = item?.get(stateKey)
                if (!state.isNullOrEmpty()) {
                    // A status that parses to 0 shows "Y" and any other value shows "N"; quantity
                    // and price use the same formatter and differ only in the first flag.
                    val codeVariable = when (stateKey) {
                        "nStatus" -> {
                            (if (StringUtils.parseInt(state) == 0) "Y" else "N")
                        }
                        "nDateTime" -> {
                            simpleDate.format(Date(StringUtils.parseLong(state)))
                        }
                        "sStockQty" -> {
                            ToastUtil.formatNumber(state, false, true)
                        }
                        "sStockPrice" -> {
                            ToastUtil.formatNumber(state, true, true)
                        }
                        else -> state
                    }

                    // Only a present value makes the cell visible; a missing or empty value just
                    // blanks the text and leaves visibility unchanged.
                    times[i]?.visibility = View.VISIBLE

                    val timeView = times[i]?.getTag() as TextView
                    timeView.text = codeVariable
                } else {
                    (times[i]?.getTag() as TextView).text = ""
                }
            } else {
                // Cells past the fourth key have no data and are hidden.
                times[i]?.visibility = View.GONE
            }
        }
    }



}
