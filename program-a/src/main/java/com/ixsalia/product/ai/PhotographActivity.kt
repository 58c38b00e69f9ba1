/*
 * Identifies products from a camera image for a weighing screen, turns the recognised product IDs
 * into a product query, and also offers a typed text search; subclasses supply the actual queries
 * and auto-add. The timer entry points schedule an IdentifyTask. startIdentifyProduct runs
 * capture, crop and recognition in a coroutine, with the blocking steps on Dispatchers.IO, then
 * hands the sid, image and IDs to queryProduct. queryProduct either re-queries through setNewData
 * or only auto-adds. The flags isAiRead, isNowCanAiAutoAdd and isScaleSearch, and the strings
 * scaleSearchText and searchText, are shared between the recognition path and the search box's
 * text watcher. Nothing is shown until setIncludeView has stored the views, and onDestroy cancels
 * the coroutines, the learning job and the timer and recycles the held image.
 */
package com.ixsalia.product.ai

import android.graphics.Bitmap
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.log.TrackLogger
import com.ixsalia.main.KeypadClickBinder
import com.ixsalia.main.ProductTypePanel
import com.ixsalia.product.ai.view.AiCameraView
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.log.AppLogger
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import java.util.Timer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

open class PhotographActivity : AIActivity() {
    val reIdentification = 2
    @JvmField
    var firstIdentification = 0
    private val obj = Any()
    var posProductTypeAdapter: ProductTypePanel? = null
    /**
     * At most one pending one-shot timer exists, because every start cancels the previous one
     * first.
     */
    private var queryTimer: Timer? = null

    /**
     * 是否使用AI测试
     */
    private var isShowAITestMode = false
    @Volatile
    var isNowCanAiAutoAdd = false

    /**
     * 是否使用AI读取
     */
    @Volatile
    var isAiRead: Boolean = false
    var searchAllProductByMode = 0
    var searchAllProductByState = 0

    /**
     * 是否成功使用AI
     */
    @Volatile
    private var isAiReadSuccess: Boolean = false
    private var addViewLayout: LinearLayout? = null
    /**
     * Created lazily with the application context. When no live preview is used, loadCamera puts
     * it in the layout and each recognition loads a 64x48 thumbnail into it.
     */
    val imageView: ImageView by lazy { ImageView(applicationContext) }
    private var llReidentify: View? = null
    private var rlQuery: View? = null
    @JvmField
    var searchText: String = ""
    /**
     * Comma-separated product IDs of the last ID query. queryProduct compares them against new
     * recognition results to decide whether to query again.
     */
    private var scaleSearchText: String = ""
    internal var mCallBack: CaptureCallback? = null
    private var surfaceView: AiCameraView? = null
    /**
     * True means query by recognised IDs (AI mode). False means filter by the typed text.
     */
    internal var isScaleSearch = true

    /**
     * 搜索商品输入框
     */
    internal var mEtSearchProduct: EditText? = null
    /**
     * Set before the search box is cleared in code and reset by beforeTextChanged.
     * afterTextChanged reads it to choose between AI mode and text search.
     */
    private var isEmptyAll = false
    /**
     * Sid of the recognition result currently held. Null means no result, and queryProduct then
     * always runs a fresh query.
     */
    var mSid: String? = null
    /**
     * Cropped image of the current result, owned by this activity. It is recycled when replaced,
     * in emptyAllInfo and in onDestroy.
     */
    var mIdentificationSelectionBitmap: Bitmap? = null
    var mWeight: Double? = null
    /**
     * While either this flag or onCreateLoadData is true, onResume does not load the camera.
     */
    var onStartLoadData = false
    var onCreateLoadData = false
    private var emptyText: TextView? = null
    private var nPage = 0
    /**
     * Delay in milliseconds before IdentifyTask runs. It stays 0 in this class, so the task runs
     * as soon as the timer thread picks it up.
     */
    private var TIME = 0L

