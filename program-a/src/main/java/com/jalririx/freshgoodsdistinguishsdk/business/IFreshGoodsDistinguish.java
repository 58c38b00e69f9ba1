package com.jalririx.freshgoodsdistinguishsdk.business;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.Map;

/**
 * 生鲜商品识别
 */
public interface IFreshGoodsDistinguish {
    /**
     * 删除SDK中本地留存的生鲜商品的所有数据
     *
     * @return 成功 0,失败 -1
     */
    int retailBotApiFactoryReset();

    /**
     * 设置一个回调函数,在设备解绑时触发
     *
     * @param activationCallbackListener 接口激活回调
     * @return 成功 0
     */
    int retailBotApiSetUnActivateCallback(ActivationCallbackListener activationCallbackListener);

    /**
     * 开启或关闭Camera2 API
     *
     * @param x bool 0 ：关闭 1 ：开启
     * @return 成功 0,失败 -1
     */
    int retailBotApiEnableCamera2Api(boolean x);

    /**
     * 数据上报
     *
     * @return 返回int
     */
    int retailBotApiUploadReport(String clientId, String boardId, String filePath,
                                 String volume, String reportId,
                                 String strOut, boolean timeOut);

    /**
     * @param itemList 须后期传递的数据集合
     * @return 成功 0,失败 -1
     */
    int retailBotApiItemListMatch(List<Map<String, String>> itemList);

    /**
     * 选择并上传
     *
     * @param clientId    商店id 序列化的字符串（后台连接成功，会产生一个uuid）
     * @param boardId     商品类型
     * @param filePath    特征文件生成路径
     * @param volume      商品编号（该编号是业务侧维护的）
     * @param extra       扩展参数：｛"image":"Base64编码的图片"， "bboxes":[x1, y1, x2, y2], "sub_category":"useless"｝
     * @param imageBase64 图片
     * @return 成功 0,失败 -1
     */

    int retailBotApiSelectAndUpload(String clientId, String boardId, String filePath,
                                    String volume, String reportId,
                                    Bitmap imageBase64, String extra);

    /**
     * 连接中台服务
     *
     * @param strIn   命令参数,JSON String
     * @param strOut  命令执行返回结果,JSON String
     * @param timeOut 超时设置，单位毫秒
     * @return 命令执行结果状态 int ，暂定 0：成功，其他：失败
     */
    int retailBotApiExec(String strIn, @NonNull StringBuffer strOut, int timeOut);

    /**
     * 获取SDK版本
     *
     * @param version 版本结果
     * @return 返回int
     */
    int retailBotApiGetSDKVersion(@NonNull StringBuffer version);

    /**
     * 识别程序初始化
     *
     * @return 成功 0 失败 -1
     */
    int retailBotApiInit(String clientId, String clientSecret, @NonNull String path, int timeout, String reportUrl);

    /**
     * 识别模型初始化
     *
     * @return 返回int
     */
    int retailBotApiModelInit(String clientId, String clientSecret, @NonNull String path, int timeout, String reportUrl);

    /**
     * 示设备激活是否成功
     *
     * @return 激活成功，返回0
     */
    int retailBotApiActivate(String clientId, String clientName,
                             String deviceId, @NonNull String modelPath,
                             String feature, String jsonPath, String reportPath,
                             ActivationCallbackListener listener);

    /**
     * 刷新特征
     *
     * @param refreshFeatureCallbackListener 特征刷新接口回调
     * @return 成功 0,失败 -1
     */
    int retailBotApiRefreshFeatures(RefreshFeatureCallbackListener refreshFeatureCallbackListener);

    /**
     * 摄像头程序初始化
     *
     * @return 成功 0,失败 -1
     */
    int retailBotApiCameraInit(@NonNull String device);

    /**
     * 启动摄像头，并返回最新的图片
     *
     * @param listener 对图片处理函数进行回调
     * @return 成功 0,失败 -1
     */
    int reatilBotApiTakePicture(TakePictureCallbackListener listener);

    /**
     * 商品识别
     *
     * @param image_data              二进制Bitmap图片
     * @param output                  输出结果，可能包含的字段可以为：[”top-1-info”]
     *                                图像对应的SKU信息（SKU编码，SKU名称，SKU上传时间）,string类型
     *                                [”top-5-info”]
     *                                image_data中有几个商品，就有几条具体信息，
     *                                image_data返回里规定不能超过5个商品
     * @param score_threshold_str_map 暂时不使用该参数
     * @return 成功 0,失败 -1
     */
    int retailBotApiRecognition(@NonNull StringBuffer output, @NonNull StringBuffer score_threshold_str_map,
                                Bitmap image_data);

    /**
     * 获取商品识别的上次结果
     *
     * @param resultJson 识别后内容
     * @param x          通过键值获取相关内容
     * @return 成功 0,失败 -1
     */
    int retailBotApiGetRecognizedResult(@NonNull StringBuffer resultJson, @NonNull StringBuffer x);

    /**
     * 参数设置
     *
     * @param key   {
     *              0x0000：更改接口是否返回图像， value 0 0x0001:更改接口是否返回特征， value int
     *              }
     * @param value 默认：0
     * @return 成功 0 失败 -1
     */
    int setParameterVal(String key, Object value);

    /**
     * 参数获取
     *
     * @param key   参数值
     * @param value 参数值对应的返回
     * @return 成功 0 失败 -1
     */
    int getParameterVal(String key, StringBuffer value);

    /**
     * 关闭摄像头程序
     *
     * @return 成功 0,失败 -1
     */
    int retailBotApiCameraUnInit();

    /**
     * 关闭识别程序
     *
     * @return 成功 0,失败 -1
     */
    int retailBotApiModelUnInit();

    /**
     * 解绑
     *
     * @return 成功 0,失败 -1
     */
    int retailBotApiUnInit();

    /**
     * 解绑设备
     *
     * @param url                    解绑url
     * @param activationCallbackListener 接口激活回调
     * @return 成功 0
     */
    int retailBotApiUnActivate(String url, ActivationCallbackListener activationCallbackListener);
}
