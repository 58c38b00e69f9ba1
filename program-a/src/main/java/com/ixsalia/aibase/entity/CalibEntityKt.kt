/*
 * Declares the default 640 by 480 resolution as top-level compile-time constants.
 */
package com.ixsalia.aibase.entity

/**默认分辨率*/
const val DEFAULT_WIDTH = 640
/**
 * Pairs with DEFAULT_WIDTH to give a 4:3 frame.
 */
const val DEFAULT_HEIGHT = 480
