/*
 * Saves one remote tag template as a local list entry and reports how far the whole batch has got.
 * All runnables of a batch share one counter, one template list and one task callback, so progress
 * depends on how many have finished, in any order. A failed save is only printed, and the counter
 * still advances, so the batch can still reach completion.
 */
package com.ixsalia.print.selflabel.download

import com.ixsalia.basic.RootApplication
import com.ixsalia.log.TrackLogger
import com.ixsalia.print.selflabel.entity.TagTemplateListItemResponse
import com.ixsalia.print.selflabel.persistence.TagTemplateRepositoryImpl
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TagTemplateV2Entity
import com.ixsalia.util.OperationResult
import com.ixsalia.util.ToastUtil
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

class TemplateDownloadRunnable(
    private val task: TemplateDownloadTask,
    private val response: TagTemplateListItemResponse,
    private val manager: TagTemplateRepositoryImpl,
    private val count: AtomicInteger,
    private val templates: ArrayList<TagTemplateListItemResponse>
) :
    Runnable {
    override fun run() {
        try {
            try {
                saveTemplate()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // the template that finishes last completes the whole download
                if (reportProgress()) {
                    task.asyncTaskCallBack.onComplete(OperationResult(true, 0, ""))
                }
            }
        } catch (e: java.lang.Exception) {
            // Reached only when progress reporting or a callback throws, because the inner catch
            // already handles errors from the save.
            TrackLogger.reportException(e)
            e.printStackTrace()
            task.asyncTaskCallBack.onComplete(OperationResult(false, 0, ""))
        }
    }

    private fun saveTemplate() {
        val builder = TagTemplateV2Entity.TagTemplateV2Builder()
        // toLong throws on a non-numeric ID, and the catch in run swallows that, so nothing is
        // saved for this template.
        builder.setTagTemplateID(response.tagTemplateID.toLong())
        builder.setTagTemplateName(response.tagTemplateName)
        val build = builder.build()
        val item = TagTemplateListItemEntity(0, build)
        item.status = 1;
        val ixsaliaPreferenceManager = RootApplication.getIxsaliaPreferenceManager()
        item.shopId = ToastUtil.parseLong(ixsaliaPreferenceManager.shopId)
        item.tagTemplateUrl = response.tagTemplateUrl
        item.tagTemplatePreviewUrl = response.tagTemplatePreviewUrl
        manager.save(item)
    }

    private fun reportProgress(): Boolean {
        val current = count.incrementAndGet()
        TrackLogger.trackInfoLog(
            "模版下载加载",
            "当前第" + current + "个，总共" + templates.size + "张,地址 " + response.tagTemplateUrl + ",ID " + response.tagTemplateID
        )
        // For example, the second of three finished templates gives 2 / 3.0 * 100 = 66.67, which
        // is truncated to 66.
        val progress = (current / templates.size.toDouble() * 100).toInt()
        task.asyncTaskCallBack.onProgress(progress)
        // incrementAndGet gives each runnable a distinct value, so exactly one of them sees the
        // total and triggers completion.
        return current == templates.size
    }
}
