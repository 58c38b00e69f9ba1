package com.ixsalia.print.dualscreen.videocache.sourcestorage;

import android.content.Context;

/**
 * Creates some implementation of {@link SourceInfoStorage}.
 */
public class SourceInfoStorageFactory {
  public static SourceInfoStorage create(Context context) {
    // Returns a new SourceInfoStorageImpl on every call; no instance is shared.
    return new SourceInfoStorageImpl(context);
  }
}
