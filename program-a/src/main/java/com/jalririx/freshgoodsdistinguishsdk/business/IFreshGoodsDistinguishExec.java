package com.jalririx.freshgoodsdistinguishsdk.business;

import androidx.annotation.NonNull;

/**
 * Device commands. In the implementation, each returns an int status with 0 meaning success, and
 * writes its result into the StringBuffer passed in. Buffers marked NonNull must not be null.
 */
public interface IFreshGoodsDistinguishExec {
    /**
     * 获取设备相关信息
     *
     * @param jsonObjectBuffer 结果参数
     * @param timeOut          超时时间
     * @return 返回int
     */
    int appGetDeviceInfo(@NonNull StringBuffer jsonObjectBuffer, int timeOut);

    /**
     * 激活设备
     *
     * @param jsonObject 参数
     * @param timeOut    超时时间
     * @return 激活结果
     */
    int activeDevice(@NonNull String jsonObject, int timeOut);

    /**
     * 获取校准区域
     *
     * @param rect 信息结果
     * @return 返回结果
     */
    int getCalib(@NonNull StringBuffer rect, int timeOut);

    /**
     * 设置校准区域
     *
     * @param rect 区域
     */
    int setCalib(@NonNull String rect, int timeout);

    /**
     * @param id      清除ID
     * @param timeout 超时时间
     * @return -6584，0
     */
    int deleteRegisteredItemID(String id, int timeout);

    /**
     * @param imageStr 区域结果
     * @param timeOut  超时时间
     * @return -1，0
     */
    int getImage(@NonNull StringBuffer imageStr, int timeOut);
}
