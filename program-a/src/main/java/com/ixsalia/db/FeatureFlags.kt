/*
 * Holds one feature switch, featureEnabled, which is always false.
 */
package com.ixsalia.db

/**
 * 特性开关
 */
object FeatureFlags {

    val featureEnabled: Boolean = false
}