    /**
     * 使用默认识别类型开始识别商品
     */
    fun startIdentifyProduct(weight: Double) {
        // Runs immediately with reIdentify false and the default type, without auto-add and
        // without changing the product list.
        startIdentifyProduct(weight, false, firstIdentification, false, false)
    }

    /**
     * 延时开始识别商品
     */
    fun startTimerIdentifyProduct(weight: Double) {
        // Delayed variant with the default type, no auto-add and no product-list change.
        startTimerIdentifyProduct(weight, firstIdentification, false, false)
    }

    /**
     * 开始定时器
     *
     * @param isCanAiAutoAdd 是否可以AI识别自动添加
     */
    fun startTimerIdentifyProduct(weight: Double, isCanAiAutoAdd: Boolean) {
        // This overload also allows the product list to be changed.
        startTimerIdentifyProduct(weight, firstIdentification, isCanAiAutoAdd, true)
    }

    /**
     * 停止定时器
     */
    fun stopTimerIdentifyProduct() {
        queryTimer?.cancel()
        queryTimer = null
    }

    /**
     * 开始AI识别的定时器线程
     *
     * @param isDataBlending 识别类型
     * @param isCanAiAutoAdd     是否可以自动加入
     * @param isCanChangeProductAdapterProduct 是否可以更改商品列表中的商品
     */
    fun startTimerIdentifyProduct(weight: Double, isDataBlending: Int, isCanAiAutoAdd: Boolean, isCanChangeProductAdapterProduct: Boolean) {
        // Cancelling first drops any still-pending task, so two timers never race to start
        // recognitions.
        stopTimerIdentifyProduct()
        queryTimer = Timer()
        // One-shot schedule: the task runs once, on the Timer's own background thread, carrying
        // all the arguments.
        queryTimer?.schedule(IdentifyTask(this, weight, isDataBlending, isCanAiAutoAdd, isCanChangeProductAdapterProduct), TIME)
    }

    /**
     * Synchronized on the activity, so calls from the recognition path and from the text watcher
     * do not interleave. In text mode, an empty search text triggers no query at all.
     */
    @Synchronized
    fun setNewData(isEmptyShowFocusable: Boolean, identificationType: Int, isCanAiAutoAdd: Boolean, isSearchAllProduct: Int, isCanChangeProductAdapterProduct: Boolean) {
        if (isScaleSearch) {
            queryProductByProductIds(scaleSearchText, identificationType, isCanAiAutoAdd, isCanChangeProductAdapterProduct)
        } else if (!TextUtils.isEmpty(searchText)) {
            // The text is wrapped in % on both sides, so "apple" is passed as "%apple%".
            queryProductByFilter("%$searchText%", isSearchAllProduct)
        }
    }

    /**
     * 清空所有识别及搜索相关数据
     */
    fun emptyAllInfo() {
        NewScaleModel.logDebug("emptyAllInfo", "emptyAllInfo调用")
        nPage = 0
        searchText = ""
        scaleSearchText = ""
        mSid = null
        mWeight = null
        // recycle frees the pixel memory. Nulling the field afterwards keeps later code from
        // drawing a recycled bitmap.
        if (mIdentificationSelectionBitmap != null && !mIdentificationSelectionBitmap!!.isRecycled) {
            mIdentificationSelectionBitmap!!.recycle()
        }
        mIdentificationSelectionBitmap = null
        isEmptyAll = true
        if (mEtSearchProduct != null) mEtSearchProduct!!.setText("")
        // Without a live preview, imageView shows the last thumbnail, so it is reset to the
        // transparent drawable.
        if (!isNeedShowCamera()) imageView.setImageResource(com.ixsalia.db.R.drawable.transparent)
        // This is assigned after setText because the watcher ran during setText and may have
        // switched to text mode. This line restores AI mode either way.
        isScaleSearch = true // 切回AI查询
        // 隐藏重新识别框
        if (llReidentify != null) llReidentify!!.visibility = View.GONE
        if (emptyText != null) emptyText!!.setText(com.ixsalia.sapphire.R.string.automatically_identified_hint)
    }

