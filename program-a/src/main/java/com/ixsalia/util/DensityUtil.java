/*
 * Turns pixels into a rounded whole number using the screen's scaledDensity, or a fixed 1.33 on
 * screens exactly 1024 pixels wide.
 */
package com.ixsalia.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class DensityUtil {

	/**
	 * 兼容Pad，根据像素密度将px转换后取整
	 */
	public static int pxToDp(Context context, float f) {
		final float scale = 1.33f;

		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		
		float actualScale = metrics.scaledDensity;
		
		// 宽度为1024像素的设备固定使用1.33的比例
		if(metrics.widthPixels == 1024) {
			actualScale = scale;
		}

		// Adding 0.5 before truncating rounds to nearest: 100px at 1.33 is 75.19, giving 75.
		return (int) (f / actualScale + 0.5f);
	}
}
