/*
 * Holds one private static final Object, created once when the class loads.
 */
package com.ixsalia.ui;

class LockHolder {
    private final static Object lock = new Object();
}
