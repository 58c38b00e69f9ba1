package com.sankuai.erp.xpush.tunnel;

/**
 * 注册接口
 */
public interface Registrable {

    /**
     * 注册
     * */
    void register();
}
