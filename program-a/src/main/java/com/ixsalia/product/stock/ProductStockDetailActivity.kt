/*
 * Shows a product's stock details in two lists side by side: one is filled from the server and one
 * from local data. Each list has a header row whose rolling columns scroll together with its list
 * rows. onCreate inflates the layout and attaches the title bar. It then builds the left (server)
 * side and the right (local) side; each side builds its header and adapter, labels the header
 * columns and asks the presenter to load data for the productID extra. The presenter reports back
 * through addRemoteData and addLocalData.
 */
package com.ixsalia.product.stock

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.product.stock.stockdetail.IStockDetailPresenter
import com.ixsalia.product.stock.stockdetail.StockDetailPresenter
import com.ixsalia.sapphire.R
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.ViewUtils
import com.ixsalia.ui.container.TitleBar2
import com.ixsalia.ui.container.ViewHolder
import com.ixsalia.ui.layout.SimultaneousRollingView
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

import kotlin.jvm.internal.Ref

class ProductStockDetailActivity : ActivityRoot(), StockView {
    /**
     * The first adapter shows server rows and the second shows local rows. Both stay null until
     * initLeft and initRight assign them, and until then the add callbacks skip them through safe
     * calls.
     */
    private var productStockDetailAdapter1: ProductStockDetailAdapter? = null
    private var productStockDetailAdapter2: ProductStockDetailAdapter? = null
    private var headRollView1: SimultaneousRollingView? = null
    private var headRollView2: SimultaneousRollingView? = null
    /**
     * These hold the header column views for each side, each tagged with its text view. They are
     * lateinit and are filled by initLeft and initRight.
     */
    private lateinit var titleOfTime1: Array<View?>
    private lateinit var titleOfTime2: Array<View?>

    internal lateinit var titleBar: TitleBar2
    internal lateinit var content: ContentViews

    /**
     * Holds the views of the inflated product_stock_detail layout, looked up once from root at
     * construction. The recycler views, summary text views and header row groups come in pairs,
     * the first for the server and the second for local data.
     */
    internal class ContentViews(
            id: Int,
            private var root: View
    ) : ViewHolder<ViewGroup>(id) {

        init {
            // The factory context is overwritten by each new ContentViews, so it always holds the
            // latest root's application context.
            ContentViewsFactory.context = root.context.applicationContext
        }

        val stockRecyclerView1 = ViewUtils.findViewInView(root, R.id.rv_stock_detail_1) as RecyclerView
        val stockRecyclerView2 = ViewUtils.findViewInView(root, R.id.rv_stock_detail_2) as RecyclerView
        val stockTextView1 = ViewUtils.findViewInView(root, R.id.tv_stock_item1) as TextView
        val stockTextView2 = ViewUtils.findViewInView(root, R.id.tv_stock_item2) as TextView
        val rowTop1 = ViewUtils.findViewInView(root, R.id.row_top_1) as ViewGroup
        val rowTop2 = ViewUtils.findViewInView(root, R.id.row_top_2) as ViewGroup

        companion object ContentViewsFactory {
            private var context: Context? = null
            private var layoutId = R.layout.product_stock_detail
            fun getLayoutId(): Int {
                return ContentViewsFactory.layoutId
            }

            /**
             * Inflates the layout with no parent, makes it the activity's content view and wraps
             * it with android.R.id.content as its id.
             */
            fun create(activity: Activity): ContentViews {
                val root = LayoutInflater.from(activity).
                        inflate(getLayoutId(), null)
                activity.setContentView(root)
                val contentViews = ContentViews(android.R.id.content, root)
                contentViews.init(root)
                return contentViews
            }
        }
    }

    /**
     * Builds one side. It inflates a header row into vg, takes that row's SimultaneousRollingView
     * and passes it to a new adapter so that list rows can roll with the header. The header row
     * and the recycler view share one touch listener.
     */
    private fun getStockRollingViewAndInitListView(rvStockDetail: RecyclerView, vg: ViewGroup): Pair<SimultaneousRollingView, ProductStockDetailAdapter> {
        // The listener receives this holder while it is still empty; the rolling view is stored in
        // it only after the header row has been added to vg.
        val leftOrRight = Ref.ObjectRef<SimultaneousRollingView?>()

        val touchListener = RollingViewTouchListener(leftOrRight)
        vg.visibility = View.VISIBLE
        val item = View.inflate(this@ProductStockDetailActivity, R.layout.product_stock_detail_item, null)
        // The header reuses the list-row layout, showing its top line and putting the
        // serial-number label in its first cell.
        item.findViewById<View>(com.ixsalia.vip.R.id.line_top)!!.visibility = View.VISIBLE
        item?.findViewById<View>(R.id.stock_item_1)?.findViewById<View>(androidx.media.R.id.text)?.let {
            it as TextView
            it.text = getString(com.ixsalia.vip.R.string.pos_serial_number)
        }

        item.isClickable = true
        item.findViewById<View>(R.id.product_stock_item_1)!!.setBackgroundResource(com.ixsalia.db.R.color.activity_content_background_color_retail)
        item.setOnTouchListener(touchListener)

        //添加头部
        vg.addView(item);
        leftOrRight.element = item.findViewById<View>(R.id.simultaneousRollingView) as SimultaneousRollingView

        val adapter = ProductStockDetailAdapter(
                this@ProductStockDetailActivity,
                ArrayList(),
                R.layout.product_stock_detail_item, leftOrRight.element!!

        )

        adapter.setEnableLoadMore(false)
        rvStockDetail.layoutManager = LinearLayoutManager(this@ProductStockDetailActivity)
        rvStockDetail.adapter = adapter
        rvStockDetail.setOnTouchListener(touchListener)
        return Pair(leftOrRight.element!!, adapter)
    }

