package com.jalririx.freshgoodsutil;

/**
 * Constants class
 */
public class Constant {
    /**
     * Empty string
     */
    public static final String EMPTY_STR = "";

    /**
     * Value reported when the device serial number is unavailable
     */
    public static final String UNKNOWN = "unknown";

    private Constant() {
    }
}
