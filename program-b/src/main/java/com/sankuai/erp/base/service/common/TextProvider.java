package com.sankuai.erp.base.service.common;

/**
 * 提供各类文本信息的接口
 */
public interface TextProvider {
    /**
     * 获取文本信息
     *
     * @return 获取结果
     */
    String getText();
}
