/*
 * Answers whether a row's check state may change; the shown guard permits every change.
 */
package com.ixsalia.ui.view;

/**
 * api 提供 onCheckChange相关的操作与常用的东西
 */
public final class CheckChangeGuard {

    public static boolean canChange(RowLayoutView.OnCheckChangeListener callback, boolean originIsChecked) {
         return true;
    }
}
