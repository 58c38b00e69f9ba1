/*
 * Drives importing products from a spreadsheet on a USB disk for an ImportProductsView. The flow
 * is: search for disks, pick a disk (showToast lists its template files), pick a file by name
 * (showMessage), then call importTemplate; downloadTemplate uses the chosen disk path. Each step
 * runs on the io scheduler and delivers results on the main thread to consumer classes that
 * receive this presenter. All subscriptions are held in one CompositeDisposable that detach or
 * stop disposes. Failures go to showImportError, which reports a generic import failure and clears
 * the loading state.
 */
package com.ixsalia.product

import androidx.annotation.StringRes

import com.ixsalia.basic.RootApplication
import com.ixsalia.infrastructure.R
import com.ixsalia.product.interactor.ProductImportUseCase
import com.ixsalia.product.interactor.ProductTemplateImport

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 从U盘获取商品表格导入。
 */
class UdiskImportPresenter(
        internal val view: ImportProductsView
) : ImportProductsPresenter {

    /**
     * Set by showToast. It is null until a disk is chosen, which downloadTemplate checks.
     */
    private var selectedUdiskPath: String? = null
    /**
     * Replaced through setTemplateList; showMessage searches it by each map's "name" entry.
     */
    private var templateList: List<Map<String, Any>> = emptyList()
    /**
     * The template picked in showMessage. Its "path" entry is what importTemplate imports.
     */
    private var selectedTemplate: Map<String, Any> = emptyMap()

    /**
     * After this is disposed, anything added to it is disposed at once, so calls after detach or
     * stop deliver no results.
     */
    internal val disposable: CompositeDisposable = CompositeDisposable()
    private val downloadInteractor = ProductTemplateImport()
    private val importInteractor = ProductImportUseCase()

    internal fun context(): RootApplication = RootApplication.getApplication()

    internal fun setTemplateList(list: List<Map<String, Any>>) {
        templateList = list
    }

    override fun create() {
        searchUdisks()
    }

    override fun detach() {
        disposable.dispose()
    }

    override fun searchUdisks() {
        // The searching state is shown before a new search starts.
        view.showSearchingUdisk()
        disposable.add(innerSeachingUdisks()
                .applySchedulers()
                .subscribe(UsbDiskListConsumer<Any>(this), showImportError))
    }

    override fun showToast(udiskPath: String) {
        selectedUdiskPath = udiskPath
        disposable.add(listTemplateFiles(udiskPath)
                .applySchedulers()
                .subscribe(ImportResultConsumer<Any>(this), showImportError))
    }

    override fun showMessage(fileName: String) {
        // Throws if no template has that name, because the result is asserted non-null.
        selectedTemplate = templateList.find {
            it["name"] == fileName
        }!!
        view.showErrorMessage(selectedTemplate["path"].toString())
    }

    override fun downloadTemplate() {
        // Read once into a local so that the null check and the request use the same value.
        val path = selectedUdiskPath
        if (path != null) {
            disposable.add(downloadInteractor.execute(ProductTemplateImport.RequestValues(path))
                    .applySingleSchedulers()
                    .subscribe(DownSuccessConsumer(this), ImportErrorConsumer<Any>(this)))
        } else {
            view.showMessage(string(R.string.diagnose_state_error))
        }
    }

    override fun importTemplate() {
        // The loading state is shown before both subscriptions start; showImportError turns it off
        // on failure.
        view.setLoading(true)
        disposable.add(importInteractor
                .runImport(ProductImportUseCase.ImportRequest(
                        selectedTemplate["path"].toString()))
                .applySingleSchedulers()
                .subscribe(ImportResultConsumer2<Any>(this), showImportError))
        // Progress is observed separately from the import result, and both are held in the same
        // disposable.
        disposable.add(importInteractor.observeProgress()
                .applySingleSchedulers()
                .subscribe(ImportStartConsumer<Any>(this)))
    }

    /**
     * Same as detach: disposing the shared disposable cancels any search, listing, download or
     * import in progress.
     */
    override fun stop() {
        disposable.dispose()
    }

    /** 搜索连接在本机上的U盘。 */
    private fun innerSeachingUdisks(): Observable<List<String>> = Observable.fromCallable(UsbDiskListCallable)

    /** 搜索U盘下，可供导入的表格列表。*/
    private fun listTemplateFiles(udiskPath: String): Observable<List<Map<String, Any>>> =
            Observable.fromCallable(ExcelFileLister(udiskPath))

    /**
     * Shared error handler: prints the trace, shows the common import failure message and clears
     * loading, whichever step failed.
     */
    private val showImportError: (Throwable) -> Unit = { error: Throwable ->
        error.printStackTrace()
        view.showMessage(string(R.string.import_fail_common))
        view.setLoading(false)
        try {
            error.stackTrace
        } catch (e: Exception) {
        }
    }

    internal fun string(@StringRes id: Int): String = context().resources.getString(id)

    /**
     * Internal entry points to the private error handler and scheduling extension, for callers in
     * the same module.
     */
    internal fun defaultErrorHandler(error: Throwable) = showImportError(error)

    internal fun <T> scheduleFlowable(flowable: Flowable<T>): Flowable<T> = flowable.applyFlowableSchedulers()

    /**
     * Work runs on io and results arrive on the main thread, so subscribers can update the view
     * directly.
     */
    private fun <T> Observable<T>.applySchedulers(): Observable<T> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    private fun <T> Single<T>.applySingleSchedulers(): Single<T> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

    private fun <T> Flowable<T>.applyFlowableSchedulers(): Flowable<T> =
            subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

}
