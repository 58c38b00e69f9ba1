/*
 * Receives the two result strings of an online order fetch.
 */
package com.ixsalia.callback;

public interface OnlineOrderCallback {
   void onResult(String result, String result1);
}
