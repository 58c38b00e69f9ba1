/*
 * Observable state for a pay result view: success and refund flags, the PayItemViewModel rows, a
 * loading flag and a message. The flags start false, the list starts empty and the message starts
 * null.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

public class PayResultViewModel extends BaseObservable {
    public ObservableBoolean success = new ObservableBoolean(false);
    public ObservableBoolean refund = new ObservableBoolean(false);

    public ObservableList<PayItemViewModel> payItems = new ObservableArrayList<>();
    public ObservableBoolean loading = new ObservableBoolean(false);
    public ObservableField<String> message = new ObservableField<>();
}
