/*
 * View contract for file import screens: file lookup states, progress text while processing, the
 * end of import, and ResultView's outcome views.
 */
package com.ixsalia.product.importer;

/**
 * 文件导入界面接口
 */
public interface FileImportView extends ResultView {
    void queryFilesView();

    void noFilesView(String message);

    void queryFilesSuccess(String productsCount);

    void updateWaitingDialogProgress(String eName);

    void excelProcessingView();

    void lqkProcessingView();

    void endImport();
}
