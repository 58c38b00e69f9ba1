/*
 * Writes a bitmap to a file on the IO dispatcher and then recycles it. The caller must not draw or
 * reuse that bitmap afterwards.
 */
package com.ixsalia.product.ai

import android.graphics.Bitmap
import com.ixsalia.util.toast.BitmapUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 保存照片，保存后回收位图
 */
suspend fun saveImageFileTask(safeBitmap: Bitmap, filePath: String)
{
  withContext(Dispatchers.IO){

      val result = BitmapUtil.saveBitmap(safeBitmap, filePath)

      // Recycling happens after the save attempt whatever saveBitmap returned.
      if (!safeBitmap.isRecycled) {

          safeBitmap.recycle();

      }
      result
  }
}
