/*
 * Base for print business classes: the constructor stores the context, builds a TemplateCache and
 * then calls the subclass's initialize, which can bind templates into that cache. When
 * PrintSdkConfig.forceLocalTemplate is set, both bind methods skip the template manager and use
 * the given raw resource.
 */
package com.sankuai.erp.printer.biz.bizprinter;

import android.content.Context;

import com.sankuai.erp.printer.PrintSdkConfig;
import com.sankuai.erp.printer.utils.PrintLog;

/**
 * 打印业务基类
 */
public abstract class BasePrintBiz {
    protected TemplateCache cache;
    protected Context context;

    public BasePrintBiz(Context context) {
        this.context = context;
        // The cache is built before initialize runs because binding writes into it.
        this.cache = new TemplateCache(this.context);
        initialize();
    }

    /**
     * 初始化
     */
    public abstract void initialize();

    /**
     * 绑定模版（使用字符串）
     *
     * @param code            业务代码
     * @param templateNumber: 模版号
     * @param defaultResId:   默认模版
     */
    protected void bindTemplate(String code, int templateNumber, int defaultResId) {
        if (PrintSdkConfig.forceLocalTemplate) {
            PrintLog.debug("打印业务层---强制使用本地模版:" + code);
            cache.putTemplate(templateNumber, cache.readRawTemplate(defaultResId));
        } else {
            cache.putTemplate(templateNumber, cache.queryTemplateOrDefault(code, templateNumber, defaultResId));
        }
    }

    /**
     * 绑定模版（使用id）
     *
     * @param code            业务代码
     * @param templateNumber: 模版号
     * @param defaultResId:   默认模版
     */
    protected void bindTemplateId(String code, int templateNumber, int defaultResId) {
        if (PrintSdkConfig.forceLocalTemplate) {
            PrintLog.debug("打印业务层---强制使用本地模版:" + code);
            // Only the resource id is stored here; its text is read later, when getTemplate finds
            // no text templates cached.
            cache.putTemplateId(templateNumber, defaultResId);
        } else {
            cache.putTemplate(templateNumber, cache.queryTemplateOrDefault(code, templateNumber, defaultResId));
        }
    }
}
