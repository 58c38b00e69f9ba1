/*
 * Static method that accepts a KeypadClickBinder.KeypadListener; calling it changes no state.
 */
package com.ixsalia.main;

public final class KeypadListeners {
    public static void registerKeypadListener(KeypadClickBinder.KeypadListener listener){

    }
}
