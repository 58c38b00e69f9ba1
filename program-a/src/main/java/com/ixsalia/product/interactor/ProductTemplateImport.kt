/*
 * Copies a bundled Excel product template from the app assets to a USB drive path. The Chinese or
 * English asset is chosen by the app's language check. The target file name comes from a string
 * resource plus an .xls suffix, and the result reports whether the stream was written.
 */
package com.ixsalia.product.interactor

import com.ixsalia.basic.RootApplication
import com.ixsalia.db.base.UseCase
import com.ixsalia.infrastructure.R
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.file.FileUtils
import java.io.File

class ProductTemplateImport : UseCase<ProductTemplateImport.RequestValues, ProductTemplateImport.CopyResult>() {
    override fun executeUseCase(requestValues: RequestValues): CopyResult {
        RootApplication.getApplication().assets.open(
                if (ToastUtil.isChinese(RootApplication.getApplication())) {
                    "productTemplates_zh.xls"
                } else {
                    "productTemplates_en.xls"
                }
        ).use { inputStream ->
            val templateFile = File(
                    "${requestValues.udiskPath}/" +
                            "${RootApplication.getApplication().getString(R.string.pos_product_product_template_name)}.xls"
            )

            return CopyResult(FileUtils.writeStreamToFile(templateFile, inputStream))
        }
    }

    class RequestValues(
            /**
             * U盘路径
             */
            val udiskPath: String
    ) : UseCase.RequestValues2

    class CopyResult(private val success: Boolean) : UseCase.ResponseValues {
        fun isSuccess() = success
    }

    companion object
}
