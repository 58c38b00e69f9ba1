package com.ixsalia.main;

/**
 * What the main screen's "more" menu asks of the main screen.
 */
public interface MainActions {
    /**
     * Opens the help pages.
     */
    void refresh();

    boolean checkNetwork();

    void openCashBox();

    void promptBeforeQuit();

    void rePrint();

    void startFeedback();

    void closeShift();
}
