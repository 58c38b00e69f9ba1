/*
 * Lets the presenter report each action's outcome, and any error messages, back to the screen.
 */
package com.ixsalia.opentable.tableopen;

public interface TableView {
    void showOpenResult(boolean success, String dbTableMasterId, String tableCode);

    void toastErrorMessage(String message);

    void onUnlockResult(boolean success);

    void onReleaseResult(boolean success);

    void onCheckoutResult(boolean success);
}
