/*
 * Supplies label-template data for the template list by combining the local TagTemplateRepository
 * with the server and a CDN bucket reached through OssDownloader. getSelectedItem reads the shop's
 * current template id, type and shop id from ShopSettingModel. If that template is not on disk, it
 * fetches and unzips it, then loads it again. getLocalItems and getRemoteItems post to the same
 * list endpoint and parse its "dataList" array; they differ only in whether companyId is sent.
 * save fetches the zip named by an item's URL and unpacks it under the shop's directories. upload
 * does the same, then clones the template under a new time-based id and hands it to
 * postTemplateMetadata, which sends the zip and thumbnail and registers the record on the server.
 */
package com.ixsalia.print.selflabel.persistence

import android.content.Context
import android.text.TextUtils
import app.download.OssDownloader
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ZipUtils
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.businessmodel.ShopSettingModel
import com.ixsalia.models.TagTemplateRepository
import com.ixsalia.network.NetworkClient
import com.ixsalia.pos.config2.ServerUrls
import com.ixsalia.pos.domain.DomainConfig
import com.ixsalia.print.selflabel.model2.TagTemplateListDataSource
import com.ixsalia.print.selflabel.entity.TagTemplateListItemResponse
import com.ixsalia.sapphire.R
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.template.TemplatePaths
import com.ixsalia.util.ToastUtil
import com.ixsalia.util.file.FileUtil
import com.ixsalia.util.network.entity.LqkResponse
import com.ixsalia.util.toast.MoshiUtils
import com.squareup.moshi.Types
import java.io.File
import java.net.MalformedURLException
import java.net.URL
import org.json.JSONObject

/**
 * 组织数据，从本地和后台获数据，数据操作

 */
class TagTemplateRepositoryImpl(private val mContext: Context) : TagTemplateListDataSource {

    /**
     * Returns the shop's current template. It throws NullPointerException at the final !! if the
     * template is missing locally and the fetch fails or leaves nothing loadable.
     */
    override fun getSelectedItem(): TagTemplateListItemEntity {// 这里是获得当前选中的模板
            val mShopSequence = ShopSettingModel(RootApplication.getApplication())
            val shopInfo = mShopSequence.shopSequence
            // The model is closed as soon as the triple is read, so every later step works only
            // from the copied id, type and shopId.
            mShopSequence.close()

            val id = shopInfo.first
            val type = shopInfo.second
            val shopId = shopInfo.third
            val repository = TagTemplateRepository(mContext)
            val preferenceManager = RootApplication.getIxsaliaPreferenceManager()
            // migrateTemplates takes the shop id from preferences, while loadTemplate uses the
            // shopId from the shop-setting triple; the two come from different sources.
            repository.migrateTemplates(preferenceManager.shopId)
            var entity = repository.loadTemplate(id, type, shopId)
            if (entity == null) { //模板不存在试着从oss下载
                val downloader = OssDownloader(RootApplication.getApplication())
                val ossFile = TemplatePaths.getTemplateZipPath(shopId.toString() + "", id)
                val unzipDir = TemplatePaths.getBaseDir(type, shopId.toString() + "")
                // The zip is written beside unzipDir as unzipDir + ".zip". Only a true result
                // leads to unpacking and a second load.
                val filePath = downloader.uploadFile(OssDownloader.cdnBucket, ossFile, unzipDir + ".zip")
                if (filePath) {
                    // The archive is unpacked into unzipDir and then deleted, so only the
                    // extracted files remain for the retried loadTemplate.
                    FileUtil.unzip("$unzipDir.zip", unzipDir)
                    val file = File(unzipDir + ".zip")
                    file.delete()
                    file.deleteOnExit()

                    entity = repository.loadTemplate(id, type, shopId)
                }
            }
            return entity!!
        }

    /**
     * A new repository is built on each call; nothing is cached here.
     */
    override fun getItems(): List<TagTemplateListItemEntity> {
            val repository = TagTemplateRepository(mContext)
            return repository.templateList
        }

    /**
     * Every exception is caught and turned into an empty list. That covers network errors, a
     * missing "dataList" key and a null parse result hitting the !!, so callers see an empty list
     * in each of these cases.
     */
    override fun getLocalItems(): ArrayList<TagTemplateListItemResponse> {
            val nc = NetworkClient()
            val params = HashMap<String, Any>()
            try {
                val preferenceManager = RootApplication.getIxsaliaPreferenceManager()
                params["companyId"] = preferenceManager.companyId
                val response = nc.postRequest(nc.toRequestParams(params), ServerUrls.listClientTagTemplates(), 1)
                val `object` = JSONObject(response.message)
                val msg = `object`.getJSONArray("dataList").toString()
                // The parameterized ArrayList<TagTemplateListItemResponse> type makes Moshi build
                // typed elements rather than generic maps.
                val type = Types.newParameterizedType(ArrayList::class.java, TagTemplateListItemResponse::class.java)
                return MoshiUtils.fromJson(msg, type)!!
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }

        }

