/*
 * Holds logger options with fixed defaults: two method lines, thread info shown, no stack offset
 * and the FULL level. It creates an AndroidLogPrinter lazily the first time a printer is
 * requested.
 */
package com.ixsalia.util.logger;

public final class LoggerSettings {
  private LogPrinter printer;

  private int methodCount = 2;
  private boolean showThreadInfo = true;
  private int stackOffset = 0;
  private LogLevel logLevel = LogLevel.FULL;

  public LogPrinter getPrinter() {
    if (printer == null) {
      printer = new AndroidLogPrinter();
    }
    return printer;
  }

  public int getStackOffset() {
    return stackOffset;
  }

  public boolean isShowThreadInfo() {
    return showThreadInfo;
  }

  public LogLevel getLogLevel() {
    return logLevel;
  }

  public int getMethodCount() {
    return methodCount;
  }
}
