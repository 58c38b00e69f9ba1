/*
 * Receives a success flag when an operation finishes; may throw MyException.
 */
package com.ixsalia.opentable.common;

public interface ResultCallback {
    void onComplete(boolean v) throws MyException;
}
