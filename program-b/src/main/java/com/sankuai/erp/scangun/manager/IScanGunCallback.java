package com.sankuai.erp.scangun.manager;

/**
 * 扫码枪扫码回调，经ScanGunManager.register注册
 */
public interface IScanGunCallback {

    /**
     * 开始接收一次扫码输入
     *
     * @param id 接收输入的控件id，没有时为-1
     */
    void onScanStart(int id);

    /**
     * 一次扫码输入结束
     *
     * @param result 扫到的内容
     * @param id     接收输入的控件id，没有时为-1
     */
    void onScanFinish(String result, int id);
}
