/*
 * Wraps an AI recognition plugin, loaded at runtime, behind suspending calls. initAi loads the
 * plugin object through AiPluginManager and records its version. It then builds a BaseInitEntity
 * from stored preferences and device data and hands it to the plugin with one shared callback;
 * only after that does isReady return true. Every suspending method except initAi and close
 * switches to Dispatchers.IO and returns a failure result when not ready; otherwise it suspends
 * until the plugin resumes the continuation wrapped in a resumer. close clears the ready flag but
 * keeps the loaded instance for the next initAi to reuse.
 */
package com.ixsalia.ai

import android.graphics.Bitmap

import com.ixsalia.aibase.entity.BaseInitEntity
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.aibase.entity.ProductRecognitionEntity
import com.ixsalia.aibase.functin.IAiFunction
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.preference.IxsaliaPreferenceManager
import com.ixsalia.db.constants.NumericConstants
import com.ixsalia.db.entity.ProductEntity
import com.ixsalia.db.sync.SyncHelper
import com.ixsalia.log.AppLogHelper
import com.ixsalia.log.TrackLogger
import com.ixsalia.setting.scale.communication.CalibEntity
import com.ixsalia.util.OperationResult
import com.ixsalia.util.network.util.NetworkUtils

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * AI 商品识别管理类
 *
 */
object AiManager {

    /**
     * Plugin instance, null until initAi first loads it; it is assigned only in initAi and never
     * set back to null, so after close it stays loaded and isInit alone gates isReady.
     */
    private var aiFunction: IAiFunction? = null

    /**
     * 是否过初始化
     */
    private var isInit: Boolean = false

    /**
     * A single callback object created once and passed to every initParameterAndCallBack call, so
     * all re-initialisations report through the same instance.
     */
    private val aiCallback = AiCommonCallBack()

    /**
     * Scales to a fixed 640x480 with filtering rather than cropping, ignoring aspect ratio: a
     * 1280x720 frame is halved horizontally but reduced only to two thirds vertically. A null
     * input is returned as null.
     */
    fun cutOutBitmap(bitmap: Bitmap?): Bitmap? {
        if (bitmap == null) {
            return bitmap
        }
        return Bitmap.createScaledBitmap(bitmap, 640, 480, true);
    }

    /**
     * 创建初始化对象
     */
    private fun createInitEntity(): BaseInitEntity {
        // Opens a dedicated preference manager that is closed once all values are read; the shared
        // one from RootApplication is left untouched.
        val rootApplication = RootApplication.getApplication()
        val ixsaliaPreferenceManager = IxsaliaPreferenceManager(rootApplication)
        val shopId = ixsaliaPreferenceManager.shopId
        val useAiScaleTest = ixsaliaPreferenceManager.isUseAiScaleTest
        val aiSdkType = ixsaliaPreferenceManager.aiSdkType
        val appLogInfo = AppLogHelper.getDeviceSn(RootApplication.getApplication())
        // A null Wi-Fi address makes this throw before the entity is built; initAi catches it and
        // returns a failure response with isInit false.
        val wifiIpAddress = NetworkUtils.getWifiIpAddress(RootApplication.getApplication())!!
        val deviceId = SyncHelper.getDeviceID()
        val calibInfo = ixsaliaPreferenceManager.calibInfo
        // The plugin entity takes this mode as a string, hence the toString conversion below.
        val computationalPowerModeType = ixsaliaPreferenceManager.computationalPowerModeType
        //厂商自己的机器号
        val chuangZhiLianSnCode = ixsaliaPreferenceManager.chuangZhiLianSnCode
        val yuanMangTenant = ixsaliaPreferenceManager.yuanMangTenant
        val yuanMangSnCode = ixsaliaPreferenceManager.yuanMangSnCode
        val productId = "YOUR_PRODUCT_ID"
        var baseInitEntity = BaseInitEntity(
            shopId = shopId,
            isUseAiScaleTest = useAiScaleTest,
            aiType = aiSdkType,
            deviceSerial = appLogInfo,
            ip = wifiIpAddress,
            deviceID = deviceId,
            calibInfo = calibInfo,
            computationalPowerModeType = computationalPowerModeType.toString(),
            chuangZhiLianSnCode = chuangZhiLianSnCode,
            yuanMangTenant = yuanMangTenant,
            yuanMangSnCode = yuanMangSnCode,
            cjCompanyId = "YOUR_PROJECT_NO",
            cjServiceKey = "YOUR_PROJECT_KEY",
            cjAppKey = "YOUR_PRODUCT_NO",
            cjAppSecret = "YOUR_PRODUCT_KEY",
        )
        // Reached only when every read above succeeded; an exception earlier leaves this manager
        // unclosed.
        ixsaliaPreferenceManager.close()
        return baseInitEntity
    }

