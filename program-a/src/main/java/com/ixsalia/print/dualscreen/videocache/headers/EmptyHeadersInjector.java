package com.ixsalia.print.dualscreen.videocache.headers;

import java.util.HashMap;
import java.util.Map;

/**
 * Empty {@link HeaderInjector} that does nothing. Can be used as default stub implementation.
 */
public class EmptyHeadersInjector implements HeaderInjector {

  @Override
  public Map<String, String> getHeaders(String url) {
    // Returns a new mutable map on every call, so callers may add entries.
    return new HashMap<>();
  }
}
