/*
 * Contract where init configures a printer for a tag and d logs messages.
 */
package com.ixsalia.util.logger;

public interface Printer {
  LoggerSettings init(String tag);

  void d(String message, Object...args);
}
