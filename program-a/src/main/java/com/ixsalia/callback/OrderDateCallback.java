/*
 * Delivers the date chosen in a date picker as a string.
 */
package com.ixsalia.callback;

public interface OrderDateCallback {
    void getDate(String date);
}
