/*
 * Shows the full list of promotions in a RecyclerView. onCreate requests a custom title before
 * setting the content view, binds the layout and wires the underlined help link. It then builds
 * the adapter over an empty list, and only after that registers the observer and starts the load.
 * Each list the view model emits replaces the adapter's data wholesale. initRvPromotion has to run
 * before initRvDataObserve because the observer uses the lateinit adapter.
 */
package com.ixsalia.promotion.online.list

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixsalia.db.promotion.entity.PromotionEntity
import com.ixsalia.promotion.R
import com.ixsalia.promotion.databinding.ActivityPromotionOnlineListBinding
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.track.util.TrackViewHelper
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.webview.SimpleWebViewActivity

/**
 * 全部限时优惠活动列表
 */
class NewPromotionListActivity : ActivityRoot() {
    /**
     * Assigned in onCreate by DataBindingUtil.setContentView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityPromotionOnlineListBinding
    /**
     * Assigned only in initRvPromotion, so any observer callback that arrives before that call
     * would throw.
     */
    private lateinit var promotionListAdapter: NewPromotionListAdapter
    /**
     * Created on first access, inside initRvDataObserve, by calling the constructor directly
     * rather than going through a ViewModelProvider.
     */
    private val viewModel: NewPromotionListViewModel by lazy {
        NewPromotionListViewModel(applicationContext)
    }

    /**
     * 设置观察数据
     */
    private fun initRvDataObserve() {
        // The observer is bound to this activity's lifecycle, so it receives values only while the
        // activity is started and gets the latest value again when it resumes.
        viewModel.promotionList.observe(this, object : Observer<ArrayList<PromotionEntity>> {
            override fun onChanged(promotionList: ArrayList<PromotionEntity>?) {
                // Replaces the entire list instead of appending; when the list is empty, the empty
                // view appears under the header.
                promotionListAdapter.setNewData(promotionList)
            }
        })
        // Returns immediately; the result arrives later through the observer registered above.
        viewModel.loadPromotionList()
    }
    /**
     * 设置列表
     */
    private fun initRvPromotion(articleList: List<PromotionEntity>, binding: ActivityPromotionOnlineListBinding) {
        // onCreate passes a new empty list, so the first frame shows only the header and the empty
        // view.
        promotionListAdapter = NewPromotionListAdapter(articleList)
        // Paging is off because the whole list arrives in a single load.
        promotionListAdapter.setEnableLoadMore(false)
        binding.rcvPromotionList.layoutManager = LinearLayoutManager(this)
        binding.rcvPromotionList.adapter = promotionListAdapter
        // 初始化顶部Title
        val view = layoutInflater.inflate(R.layout.pos_promotion_ing_list_title, binding.rcvPromotionList.parent as ViewGroup, false)
        promotionListAdapter.addHeaderView(view)

        // 初始化底部空布局
        val emptyView = layoutInflater.inflate(R.layout.pos_promotion_ing_list_blank, binding.rcvPromotionList.parent as ViewGroup, false)
        promotionListAdapter.setEmptyView(emptyView)
        // Without this the adapter hides the header while the empty view shows; with true, both
        // the title and the blank layout are visible.
        promotionListAdapter.setHeaderAndEmpty(true)
    }


    /**
     * 设置检验样例文本
     */
    private fun setVerificationExampleText() {
        // The non-null assertion throws if the content layout has no tvUseHelp view.
        val tvUseHelp: TextView = findViewById<TextView>(R.id.tvUseHelp)!!
        tvUseHelp.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                TrackViewHelper.trackViewOnClick(v)
                // The web page reads the extras keyed "url" and "title".
                val intent = Intent(activity, SimpleWebViewActivity::class.java)
                intent.putExtra("url", ServerUrls.activityIndexPage())
                intent.putExtra("title", getString(R.string.pos_use_help))
                activity?.startActivity(intent)
            }
        })
        val paint = tvUseHelp.paint
        // Assigning flags replaces the paint's whole flag set with only the underline flag instead
        // of adding it.
        paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must come before setContentView, because window features cannot be requested after
        // content is added.
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_promotion_online_list)
        // Installs pos_title as the custom title, which is only possible after the feature was
        // requested above.
        window.setFeatureInt(Window.FEATURE_CUSTOM_TITLE, R.layout.pos_title)
        setTitleTextView(R.string.pos_title_promotion)
        // This lets LiveData used in binding expressions update the views while the activity is
        // active.
        binding.lifecycleOwner = this
        val itemLayoutTv: TextView = findViewById<TextView>(R.id.item_layout_tv)!!
        itemLayoutTv.setText(R.string.pos_promotion_ing)
        setVerificationExampleText()
        // The list starts empty and is filled once the asynchronous load finishes.
        initRvPromotion(arrayListOf<PromotionEntity>(), binding)
        initRvDataObserve()
    }
}
