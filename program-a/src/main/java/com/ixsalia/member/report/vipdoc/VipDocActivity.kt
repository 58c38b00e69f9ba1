/*
 * Shows a member's paged bill list and opens a detail screen for each tapped entry, chosen by its
 * charge type. onCreate builds the view, reads the shop and member ids, sets up the list, picks
 * the request mode from preferences, then creates the view model from request params for the
 * member and observes its paged list and load state. Each resume after the first refreshes the
 * list and flags a scroll to top. Opening a detail sets a flag that finish() returns to the
 * caller.
 */
package com.ixsalia.member.report.vipdoc

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.ixsalia.basic.RootApplication
import com.ixsalia.member.VipPointDetailActivity
import com.ixsalia.member.report.MemberChargeDetailRecord
import com.ixsalia.member.report.VipInitialBalanceDetailActivity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.ui.recycleview.EnhancedDividerItemDecoration
import com.ixsalia.ui.recycleview.TopAwareLinearLayoutManager
import com.ixsalia.ui.recycleview.pagingrecyclerview.LoadState
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingAdapter
import com.ixsalia.ui.recycleview.pagingrecyclerview.PagingViewModelFactory
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import com.ixsalia.vip.R
import com.ixsalia.vip.databinding.ActivityVipDocHsvBinding

class VipDocActivity : ActivityRoot() {

  //region 变量
  lateinit var viewModel: VipDocViewModel<*>
  lateinit var binding: ActivityVipDocHsvBinding
  /**
   * Read from preferences in initData; each tapped entry's shopId must match it as a string.
   */
  private lateinit var shopID: String
  /**
   * Stays 0 until initData parses the id extra passed by launch.
   */
  private var vipID: Long = 0
  val repository by lazy {
    VipDocRequestParamsProvider<VipDocEntity>()
  }
  lateinit var vipDocAdapter: PagingAdapter<VipDocEntity>
  /**
   * Lets the first onResume, which directly follows onCreate, skip the refresh.
   */
  private var isFirstResume = true
  /**
   * Set when any detail page is opened and sent back by finish() under EXTRA_NEED_REFRESH.
   */
  private var isNeedRefreshVipData = false// 是否刷新新VIP数据
  /**
   * Set to true after each refresh in onResume; public so other classes can read it.
   */
  var isScrollToTop = false
  var isUseNewUrlRequest: Boolean = true
  private var isNewChainMember = false// 是否新的连锁会员
  //endregion

  // region onCreate()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = setDataBindingContentViewSetCustomTitle(R.layout.activity_vip_doc_hsv)
    setTitleTextView(R.string.member_bill)
    initNoticeSmsButton()
    ToastUtil.init(this)
    initData()
    // The retry lambda reads viewModel only when invoked, so the list can be set up before the
    // view model exists.
    setupRecyclerView()
    isNewChainMember = RootApplication.getIxsaliaPreferenceManager().isNewChainMember()
    // New requests are used unless preferences ask for the old URL, and a new chain member always
    // uses them; for example, old URL set and not a chain member gives false.
    isUseNewUrlRequest = !RootApplication.getIxsaliaPreferenceManager().isUseOldUrlRequest() || isNewChainMember
    // Needs vipID, so it must run after initData.
    val requestParams = repository.buildRequestParams(vipID)
    viewModel = ViewModelProvider(this, PagingViewModelFactory<Any>(VipDocViewModelFactory(this, requestParams))).get(
      VipDocViewModel::class.java
    )
    // Needs viewModel, so it must come after the view model is created.
    setupObservers()
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  override fun onResume() {
    super.onResume()
    if (isFirstResume) {
      isFirstResume = false
    } else {
      // Runs on every return to this screen, such as coming back from a detail page, so changed
      // bills show up.
      viewModel.refresh()
      isScrollToTop = true
    }
  }

  //endregion

  // region 初始化数据

  companion object {

    const val EXTRA_NEED_REFRESH = "extra_need_refresh"
    /**
     * Request code used by launch, so the caller can match this screen's result.
     */
    const val RefreshVipDataForResult: Int = 300
    const val VIP_ID: String = "vipId"

    /**
     * The member id travels as a string extra and is parsed to a Long in initData.
     */
    fun launch(context: Activity, memberId:String){
      val intent = Intent(context, VipDocActivity::class.java).putExtra(VIP_ID, memberId)
      context.startActivityForResult(intent, RefreshVipDataForResult)
    }

    // 定义 DiffUtil.ItemCallback
    private val diffCallback = object : DiffUtil.ItemCallback<VipDocEntity>() {
      override fun areItemsTheSame(oldItem: VipDocEntity, newItem: VipDocEntity): Boolean {
        return oldItem.id == newItem.id
      }

      override fun areContentsTheSame(oldItem: VipDocEntity, newItem: VipDocEntity): Boolean {
        return oldItem == newItem
      }
    }
  }


  private fun initData() {
    shopID = RootApplication.getIxsaliaPreferenceManager().shopId
    vipID = StringUtils.parseLong(intent.getStringExtra(VIP_ID))
  }

  //endregion

  // region 通知短信次数明细列表跳转页面

  private fun initNoticeSmsButton() {
    setTitleTextViewRight(R.string.notice_sms_detail_title_jump, VipDocPhoneClickListener(this))
  }

  // endregion

  // region 跳转到交易详情或VIP修改页面