    /**
     * Shared result for calls made before a successful initAi: success false, code 0.
     */
    private fun createUninitResponse(): LqkAIResponse {
        return LqkAIResponse(false, 0, "AI服务未初始化");
    }

    /**
     * 是否初始化
     */
    fun isReady(): Boolean {
        // Both checks are needed: isInit is false after close or a failed init even though
        // aiFunction may still hold a loaded instance.
        return isInit && aiFunction != null
    }

    fun aiType(): Int {
        // Reads the current preference value, which can differ from the type passed to the initAi
        // call that loaded the plugin.
        return RootApplication.getIxsaliaPreferenceManager().aiSdkType;
    }

    /**
     * 下载文件
     */
    suspend fun downLoadFile(): LqkAIResponse = withContext(Dispatchers.IO) {
        // Same shape as the wrappers below: without a ready plugin it returns at once; otherwise
        // the coroutine stays suspended until the continuation inside the resumer is resumed by
        // the plugin.
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            // A new OssDownloadCallBack is created for each call, alongside the resumer that
            // completes this coroutine.
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.downLoadFile(OssDownloadCallBack(), AiResponseResumer2(continuation));
            }
        }
    }


    /**
     * 获取日志
     */
    suspend fun getLogs(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.getLogs(AiResponseResumer4(continuation));
            }
        }
    }

    /**
     * 服务是否已启动
     */
    suspend fun isStartServer(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.isStartServer(AiResponseResumer5(continuation));
            }
        }
    }

    /**
     * 销毁
     */
    suspend fun onDestroy(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.onDestroy(AiResponseResumer6(continuation));
            }
        }
    }


    /**
     * 获取校准值
     */
    suspend fun getCalib(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.getCalib(AiResponseResumer3(continuation));
            }
        }
    }


    /**
     * 获取摄像头图像
     *
     */
    suspend fun getCameraImage(): AiBitmapEntity = withContext(Dispatchers.IO) {
        // This wrapper returns a bitmap entity, not an LqkAIResponse, so the not-ready case is a
        // false flag with a null bitmap.
        return@withContext if (!isReady()) {
            AiBitmapEntity(false, null)
        } else {
            suspendCoroutine { continuation ->
                aiFunction!!.getCameraImage(BitmapContinuationCallBack(continuation))
            }
        }
    }

    /**
     * 注册
     */
    suspend fun register(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            suspendCoroutine { continuation ->
                aiFunction!!.register(AiResponseResumer7(continuation));
            }
        }
    }

    /**
     * 模型初始化
     *
     */
    suspend fun modelInit(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            suspendCoroutine { continuation ->
                aiFunction!!.retailBotApiModelInit(AiResponseResumer8(continuation));
            }
        }
    }

    /**
     * 是否需要展示摄像头
     *
     */
    fun isNeedShowCamera(): Boolean {
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        // The camera is shown for every SDK type except the one equal to NumericConstants.third.
        return ixsaliaPreferenceManager.aiSdkType != NumericConstants.third
    }


    /**
     * 模型释放
     *
     */
    suspend fun modelUnInit(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            suspendCoroutine { continuation ->
                aiFunction!!.retailBotApiModelUnInit(AiResponseResumer9(continuation))
            }
        }
    }

    /**
     * 启动服务
     */
    suspend fun startServer(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.startServer(AiResponseResumer13(continuation));
            }
        }
    }

    /**
     * 关闭 AI 服务
     */
    suspend fun close(): OperationResult {
        // Runs even when not ready, so it never returns the uninitialised response.
        return withContext(Dispatchers.IO) {
            try {
                // Cleared before closing, so isReady is false afterwards even if the plugin's
                // close throws; the exception is reported and returned as a failed
                // OperationResult.
                isInit = false
                aiFunction?.close()
                return@withContext OperationResult(true, 0, "")
            } catch (e: Exception) {
                TrackLogger.reportException(e)
                return@withContext OperationResult(false, 0, e.message ?: "未知异常")
            }
        }

    }

    /**
     * 解除绑定
     */
    suspend fun unBundle(): LqkAIResponse {
        // Unlike the other wrappers, the ready check sits inside the withContext block, but the
        // result is the same.
        return withContext(Dispatchers.IO) {
            if (!isReady()) {
                return@withContext createUninitResponse()
            } else {
                return@withContext suspendCoroutine { continuation ->
                    aiFunction!!.unBundle(AiResponseResumer14(continuation));
                }
            }
        }
    }

    /**
     * 上传文件
     */
    suspend fun uploadFile(): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            // Like downLoadFile, each call builds a fresh OssUploadCallBack next to the resumer.
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.uploadFile(OssUploadCallBack(), AiResponseResumer15(continuation));
            }
        }
    }

    /**
     * 初始化
     */
    suspend fun initAi(aiSdkType: Int): LqkAIResponse = withContext(Dispatchers.IO) {
        try {
            // Built before loading, so a failure reading device or preference data aborts the call
            // before any plugin code runs.
            val baseInitEntity = createInitEntity()
            // aiSdkType only decides which plugin is loaded the first time; once aiFunction is
            // set, later calls reuse that instance whatever type is passed.
            if (aiFunction == null) {
                val loadPluginDex = AiPluginManager.loadPluginDex(aiSdkType);
                if (loadPluginDex == null) {
                    isInit = false
                    return@withContext LqkAIResponse(false, 0, "loader 加载失败")
                }
                // Any failure in this reflection chain, such as a missing class or field or a
                // failed cast, is caught below and yields a failure response with isInit false.
                val buildConfigClass = loadPluginDex.loadClass("com.ixsalia.aibase.BuildConfig");
                val versionNameField = buildConfigClass.getField("VERSION_NAME")
                val versionName = versionNameField.get(null) as String
                RootApplication.getIxsaliaPreferenceManager().setAiPluginVersion(versionName)
                val cls = loadPluginDex.loadClass("com.ixsalia.ai.function.AiFunctionUtils");
                val fieldInstance = cls.getDeclaredField("INSTANCE")
                fieldInstance.isAccessible = true
                fieldInstance.get(null)
                val kotlinObject = cls.kotlin
                // The Kotlin object's singleton is taken as the plugin implementation; a class
                // that is not an object, or does not implement IAiFunction, fails this cast.
                aiFunction = kotlinObject.objectInstance as IAiFunction
            } else {
                // An already loaded plugin is closed first, so initParameterAndCallBack always
                // runs on a closed or fresh instance.
                aiFunction?.close()
            }
            val initResponse =
                aiFunction!!.initParameterAndCallBack(
                    RootApplication.getApplication(),
                    baseInitEntity,
                    aiCallback
                );
            // Set once initParameterAndCallBack returns without throwing; the success flag inside
            // initResponse is returned to the caller but not checked here.
            isInit = true
            return@withContext initResponse;
        } catch (e: Exception) {
            isInit = false
            TrackLogger.reportException(e)
            return@withContext LqkAIResponse(false, 0, e.message ?: "未知异常")
        }
    }

    /**
     * 设置校准值
     */
    suspend fun setCalib(calibEntity: CalibEntity): LqkAIResponse = withContext(Dispatchers.IO) {
        //不同类，但数据结构相同
        val calibEntity = com.ixsalia.aibase.entity.CalibEntity(
            calibEntity.startX,
            calibEntity.startY,
            calibEntity.endX,
            calibEntity.endY,
        )
        // The conversion above runs even when not ready; only the plugin call is skipped.
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.setCalib(calibEntity, AiResponseResumer12(continuation));
            }
        }

    }

    /**
     * 进行图片识别
     */
    suspend fun recognize(bitmap: Bitmap): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                aiFunction!!.retailBotApiRecognition(bitmap, AiResponseResumer10(continuation));
            }
        }
    }

    /**
     * 选择商品并上传
     */
    suspend fun selectAndUpload(
        productEntity: ProductEntity,
        sid: String,
        weight: Double,
        bitmap: Bitmap,
    ): LqkAIResponse = withContext(Dispatchers.IO) {
        return@withContext if (!isReady()) {
            createUninitResponse()
        } else {
            return@withContext suspendCoroutine { continuation ->
                val productRecognitionEntity =
                    ProductRecognitionEntity(
                        productEntity.name,
                        productEntity.ID,
                        sid,
                        weight,
                        productEntity.salePrice,
                    )
                aiFunction!!.retailBotApiSelectAndUpload(
                    productRecognitionEntity,
                    bitmap,
                    AiResponseResumer11(continuation)
                )
            }
        }
    }

    /**
     * 删除商品
     */
    suspend fun deleteProduct(productID: Long, sProductName: String): LqkAIResponse =
        withContext(Dispatchers.IO) {
            return@withContext if (!isReady()) {
                createUninitResponse()
            } else {
                // Both the numeric ID and the product name are passed to the plugin to identify
                // the registered item.
                return@withContext suspendCoroutine { continuation ->
                    aiFunction!!.deleteRegisteredItemID(
                        productID,
                        sProductName,
                        AiResponseResumer1(continuation))
                }
            }
        }
}
