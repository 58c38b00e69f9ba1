package com.ixsalia.aibase.functin

import android.content.Context
import android.graphics.Bitmap

import com.ixsalia.aibase.callback.BaseResultCallBack
import com.ixsalia.aibase.callback.BitmapCallBack
import com.ixsalia.aibase.callback.CommonCallBack
import com.ixsalia.aibase.callback.FileByOssCallBack
import com.ixsalia.aibase.entity.ActiveDeviceEntity
import com.ixsalia.aibase.entity.AiRegisterEntity
import com.ixsalia.aibase.entity.BaseInitEntity
import com.ixsalia.aibase.entity.CalibEntity
import com.ixsalia.aibase.entity.LqkAIResponse
import com.ixsalia.aibase.entity.ProductRecognitionEntity

/**
 * 提供AI的相关方法
 */
interface IAiFunction {

    /**
     * 获取设备信息
     */
    fun getDeviceInfo(response: BaseResultCallBack)

    /**
     * 是否需要展示摄像头画面
     */
    fun isNeedShowCamera(): LqkAIResponse

    /**
     * 获取图片
     */
    fun getImage(response: BaseResultCallBack)

    /**
     * 获取日志
     */
    fun getLogs(response: BaseResultCallBack)

    /**
     * 校准
     */
    fun setCalib(calibEntity: CalibEntity, response: BaseResultCallBack)

    /**
     * 获取校准
     */
    fun getCalib(response: BaseResultCallBack)

    /**
     * 下载AI相关文件
     *  @param ossCallBack 回调
     *  @param response 信息框
     */
    fun downLoadFile(ossCallBack: FileByOssCallBack, response: BaseResultCallBack)

    /**
     * 上传文件
     */
    fun uploadFile(ossCallBack: FileByOssCallBack, response: BaseResultCallBack)

    /**
     * 解绑
     */
    fun unBundle(response: BaseResultCallBack)

    /**
     * 激活设备
     */
    fun activeDevice(entity: ActiveDeviceEntity, response: BaseResultCallBack)

    /**
     * 注册AI相关内容
     */
    fun register(response: BaseResultCallBack)

    /**
     * 检查AI，用于判断是否注册成功了
     */
    fun checkRegisterInfo(aiRegisterEntity: AiRegisterEntity, response: BaseResultCallBack)

    /**
     * 开启AI引擎
     */
    fun startServer(response: BaseResultCallBack)

    /**
     * 关闭AI引擎
     */
    fun stopServer(response: BaseResultCallBack)

    /**
     * 是否启动了AI引擎
     */
    fun isStartServer(response: BaseResultCallBack)

    /**
     * 注册或者修改电子秤信息
     * @param response 返回信息
     */
    fun registerOrUpdateScaleRequest(status: String, response: BaseResultCallBack)


    /**
     * 销毁/关闭AI引擎
     */
    fun onDestroy(response: BaseResultCallBack)

    /**
     * 删除已注册的商品
     * @param productID 商品id
     * @param productName 商品名称
     * @param response 返回信息
     */
    fun deleteRegisteredItemID(productID: Long, productName: String, response: BaseResultCallBack)

    /**
     * 获取AI类型
     */
    fun aiType(): LqkAIResponse

    /**
     * 获取相机画面显示
     * @param bitmapCallBack BitmapCallBack bitmap为null就是失败
     */
    fun getCameraImage(bitmapCallBack: BitmapCallBack)

    /* ------------------------------AI请求方法，用于初始化AI------------------------------ */

    /**
     * 初始化信息
     * @param context 上下文
     * @param entity 初始化参数，具体设置请看内部
     * @param callBack String/Int/Boolean/Null
     */
    fun initParameterAndCallBack(context: Context, entity: BaseInitEntity, callBack: CommonCallBack): LqkAIResponse

    /**
     * 关闭AI
     */
    fun close(): LqkAIResponse




    /**
     * 重置设备
     */
    fun retailBotApiFactoryReset(response: BaseResultCallBack)


    /**
     * 图片识别
     * @param bitmap 图片
     */
    fun retailBotApiRecognition(bitmap: Bitmap, response: BaseResultCallBack)

    /**
     * 选择
     */
    fun retailBotApiSelectAndUpload(entity: ProductRecognitionEntity, bitmap: Bitmap?, response: BaseResultCallBack)

    /**
     * 获取SDK版本
     */
    fun retailBotApiGetSDKVersion(response: BaseResultCallBack)

    /**
     * 模型初始化
     */
    fun retailBotApiModelInit(response: BaseResultCallBack)

    /**
     * 模型去初始化
     */
    fun retailBotApiModelUnInit(response: BaseResultCallBack)

}
