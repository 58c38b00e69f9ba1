/*
 * Routes the six LogPrinter levels to AppLogger's shared instance and passes the tag and message
 * through unchanged. Debug, info and verbose go to logObject, warn goes to info, and error and wtf
 * go to error.
 */
package com.ixsalia.util.logger;

import com.ixsalia.util.log.AppLogger;

public class AndroidLogPrinter implements LogPrinter {
    @Override
    public void d(String logger, String debug) {
        AppLogger.INSTANCE.logObject(logger, debug);
    }

    @Override
    public void e(String logger, String debug) {
        AppLogger.INSTANCE.error(logger, debug);
    }

    @Override
    public void i(String logger, String debug) {
        AppLogger.INSTANCE.logObject(logger, debug);
    }

    @Override
    public void v(String logger, String debug) {
        AppLogger.INSTANCE.logObject(logger, debug);
    }

    @Override
    public void w(String logger, String debug) {
        AppLogger.INSTANCE.info(logger, debug);
    }

    @Override
    public void wtf(String logger, String debug) {
        AppLogger.INSTANCE.error(logger, debug);
    }
}
