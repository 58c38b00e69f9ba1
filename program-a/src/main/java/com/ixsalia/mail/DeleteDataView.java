/*
 * Implemented by DeleteDataDialog and called by DeleteDataHandler.
 */
package com.ixsalia.mail;

public interface DeleteDataView {
    void error(String message);

    void showDeleting();

    void success();
}
