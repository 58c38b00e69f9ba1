/*
 * Keeps one public static InstanceHolder reference, which clearInstance sets back to null.
 */
package com.ixsalia.entity;

public class InstanceHolder {
    public static InstanceHolder instance;

    public static void clearInstance() {
        instance = null;
    }
}
