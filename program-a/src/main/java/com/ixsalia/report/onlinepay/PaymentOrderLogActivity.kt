/*
 * Shows payment order log records from PaymentOrderLogger as a paged list, where tapping a row
 * expands its details. Each load runs a query on the IO dispatcher and then, back on the main
 * thread, updates the shared items list and notifies the adapter. The activity and its adapter
 * hold the same mutable list: the activity changes it and the adapter only reads it, adding one
 * footer row for loading or end-of-list text. Pages are fetched by offset, triggered by onResume,
 * the refresh button, scrolling near the end, or a post-layout check when rows don't fill the
 * screen; isLoading keeps requests from overlapping.
 */
package com.ixsalia.report.onlinepay

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixsalia.db.paymentlog.PaymentOrderLogEntity
import com.ixsalia.db.paymentlog.PaymentOrderLogger
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.container.TitleBar2
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutines started with launch here use MainScope, so their bodies run on the main thread and
 * end when cancel() is called in onDestroy.
 */
class PaymentOrderLogActivity : ActivityRoot(), CoroutineScope by MainScope() {

    private lateinit var titleBar: TitleBar2
    internal lateinit var recyclerView: RecyclerView
    private lateinit var emptyView: TextView

    /**
     * The adapter and every item holder get this same instance, so all rows use one date pattern
     * and locale.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())

    /**
     * This same list instance is handed to the adapter, so any change here must be followed by a
     * notify call before the RecyclerView lays out again.
     */
    private val items = mutableListOf<PaymentOrderLogItem>()
    private lateinit var adapter: PaymentOrderLogAdapter
    private lateinit var layoutManager: LinearLayoutManager

    /**
     * True from the start of loadLogs until a page's results are applied, which turns
     * scroll-triggered loads and refreshes into no-ops meanwhile.
     */
    internal var isLoading = false
    /**
     * Set to false once a page comes back shorter than PAGE_SIZE; a refresh recomputes it.
     */
    internal var hasMore = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(R.layout.activity_payment_order_log)

        titleBar = TitleBar2.attachTo(this)
        recyclerView = findViewById<RecyclerView>(R.id.rv_payment_order_log)!!
        emptyView = findViewById<TextView>(R.id.tv_payment_order_log_empty)!!

        // The callback flips the flag on the item object itself, so the expanded state survives
        // rebinding but not a refresh, because a refresh rebuilds the items from entities. indexOf
        // uses data-class equality and returns the first equal item.
        adapter = PaymentOrderLogAdapter(items, formatter) { item ->
            item.expanded = !item.expanded
            val position = items.indexOf(item)
            if (position >= 0) {
                adapter.notifyItemChanged(position)
            }
        }