    /**
     * Same as getLocalItems, but the params map stays empty, so no companyId is sent.
     */
    override fun getRemoteItems(): ArrayList<TagTemplateListItemResponse> {
            val nc = NetworkClient()
            val params = HashMap<String, Any>()
            try {
                val response = nc.postRequest(nc.toRequestParams(params), ServerUrls.listClientTagTemplates(), 1)
                val `object` = JSONObject(response.message)
                val msg = `object`.getJSONArray("dataList").toString()
                val type = Types.newParameterizedType(ArrayList::class.java, TagTemplateListItemResponse::class.java)
                return MoshiUtils.fromJson(msg, type)!!
            } catch (e: Exception) {
                e.printStackTrace()
                return ArrayList()
            }

        }

    /**
     * 保存一个标签模板的配置信息
     */
    override fun save(item: TagTemplateListItemEntity): Boolean {
        val id = item.tagTemplateV2Entity.tagTemplateID.toString() + ""
        val shopId = item.shopId.toString() + ""
        val dirTemplate = TemplatePaths.getVersion3Dir(shopId)
        val dirT = TemplatePaths.getTemplateDir(id, shopId)
        val dirD = TemplatePaths.getDataDir(id, item.fromType, shopId)
        // The base directory is always the one for type 0, while the data directory above uses
        // item.fromType.
        val dir = TemplatePaths.getBaseDir(0, shopId)
        val mUnzipPath = dir + ""
        val downloader = OssDownloader(RootApplication.getApplication())
        try {
            val url = URL(item.tagTemplateUrl)
            var path = url.path
            // The object key is the URL path without its leading slash; for example, a path of
            // "/a/b.zip" becomes "a/b.zip". Only the first slash is removed.
            path = path.replaceFirst("/".toRegex(), "")
            var filePath = false
            var saveTo = dirTemplate + File.separator + id + ".zip"
            // The zip is saved as "<id>.zip" in the version-3 directory, and a true result is what
            // save returns.
            filePath = downloader.uploadFile(OssDownloader.cdnBucket, path, saveTo)
            if (filePath) {
                // The item is changed in place and only on success. Nothing here persists those
                // paths.
                item.tagTemplateFileTemplatePath = dirT
                item.tagTemplateThumbnailFilePath = dirD
                // The archive is unpacked into the base directory, not dirTemplate, and its zip is
                // then deleted.
                FileUtil.unzip(saveTo, dir)
                saveTo = dirTemplate + File.separator + id + ".zip"
                val outFile = File(saveTo)
                val deleted = outFile.delete()
            }
            // Only MalformedURLException is caught; any other exception propagates to the caller.
            return filePath
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }

        return false
    }

    /**
     * 创建一个（模板上传）
     *
     * @return 成功状态和信息
     */
    override fun upload(item: TagTemplateListItemEntity): LqkResponse {
        val preferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val shopId = preferenceManager.shopId
        val oldId = item.tagTemplateV2Entity.tagTemplateID
        val dirTemplate = TemplatePaths.getVersion3Dir(shopId)
        var filePath = false
        val downloader = OssDownloader(RootApplication.getApplication())
        try {
            val url = URL(item.tagTemplateUrl)
            var newOssPath = url.path
            newOssPath = newOssPath.replaceFirst("/".toRegex(), "")
            // The fetched zip is named by the old id and unpacked into dirTemplate itself.
            val saveTo = dirTemplate + File.separator + oldId + ".zip"
            filePath = downloader.uploadFile(OssDownloader.cdnBucket, newOssPath, saveTo)
            if (filePath) {
                ZipUtils.unzipFile(saveTo, dirTemplate)
                val outFile = File(saveTo)
                val deleted = outFile.delete()



                // The current time in milliseconds becomes both the new template id and its
                // directory name.
                val newId = System.currentTimeMillis()
                val nowTemplate = TemplatePaths.getTemplateDir(oldId.toString() + "", shopId)
                val newTemplate = TemplatePaths.getTemplateDir(newId.toString() + "", shopId)
                FileUtils.copy(nowTemplate, newTemplate)
                //改模板文件名为最新
                val newTemplateFileName = newTemplate + File.separator + "TagTemplate" + oldId + ".tagTemplate"
                val newTemplateName = "TagTemplate$newId.tagTemplate"
                // For example, with oldId 7 and newId 1234, the copied directory's
                // "TagTemplate7.tagTemplate" is renamed to "TagTemplate1234.tagTemplate".
                FileUtils.rename(newTemplateFileName, newTemplateName)

                val repository = TagTemplateRepository(mContext)
                // Loads the copy as type 0, with the preference shop id parsed to Long. If it
                // returns null, null goes on to saveTemplate and postTemplateMetadata.
                var copiedTemplate = repository.loadTemplate(newId.toString() + "", 0, ToastUtil.parseLong(shopId))
                if (copiedTemplate != null) {
                    val templateBuilder = TagTemplateV2Entity.toBuilder(copiedTemplate.tagTemplateV2Entity)
                    // The copied file still carries the old id internally, so the builder rewrites
                    // tagTemplateID to newId before saving.
                    templateBuilder.setTagTemplateID(newId)
                    copiedTemplate.tagTemplateV2Entity = templateBuilder.build()
                }
                repository.saveTemplate(copiedTemplate)

                return postTemplateMetadata(newId, oldId, copiedTemplate)//上传元数据信息
            }
            // A failed fetch returns success false, code 0 and an empty message, without any
            // server call.
            return LqkResponse(filePath, 0, "")
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            return LqkResponse(false, 0, "")
        }

    }