    /**
     * 切割图片
     */
    fun getCutOutBitmap(bitmap: Bitmap): Bitmap {
        // When cacheCalibEntity is set, the rectangle from (startX,startY) to (endX,endY) is cut
        // out. For example, start 100,50 and end 740,530 give a 640x480 bitmap at offset 100,50.
        // The source is then recycled, so callers must use only the returned bitmap. With no
        // calibration, the input is returned unchanged.
        val calibEntity = cacheCalibEntity
        return if (calibEntity != null) {
            val cutOutBitmap = Bitmap.createBitmap(bitmap, (calibEntity.startX * 1.0f).toInt(), (calibEntity.startY * 1.0f).toInt(), ((calibEntity.endX - calibEntity.startX) * 1.0f).toInt(), ((calibEntity.endY - calibEntity.startY) * 1.0f).toInt())
            bitmap.recycle()
            cutOutBitmap
        } else {
            bitmap
        }
    }

    /**
     * 分析拿到的商品信息
     */
    @Throws(JSONException::class)
    fun getProductIDs(jObj: JSONObject): String {
        // Reads "info" as a JSON array and keeps the first entry of every element that is itself
        // an array, joined by commas. For example, [[12,0.9],"x",[34,0.5]] gives "12,34". Elements
        // that are not arrays are skipped, and an empty array gives "".
        var productIDs = ""
        val array = JSONArray(jObj.getString("info"))
        for (i in 0 until array.length()) {
            val jsonArray = array.getString(i)
            AppLogger.debugMessage("jsonArray $jsonArray")
            // 判断接收信息是不是数组
            if (jsonArray.contains("[") && jsonArray.contains("]")) {
                val jsonStrArray = JSONArray(jsonArray)
                if (!StringUtils.isNull(productIDs)) {
                    productIDs += ","
                }
                productIDs += jsonStrArray[0]
            }
        }
        return productIDs
    }

    /**
     * Public entry that never forces a reidentify, so it is ignored while a recognition is
     * running.
     */
    fun startIdentifyProduct(weight: Double, identificationType: Int, isCanAiAutoAdd: Boolean, isCanChangeProductAdapterProduct: Boolean) {
        startIdentifyProduct(weight, false, identificationType, isCanAiAutoAdd, isCanChangeProductAdapterProduct)
    }

