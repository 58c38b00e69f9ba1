/*
 * Holds LiveData for whether the combined-payment reduction is enabled and for the text shown for
 * it.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

public class ComboPayReduceViewModel extends ViewModel {
    public MutableLiveData<Boolean> reduceEnabled = new MutableLiveData<>();
    public MutableLiveData<String> reduceText = new MutableLiveData<>();

}