        layoutManager = LinearLayoutManager(this)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls count, and nothing is requested while a page is loading or
                // after the last page.
                if (dy <= 0 || isLoading || !hasMore) return
                val lastVisible = layoutManager.findLastVisibleItemPosition()
                // With 40 rows and no footer, itemCount is 40, so a load starts once position 38
                // or later is visible, i.e. when one of the last two rows shows.
                if (lastVisible >= adapter.itemCount - LOAD_MORE_THRESHOLD) {
                    loadMoreLogs()
                }
            }
        })

        setupTitleBar()
    }

    override fun onDestroy() {
        // The scope is cancelled before super so a pending load can't update views after the
        // activity is destroyed.
        cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Each resume reloads from offset 0, which also collapses any expanded rows; if a load is
        // already running, this call does nothing.
        refreshLogs()
    }

    private fun setupTitleBar() {
        titleBar.tvTitle.text = getString(R.string.payment_order_log_title)
        titleBar.btnHelp.visibility = View.VISIBLE
        // The title bar's help button is reused as the refresh button.
        titleBar.btnHelp.text = getString(R.string.payment_order_log_refresh)
        titleBar.btnHelp.setOnClickListener {
            refreshLogs()
        }
        titleBar.btnHelp2.visibility = View.GONE
        titleBar.ivAdd.visibility = View.GONE
    }

    internal fun refreshLogs() {
        loadLogs(reset = true)
    }

    internal fun loadMoreLogs() {
        // Paging is skipped until a first page has produced rows.
        if (items.isEmpty()) return
        loadLogs(reset = false)
    }

    private fun loadLogs(reset: Boolean) {
        // A request made while loading is dropped, not queued.
        if (isLoading) return

        // The offset is the number of rows already held, e.g. after two full pages the next query
        // asks for 20 rows starting at 40.
        val offset = if (reset) 0 else items.size
        isLoading = true

        // The LOADING footer is shown only when appending; a first load or a refresh shows no
        // footer while it runs.
        if (!reset && items.isNotEmpty()) {
            adapter.setFooterState(FooterState.LOADING)
            adapter.notifyDataSetChanged()
        }

        launch {
            // Only the query runs off the main thread; the coroutine resumes on the main
            // dispatcher, so the list and views are touched only there.
            val page = withContext(Dispatchers.IO) {
                PaymentOrderLogger.queryOrderLogs(PAGE_SIZE, offset)
            }

            // The list is cleared only after the new page arrives, so old rows stay on screen
            // during a refresh.
            if (reset) {
                items.clear()
            }
            items.addAll(page.map { PaymentOrderLogItem(it) })
            // A full page means more may follow: 20 rows keep hasMore true, 7 rows make it false.
            // If the total is an exact multiple of 20, one extra query returns 0 rows and ends
            // paging.
            hasMore = page.size >= PAGE_SIZE
            isLoading = false

            // While more pages may exist, the footer stays hidden until the next append sets
            // LOADING; NO_MORE appears only under a non-empty list after a short page.
            adapter.setFooterState(
                when {
                    items.isEmpty() -> FooterState.HIDDEN
                    hasMore -> FooterState.HIDDEN
                    else -> FooterState.NO_MORE
                }
            )
            // A full rebind is used because the footer row may appear or disappear along with the
            // new rows.
            adapter.notifyDataSetChanged()

            val hasItems = items.isNotEmpty()
            recyclerView.visibility = if (hasItems) View.VISIBLE else View.GONE
            emptyView.visibility = if (hasItems) View.GONE else View.VISIBLE

            // If the rows don't fill the screen, no scroll event will fire, so after layout this
            // checks whether the list can scroll down and loads the next page if not. This repeats
            // until the screen is filled or hasMore turns false.
            if (hasMore && hasItems) {
                recyclerView.post {
                    if (!recyclerView.canScrollVertically(1)) {
                        loadMoreLogs()
                    }
                }
            }
        }
    }

    /**
     * Pairs a stored entity with an expanded flag that exists only in the UI.
     */
    internal data class PaymentOrderLogItem(
        val entity: PaymentOrderLogEntity,
        var expanded: Boolean = false
    )

    private enum class FooterState {
        HIDDEN,
        LOADING,
        NO_MORE
    }

    /**
     * Positions 0 to items.size - 1 are log rows; when hasFooter is true, position items.size is
     * the footer.
     */
    private class PaymentOrderLogAdapter(
        private val items: List<PaymentOrderLogItem>,
        private val formatter: SimpleDateFormat,
        private val onToggleExpand: (PaymentOrderLogItem) -> Unit
    ) : RecyclerView.Adapter<PaymentOrderLogAdapter.ViewHolder>() {

        companion object {
            private const val VIEW_TYPE_ITEM = 0
            private const val VIEW_TYPE_FOOTER = 1
        }

        private var footerState = FooterState.HIDDEN

        /**
         * This does not notify the RecyclerView; callers must call a notify method afterwards, as
         * loadLogs does.
         */
        fun setFooterState(state: FooterState) {
            footerState = state
        }

        /**
         * An empty list never shows a footer, whatever its state.
         */
        private fun hasFooter(): Boolean = items.isNotEmpty() && footerState != FooterState.HIDDEN

        override fun getItemViewType(position: Int): Int {
            // The view type depends only on position, which works because getItemCount adds at
            // most one row after the items.
            return if (position < items.size) VIEW_TYPE_ITEM else VIEW_TYPE_FOOTER
        }

        override fun getItemCount(): Int {
            return items.size + if (hasFooter()) 1 else 0
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return if (viewType == VIEW_TYPE_ITEM) {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_payment_order_log, parent, false)
                ItemViewHolder(view, formatter)
            } else {
                FooterViewHolder(createFooterView(parent))
            }
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            when (holder) {
                is ItemViewHolder -> {
                    val item = items[position]
                    holder.bind(position, item, onToggleExpand)
                }
                is FooterViewHolder -> {
                    holder.bindState(footerState)
                }
            }
        }

        private fun createFooterView(parent: ViewGroup): TextView {
            val context = parent.context
            val density = context.resources.displayMetrics.density
            val textView = TextView(context)
            val lp = RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT
            )
            textView.layoutParams = lp
            textView.gravity = Gravity.CENTER
            // The padding is given in dp and converted to pixels; at density 2.0 that is 32 px on
            // top and 40 px at the bottom.
            textView.setPadding(0, (16 * density).toInt(), 0, (20 * density).toInt())
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            textView.setTextColor(ContextCompat.getColor(context, com.ixsalia.db.R.color.info_text_color_retail))
            return textView
        }

        open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

        private class ItemViewHolder(
            itemView: View,
            private val formatter: SimpleDateFormat
        ) : ViewHolder(itemView) {

            /**
             * Child views are looked up once per holder and reused on every bind.
             */
            private val contentLayout: View = itemView.findViewById<View>(R.id.layout_content)!!
            private val indexView: TextView = itemView.findViewById<TextView>(R.id.tv_index)!!
            private val orderNoView: TextView = itemView.findViewById<TextView>(R.id.tv_order_no)!!
            private val statusView: TextView = itemView.findViewById<TextView>(com.ixsalia.meituan.R.id.tv_status)!!
            private val startTimeView: TextView = itemView.findViewById<TextView>(com.ixsalia.db.R.id.tv_start_time)!!
            private val endTimeView: TextView = itemView.findViewById<TextView>(com.ixsalia.db.R.id.tv_end_time)!!
            private val expandIcon: ImageView = itemView.findViewById<ImageView>(R.id.iv_expand)!!
            private val detailLayout: View = itemView.findViewById<View>(R.id.layout_detail)!!
            private val requestIdView: TextView = itemView.findViewById<TextView>(R.id.tv_request_id)!!
            private val logDetailView: TextView = itemView.findViewById<TextView>(R.id.tv_log_detail)!!

            fun bind(
                position: Int,
                item: PaymentOrderLogItem,
                onToggleExpand: (PaymentOrderLogItem) -> Unit
            ) {
                val context = itemView.context
                val entity = item.entity

                // Rows are numbered from 1, so position 0 shows "1".
                indexView.text = (position + 1).toString()
                orderNoView.text = context.getString(
                    R.string.payment_order_log_order_no_value,
                    entity.orderNo
                )
                startTimeView.text = context.getString(
                    R.string.payment_order_log_start_time_value,
                    formatTime(context, entity.createTime)
                )
                endTimeView.text = context.getString(
                    R.string.payment_order_log_end_time_value,
                    formatTime(context, entity.updateTime)
                )
                statusView.text = statusText(context, entity.status)
                statusView.setTextColor(statusColor(context, entity.status))

                // Both branches set visibility because recycled holders may carry the state from
                // an earlier bind.
                if (entity.requestId.isBlank()) {
                    requestIdView.visibility = View.GONE
                } else {
                    requestIdView.visibility = View.VISIBLE
                    requestIdView.text = context.getString(
                        R.string.payment_order_log_request_id_value,
                        entity.requestId
                    )
                }
                // Empty or whitespace-only log text is replaced by a placeholder string.
                logDetailView.text = entity.logText.ifBlank {
                    context.getString(R.string.payment_order_log_empty_detail)
                }

                // Both the expanded state and the icon rotation are set on every bind, so recycled
                // holders never keep a previous row's state.
                detailLayout.visibility = if (item.expanded) View.VISIBLE else View.GONE
                expandIcon.rotation = if (item.expanded) 180f else 0f

                // The listeners are reassigned on each bind, so they capture the item now bound
                // rather than an earlier one.
                contentLayout.setOnClickListener {
                    onToggleExpand(item)
                }
                expandIcon.setOnClickListener {
                    onToggleExpand(item)
                }
            }

            // 1 = success, 2 = failed
            private fun statusText(context: Context, status: Int): String {
                return when (status) {
                    1 -> context.getString(
                        R.string.payment_order_log_status_success
                    )
                    2 -> context.getString(
                        R.string.payment_order_log_status_failed
                    )
                    else -> context.getString(R.string.payment_order_log_status_unknown)
                }
            }

            /**
             * Uses the same status codes as statusText; any other value gets the default text
             * color.
             */
            private fun statusColor(context: Context, status: Int): Int {
                return when (status) {
                    1 -> ContextCompat.getColor(
                        context,
                        com.ixsalia.db.R.color.ui201406_smj_report_detailed_price_down
                    )
                    2 -> ContextCompat.getColor(
                        context,
                        com.ixsalia.db.R.color.red_color_10500
                    )
                    else -> ContextCompat.getColor(context, com.ixsalia.db.R.color.main_text_color_retail)
                }
            }

            private fun formatTime(context: Context, time: Long): String {
                // Times are epoch milliseconds, as Date(Long) expects; zero or negative values are
                // shown as a placeholder.
                return if (time > 0) {
                    formatter.format(Date(time))
                } else {
                    context.getString(R.string.payment_order_log_placeholder)
                }
            }
        }

        private class FooterViewHolder(itemView: View) : ViewHolder(itemView) {
            /**
             * This cast depends on footer holders being created only with the TextView from
             * createFooterView.
             */
            private val textView: TextView = itemView as TextView

            fun bindState(state: FooterState) {
                textView.text = when (state) {
                    FooterState.LOADING -> textView.context.getString(
                        R.string.payment_order_log_loading_more
                    )
                    FooterState.NO_MORE -> textView.context.getString(
                        R.string.payment_order_log_no_more
                    )
                    // The footer row is never in the list while HIDDEN, because hasFooter is then
                    // false, so this branch only keeps the when exhaustive.
                    FooterState.HIDDEN -> ""
                }
            }
        }
    }

    companion object {
        /**
         * Each query asks for this many rows; a shorter result marks the end of the data.
         */
        private const val PAGE_SIZE = 20
        /**
         * The number of rows from the end at which scrolling starts loading the next page.
         */
        private const val LOAD_MORE_THRESHOLD = 2
    }
}
