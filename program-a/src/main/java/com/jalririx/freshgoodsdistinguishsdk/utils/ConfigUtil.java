package com.jalririx.freshgoodsdistinguishsdk.utils;

/**
 * The SDK's capture settings. No settings store for them appears in the SDK, so each answers the
 * default that its caller passes.
 */
public class ConfigUtil {
    private ConfigUtil() {
    }

    public static int getCaptureWidth(int defaultValue) {
        return defaultValue;
    }

    public static int getCaptureHeight(int defaultValue) {
        return defaultValue;
    }

    /** The sharpness below which a captured frame counts as blurred (0: no check). */
    public static double getCaptureCheckBluryThreshold(double defaultValue) {
        return defaultValue;
    }

    /** How often a blurred capture is taken again. */
    public static int getCaptureCheckBluryTimes(int defaultValue) {
        return defaultValue;
    }
}
