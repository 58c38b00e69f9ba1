/*
 * Single-method callback interface whose onComplete takes no arguments and returns nothing.
 */
package com.ixsalia.main;

interface OnCompleteCallback {
    void onComplete();
}
