/*
 * Pairs a value to print with the TemplateCache that supplies its templates, and hands both out
 * through getters.
 */
package com.sankuai.erp.printer.biz.bizprinter;

/**
 * 持有模版缓存和要打印的值
 */
public class TemplateHolder<T> {

    /**
     * 模版缓存
     */
    TemplateCache cache;

    /**
     * 打印的值
     */
    T value;

    public TemplateHolder(T value, TemplateCache cache) {
        this.cache = cache;
        this.value = value;
    }

    public TemplateCache getCache() {
        return cache;
    }

    public T getValue() {
        return value;
    }
}
