/*
 * Holds the x and y start and end coordinates of a line-drawing area as an immutable value; it is
 * Serializable, and @Keep protects it from code shrinking.
 */
package com.ixsalia.setting.scale.communication

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class CalibEntity(
        /**
         * 画线区域x轴开始坐标
         */
        val startX : Int ,
        /**
         * 画线区域y轴开始坐标
         */
        val startY : Int ,
        /**
         * 画线区域x轴结束坐标
         */
        val endX : Int ,
        /**
         * 画线区域y轴结束坐标
         */
        val endY : Int ) : Serializable