    /**
     * Collects the children of the header's times group in order and tags each one with its text
     * child. afterSetData later reads that tag to set the column titles.
     */
    private fun getTitleOfTime(headRollView1: SimultaneousRollingView): Array<View?> {
        val llTimes = headRollView1.findViewById<View>(R.id.times) as ViewGroup
        val length = llTimes.childCount
        val titleOfTime1 = arrayOfNulls<View>(length)
        for (i in 0 until length) {
            val view = llTimes.getChildAt(i)
            view.setTag(view.findViewById<View>(androidx.media.R.id.text)!!)
            titleOfTime1[i] = view
        }
        return titleOfTime1
    }

    /**
     * Created on first use in initLeft, so initRight uses the same presenter instance.
     */
    private val presenter: IStockDetailPresenter by lazy {
        StockDetailPresenter(this@ProductStockDetailActivity, this@ProductStockDetailActivity)
    }

    /**
     * 初始化左侧
     */
    private fun initLeft() {
        val stockRollingViewAndInitListViewPair = getStockRollingViewAndInitListView(
                content.stockRecyclerView1,
                content.rowTop1
        )
        headRollView1 = stockRollingViewAndInitListViewPair.first
        productStockDetailAdapter1 = stockRollingViewAndInitListViewPair.second
        titleOfTime1 = getTitleOfTime(headRollView1!!)
        afterSetData(true, headRollView1!!, titleOfTime1)
        presenter.loadRemoteData(StringUtils.parseLong(intent.getStringExtra("productID")))
    }

    /**
     * 初始化右侧
     */
    private fun initRight() {
        val stockRollingViewAndInitListViewPair = getStockRollingViewAndInitListView(
                content.stockRecyclerView2,
                content.rowTop2
        )
        headRollView2 = stockRollingViewAndInitListViewPair.first
        productStockDetailAdapter2 = stockRollingViewAndInitListViewPair.second
        titleOfTime2 = getTitleOfTime(headRollView2!!)
        afterSetData(true, headRollView2!!, titleOfTime2)
        presenter.loadLocalData(StringUtils.parseLong(intent.getStringExtra("productID")))
    }

    /**
     * 初始化标题
     */
    private fun initTitle() {
        titleBar = TitleBar2.attachTo(this)
        titleBar.btnHelp.visibility = View.GONE
        titleBar.tvTitle.text = intent.getStringExtra("productName")
    }

    private fun setBusinessFilter(customFilter: ViewGroup) {
        customFilter.addView(View.inflate(this@ProductStockDetailActivity, R.layout.product_stock_detail_item, null))
    }

    /**
     * Does nothing for a null or empty list, which leaves the text as it was. Otherwise it shows
     * only the first row's pStockQty and pStockPrice, after dataSourceTitle and the inventory and
     * cost-price labels.
     */
    private fun setProductInfo(data: java.util.ArrayList<Map<String, String>>?, tvItem: TextView, dataSourceTitle: String) {
        if (data?.isNotEmpty() == true) {
            val head = data[0]
            val st = String.format("%s : %s:%s , %s:%s ", dataSourceTitle,
                    getString(R.string.goods_list_inventory), ToastUtil.formatNumber(head["pStockQty"], false, true),
                    getString(R.string.table_cost_price), ToastUtil.formatNumber(head["pStockPrice"], true, true))
            tvItem.text = st;
        }
    }

    override fun addLocalData(map: java.util.ArrayList<Map<String, String>>) {
        setProductInfo(map, content.stockTextView2, getString(R.string.the_local))
        productStockDetailAdapter2?.addData(map)
    }

    override fun addRemoteData(map: java.util.ArrayList<Map<String, String>>) {
        setProductInfo(map, content.stockTextView1, getString(R.string.the_server))
        productStockDetailAdapter1?.addData(map)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before the content view is set, so this call comes
        // before ContentViews.create.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        // content must exist before initTitle, initLeft and initRight, because they read its
        // views. initLeft runs first, so the server load is requested before the local one.
        content = ContentViews.create(this@ProductStockDetailActivity)
        initTitle()
        initLeft()
        initRight()
    }


    /**
     * Does nothing when isRe is false. Otherwise it scrolls the header back to its start and
     * labels the columns in order: time, stock, cost price and status. With six column views, the
     * first four get these titles and the last two are hidden; with three column views, only the
     * first three titles are used.
     */
    fun afterSetData(isRe: Boolean, headRollView: SimultaneousRollingView, titleOfTime: Array<View?>) {
        if (isRe) {
            //每次刷新都回滚到第一项 开始
            headRollView.smoothScrollTo(0, 0)
            val txtList = listOf(
                    getString(R.string.o_createTimeTxt),//时间
                    getString(com.ixsalia.db.R.string.pos_product_dialog_stock),//商品库存
                    getString(R.string.assemble_cost_price),//成本价
                    getString(com.ixsalia.vip.R.string.pos_member_status_title)
            )
            val length = titleOfTime.size
            for (i in 0 until length) {
                if (i < txtList.size) {
                    titleOfTime[i]?.visibility = View.VISIBLE
                    (titleOfTime[i]?.tag as TextView).text = txtList[i]
                } else {
                    titleOfTime[i]?.visibility = View.GONE
                }
            }
        }
    }
}
