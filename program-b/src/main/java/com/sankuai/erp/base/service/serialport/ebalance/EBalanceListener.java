package com.sankuai.erp.base.service.serialport.ebalance;

/**
 * Readings and status changes arrive in separate calls, never both at once.
 */
public interface EBalanceListener {

    /**
     * 数据更新
     *
     * @param weightData this is EBalanceReading
     */
    void onReadingReceived(EBalanceReading weightData);

    /**
     * 电子秤状态更新
     */
    void onEBalanceUpdated(EBalance weight);
}