    private fun startIdentifyProduct(weight: Double, reIdentify: Boolean, identificationType: Int, isCanAiAutoAdd: Boolean, isCanChangeProductAdapterProduct: Boolean) {
        // Launched in the activity's coroutine scope, whose job onDestroy cancels.
        launch {
            try {
                NewScaleModel.logDebug("startIdentifyProduct", "weight " + weight + " reIdentify " + reIdentify + " identificationType " + identificationType + " isCanAiAutoAdd " + isCanAiAutoAdd)
                if (reIdentify) {
                    NewScaleModel.logDebug("startIdentifyProduct 0", "reIdentify $reIdentify")
                    emptyAllInfo()
                }
                // While a recognition is running, every non-reidentify call returns. Only a
                // default-type call with auto-add leaves a mark, through isNowCanAiAutoAdd. A
                // reidentify clears all state first and then proceeds.
                val isDataBlending = identificationType != firstIdentification
                if (!reIdentify && isAiRead && !isDataBlending) {
                    if (isCanAiAutoAdd) {
                        isNowCanAiAutoAdd = isAiRead
                    }
                    NewScaleModel.logDebug("startIdentifyProduct 1", "reIdentify $reIdentify isCanAiAutoAdd $isCanAiAutoAdd isNowCanAiAutoAdd $isNowCanAiAutoAdd  isAiRead $isAiRead isDataBlending $isDataBlending")
                    return@launch
                } else if (!reIdentify && isAiRead) { // 正在识别中，不重复识别
                    return@launch
                }
                // The flag is claimed before any suspension, so calls arriving during capture or
                // recognition are turned away.
                isAiRead = true
                isAiReadSuccess = false
                NewScaleModel.logDebug("startIdentifyProduct 3", "开始识别")
                // With a live preview, the frame is awaited from the camera view on the IO
                // dispatcher. Otherwise the image comes from getCameraImage.
                val bitmap = if (isNeedShowCamera()) {
                    withContext(Dispatchers.IO) { surfaceView?.awaitBitmap() }
                } else {
                    getCameraImage()
                }
                // Clearing the busy flag here lets the next request retry. Otherwise every later
                // call would be ignored.
                if (bitmap == null) {
                    val errorStr = getString(com.ixsalia.sapphire.R.string.did_not_get_the_picture)
                    NewScaleModel.logDebug("startIdentifyProduct", errorStr)
                    isAiRead = false
                    return@launch
                }
                // Only preview frames are cropped to the calibration rectangle. Other images are
                // recognised as they are.
                val cutOutBitmap = if (isNeedShowCamera()) {
                    withContext(Dispatchers.IO) { getCutOutBitmap(bitmap) }
                } else {
                    bitmap
                }
                if (!isNeedShowCamera()) {
                    val thumbnail = withContext(Dispatchers.IO) { Bitmap.createBitmap(cutOutBitmap) }
                    // Glide skips both memory and disk cache and scales to 64x48, so every
                    // thumbnail is loaded fresh.
                    Glide.with(RootApplication.getApplication()).load(thumbnail).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).dontAnimate().override(64, 48).into(imageView)
                }
                updateSelectionState()
                // Background learning is cancelled before recognition starts.
                automaticLearningStop() // 停止自动学习
                NewScaleModel.logDebug("PosActivity", "第一次商品识别中")
                // Recognition runs on the IO dispatcher, and its response decides the next step.
                val response = withContext(Dispatchers.IO) {
                    noLaunchIdentifyProduct(cutOutBitmap)
                }
                NewScaleModel.logDebug("PosActivity", "第一次商品识别结果 $response")
                isAiReadSuccess = true
                // On success, the message is JSON carrying "sid" and "info". The cropped bitmap is
                // handed to queryProduct, which then owns it.
                if (response.isSuccess) {
                    val msg = response.message
                    val jObj = JSONObject(msg)
                    val sid = jObj.getString("sid")
                    val productIDs = getProductIDs(jObj)
                    NewScaleModel.logDebug("noLaunchIdentifyProduct", "开始查询 -->sid: $sid")
                    queryProduct(sid, cutOutBitmap, productIDs, weight, identificationType, isCanAiAutoAdd, isCanChangeProductAdapterProduct)
                    return@launch
                }
                // On failure nothing keeps the bitmap, so it is recycled here. queryProduct is
                // still called with an empty sid and no IDs, which clears the busy flags.
                if (!cutOutBitmap.isRecycled) cutOutBitmap.recycle()
                queryProduct("", null, productIDs = "", weight, identificationType, isCanAiAutoAdd, isCanChangeProductAdapterProduct)
            } catch (e: Exception) {
                isAiRead = false
                TrackLogger.reportException(e)
                ToastUtils.showMessage(e.message)
            }
        }
    }

    /**
     * 根据商品ID查询商品，由子类实现
     */
    open fun queryProductByProductIds(productIds: String, firstIdentification: Int, isCanAiAutoAdd: Boolean, isCanChangeProductAdapterProduct: Boolean) {}

    /**
     * @param text 模糊搜索的条件，由子类实现
     */
    open fun queryProductByFilter(text: String, isSearchAllProduct: Int) {}

    /**
     * 自动添加AI识别到的商品，由子类实现
     */
    open fun addAiQueryProduct() {}

    /**
     * 记录商品ID并切回AI查询
     */
    private fun queryProductAndDataBlendingByIDs(productIDs: String) {
        scaleSearchText = productIDs
        isScaleSearch = true // 切回AI查询
    }

    /**
     * Stores the IDs and forces AI mode, then queries through setNewData with search-all mode 0.
     */
    private fun queryProductByIDs(productIDs: String, identificationType: Int, isCanAiAutoAdd: Boolean, isCanChangeProductAdapterProduct: Boolean) {
        scaleSearchText = productIDs
        isScaleSearch = true // 切回AI查询
        setNewData(true, identificationType, isCanAiAutoAdd, 0, isCanChangeProductAdapterProduct)
    }

    /**
     * 查询商品
     *
     * @param sid             识别结果的sid
     * @param bitmap          识别用的图片
     * @param productIDs      识别到的商品ID，用逗号隔开
     * @param weight          当前上秤的商品重量
     * @param identificationType 识别类型
     * @param isCanAiAutoAdd     是否可以自动加入
     * @param isCanChangeProductAdapterProduct 是否可以更改商品列表中的商品
     */
    fun queryProduct(sid: String, bitmap: Bitmap?, productIDs: String, weight: Double, identificationType: Int, isCanAiAutoAdd: Boolean, isCanChangeProductAdapterProduct: Boolean) {
        val oldSid = mSid
        // Both busy flags are cleared before any early return, so every outcome leaves recognition
        // idle. The earlier auto-add request is kept in oldIsNowCanAiAutoAdd.
        isAiRead = false
        val oldIsNowCanAiAutoAdd = isNowCanAiAutoAdd
        isNowCanAiAutoAdd = false
        mSid = sid
        // The previous image is recycled unless it is the same object as the new one, so the
        // bitmap now being stored is never freed.
        if (mIdentificationSelectionBitmap !== bitmap && mIdentificationSelectionBitmap != null && !mIdentificationSelectionBitmap!!.isRecycled) {
            mIdentificationSelectionBitmap!!.recycle()
        }
        mIdentificationSelectionBitmap = bitmap
        mWeight = weight
        // 之前已有识别结果时，判断是否需要重新查询
        if (oldSid != null) {
            if (StringUtils.isNull(sid)) {
                NewScaleModel.writeLog("sid isNull : true")
                return
            }
            val productTypeId = posProductTypeAdapter?.selectedType?.ID ?: 0L
            // 未选择商品分类且没有新识别到的商品时，不重新查询
            if (productTypeId == 0L && !isHasNotIncludedProduct(scaleSearchText, productIDs)) {
                NewScaleModel.writeLog("addAiQueryProduct oldIsNowCanAiAutoAdd $oldIsNowCanAiAutoAdd isCanAiAutoAdd $isCanAiAutoAdd ; $scaleSearchText ; $productIDs")
                if (isCanAiAutoAdd || oldIsNowCanAiAutoAdd) {
                    addAiQueryProduct()
                }
                return
            }
        }
        NewScaleModel.writeLog("addAiQueryProduct queryProductByIDs oldIsNowCanAiAutoAdd $oldIsNowCanAiAutoAdd  isCanAiAutoAdd $isCanAiAutoAdd ; $scaleSearchText ; $productIDs")
        // The auto-add flag is true if either this call or the earlier pending request asked for
        // it.
        queryProductByIDs(productIDs, identificationType, isCanAiAutoAdd || oldIsNowCanAiAutoAdd, isCanChangeProductAdapterProduct)
    }

    /**
     * 判断是否有没有语音模糊搜索过的商品，有则查询
     *
     * @return true，是单纯AI识别，或者语音新增AI识别中没有的商品
     * false，是单纯AI识别之前，语音搜索过的商品
     */
    private fun isHasNotIncludedProduct(searchGoodsIDs: String, identificationProductStr: String): Boolean {
        // Returns true if either string is empty, or if any ID in searchGoodsIDs is missing from
        // the comma-split identificationProductStr. IDs are compared as exact strings, so " 12"
        // does not match "12".
        NewScaleModel.writeLog("isHasNotIncludedProduct:$searchGoodsIDs;$identificationProductStr")
        val isSearchIDsNull = StringUtils.isNull(searchGoodsIDs)
        val isAiProductStringNull = StringUtils.isNull(identificationProductStr)
        if (isSearchIDsNull) {
            return true
        }
        if (isAiProductStringNull) {
            return true
        }
        var isRequestProduct = false
        // 判断搜索过的商品中是否有AI识别结果中没有的商品
        for (s in searchGoodsIDs.split(",")) {
            if (!identificationProductStr.split(",").contains(s)) { // 有新进商品
                isRequestProduct = true
            }
        }
        NewScaleModel.writeLog("isHasNotIncludedProduct:$isRequestProduct")
        return isRequestProduct
    }

    /**
     * 设置查询框的可见性
     */
    fun setRlQueryVisibility(visibility: Int) {
        rlQuery?.let {
            // Sets the visibility only when it changes.
            if (it.visibility != visibility) it.setVisibility(visibility)
        }
    }

    /**
     * 显示重新识别框
     */
    fun updateSelectionState() {
        // Does nothing once the activity is finished. Otherwise the reidentify view is shown.
        if (ToastUtil.isActivityFinished(this)) {
            return
        }
        llReidentify?.let {
            it.visibility = View.VISIBLE
        }
    }

    /**
     * 自动学习任务
     */
    private var automaticLearningJob: Job? = null

    @Volatile
    private var automaticLearningInProgress = false
    fun automaticLearningStart() {
        // Starts only when AI init succeeded, no AiProductLearner copy is pending, no job is
        // running, and aiType() equals NumericConstants.first.
        if (isInitSuccess() && !AiProductLearner.isCopyPending && !automaticLearningInProgress && aiType() == NumericConstants.first) {
            TrackLogger.trackAiLog("automaticLearningStart", AiProductLearner.currentPage.toString())
            automaticLearningInProgress = true
            automaticLearningJob = launch {
                val order = System.currentTimeMillis()
                TrackLogger.trackAiLog("automaticLearningStart", "automaticLearning start $order")
                automaticLearning()
                TrackLogger.trackAiLog("automaticLearningStart", "automaticLearning end $order")
                // This line is reached only when automaticLearning returns normally. After a
                // cancellation, automaticLearningStop is the code that clears the flag.
                automaticLearningInProgress = false
            }
        }
    }

    suspend fun automaticLearningStop() {
        // These are the same conditions as in automaticLearningStart, so stopping only acts on a
        // job that start could have launched.
        if (!isInitSuccess() || AiProductLearner.isCopyPending || !automaticLearningInProgress || aiType() != NumericConstants.first) {
            TrackLogger.trackAiLog("automaticLearningStop", "over ${isInitSuccess()} ${AiProductLearner.isCopyPending} $automaticLearningInProgress ${aiType()}")
            return
        }
        val job = automaticLearningJob
        if (job == null) {
            TrackLogger.trackAiLog("automaticLearningStop", "isNull")
            return
        }
        if (job.isCompleted) {
            TrackLogger.trackAiLog("automaticLearningStop", "isCompleted")
            return
        }
        TrackLogger.trackAiLog("automaticLearningStop", AiProductLearner.currentPage.toString())
        val order = System.currentTimeMillis()
        TrackLogger.trackAiLog("automaticLearningStop", "cancel start $order")
        // Cancellation is cooperative and is not awaited, so the flag is cleared while the job may
        // still be winding down.
        automaticLearningJob?.cancel()
        TrackLogger.trackAiLog("automaticLearningStop", "cancel end $order")
        automaticLearningInProgress = false
    }

    /**
     * 取消当前识别，清空识别信息
     */
    fun cancelIdentifyProduct() {
        // Clears state only when a recognition result is held.
        if (mSid != null) {
            emptyAllInfo()
        }
    }

    /**
     * 清空搜索输入框
     */
    fun emptyEtSearchProduct() {
        isEmptyAll = true
        mEtSearchProduct?.setText("")
    }

    /**
     * True only in AI mode with a non-empty sid held.
     */
    fun isAiSearchProduct(): Boolean {
        return isScaleSearch && !StringUtils.isNull(mSid)
    }

    /**
     * Every edit resets paging and re-queries through setNewData, with the default type, no
     * auto-add and search-all mode 2.
     */
    var textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(filter: Editable) {
            searchText = filter.toString()
            if (isEmptyAll) {
                nPage = 0
                isScaleSearch = true // 清空后切回AI查询
            } else {
                nPage = 0
                isScaleSearch = false
            }
            setNewData(true, firstIdentification, false, 2, false)
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            // Any edit first clears isEmptyAll, so afterTextChanged treats the change as typed
            // text unless the flag is set again.
            isEmptyAll = false
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    }

    fun initFullMode(isUpdate: Boolean) {
        isShowAITestMode = false
    }

    fun testChuangZhiLianRegister() {
        launch {
        }
    }

    override fun getChildName(): String {
        return "PhotographActivity"
    }

    /**
     * 设置回调
     */
    fun setCallBack(mCallBack: CaptureCallback?) {
        this.mCallBack = mCallBack
    }

    /**
     * Without AI, the layout is emptied. With a live preview, a new AiCameraView replaces the
     * layout's content and starts. Otherwise imageView is placed there to show thumbnails.
     */
    protected fun loadCamera() {
        if (ToastUtil.isCanUseAI()) {
            if (isNeedShowCamera()) {
                addViewLayout?.run {
                    removeAllViews()
                    surfaceView = AiCameraView(applicationContext)
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    addView(surfaceView, layoutParams)
                }
                surfaceView?.startCamera()
            } else {
                addViewLayout?.run {
                    removeAllViews()
                    val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    addView(imageView, layoutParams)
                }
            }
        } else {
            addViewLayout?.removeAllViews()
        }
    }

    /**
     * 获取页面中部分视图
     */
    fun setIncludeView(rlQuery: View, addViewLayout: LinearLayout,
                       llReidentify: View, vClear: View, etSearchProductBottom: EditText, keyboardView: ViewGroup) {
        // Stores the views, attaches the text watcher, and binds the keypad, reidentify and clear
        // listeners. AI is initialised only when it is allowed.
        this.addViewLayout = addViewLayout
        this.rlQuery = rlQuery
        this.llReidentify = llReidentify
        mEtSearchProduct = etSearchProductBottom
        mEtSearchProduct?.addTextChangedListener(textWatcher)
        initFullMode(false)
        KeypadClickBinder.bindClickListenersWithCallback(this, keyboardView, true, SearchKeyListener(this))
        llReidentify.setOnClickListener(CaptureClickListener(this))
        vClear.setOnClickListener(ClearSearchClickListener(this))
        if (ToastUtil.isCanUseAI()) {
            initAi { }
        }
    }

    override fun onResume() {
        super.onResume()
        // Loads the camera on each resume unless a load flag is set, so a preview stopped in
        // onPause is rebuilt with a new view.
        if (!onCreateLoadData && !onStartLoadData) {
            loadCamera()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the preview while the screen is not in front.
        surfaceView?.stopCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the scope's job ends any running recognition coroutine. The learning job,
        // held image, camera and timer are then released in turn.
        coroutineContext[Job]?.cancel()
        automaticLearningJob?.cancel() // 停止自动学习
        automaticLearningJob = null
        if (mIdentificationSelectionBitmap != null && !mIdentificationSelectionBitmap!!.isRecycled) {
            mIdentificationSelectionBitmap!!.recycle()
        }
        mIdentificationSelectionBitmap = null
        surfaceView?.stopCamera()
        surfaceView = null
        stopTimerIdentifyProduct()
    }
}
