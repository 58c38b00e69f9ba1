/*
 * Receives whether a message was fetched, along with its text; may throw MyException.
 */
package com.ixsalia.opentable.common;

public interface MessageCallback {
    void onResult(boolean hasGet, String message) throws MyException;
}
