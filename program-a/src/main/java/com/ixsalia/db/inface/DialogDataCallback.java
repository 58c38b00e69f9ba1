/*
 * Callback that hands the dialog together with the list of items it produced.
 */
package com.ixsalia.db.inface;

import android.app.Dialog;

import java.util.ArrayList;

/**
 * 弹出框数据的回调
 */

public interface DialogDataCallback<T> {
    public void onResult(Dialog dialog, ArrayList<T> data);
}
