/*
 * Wraps a CouponObserver printer that is initialised with the logger's name at construction; d
 * forwards the message and arguments to it.
 */
package com.ixsalia.util.logger;

public final class Logger2 {
  private Printer printer = new CouponObserver();

  public Logger2(String name) {
    init(name);
  }

  private LoggerSettings init(String name) {
    printer = new CouponObserver();
    return printer.init(name);
  }

  public void d(String message, Object...args) {
    printer.d(message, args);
  }
}
