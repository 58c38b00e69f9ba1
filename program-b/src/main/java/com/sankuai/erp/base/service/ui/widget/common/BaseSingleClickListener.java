/*
 * Fixes the filter interval at DEFAULT_CLICK_INTERVAL; subclasses still implement onSingleClick.
 */
package com.sankuai.erp.base.service.ui.widget.common;

/**
 * 使用默认间隔的防重复点击监听
 */
public abstract class BaseSingleClickListener extends SingleClickListener {

    public BaseSingleClickListener() {
        super(DEFAULT_CLICK_INTERVAL);
    }
}
