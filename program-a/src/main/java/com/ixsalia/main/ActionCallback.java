/*
 * Callback interface with one no-argument onComplete method that returns nothing.
 */
package com.ixsalia.main;

public interface ActionCallback {
    void onComplete();
}
