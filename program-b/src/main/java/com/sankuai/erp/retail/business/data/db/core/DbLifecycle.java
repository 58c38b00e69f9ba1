package com.sankuai.erp.retail.business.data.db.core;

/**
 * 数据库打开和关闭生命周期
 */
public interface DbLifecycle {
    /**
     * 打开数据的处理回调
     */
    void onOpen();

    /**
     * 关闭数据前的回调
     */
    void onClose();

}
