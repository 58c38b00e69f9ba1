package com.ixsalia.main

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.ixsalia.basic.RootApplication
import com.ixsalia.product.ai.uiimage.UiImageDatabase
import com.ixsalia.product.ai.uiimage.entity.UiImageEntity
import com.ixsalia.sapphire.R
import com.ixsalia.ui.dialog.BaseLayoutDialog
import com.ixsalia.ui.edittext.ScanClearEditText
import com.ixsalia.ui.recycleview.SpaceGridItemDecoration
import com.ixsalia.util.StringUtils
import com.ixsalia.util.ToastUtil

/**
 * AI 搜索图片对话框类，用于展示和处理基于 AI 的图片搜索功能。
 * 该类继承自 BaseLayoutDialog，并实现了 BaseQuickAdapter.RequestLoadMoreListener 接口。
 * 主要功能包括展示搜索结果、处理用户输入的搜索关键词、加载更多图片等。
 *
 * The AI search image dialog class is used to display and handle AI-based image search functions.
 * This class extends BaseLayoutDialog and implements the BaseQuickAdapter.RequestLoadMoreListener interface.
 * Its main functions include displaying search results, processing user-entered search keywords, loading more images, etc.
 */
class AiSearchImageDialog(private val mContext: Context) : BaseLayoutDialog(
    mContext,
    R.layout.dialog_pos_acitivity_ai_search_product_image,
    com.ixsalia.db.R.style.dialog_fullscreenTranslucent,
), BaseQuickAdapter.RequestLoadMoreListener {
    /**
     * RecyclerView 对象，用于展示图片搜索结果。
     * 负责管理图片的显示布局和滚动行为。
     *
     * The RecyclerView object is used to display image search results.
     * It is responsible for managing the display layout and scrolling behavior of images.
     */
    private var recyclerView: RecyclerView? = null

    /**
     * 用于显示空数据提示的 TextView 对象。
     * 当搜索结果为空时，会在该视图中显示相应的提示信息。
     *
     * The TextView object used to display prompts for empty data.
     * When the search results are empty, the corresponding prompt information will be displayed in this view.
     */
    private var emptyText: TextView? = null

    /**
     * AI 搜索图片结果的适配器对象。
     * 负责将图片数据绑定到 RecyclerView 中展示。
     *
     * The adapter object for AI search image results.
     * It is responsible for binding image data to the RecyclerView for display.
     */
    private var mAdapter: PosActivityAISearchImageAdapter? = null

    /**
     * 数据列表，作为适配器的初始数据源。
     *
     * The data list used as the initial data source for the adapter.
     */
    private val data = ArrayList<UiImageEntity>()

    /**
     * 图片选择回调接口。
     *
     * The image selection callback.
     */
    private var mCallBack: ImageSelectCallback? = null

    /**
     * 图片之间的间距。
     * 用于设置 RecyclerView 中图片之间的间隔。
     *
     * The spacing between images.
     * It is used to set the spacing between images in the RecyclerView.
     */
    private val space = 20

    /**
     * 网格布局的列数。
     * 用于设置 RecyclerView 的网格布局显示的列数。
     *
     * The number of columns in the grid layout.
     * It is used to set the number of columns displayed in the grid layout of the RecyclerView.
     */
    private val spanCount = 4

    /**
     * 分页加载时的页码。
     * 用于记录当前加载的数据页码。
     *
     * The page number during pagination loading.
     * It is used to record the currently loaded data page number.
     */
    private var nPage: Int = 0

    /**
     * 视图中的分隔线，显示对话框时用于获取焦点。
     *
     * Separator line in the view, used to take the focus when the dialog is shown.
     */
    private var vLine: View? = null

    /**
     * 搜索模式标志，可通过 setScaleSearch 设置。
     *
     * The search mode flag, which can be set through setScaleSearch.
     */
    private var isScaleSearch = true

    /**
     * 搜索关键词。
     * 用于存储用户输入的搜索关键词。
     *
     * The search keyword.
     * It is used to store the search keyword entered by the user.
     */
    private var searchText = ""

    /**
     * 输入框文本变化监听器。
     *
     * The input box text change listener.
     */
    private var textWatcher: TextWatcher = SearchTextWatcher3(this)

    /**
     * 输入框对象，用于接收用户输入的搜索关键词。
     * 可以进行文本的清除操作。
     *
     * The input box object is used to receive the search keywords entered by the user.
     * Text clearing operations can be performed.
     */
    private var mEtSearchProduct: ScanClearEditText? = null

    /**
     * RxJava 订阅相关对象，本类中未被使用。
     *
     * RxJava subscription related object, not used within this class.
     */
    private val destroyDisposable = io.reactivex.disposables.CompositeDisposable()

    /**
     * initView must run first. initAdapter uses recyclerView, which is assigned only in initView,
     * and recyclerView!! would throw if it were still null.
     */
    init {
        //初始化
        initView()

        //设置adapter
        initAdapter()
    }

    /**
     * 刷新搜索结果。
     * 接收数据查询回来后，整合数据源。
     *
     * Refresh the search results.
     * After receiving the data query, integrate the data source.
     *
     * @param isFocus 是否获取输入框焦点
     */
    private fun refreshSearchResults(isFocus: Boolean) {
        // Holds the dialog's monitor while the page counter is reset and the first page is loaded,
        // so two refreshes cannot interleave.
        synchronized(this) {
            // Restarts paging. The query below uses offset 0, and a successful query leaves nPage
            // at 1.
            nPage = 0
            val list = loadImagePage()
            // A first page shorter than the page size of 12 means there is nothing more to load.
            // For example, 7 hits end loading, while exactly 12 keep load-more enabled.
            if (list.size < 12) {
                mAdapter!!.loadMoreEnd(true)
                //整合数据源
            }
            mAdapter!!.setNewData(list)
            // With isFocus, an empty result always prompts for a name and raises the keyboard.
            // Otherwise the prompt depends on whether a keyword was entered.
            if (list.isEmpty()) {
                if (isFocus) {
                    emptyText?.setText(R.string.please_enter_the_product_name)
                    mEtSearchProduct?.requestFocus()
                    ToastUtil.showKeyboard(mContext, mEtSearchProduct)
                } else if (TextUtils.isEmpty(searchText)) {
                    emptyText?.setText(R.string.please_enter_the_product_name)
                } else {
                    emptyText?.setText(R.string.no_corresponding_image_found)
                }
            }
        }
    }

    // 每页 12 条，查询成功后页码加一
    private fun loadImagePage(): List<UiImageEntity> =
        if (TextUtils.isEmpty(searchText)) {
            // An empty keyword skips the query and leaves nPage unchanged.
            ArrayList()
        } else {
            // Limit and offset are passed as strings, with offset = nPage × 12. For example, nPage
            // 2 gives offset "24", which is hits 25–36. If the database or dao is null, the result
            // is an empty list and nPage does not advance.
            UiImageDatabase
                .getDatabase(RootApplication.getApplication())
                ?.uiImageDao()
                ?.searchImages(
                    searchText, 12.toString(),
                    (nPage * 12).toString()
                )
                ?.also {
                    // nPage advances whenever the query returns a list, even an empty one.
                    nPage++
                } ?: ArrayList()
        }

    /**
     * 初始化适配器。
     * 设置 AI 搜索图片适配器
     * 并将其与 RecyclerView 进行关联。
     * 同时设置空视图、网格布局等。
     *
     * Initialize the adapter.
     * Set the AI search image adapter and associate it with the RecyclerView.
     * At the same time, set the empty view, grid layout, etc.
     */
    private fun initAdapter() {
        //AI搜索图片适配器
        mAdapter = PosActivityAISearchImageAdapter(data)

        //设置空页面
        mAdapter!!.setEmptyView(this.emptyView)

        //设置布局
        recyclerView?.layoutManager = GridLayoutManager(mContext, spanCount)

        //recyclerview和adapter关联
        recyclerView!!.adapter = mAdapter

        //设置间距
        recyclerView?.addItemDecoration(SpaceGridItemDecoration(mContext, space, space, spanCount))

        //设置上拉加载更多
        mAdapter!!.setOnLoadMoreListener(this, recyclerView)

        mAdapter!!.onItemClickListener = ItemImageClickListener(this)
    }

    /**
     * 获取空视图。
     * 从布局文件中加载空视图，并设置相关参数。
     * 用于在没有搜索结果时显示提示信息。
     *
     * Get the empty view.
     * Load the empty view from the layout file and set relevant parameters.
     * It is used to display prompt information when there are no search results.
     *
     * @return 空视图 (empty view)
     */
    private val emptyView: View
        get() {
            // Each read inflates a new view and reassigns emptyText, so emptyText always refers to
            // the most recently inflated empty view.
            val emptyView = layoutInflater.inflate(com.ixsalia.eleme.R.layout.rv_empty, null)
            emptyView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            emptyText = emptyView.findViewById(com.ixsalia.eleme.R.id.tv_empty_message)
            emptyText?.setText(R.string.no_corresponding_image_found)
            return emptyView
        }

    /**
     * 初始化视图。
     * 通过 findViewById 方法获取各个控件的引用
     * 并进行一些初始化设置。
     * 如设置点击事件监听器等。
     *
     * Initialize the view.
     * Get references to each control through the findViewById method
     * and perform some initialization settings.
     * For example, set click event listeners.
     */
    private fun initView() {
        // Relies on mView being inflated by the BaseLayoutDialog constructor, which has run before
        // this init block.
        recyclerView = mView.findViewById(R.id.rv_search_product)
        mView.findViewById<View>(com.ixsalia.db.R.id.canal)!!.setOnClickListener(CancelClickListener2(this))
        vLine = mView.findViewById(com.ixsalia.vip.R.id.v_line)
        mEtSearchProduct = mView.findViewById(R.id.et_search_product)
        mView.findViewById<View>(R.id.ll_query)!!.setOnClickListener(SearchClickListener2(this))
    }

    /**
     * 清除搜索内容。
     * 重置搜索关键词为空字符串，并清空输入框内容和适配器数据。
     * 使得界面恢复到初始状态。
     *
     * Clear the search content.
     * Reset the search keywords to an empty string, and clear the input box content and adapter data.
     * Make the interface return to the initial state.
     */
    fun clearSearch() {
        searchText = ""
        // An empty result now shows a blank message until a prompt is set again.
        emptyText?.text = ""
        mEtSearchProduct?.setText("")
        // Clears the shown results. nPage is not reset here; refreshSearchResults resets it.
        mAdapter!!.setNewData(ArrayList())
    }

    /**
     * 根据关键字显示对话框。
     * 接收一个关键字参数，在显示对话框前进行一些准备工作如清空内容
     * 并设置搜索关键词。
     *
     * Show the dialog with keywords.
     * Receive a keyword parameter, perform some preparations before showing the dialog such as clearing the content
     * and set the search keywords.
     *
     * @param keyWord 关键字 (keyword)
     */
    fun showWithKeyword(keyWord: String) {
        // Touches outside do not close this dialog. The cancel control dismisses it.
        setCanceledOnTouchOutside(false)
        clearSearch()
        super.show()
        vLine?.isFocusable = true
        vLine?.isFocusableInTouchMode = true
        // vLine takes focus after show, so the input does not start focused. The keyboard appears
        // only if refreshSearchResults asks for it.
        vLine?.requestFocus()
        // Must come after clearSearch, which blanks searchText. Reversing the order would lose the
        // keyword.
        searchText = keyWord
        if (!StringUtils.isNull(keyWord)) {
            mEtSearchProduct?.setText(searchText)
        } else {
            emptyText?.setText(R.string.please_enter_the_product_name)
        }
        isScaleSearch = true
        // With isFocus true, an empty first page moves focus to the input and opens the keyboard.
        refreshSearchResults(true)
    }

    /**
     * 加载更多数据。
     * 查询下一页数据进行展示。
     * 如果没有更多数据则通知适配器加载结束。
     *
     * Load more data.
     * Query the next page of data for display.
     * If there is no more data, notify the adapter that the loading is complete.
     */
    override fun onLoadMoreRequested() {
        // Continues from the nPage left by the previous load. For example, after pages of 12 and
        // 12, nPage is 2 and the offset is 24.
        val list = loadImagePage()
        if (list.isEmpty()) {
            mAdapter!!.loadMoreEnd(true)
        } else {
            mAdapter!!.addData(list)
            // Exactly 12 hits keep load-more enabled, and fewer end it. For example, 30 matches
            // load as 12, 12, then 6, and the 6 ends loading.
            if (list.size == 12) {
                mAdapter!!.loadMoreComplete()
            } else {
                mAdapter!!.loadMoreEnd(true)
            }
        }
    }

    /**
     * 设置图片选择回调接口。
     * Set the image selection callback.
     */
    fun setOnBitmapSelectedListener(callBack: ImageSelectCallback?) {
        mCallBack = callBack
    }

    /**
     * AI搜索图片对话框的回调接口
     * Callback interface for the AI search image dialog
     */
    interface ImageSelectCallback {
        /**
         * 选择图片时的回调
         * Callback when an image is selected
         */
        fun onImageSelected(img: Bitmap)
    }

    /**
     * These helpers let code outside the class read or set private members of a given dialog.
     */
    companion object {
        /**
         * 刷新搜索结果。
         * 调用对象的 refreshSearchResults 方法来刷新搜索结果。
         *
         * Refresh search results.
         * Call the refreshSearchResults method of the object to refresh the search results.
         *
         * @param aiSearchImageDialog AI 搜索图片对话框对象 (AI search image dialog object)
         * @param isFocus 是否获取输入框焦点 (whether to get focus on the input box)
         */
        fun refreshSearch(aiSearchImageDialog: AiSearchImageDialog, isFocus: Boolean) {
            aiSearchImageDialog.refreshSearchResults(isFocus)
        }

        /**
         * 设置对象的 isScaleSearch 标志。
         *
         * Set the isScaleSearch flag of the object.
         *
         * @param aiSearchImageDialog AI 搜索图片对话框对象 (AI search image dialog object)
         * @param isScaleSearch 搜索模式标志 (search mode flag)
         */
        fun setScaleSearch(aiSearchImageDialog: AiSearchImageDialog, isScaleSearch: Boolean) {
            aiSearchImageDialog.isScaleSearch = isScaleSearch
        }

        /**
         * 设置搜索关键词。
         * 通过设置对象的 searchText 属性来设置搜索关键词。
         *
         * Set search keywords.
         * Set search keywords by setting the searchText property of the object.
         *
         * @param aiSearchImageDialog AI 搜索图片对话框对象 (AI search image dialog object)
         * @param text 搜索关键词 (search keyword)
         */
        fun setSearchText(aiSearchImageDialog: AiSearchImageDialog, text: String) {
            aiSearchImageDialog.searchText = text
        }

        /**
         * 获取回调接口。
         * 返回对象的 mCallBack 属性。
         *
         * Get the callback interface.
         * Return the mCallBack property of the object.
         *
         * @param aiSearchImageDialog AI 搜索图片对话框对象 (AI search image dialog object)
         * @return 回调接口 (callback interface)
         */
        fun getCallBack(aiSearchImageDialog: AiSearchImageDialog): ImageSelectCallback? {
            return aiSearchImageDialog.mCallBack
        }

        /**
         * 获取输入框对象。
         * 返回对象的 mEtSearchProduct 属性。
         *
         * Get the input box object.
         * Return the mEtSearchProduct property of the object.
         *
         * @param aiSearchImageDialog AI 搜索图片对话框对象 (AI search image dialog object)
         * @return 输入框对象 (input box object)
         */
        fun getEtSearchProduct(aiSearchImageDialog: AiSearchImageDialog): ScanClearEditText? {
            return aiSearchImageDialog.mEtSearchProduct
        }
    }
}
