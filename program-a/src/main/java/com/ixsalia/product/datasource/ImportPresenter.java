/*
 * Drives product import from removable storage. getDevice finds devices and xls/lqk files and
 * takes one directly when only one exists; otherwise it opens selection dialogs answered by
 * DeviceSelectListener and FileSelectListener, which write the chosen path and index back into
 * these package-visible fields. The view then calls importExcel, which runs the importer on an Rx
 * io thread and reports the result and progress on the main thread, or importLqk, whose task posts
 * through ImportMessageHandler. stopImport drops the Rx subscriptions.
 */
package com.ixsalia.product.datasource;

import android.content.Context;
import android.os.Handler;
import android.util.Pair;

import com.ixsalia.backup.BackUpFileHelper;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.R;
import com.ixsalia.product.importer.FileImportView;
import com.ixsalia.product.importer.ImportProcessor;
import com.ixsalia.product.models.ProductExcelManager;
import com.ixsalia.ui.ActivityRoot;
import com.ixsalia.ui.dialog.SelectDialog;
import com.ixsalia.ui.dialog.SelectDialog.ChoiceListener;
import com.ixsalia.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Presenter for product data import (Excel/LQK backup restore).
 * Manages device scanning, file selection, and batch import via RxJava.
 */
@SuppressWarnings("rawtypes")
public class ImportPresenter {

    Context context;
    FileImportView importView;
    protected String sSelDevicePath = "";
    protected String selectedFilePath = "";
    protected ArrayList<String> arrDevicePath = null;
    protected ArrayList<HashMap<String, Object>> fileEntries = null;
    int selectedDeviceIndex = -1;
    int selectedFileIndex = -1;
    Handler handler;
    SelectDialog psDialog;
    ImportProcessor importer;
    ActivityRoot mActivity;
    /**
     * Holds both subscriptions made by each importExcel call; stopImport clears it.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Excel / LQK import progress.
     */
    private Pair<Integer, Integer> progress = new Pair<>(0, 0);
    /**
     * A BehaviorSubject replays its latest pair to each new subscriber, so the first import's
     * progress subscriber starts at 0/0 and later subscribers start at the last pair emitted.
     */
    private BehaviorSubject<Pair<Integer, Integer>> progressSubject = BehaviorSubject.createDefault(progress);
    private boolean running = false;
    ChoiceListener deviceListener;
    ChoiceListener selectFileListeners;
    /**
     * Passed to BackUpFileHelper.listFiles here and in DeviceSelectListener.
     */
    public static final String[] FILE_EXTENSIONS = new String[]{"xls", "lqk"};

    public ImportPresenter(FileImportView importView, ActivityRoot context) {
        // Created in the constructor, so it binds to the looper of the thread building the
        // presenter, and ImportMessageHandler runs there.
        handler = new ImportMessageHandler(this);
        deviceListener = new DeviceSelectListener(this);
        selectFileListeners = new FileSelectListener(this);

        this.importView = importView;
        this.context = context;
        this.mActivity = context;
        this.importer = new ProductExcelManager(this.context);

        this.mCompositeDisposable = new CompositeDisposable();
    }

    /**
     * Detect USB devices and list importable files.
     * Auto-selects directly when exactly one device is found.
     */
    public void getDevice() {
        importView.queryFilesView();
        arrDevicePath = new ArrayList();
        arrDevicePath = ToastUtil.getDevicePaths(mActivity, true);

        // One device: its files are listed directly and no device dialog is shown.
        if (arrDevicePath.size() == 1) {
            sSelDevicePath = arrDevicePath.get(0);
            fileEntries = BackUpFileHelper
                    .listFiles(sSelDevicePath, FILE_EXTENSIONS, true, true);

            System.out.println("arrayFileList=" + fileEntries);

            // One file is taken without a dialog; selectedFileIndex keeps its previous value in
            // this case.
            if (fileEntries.size() == 1) {
                selectedFilePath = String.valueOf(fileEntries.get(0).get("path"));
                importView.queryFilesSuccess(selectedFilePath);
            } else if (fileEntries.size() > 1) {
                String[] strFilePath = new String[fileEntries.size()];
                for (int i = 0; i < fileEntries.size(); i++) {
                    // Rows show the file name, but FileSelectListener reads "path" from
                    // fileEntries at the picked index.
                    strFilePath[i] = String.valueOf(fileEntries.get(i).get("name"));
                }
                psDialog = new SelectDialog(context, strFilePath, selectFileListeners);
                psDialog.setWidth(500);
                // Passes the last chosen file index, or -1 before any file has been picked.
                psDialog.setSelect(selectedFileIndex);
                psDialog.setOnCancelListener(new ImportCancelListener(this));
                psDialog.show();
            } else {
                // The device has no xls or lqk files.
                importView.noFilesView(
                        context.getString(R.string.pos_no_match_file));
            }
            System.out.println("sSelDevicePath=" + sSelDevicePath);
        } else if (arrDevicePath.size() >= 1) {
            String strDevicePath[] = new String[arrDevicePath.size()];
            for (int i = 0; i < arrDevicePath.size(); i++) {
                strDevicePath[i] = arrDevicePath.get(i);
            }
            psDialog = new SelectDialog(context, strDevicePath, deviceListener);
            psDialog.setWidth(500);
            psDialog.setSelect(selectedDeviceIndex);
            psDialog.setOnCancelListener(new DeviceCancelListener(this));
            psDialog.show();
        } else {
            // No device: the insert-disk prompt is shown.
            importView.noFilesView(
                    context.getString(R.string.pos_product_insert_udisk));
        }
    }

    /**
     * Scan removable storage devices in a background thread.
     */
    public void scanDevices() {
        // The task posts its result to handler as message code 3.
        new Thread(new DeviceScanTask(this)).start();
    }


    /**
     * Import Excel file via RxJava pipeline.
     */
    public void importExcel(final Context context, final String strFilePath) {
        // Subscriptions are added on each call and are removed only by stopImport.
        importView.excelProcessingView();

        // Import result
        mCompositeDisposable.add(Observable.create((ObservableOnSubscribe<Pair<Boolean, String>>) emitter -> {
            // importFile2 receives the emitter and the progress subject; its returned pair is
            // (success, error text).
            emitter.onNext(importer.importFile2(context, strFilePath, emitter, progressSubject));
            // The stream ends after its one result, so the result consumer runs once per import.
            emitter.onComplete();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Pair<Boolean, String>>) result -> {
                    // first is the success flag; second carries the failure text that the view
                    // shows.
                    if (result.first) {
                        importView.successfulView(RootApplication.getApplication().getString(R.string.pos_product_import_success));

                    } else {
                        importView.failureView(result.second);
                    }
                }, Throwable::printStackTrace, () -> {

                }));

        // import progress
        mCompositeDisposable.add(progressSubject
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Pair<Integer, Integer>>) pair -> {
                            // Runs on the main thread because of observeOn; for example, the pair
                            // (3, 10) is shown as "3/10".
                            importView.updateWaitingDialogProgress(pair.first + "/" + pair.second);
                        },
                        Throwable::printStackTrace, () -> {

                        }));
    }


    public void stopImport() {
        // clear disposes both subscriptions but leaves the composite open, so later importExcel
        // calls can still add to it.
        mCompositeDisposable.clear();
        importView.endImport();
    }

    public void importLqk(Context context, String strFilePath) {
        importView.lqkProcessingView();
        // The task posts message code 1 to handler with isFileEncrypted's boolean.
        new Thread(new LqkImportTask(this, context, strFilePath)).start();
    }
}
