/*
 * Runs two background jobs for the template screen, each an Observable built from a Callable
 * helper: downloadTemplate saves one template through the model, and loadTemplates merges and
 * sorts the template list. Each stream is bound to the view until DESTROY_VIEW and passed through
 * applySchedulers. It shows loading on subscribe, hides it in doFinally, and then hands the result
 * or the error to small consumer classes. Those helpers reach back into the presenter only through
 * model, viewOf and sortWithPriority.
 */
package com.ixsalia.print.selflabel.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.db.LQKConfiguration
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.print.selflabel.model.proxy.TagTemplateListDataSourceProxy
import com.ixsalia.sapphire.R
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.template.TemplatePaths
import com.ixsalia.util.toast.ToastUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

@SuppressLint("CheckResult")
class TagTemplatePresenter(view: TagTemplateView, private val mContext: Context) :
    BasePresenter<TagTemplateView>(view) {
    /**
     * Shared by DownloadCallable, for save, and TemplateListLoader, for items and remoteItems; it
     * is created once per presenter from its context.
     */
    val model = TagTemplateListDataSourceProxy(mContext)

    /**
     * 排序：
     *
     * 1. 当前模板
     *
     * 2. 列表展示优先级
     *
     * 3. 从大到小
     */
    private fun ArrayList<TagTemplateListItemEntity>?.sortByPriority(): ArrayList<TagTemplateListItemEntity> {
        // A null or empty list yields a new empty list, so callers never get null; otherwise the
        // same list is sorted in place and returned.
        if (this == null || this.isEmpty()) {
            return ArrayList()
        }
        this.sortWith(
            TemplateIdComparator(
            LQKConfiguration.getInstance().getCurrentTagTemplateId(),
            TemplatePaths.templateIds
        )
        )
        return this
    }

    fun downloadTemplate(
        template: TagTemplateListItemEntity,
        keepLocal: Boolean,
        overwrite: Boolean
    ) {
        ToastUtils.showMessage(RootApplication.getApplication().getString(R.string.pos_tag_template_download_ing))

        // doOnSubscribe shows loading before the save runs, and doFinally hides it after success,
        // error or disposal, so the indicator is paired on every path.
        Observable.fromCallable(DownloadCallable(this, template))
            .compose(view?.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .applySchedulers()
            .doOnSubscribe(ShowDownloadLoadingConsumer(this))
            .doFinally(HideDownloadLoadingAction(this))
            .subscribe(DownloadResultConsumer(this, template, keepLocal, overwrite), DownloadErrorLogger)
    }

    fun loadTemplates() {
        Observable.fromCallable(TemplateListLoader(this))
            .compose(view?.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .applySchedulers()
            .doOnSubscribe(ShowListLoadingConsumer(this))
            .doFinally(HideListLoadingAction(this))
            .subscribe(ListLoadedConsumer(this), ListErrorLogger)
    }

    companion object {
        // Gives the helper classes of this package access to the presenter's view
        @JvmStatic
        fun viewOf(presenter: TagTemplatePresenter): TagTemplateView? = presenter.view

        /**
         * Lets TemplateListLoader use the private extension sortByPriority, which can only be
         * called within the presenter's scope.
         */
        @JvmStatic
        fun sortWithPriority(
            presenter: TagTemplatePresenter,
            list: ArrayList<TagTemplateListItemEntity>?
        ): ArrayList<TagTemplateListItemEntity> = with(presenter) { list.sortByPriority() }
    }
}