    /**
     * Zips the template directory and passes both the zip and the thumbnail to downloadToText,
     * counting non-empty returned text as success. Only when both succeed does it post the JSON
     * record and return the server's response. Otherwise it returns false, code -1 and a localized
     * failure message.
     */
    private fun postTemplateMetadata(id: Long, originId: Long, item: TagTemplateListItemEntity?): LqkResponse {
        val preferenceManager = RootApplication.getIxsaliaPreferenceManager()
        val shopId = preferenceManager.shopId
        val dirT = TemplatePaths.getTemplateDir(id.toString() + "", shopId)
        val dirTZip = dirT + ".zip"
        val dirD = TemplatePaths.getDataDir(id.toString() + "", 0, shopId)
        // The file name is appended to dirD with no separator added.
        val dirTimg = dirD + "thumbnail.jpg"
        ZipUtils.zipFile(dirT, dirTZip)
        // 上传 模板压缩包
        val downloader = OssDownloader(RootApplication.getApplication())
        val ossFileT = TemplatePaths.getShopTemplateZipPath("$id")
        val locaFileT = "$dirT.zip"
        val istempUpl = downloader.downloadToText(OssDownloader.cdnBucket, ossFileT, locaFileT)
        // The local zip is deleted right after the call, whatever its result.
        File(dirT + ".zip").delete()
        var istempU = false
        if (!TextUtils.isEmpty(istempUpl)) {
            istempU = true
        }
        // 上传 预览图
        var istimgU = false
        val fi = File(dirTimg)
        // The thumbnail key takes the form <retail dir>/<id>/thumbnail.jpg.
        val ossFileI = TemplatePaths.getRetailTemplateDir() + "/" + id + "/" + fi.name
        val istimgUpl = downloader.downloadToText(OssDownloader.cdnBucket, ossFileI, dirTimg)
        if (!TextUtils.isEmpty(istimgUpl)) {
            istimgU = true
        }
        var isuploadU = false
        // Public URLs are built by prefixing the image CDN base to each object key, and both are
        // stored in the record.
        val temurl = DomainConfig.getImageCdnUrl() + ossFileI
        val zipurl = DomainConfig.getImageCdnUrl() + ossFileT
        if (istempU && istimgU) {
            isuploadU = true

            //上传数据库
            val params = HashMap<String, Any>()
            val tagTemplate = JSONObject()
            val preferenceManager1 = RootApplication.getIxsaliaPreferenceManager()
            val companyId = preferenceManager1.companyId

            // The new id is written as both _id and tagTemplateID, while originTagTemplateID keeps
            // the source template's id.
            tagTemplate.put("_id", id)
            val name = item?.tagTemplateV2Entity?.tagTemplateName
                    ?: RootApplication.getApplication().getString(R.string.tag_custom_template)
            tagTemplate.put("tagTemplateName", name)
            tagTemplate.put("tagTemplateID", id)
            tagTemplate.put("tagTemplateUrl", zipurl)
            tagTemplate.put("companyId", companyId)

            // Width 40 and height 30 are the fallbacks when the item or its entity is null.
            val w = item?.tagTemplateV2Entity?.sizeWidth ?: 40
            tagTemplate.put("sizeWidth", w)
            val h = item?.tagTemplateV2Entity?.sizeHigh ?: 30
            tagTemplate.put("sizeHigh", h)
            tagTemplate.put("originTagTemplateID", originId)
            tagTemplate.put("tagTemplatePreviewUrl", temurl)
            params["tagTemplate"] = tagTemplate
            if (isuploadU) {
                val nc = NetworkClient()
                return nc.postRequest(nc.toJsonRequestParams(params), ServerUrls.updateOrInsertAssistantClient(), 1)
            }
        }
        val msg = mContext.getString(R.string.pos_upload_tag_template_fail)
        return LqkResponse(false, -1, msg)
    }
}
