/*
 * Static facade that forwards logging, sniffer and model-event calls to the replaceable sLogger.
 * The default logger has empty bodies, so every call is silently dropped until the host assigns
 * sLogger. Unlike BusinessDelegate, it never throws, which makes it usable before setup, for
 * example from MemberSingleDBOpenHelper's migration failure path. The field is public and
 * unsynchronized, so a logger assigned late misses any earlier calls.
 */
package com.sankuai.erp.member.sdk.delegate;

import com.sankuai.erp.member.sdk.callback.ILogger;

import java.util.Map;

/**
 * 日志委托类<br/>
 * 如不设置，日志均被默认取消
 */
public final class LoggerDelegate {
    /**
     * Every override is a no-op, so arguments, including null ones, are ignored and nothing is
     * returned or thrown.
     */
    public static ILogger sLogger = new ILogger() {
        @Override
        public void v(String msg) {

        }

        @Override
        public void d(String msg) {

        }

        @Override
        public void i(String msg) {

        }

        @Override
        public void w(String msg) {

        }

        // A throwable passed here is discarded, so with the default logger a failed schema
        // migration leaves no trace.
        @Override
        public void e(Throwable e) {

        }

        @Override
        public void snifferNormal(String pageNameGroup, String msg) {
            // nothing
        }

        @Override
        public void snifferSmell(String pageNameGroup, String msg, String categoryName) {
            // nothing
        }

        @Override
        public void writeModelView(String poiName, String pageName, Map<String, Object> dic, String cid) {
            // nothing
        }

        @Override
        public void resetPageNameAndValLab(String pageName, String cid) {

        }

        @Override
        public void resetPageName(String oldName, String newName) {

        }

        @Override
        public void writeModelClick(String poiName, String pageName, Map<String, Object> dic, String cid) {

        }

        @Override
        public void writeModelEdit(String poiName, String pageName, Map<String, Object> dic, String cid) {

        }

        // Also a no-op by default, so default channel and page names take effect only once a real
        // logger is installed.
        @Override
        public void setDefaultChannelName(String defaultChannelName, String defaultPageName) {
            // nothing
        }


    };


    private LoggerDelegate() {
    }

    public static void v(String msg) {
        sLogger.v(msg);
    }

    public static void d(String msg) {
        sLogger.d(msg);
    }

    public static void i(String msg) {
        sLogger.i(msg);
    }

    public static void w(String msg) {
        sLogger.w(msg);
    }

    public static void e(Throwable e) {
        sLogger.e(e);
    }

    public static void snifferNormal(String pageNameGroup, String msg) {
        sLogger.snifferNormal(pageNameGroup, msg);
    }

    public static void snifferSmell(String pageNameGroup, String msg, String categoryName) {
        sLogger.snifferSmell(pageNameGroup, msg, categoryName);
    }

    /**
     * Arguments are passed positionally; this parameter called poiId lands in the interface
     * parameter named poiName.
     */
    public static void writeModelView(String poiId, String pageName, Map<String, Object> dic, String cid) {
        sLogger.writeModelView(poiId, pageName, dic, cid);
    }

    public static void writeModelClick(String poiId, String pageName, Map<String, Object> dic, String cid) {
        sLogger.writeModelClick(poiId, pageName, dic, cid);
    }

    /**
     * The second argument, named parentPageName here, is passed into the interface parameter named
     * cid.
     */
    public static void resetPageNameAndValLab(String pageName, String parentPageName) {
        sLogger.resetPageNameAndValLab(pageName, parentPageName);
    }

    public static void writeModelEdit(String poiId, String pageName, Map<String, Object> dic, String cid) {
        sLogger.writeModelEdit(poiId, pageName, dic, cid);
    }

    public static void setDefaultChannelName(String defaultChannelName, String defaultPageName) {
        sLogger.setDefaultChannelName(defaultChannelName, defaultPageName);
    }

    public static void resetPageName(String oldName, String newName) {
        sLogger.resetPageName(oldName, newName);
    }

    /**
     * Two-argument convenience overload that supplies an empty categoryName and delegates to the
     * three-argument sniffer call.
     */
    public static void snifferSmell(String pageNameGroup, String msg) {
        sLogger.snifferSmell(pageNameGroup, msg, "");
    }

}
