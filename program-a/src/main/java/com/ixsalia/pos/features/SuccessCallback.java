/*
 * A callback with a single no-argument method, called to signal success.
 */
package com.ixsalia.pos.features;

interface SuccessCallback {
    void onSuccess();
}
