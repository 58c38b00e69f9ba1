/*
 * Supplies the AI image cache directory under external storage, creating that directory again on
 * every call.
 */
package com.ixsalia.product.ai

import android.os.Environment
import com.ixsalia.util.file.FileUtils

internal object AiImageBasePath : () -> String {

    override operator fun invoke(): String {
        return (Environment.getExternalStorageDirectory().toString() + "/ixsalia/aiCache")
            .also { FileUtils.createDirectoryByPath(it) }
    }

}
