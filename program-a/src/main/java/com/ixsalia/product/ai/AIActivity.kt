/*
 * Base activity that drives an AI recognition service through AiManager on a main-thread coroutine
 * scope. It initializes and starts the service, binds or unbinds the scale, reads camera
 * calibration, and hands products and images to same-package tasks for recognition, learning and
 * upload. initAi sets initSuccess only after model initialization succeeds, and later calls return
 * early without invoking their callback. Calibration is cached in cacheCalibEntity and reused
 * later. Subclasses react through the open no-op hooks for UI updates and the waiting dialog, and
 * getChildName decides whether onDestroy also closes the service.
 */
package com.ixsalia.product.ai

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import com.google.gson.Gson
import com.ixsalia.ai.AiManager
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.db.entity.PosActivityProductEntity
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.imageload.LocalImageStore
import com.ixsalia.log.TrackLogger
import com.ixsalia.scale.NewScaleModel
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.ui.ActivityRoot
import com.ixsalia.util.ImageConverter
import com.ixsalia.util.file.FileUtils
import com.ixsalia.util.toast.StringUtils
import com.ixsalia.util.toast.ToastUtils
import app.download.OssDownloader
import com.ixsalia.sapphire.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * The class delegates CoroutineScope to MainScope(), so every launch without an explicit
 * dispatcher runs on the main thread, and cancel() in onDestroy stops any job still running.
 */
@Suppress("LocalVariableName")
open class AIActivity : ActivityRoot(), CoroutineScope by MainScope() {

    /**
     * Becomes true only after modelInit succeeds and any automatic learning has returned; nothing
     * in this class resets it to false.
     */
    private var initSuccess = false

    fun isInitSuccess() = initSuccess

