/*
 * Contract for a USB disk import processor. It covers checks on a file path (importable, valid,
 * encrypted), a permission check and the business type. The import itself reports through an Rx
 * emitter and publishes progress as integer pairs on a BehaviorSubject.
 */
package com.ixsalia.product.importer;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;

import io.reactivex.ObservableEmitter;

/**
 * U盘导入处理器
 */
public interface ImportProcessor {
    Pair<Boolean, String> importFile2(Context context, String fullPath, ObservableEmitter<Pair<Boolean, String>> observable, io.reactivex.subjects.BehaviorSubject<Pair<Integer, Integer>> progress);

    int getBusinessType(Context context);

    boolean isImportable(Context context, String fullPath);

    boolean isFileValid(Context context, String fullPath);

    boolean checkPermission(Activity activity, String permission);

    boolean isFileEncrypted(Context context, String fullPath);
}