  /** 根据VIP单据详情点击事件跳转对应页面 */
  private fun jumpPageByType(vipDocEntity: VipDocEntity) {
    // Entries from another shop only show an error toast and open nothing.
    if (this.shopID != vipDocEntity.shopId.toString()) {
      ToastUtils.showMessage(getString(R.string.vip_doc_activity_jump_page_error))
      return
    }
    val actionTypeId: Int = vipDocEntity.chargeType
    val intent = Intent()
    // chargeType is widened to Long to match the literals; any unlisted type does nothing.
    when (actionTypeId.toLong()) {
      // These four charge types all open the charge record, passing warehouseId as the shop id and
      // bPartnerId as the member id.
      370004L,
      370007L,
      370010L,
      370018L,
        -> {
        isNeedRefreshVipData = true //刷新新VIP数据
        intent.setClass(this, MemberChargeDetailRecord::class.java)
        val bundle = Bundle()
        bundle.putLong("_id", vipDocEntity.id)
        bundle.putString("recharge", vipDocEntity.chargeTypeName)
        bundle.putString("nBelongShopID", vipDocEntity.warehouseId.toString())
        bundle.putLong("nDateTime", vipDocEntity.dateTime)
        bundle.putInt("nChargeType", actionTypeId)
        bundle.putLong("VIP_ID", vipDocEntity.bPartnerId)
        intent.putExtras(bundle)
        startActivity(intent)
      }

      370005L -> {

        try {
          // The text field holds the transaction order id; if it is empty, a toast asks the user
          // to download the data and no refresh flag is set.
          val nOrderID = vipDocEntity.text

          if (TextUtils.isEmpty(nOrderID)) {
            ToastUtils.showMessageRes(this, R.string.please_download_transaction_data)
            return
          }
          isNeedRefreshVipData = true //刷新新VIP数据
          // Loads the class by name and calls its static startByMemeber(Context, String, String)
          // with a null receiver; any failure, such as a missing class, is only printed.
          val clazz =
            Class.forName("com.ixsalia.report.ui.TransactionDetails") // 通过反射打开交易详情页面
          val hUse = clazz.getMethod(
            "startByMemeber",
            Context::class.java,
            String::class.java,
            String::class.java
          )
          hUse.invoke(null, this, nOrderID, vipDocEntity.dateTime.toString())
        } catch (e: Exception) {
          e.printStackTrace()
        }
      }

      // Opening-balance entries pass id, time and type name.
      370011L -> {
        isNeedRefreshVipData = true //刷新新VIP数据
        intent.setClass(this, VipInitialBalanceDetailActivity::class.java)
        val mBundle = Bundle()
        mBundle.putLong("_id", vipDocEntity.id)
        mBundle.putLong("nDateTime", vipDocEntity.dateTime)
        mBundle.putString("recharge", vipDocEntity.chargeTypeName)
        intent.putExtras(mBundle)
        startActivity(intent)
      }

      // Point entries pass only id and time.
      370009L -> {
        isNeedRefreshVipData = true //刷新新VIP数据
        intent.setClass(this, VipPointDetailActivity::class.java)
        val mBundle = Bundle()
        mBundle.putLong("_id", vipDocEntity.id)
        mBundle.putLong("nDateTime", vipDocEntity.dateTime)
        intent.putExtras(mBundle)
        startActivity(intent)
      }
    }
  }

  //endregion

  //region 注册监听

  /** 注册监听 */
  private fun setupObservers() {
    // Both observers get this activity.
    viewModel.getPagedList().observe(this, VipDocListObserver<Any>(this))
    viewModel.loadState.observe(this, VipDocStateObserver<Any>(this))
  }

  private val layoutManager: TopAwareLinearLayoutManager by lazy {
    TopAwareLinearLayoutManager(
      this@VipDocActivity
    )
  }

  private fun setupRecyclerView() {
    vipDocAdapter = PagingAdapter(
      diffCallback = diffCallback,
      onItemClick = { jumpPageByType(it) },
      retry = { viewModel.invalidate() },
      VipDocItemDelegate()
    )
    // With no item animator, rows changed by a refresh are not animated.
    binding.rvDocList.itemAnimator = null
    binding.rvDocList.layoutManager = layoutManager
    binding.rvDocList.adapter = vipDocAdapter
    val dividerItemDecoration = EnhancedDividerItemDecoration(this, 0.5F, R.color.setting_line_color, false, 16 to 16)
    binding.rvDocList.addItemDecoration(dividerItemDecoration)
    binding.rvDocList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
      override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only downward scrolls can trigger a load.
        if (dy <= 0) return
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // Triggers when the last visible row is the final item and the state is neither Loading
        // nor Success; for example, with 20 items, a last visible position of 19 passes, since 19
        // >= 19.
        if (layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1 &&
          viewModel.loadState.value != LoadState.Loading && viewModel.loadState.value != LoadState.Success
        ) {
          // View model and adapter are both set to Loading, so the footer shows it and repeated
          // scroll events do not trigger again.
          viewModel.loadState.value = LoadState.Loading
          vipDocAdapter.setLoadState(LoadState.Loading)
        }
      }
    })
  }

  /**
   * Public; invalidates the view model's data, the same call the adapter's retry uses.
   */
  fun loadMore() {
    viewModel.invalidate()
  }
  //endregion

  //region 其它方法

  /** 关闭页面时的事件 */
  override fun finish() {
    // Always returns RESULT_OK, with the flag false if no detail page was opened.
    val resultIntent = Intent()
    resultIntent.putExtra(EXTRA_NEED_REFRESH, isNeedRefreshVipData)
    setResult(RESULT_OK, resultIntent)
    super.finish()
  }

  private fun getEmptyView(): View {
    // Inflated with no parent, so layout params are set here to fill the parent.
    val constructionAnimalPage = layoutInflater.inflate(R.layout.rv_empty, null)
    constructionAnimalPage.layoutParams = ViewGroup.LayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.MATCH_PARENT
    )
    val textview = constructionAnimalPage.findViewById<TextView>(R.id.tv_empty_message)
    textview.setText(R.string.pos_product_attribute_no_data)
    return constructionAnimalPage
  }

//endregion
}
