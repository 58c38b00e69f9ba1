/*
 * View callbacks that show and hide a loading indicator, used by TagTemplatePresenter2 around a
 * save.
 */
package com.ixsalia.print.selflabel.view;

public interface LoadingView {
    void showLoadingView();

    void hideLoadingView();
}
