/*
 * Static entry points for attaching and detaching a takeout operation callback; the class holds no
 * state.
 */
package com.ixsalia.takeaway;

public final class TakeoutCallbackHelper {

    public static void attachCallback(TakeoutOperationCallback callback) {
    }

    public static void detachCallback(TakeoutOperationCallback callback) {
    }
}
