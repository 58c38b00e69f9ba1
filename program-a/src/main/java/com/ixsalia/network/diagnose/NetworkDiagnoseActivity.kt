/*
 * Shows a screen of sixteen network checks, runs each one off the main thread through
 * NetworkDiagnoser, and shows its state, detail and suggested solution in a RecyclerView. The
 * activity owns the mutable items list and hands the same list to the adapter. Results reach the
 * screen by changing an item in place and then notifying the adapter of that item's position. Each
 * check marks its item RUNNING, clears old output, launches a coroutine on the activity's main
 * scope, and writes the result back on the main thread. The title bar button starts every check at
 * once, and onDestroy cancels the scope so waiting coroutines write nothing after the activity is
 * gone.
 */
package com.ixsalia.network.diagnose

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.container.TitleBar2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Delegating to MainScope() makes every launch here run on the main dispatcher, so item fields and
 * adapter calls are only touched from the UI thread.
 */
class NetworkDiagnoseActivity : ActivityRoot(), CoroutineScope by MainScope() {
    private lateinit var titleBar: TitleBar2
    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: NetworkDiagnoseAdapter
    /**
     * Created on the first check rather than in onCreate, and given the activity as its context.
     */
    private val engine by lazy { NetworkDiagnoser(this) }
    /**
     * The adapter holds this same list, so its order defines adapter positions and changes to
     * items show up on the next bind.
     */
    internal val items = mutableListOf<DiagnoseItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        setContentView(com.ixsalia.sapphire.R.layout.activity_network_diagnose)
        titleBar = TitleBar2.attachTo(this)
        recyclerView = findViewById<RecyclerView>(com.ixsalia.sapphire.R.id.rv_network_diagnose)!!

