/*
 * Thin wrappers over the default business logger. The first two methods log at normal level and
 * the last three at smell level. Three of them pass a fixed code string in place of a
 * caller-supplied one.
 */
package com.sankuai.erp.retail.business.hardware.utils;

import com.sankuai.erp.base.service.utils.BusinessLogger;

public final class EventReporter {

    public static void reportDefault(String message) {
        BusinessLogger.defaultInstance.logNormalWithExtra(message, "900");
    }

    /**
     * Here the detail fills the same extra slot that reportDefault fills with its fixed code.
     */
    public static void reportWithDetail(String summary, String detail) {
        BusinessLogger.defaultInstance.logNormalWithExtra(summary, detail);
    }

    public static void reportAlternate(String message) {
        BusinessLogger.defaultInstance.logSmellWithExtra(message, "901");
    }

    public static void reportAlternateWithDetail(String summary, String detail) {
        BusinessLogger.defaultInstance.logSmellWithDetails(summary, "901", detail);
    }

    public static void reportWithKeyAndDetail(String summary, String code, String detail) {
        BusinessLogger.defaultInstance.logSmellWithDetails(summary, code, detail);
    }
}