    /** ai图片存放地址 */
    protected val aiImageBasePath by lazy {
        // On API 29 and later the images go under the app-specific external files directory, which
        // needs no storage permission; older versions use the public Documents directory. The lazy
        // delegate computes the path once, on first access.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RootApplication.getApplication().getExternalFilesDir(null)
                ?.getPath() + "/ai"
        } else {
            Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOCUMENTS
            )
                .path + "/ai"
        }
    }

    /**
     * These bounds clamp the calibration rectangle in getCalib and
     * startActivityForResultByGetCalib.
     */
    protected val width = 640
    protected val height = 480

    /**
     * onDestroy compares this name with "PhotographActivity" to decide whether AiManager.close()
     * is also called.
     */
    open fun getChildName(): String {
        return "AIActivity"
    }

    open fun getFirstPicturesTimes() = 0
    open fun loadBitmap() {}


    /**
     * Defaults to 1. Only this class and its subclasses can change it, and nothing here reads it.
     */
    var widthAspectRatio = 1f
        protected set

    fun aiType(): Int {
        return AiManager.aiType()
    }

    /**
     * The steps run in a fixed order: initAi(aiSdkType), startServer, shop cache deletion, then
     * modelInit. The first two failures show a toast, log the response as JSON, report false and
     * stop. Any exception also reports false.
     */
    fun initAi(isResult: ((Boolean) -> Unit)) {
        launch {
            try {
                if (initSuccess) {
                    return@launch
                }
                val ixsaliaPreferenceManager =
                    RootApplication.getIxsaliaPreferenceManager()
                val aiSdkType = ixsaliaPreferenceManager.aiSdkType
                var response = AiManager.initAi(aiSdkType)
                //初始化
                if (!response.isSuccess) {
                    ToastUtils.showMessage("启动AIDL服务失败")
                    TrackLogger.trackInfoLog(
                        "startAidlServer",
                        "启动AIDL服务失败:" + Gson().toJson(
                            response
                        )
                    )
                    isResult(false)
                    return@launch
                }
                response = AiManager.startServer()
                //启动服务
                if (!response.isSuccess) {
                    ToastUtils.showMessage("启动AI服务失败")
                    TrackLogger.trackInfoLog(
                        "startAiServer",
                        "启动AI服务失败:" + Gson().toJson(
                            response
                        )
                    )
                    isResult(false)
                    return@launch
                }
                // The shop cache is cleared on every pass that reaches this point, before the
                // model is initialized.
                AiProductLearner.deleteShopCache()
                TrackLogger.trackInfoLog(
                    "posActivationStatus",
                    "initAi"
                )
                response = AiManager.modelInit()
                if (!response.isSuccess) {
                    ToastUtils.showMessage(
                        if (StringUtils.isNull(response.message)) {
                            getString(R.string.failed_to_initialize_ai_scale)
                        } else {
                            response.message
                        }
                    )
                    isResult(false)
                } else {
                    // The callback fires before automatic learning starts, while initSuccess
                    // becomes true only after learning returns.
                    isResult(true)
                    // The learning flag is cleared before learning starts, so one enable produces
                    // one learning run.
                    if (aiSdkType == NumericConstants.first && AiProductLearner.isLearningEnabled) {
                        AiProductLearner.isLearningEnabled = false
                        //自动学习产品
                        withContext(Dispatchers.IO) {
                            automaticLearning()
                        }
                    }
                    initSuccess = true
                }
                // This check follows both branches above, so the calibration cache for this SDK
                // type is filled even when modelInit failed.
                if (aiSdkType != NumericConstants.second) {
                    return@launch
                }
                //获取相机矫正
                cacheCalibEntity = getCalib()
            } catch (e: Exception) {
                isResult(false)
                TrackLogger.reportException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * Moves the learning run onto the IO dispatcher. When called from initAi, which is already on
     * IO, the nested withContext only adds a context switch check.
     */
    suspend fun automaticLearning() = withContext(Dispatchers.IO) {
        AiProductLearner.runAutoLearning(applicationContext)
    }

    /**
     * A copy is taken synchronously, so the caller may recycle its own bitmap after this returns.
     * The Ref holder lets the called task replace or clear the copy; a null element skips the
     * recycle.
     */
    fun identifyProductAndUploadProductInfo(bitmap: Bitmap, productEntity: ProductEntity, weight: Double) {
        if (bitmap.isRecycled) return
        val bitmapRef = Ref.ObjectRef<Bitmap?>()
        bitmapRef.element = Bitmap.createBitmap(bitmap)
        launch {
            com.ixsalia.product.ai.identifyProductAndUploadProductInfo(bitmapRef, productEntity, weight)
            // The copy is recycled once learning is done, unless it is already recycled.
            bitmapRef.element?.run { if (!isRecycled) recycle() }
        }
    }

    /**
     * The bitmap is compressed to JPEG at quality 100 entirely in memory, so the stream holds the
     * whole compressed image.
     */
    open fun bitmap2InputStream(bm: Bitmap): InputStream? {
        val baos = ByteArrayOutputStream()
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return ByteArrayInputStream(baos.toByteArray())
    }

    open fun unbundleSuccessUi() {
    }

    open fun unbundleErrorUi() {
    }

    open fun updateSuccessUi() {
    }

    open fun updateErrorUi() {
    }

    open fun showNotEnoughActivationsHint() {
    }

    /**
     * Uses the same arithmetic as getCalib. Example: left 100, top 50, width 600, height 400.
     * Right edge 700 is clamped to 640, and bottom 450 stays under 480, giving CalibEntity(100,
     * 50, 640, 450). The last two values are the right and bottom edges, not sizes.
     */
    fun startActivityForResultByGetCalib(intent: Intent, requestCode: Int) {
        launch {
            val response = AiManager.getCalib()
            if (response.isSuccess) {
                val calibJson = JSONObject(response.message)
                var h = calibJson.getInt("height")
                val l = calibJson.getInt("left")
                val t = calibJson.getInt("top")
                var w = calibJson.getInt("width")
                w += l
                val bottom = h + t
                w = if (w > width) width else w
                h = if (bottom > height) height else bottom
                intent.putExtra("calib_entity", CalibEntity(l, t, w, h))
                startActivityForResult(intent, requestCode)
            } else {
                ToastUtils.showMessage(
                    if (StringUtils.isNull(response.message)) {
                        "startActivityForResultByGetCalib error"
                    } else {
                        response.message
                    }
                )
            }
        }
    }

    /**
     * Refreshes only a calibration that is already cached, and only when the SDK type is not
     * NumericConstants.first.
     */
    fun refreshCalib() {
        val ixsaliaPreferenceManager =
            RootApplication.getIxsaliaPreferenceManager()
        if (ixsaliaPreferenceManager.aiSdkType != NumericConstants.first && cacheCalibEntity != null) {
            launch {
                cacheCalibEntity = getCalib()
            }
        }
    }

    protected var cacheCalibEntity: CalibEntity? = null

    /**
     * Returns null when the response is unsuccessful or when any step throws, for example when a
     * key is missing from the JSON.
     */
    suspend fun getCalib(): CalibEntity? {
        try {
            val lqkAIResponse = AiManager.getCalib()
            var calibEntity: CalibEntity? = null
            if (lqkAIResponse.isSuccess) {
                val calibJson = JSONObject(lqkAIResponse.message)
                var h = calibJson.getInt("height")
                val l = calibJson.getInt("left")
                val t = calibJson.getInt("top")
                var w = calibJson.getInt("width")
                w += l
                val bottom = h + t
                w = if (w > width) width else w
                h = if (bottom > height) height else bottom
                calibEntity = CalibEntity(l, t, w, h)
            }
            return calibEntity
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Like the other launch wrappers in this class, it delegates to a same-package top-level task;
     * the job is cancelled together with the activity.
     */
    fun setCalib(calibEntity: CalibEntity) {
        launch {
            setCalibTask(calibEntity)
        }
    }

    fun isNeedShowCamera(): Boolean {
        return AiManager.isNeedShowCamera()
    }

    fun needReInit() {
        launch {
            com.ixsalia.product.ai.needReInit()
        }
    }

    fun deleteAiRegisteredProductID(productID: Long, sProductName: String) {
        launch {
            deleteAiRegisteredProductTask(productID, sProductName)
        }
    }

    /**
     * 产品上传到Ai服务器
     *
     * @param bitmap
     */
    fun uploadProductInfoToAi(
            productEntity: ProductEntity,
        sid: String?,
            weight: Double,
            bitmap: Bitmap
    ) {
        launch {
            uploadProductInfoToAiTask(productEntity, sid, weight, bitmap)
        }
    }

    /**
     * The bitmap is copied before the IO job starts. The copy is uploaded under
     * products/<shopId>/<ID>.png, then saved locally as WebP at the product's image file, and
     * recycled only after both steps succeed.
     */
    fun uploadProductImage(productEntity: ProductEntity, productBitmap: Bitmap) {
        if (productBitmap.isRecycled) return
        var bitmap: Bitmap? = Bitmap.createBitmap(productBitmap)
        launch(Dispatchers.IO) {
            try {
                val shopId = ixsaliaPreferenceManager.shopId
                val cloudPath =
                    "products/" + shopId + "/" + productEntity.ID + ".png"
                OssDownloader(RootApplication.getApplication())
                    .uploadStream(OssDownloader.cdnBucket, cloudPath, bitmap2InputStream(bitmap!!))
                ImageConverter.saveAsWebp(
                    bitmap!!,
                    LocalImageStore.getImageFile(productEntity.ID)
                )
                if (!bitmap!!.isRecycled) bitmap!!.recycle()
                bitmap = null
            } catch (e: java.lang.Exception) {
                TrackLogger.reportException(e)
            }
        }
    }

    fun identifyProduct(bitmap: Bitmap) {
        launch {
            identifyProductTask(bitmap)
        }
    }

    fun rapidIdentification() {
        launch {
            rapidIdentificationTask(this@AIActivity)
        }
    }

    /**
     * Returns null when the camera response carries no bitmap.
     */
    suspend fun getCameraImage(): Bitmap? {
        val cameraImage = AiManager.getCameraImage()
        return if (cameraImage.isHasBitmap) cameraImage.bitmap else null
    }

    /**
     * 上传在销售时识别图片到ai
     *
     * @param productList
     */
    fun uploadProductInfoToAi(productList: ArrayList<PosActivityProductEntity>) {
        // Entries without an aiSid are skipped. Each image is decoded from disk with getImageFile
        // and passed to the four-argument overload, which launches its own upload job. An
        // exception for one entry does not stop the loop.
        launch {
            for (entity in productList) {
                if (StringUtils.isNull(entity.aiSid)) continue
                try {
                    getImageFile(entity)?.let {
                        NewScaleModel.writeLog(
                            "uploadProductInfoToAi entity sid：" + entity.aiSid + " weight：+" + entity.aiWeight + " " + entity.name + " " + entity.ID
                        )
                        uploadProductInfoToAi(entity, entity.aiSid, entity.aiWeight, it)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // The directory is cleared only after every image has been decoded into memory, so the
            // uploads launched above no longer depend on the files.
            FileUtils.deleteRecursive(File(aiImageBasePath), false)
        }
    }

    /**
     * 保存图片到本地
     *
     * @param bitmap
     */
    fun saveImageFile(filePath: String, bitmap: Bitmap?) {
        // A null or recycled bitmap does nothing. If copying fails, the error is reported and
        // nothing is saved.
        if (!(bitmap == null || bitmap.isRecycled)) {
            val bitmapCopy = try {
                Bitmap.createBitmap(bitmap)
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                return
            }
            launch {
                saveImageFileTask(bitmapCopy, filePath)
            }
        }

    }

    suspend fun getImageFile(entity: PosActivityProductEntity) = withContext(Dispatchers.IO) {
        var bitmap: Bitmap? = null
        try {
            // The file name joins ID, aiSid, the whole-number weight and the recognition time.
            // Example: ID 12, aiSid "s1", weight 350.7, time 1000 gives "12s13501000". A file
            // saved through saveImageFile is found here only if its filePath follows this same
            // pattern.
            val path = aiImageBasePath + "/" +
                    entity.ID + entity.aiSid + entity.aiWeight.toInt() + entity.aiRecognitionTime
            val file = File(path)
            if (file.exists()) {
                bitmap = FileInputStream(file).use { BitmapFactory.decodeStream(it) }
            } else {
                TrackLogger.trackInfoLog("getImageFile", "获取图片为空")
            }
        } catch (e: Exception) {
            e.printStackTrace()
            TrackLogger.reportException(e)
        }
        return@withContext bitmap
    }

    /**
     * Suspends until the recognition returns, without launching a coroutine of its own.
     */
    suspend fun noLaunchIdentifyProduct(bitmap: Bitmap) = AiManager.recognize(bitmap)

    /** 绑定秤  */
    fun registerAIScale() {
        // The dialog is shown before the job starts, and every path that finishes hides it again.
        showRunWaitingDialog(true)

        launch {
            val ixsaliaPreferenceManager =
                RootApplication.getIxsaliaPreferenceManager()
            val aiSdkType = ixsaliaPreferenceManager.aiSdkType
            val initResponse = AiManager.initAi(aiSdkType)
            //初始化
            if (!initResponse.isSuccess) {
                ToastUtils.showMessage("启动AIDL服务失败")
                TrackLogger.trackInfoLog(
                    "startAidlServer",
                    "启动AIDL服务失败:" + Gson().toJson(
                        initResponse
                    )
                )
                showRunWaitingDialog(false)
                return@launch
            }
            val startServerResponse = AiManager.startServer()
            //启动服务
            if (!startServerResponse.isSuccess) {
                ToastUtils.showMessage("启动AI服务失败")
                TrackLogger.trackInfoLog(
                    "startAiServer",
                    "启动AI服务失败:" + Gson().toJson(
                        startServerResponse
                    )
                )
                showRunWaitingDialog(false)
                return@launch
            }
            // Registration runs only after the service has been initialized and started, as in
            // initAi, but without modelInit.
            val registerResponse = AiManager.register()
            if (registerResponse.isSuccess) {
                val preferenceManager =
                    RootApplication.getIxsaliaPreferenceManager()
                preferenceManager.setAiScaleRegisteredAndActive(true)
                updateSuccessUi()
            } else {
                // Error code -1 triggers the activation hint instead of a toast; updateErrorUi
                // runs in both cases.
                if (registerResponse.errorCode == -1) {
                    showNotEnoughActivationsHint()
                } else {
                    ToastUtils.showMessage(registerResponse.message)
                }
                updateErrorUi()
            }
            showRunWaitingDialog(false)
        }

    }

    /** 解绑秤  */
    fun unbundleAIScale() {
        // Unbinding skips the init and start steps and calls unBundle directly.
        showRunWaitingDialog(true)

        launch {
            val response = AiManager.unBundle()
            if (response.isSuccess) {
                val ixsaliaPreferenceManager =
                    RootApplication.getIxsaliaPreferenceManager()
                ixsaliaPreferenceManager.setAiScaleRegisteredAndActive(false)
                unbundleSuccessUi()
            } else {
                // Error code -1 is handled the same way as in registerAIScale.
                if (response.errorCode == -1) {
                    showNotEnoughActivationsHint()
                } else {
                    ToastUtils.showMessage(response.message)
                }
                unbundleErrorUi()
            }
            showRunWaitingDialog(false)
        }
    }

    /**
     * Default no-op; subclasses that show a waiting dialog override it.
     */
    open fun showRunWaitingDialog(isShow: Boolean) {}



    override fun onDestroy() {
        // Passing NonCancellable makes this job independent of the scope, so the cancel() below
        // does not stop the service cleanup. The job is posted to the main thread and runs after
        // onDestroy returns.
        launch(NonCancellable) {
            AiManager.onDestroy()
            if (getChildName() == "PhotographActivity") {
                AiManager.close()
            }
        }
        super.onDestroy()
        cancel()
    }

}