        // Filled before the adapter is built, so the first layout already counts all sixteen rows.
        items.addAll(createItems())
        adapter = NetworkDiagnoseAdapter(
            items = items,
            onToggleExpand = { toggleItem(it) },
            onCheck = { startDiagnose(it) }
        )
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        setupTitleBar()
    }

    override fun onDestroy() {
        cancel()
        super.onDestroy()
    }

    /**
     * The index shown in each row is the first argument, not the list position. Server URLs are
     * wrapped in lambdas, so DomainConfig is read only when the lambda is invoked. Items 8 and 10
     * use the same online URL. Item 16 joins the interface and account URLs with a pipe into one
     * string.
     */
    private fun createItems() = listOf(
        DiagnoseItem(1, com.ixsalia.db.R.string.network_diagnose_item_network_switch, DiagnoseType.NETWORK_SWITCH),
        DiagnoseItem(2, com.ixsalia.db.R.string.network_diagnose_item_wifi_signal, DiagnoseType.WIFI_SIGNAL),
        DiagnoseItem(3, com.ixsalia.db.R.string.network_diagnose_item_wifi_connection, DiagnoseType.WIFI_CONNECTION),
        DiagnoseItem(4, com.ixsalia.db.R.string.network_diagnose_item_ip, DiagnoseType.IP_ADDRESS),
        DiagnoseItem(5, com.ixsalia.db.R.string.network_diagnose_item_router, DiagnoseType.ROUTER),
        DiagnoseItem(6, com.ixsalia.db.R.string.network_diagnose_item_internet, DiagnoseType.INTERNET),
        DiagnoseItem(7, com.ixsalia.db.R.string.network_diagnose_item_server_login_sync, DiagnoseType.SERVER, ServerConfig { DomainConfig.getAccountUrl() }),
        DiagnoseItem(8, com.ixsalia.db.R.string.network_diagnose_item_server_interface, DiagnoseType.SERVER, ServerConfig { DomainConfig.getOnlineUrl() }),
        DiagnoseItem(9, com.ixsalia.db.R.string.network_diagnose_item_server_payment, DiagnoseType.SERVER, ServerConfig { DomainConfig.getWalletUrl() }),
        DiagnoseItem(10, com.ixsalia.db.R.string.network_diagnose_item_server_sync_member, DiagnoseType.SERVER, ServerConfig { DomainConfig.getOnlineUrl() }),
        DiagnoseItem(11, com.ixsalia.db.R.string.network_diagnose_item_server_takeout, DiagnoseType.SERVER, ServerConfig { DomainConfig.getOrderUrl() }),
        DiagnoseItem(12, com.ixsalia.db.R.string.network_diagnose_item_server_open_table, DiagnoseType.SERVER, ServerConfig { DomainConfig.getOpenTableUrl() }),
        DiagnoseItem(13, com.ixsalia.db.R.string.network_diagnose_item_server_news, DiagnoseType.SERVER, ServerConfig { DomainConfig.getNewsSystemUrl() }),
        DiagnoseItem(14, com.ixsalia.db.R.string.network_diagnose_item_server_file_sync, DiagnoseType.SERVER, ServerConfig { DomainConfig.getFileUrl() }),
        DiagnoseItem(15, com.ixsalia.db.R.string.network_diagnose_item_server_product_upgrade, DiagnoseType.SERVER, ServerConfig { DomainConfig.getChannelUrl() }),
        DiagnoseItem(16, com.ixsalia.db.R.string.network_diagnose_item_login_route, DiagnoseType.LOGIN_ROUTE, ServerConfig { "${DomainConfig.getInterfaceUrl()}|${DomainConfig.getAccountUrl()}" })
    )

    private fun setupTitleBar() {
        titleBar.tvTitle.text = getString(com.ixsalia.db.R.string.network_diagnose)
        titleBar.btnHelp.visibility = View.VISIBLE
        titleBar.btnHelp.text = getString(com.ixsalia.db.R.string.network_diagnose_check_all)
        titleBar.btnHelp.setOnClickListener { startAllDiagnose() }
        titleBar.btnHelp2.visibility = View.GONE
        titleBar.ivAdd.visibility = View.GONE
    }

    /**
     * Runs in silent mode, so rows that are already running are skipped without a toast for each
     * one.
     */
    private fun startAllDiagnose() {
        items.forEach { startDiagnose(it, silent = true) }
    }

    private fun toggleItem(item: DiagnoseItem) {
        // Rows with no output yet, such as ones never checked or just reset, have nothing to
        // expand, so the tap is ignored.
        if (item.detail.isEmpty() && item.solution.isEmpty()) return
        item.isExpanded = !item.isExpanded
        notifyItemChanged(item)
    }

    internal fun startDiagnose(item: DiagnoseItem, silent: Boolean = false) {
        // Stops a second concurrent check on the same item. Only direct taps show the hint toast.
        if (item.state == DiagnoseState.RUNNING) {
            if (!silent) {
                Toast.makeText(this, com.ixsalia.db.R.string.network_diagnose_running_hint, Toast.LENGTH_SHORT).show()
            }
            return
        }
        // Old output is cleared and the row collapsed before launching, so the row shows the
        // checking label and none of the previous result while the check is in progress.
        item.state = DiagnoseState.RUNNING
        item.detail = ""
        item.solution = ""
        item.isExpanded = false
        notifyItemChanged(item)

        launch {
            // The check runs on the IO dispatcher. Execution then resumes on the main dispatcher,
            // where the following writes and the adapter notification happen.
            val result = withContext(Dispatchers.IO) { engine.checkItem(item) }
            item.state = result.state
            item.detail = result.detail
            // A null solution becomes an empty string, which bind treats as hidden.
            item.solution = result.solution ?: ""
            // Results open automatically. The detail panel still stays hidden if both detail and
            // solution are empty.
            item.isExpanded = true
            notifyItemChanged(item)
        }
    }

    private fun notifyItemChanged(item: DiagnoseItem) {
        // A position of -1 means the item is no longer in the list, and no notification is sent.
        val position = items.indexOf(item)
        if (position >= 0) {
            adapter.notifyItemChanged(position)
        }
    }

    private class NetworkDiagnoseAdapter(
        private val items: List<DiagnoseItem>,
        private val onToggleExpand: (DiagnoseItem) -> Unit,
        private val onCheck: (DiagnoseItem) -> Unit
    ) : RecyclerView.Adapter<NetworkDiagnoseAdapter.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(com.ixsalia.sapphire.R.layout.item_network_diagnose, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Callbacks are passed on every bind because view holders are reused across rows.
            holder.bind(items[position], onToggleExpand, onCheck)
        }

        override fun getItemCount(): Int = items.size

        class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val tvIndex = itemView.findViewById<TextView>(com.ixsalia.sapphire.R.id.tv_index)!!
            private val tvTitle = itemView.findViewById<TextView>(com.ixsalia.db.R.id.tv_title)!!
            private val tvState = itemView.findViewById<TextView>(com.ixsalia.meituan.R.id.tv_state)!!
            private val ivExpand = itemView.findViewById<ImageView>(com.ixsalia.sapphire.R.id.iv_expand)!!
            private val layoutDetail = itemView.findViewById<View>(com.ixsalia.sapphire.R.id.layout_detail)!!
            private val tvDetail = itemView.findViewById<TextView>(com.ixsalia.meituan.R.id.tv_detail)!!
            private val tvSolution = itemView.findViewById<TextView>(com.ixsalia.sapphire.R.id.tv_solution)!!
            private val btnCheck = itemView.findViewById<Button>(com.ixsalia.sapphire.R.id.btn_check)!!
            private val layoutContent = itemView.findViewById<View>(com.ixsalia.sapphire.R.id.layout_content)!!

            fun bind(
                item: DiagnoseItem,
                onToggleExpand: (DiagnoseItem) -> Unit,
                onCheck: (DiagnoseItem) -> Unit
            ) {
                val context = itemView.context
                tvIndex.text = item.index.toString()
                tvTitle.text = context.getString(item.titleResId)
                tvState.text = item.state.label(context)
                tvState.setTextColor(item.state.color(context))
                // The button label follows the state only. Pressing it while running still goes
                // through startDiagnose, which shows the hint instead.
                btnCheck.text = if (item.state == DiagnoseState.RUNNING) {
                    context.getString(com.ixsalia.db.R.string.network_diagnose_checking)
                } else {
                    context.getString(com.ixsalia.db.R.string.network_diagnose_check)
                }
                tvDetail.text = item.detail
                tvSolution.text = item.solution
                // The solution line collapses on its own when empty, even inside an expanded
                // panel.
                tvSolution.visibility = if (item.solution.isNotEmpty()) View.VISIBLE else View.GONE
                // Uses the same content test as toggleItem, so an expanded flag with no text never
                // shows an empty panel.
                layoutDetail.visibility = if (item.isExpanded &&
                    (item.detail.isNotEmpty() || item.solution.isNotEmpty())
                ) View.VISIBLE else View.GONE
                // Rotates the arrow 180 degrees to point the other way while the panel is open.
                ivExpand.rotation = if (item.isExpanded) 180f else 0f
                // Listeners are set again on each bind so a recycled holder reports the item it
                // currently shows, not an earlier one.
                layoutContent.setOnClickListener { onToggleExpand(item) }
                btnCheck.setOnClickListener { onCheck(item) }
            }
        }
    }
}
