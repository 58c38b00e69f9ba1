/*
 * Stores a context, with an initialization flag left false and an empty address set.
 */
package com.ixsalia.print;

import android.content.Context;

import java.util.LinkedHashSet;

public class PrintConfig {
  private Context context;
  private boolean initialized = false;
  private LinkedHashSet<Long> available = new LinkedHashSet<Long>();

  public PrintConfig(Context context) {
    this.context = context;
    initialized = false;
  }
}
