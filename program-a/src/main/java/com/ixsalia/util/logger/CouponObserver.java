package com.ixsalia.util.logger;

/**
 * The Printer behind Logger2: formats each message with its arguments and hands it, under the
 * tag given to init, to the LoggerSettings' LogPrinter unless the level is NONE.
 */
class CouponObserver implements Printer {
    private final LoggerSettings settings = new LoggerSettings();
    private String tag = "";

    @Override
    public LoggerSettings init(String tag) {
        this.tag = tag == null ? "" : tag;
        return settings;
    }

    @Override
    public void d(String message, Object... args) {
        if (settings.getLogLevel() == LogLevel.NONE) {
            return;
        }
        String text = message;
        if (message != null && args != null && args.length > 0) {
            try {
                text = String.format(message, args);
            } catch (RuntimeException e) {
                text = message;
            }
        }
        settings.getPrinter().d(tag, text);
    }
}
