/*
 * Presenter for a template list screen that runs two background jobs with RxJava: loading local
 * templates and copying a remote template. Each job wraps a Callable in Observable.fromCallable
 * and binds it to the view's lifecycle so that it ends at DESTROY_VIEW. It then applies the
 * project's scheduler helper, shows loading on subscribe and hides it on terminate. Finally it
 * routes the result or error to separate handler objects, which receive this presenter.
 */
package com.ixsalia.print.selflabel.presenter

import android.annotation.SuppressLint
import android.content.Context
import com.ixsalia.basic.RootApplication
import com.ixsalia.dualscreenadvert.base.BasePresenter
import com.ixsalia.dualscreenadvert.utils.applySchedulers
import com.ixsalia.print.selflabel.model.proxy.TagTemplateListDataSourceProxy
import com.ixsalia.sapphire.R
import com.ixsalia.template.TagTemplateListItemEntity
import com.ixsalia.util.toast.ToastUtils
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable

@SuppressLint("CheckResult")
class TagTemplatePresenter3(tagTemplateView: TagTemplateView2, private val mContext: Context
) : BasePresenter<TagTemplateView2>(tagTemplateView) {
    /**
     * Built once from the context passed to the constructor and exposed publicly.
     */
    val labelPrinter = TagTemplateListDataSourceProxy(mContext)

    fun loadTemplates() {
        Observable.fromCallable(LocalTemplateLoader(this))
                .compose(view?.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .doOnSubscribe(ShowLocalLoadingConsumer(this))
                .doOnTerminate(HideLocalLoadingAction(this))
                .subscribe(LocalTemplatesConsumer(this), LocalLoadErrorLogger)
    }

    fun copyTemplate(
            entity: TagTemplateListItemEntity) {
        // The copying toast appears immediately, before the stream is subscribed or any download
        // starts.
        ToastUtils.showMessage(RootApplication.getApplication().getString(R.string.pos_tag_template_copy_ing))
        Observable.fromCallable(RemoteDownloadCallable(this, entity))
                .compose(view?.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .applySchedulers()
                .doOnSubscribe(ShowRemoteDownloadLoadingConsumer(this))
                .doOnTerminate(HideRemoteDownloadLoadingAction(this))
                .subscribe(RemoteDownloadResultConsumer(this, entity), RemoteDownloadErrorLogger)
    }

    companion object {

        /**
         * Returns the presenter's view, which may be null, for the handler objects that hold only
         * a presenter.
         */
        fun viewOf(presenter: TagTemplatePresenter3): TagTemplateView2? {
            return presenter.view
        }
    }
}
