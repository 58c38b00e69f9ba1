/*
 * Display states the import flow switches between: no files, failure, success, Excel processing,
 * querying, and a found file URL.
 */
package com.ixsalia.member.transfer;

public interface ImportView {
    void noFilesView(String message);
    void failureView(String kind);
    void successfulView(String kind);
    void excelProcessingView();
    void queryFilesView();
    void queryFilesSuccess(String url);
}
