package com.ixsalia.util.logger;

/**
 * Where Logger2's lines go, one method per level.
 */
public interface LogPrinter {
    void d(String logger, String debug);

    void e(String logger, String debug);

    void i(String logger, String debug);

    void v(String logger, String debug);

    void w(String logger, String debug);

    void wtf(String logger, String debug);
}
