/*
 * Publishes a list item's template on a background thread. The template file is zipped beside
 * itself, and the zip and the preview image are passed to OssDownloader.downloadToText under CDN
 * keys. Only if both calls return non-empty text is the template's metadata, with its CDN URLs,
 * sent to ServerUrls.updateOrInsertAssistantClient(). Otherwise a failed LqkResponse with code -1
 * and the localized upload-failure text is returned, so callers get one response type in every
 * case.
 */
package com.ixsalia.print.selflabel.presenter

import android.text.TextUtils
import app.download.OssDownloader
import com.blankj.utilcode.util.ZipUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.sapphire.R
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TemplatePaths
import com.ixsalia.util.network.entity.LqkResponse
import org.json.JSONObject
import java.io.File
import java.util.concurrent.Callable

internal class UploadTemplateCallable(private val presenter: SelfLabelPresenter,
                                      private val listItem: TagTemplateListItemEntity) : Callable<LqkResponse> {
    @Throws(Exception::class)
    override fun call(): LqkResponse {
        val absolutePath = listItem.tagTemplateFileTemplatePath
        val previewPath = listItem.tagTemplateThumbnailFilePath
        val entity = listItem.tagTemplateV2Entity
        // The zip is written to the template path plus ".zip", so /x/t becomes /x/t.zip, and that
        // same path is used by the transfer below.
        ZipUtils.zipFile(absolutePath, "$absolutePath.zip")
        val tagTemplateKey = TemplatePaths.getShopTemplateZipPath(entity.tagTemplateID.toString())
        val downloader = OssDownloader(RootApplication.getApplication())
        val templateDownloadResult = downloader.downloadToText(OssDownloader.cdnBucket, tagTemplateKey,
                absolutePath + ".zip")
        // The temporary zip is deleted right after the transfer returns, whether it succeeded or
        // not. An exception thrown by the transfer skips this step.
        File("$absolutePath.zip").delete()
        // Success is judged only by the returned text: null or empty counts as failure.
        val templateSuccess = !TextUtils.isEmpty(templateDownloadResult)

        val previewFile = File(previewPath)
        // The key is the retail template directory, the template ID and the preview file's name,
        // for example dir/42/preview.png for ID 42.
        val tagTemplatePreviewKey = TemplatePaths.getRetailTemplateDir() + "/" + entity.tagTemplateID + "/" + previewFile.name
        val previewDownloadResult = downloader.downloadToText(OssDownloader.cdnBucket, tagTemplatePreviewKey, previewPath)
        val previewSuccess = !TextUtils.isEmpty(previewDownloadResult)

        val success = templateSuccess && previewSuccess
        // Both URLs are the image CDN base with the key appended directly, so any separator has to
        // come from the base.
        val tagTemplatePreviewUrl = DomainConfig.getImageCdnUrl() + tagTemplatePreviewKey
        val tagTemplateUrl = DomainConfig.getImageCdnUrl() + tagTemplateKey
        if (success) {
            val params = HashMap<String, Any>()
            val tagTemplate = JSONObject()
            val manager = RootApplication.getIxsaliaPreferenceManager()
            val companyId = manager.getCompanyId()
            // _id and tagTemplateID carry the same ID, companyId comes from the preference manager
            // and the sizes come from the entity.
            tagTemplate.put("_id", entity.tagTemplateID)
            tagTemplate.put("tagTemplateName", entity.tagTemplateName)
            tagTemplate.put("tagTemplateID", entity.tagTemplateID)
            tagTemplate.put("tagTemplateUrl", tagTemplateUrl)
            tagTemplate.put("companyId", companyId)
            tagTemplate.put("sizeWidth", entity.sizeWidth)
            tagTemplate.put("sizeHigh", entity.sizeHigh)
            tagTemplate.put("tagTemplatePreviewUrl", tagTemplatePreviewUrl)
            params["tagTemplate"] = tagTemplate
            val networkClient = NetworkClient()
            return networkClient.request(networkClient.buildParams(params),
                    ServerUrls.updateOrInsertAssistantClient(), 1)
        } else {
            // No server request is made when either transfer fails.
            return LqkResponse(false, -1, presenter.context.getString(R.string.pos_upload_tag_template_fail))
        }

    }
}
