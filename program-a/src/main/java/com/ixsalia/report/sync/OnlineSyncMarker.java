/*
 * An empty marker interface that declares no methods for implementers.
 */
package com.ixsalia.report.sync;

public interface OnlineSyncMarker {  }
