/*
 * Callback for secondary-display status, with one notification for dismissal and one for clearing.
 */
package com.sankuai.erp.retail.business.vicedisplay;

/**
 * POS副屏状态监听
 */
public interface ViceDisplayListener {
    void onDisplayDismissed();

    void onDisplayCleared();
}
