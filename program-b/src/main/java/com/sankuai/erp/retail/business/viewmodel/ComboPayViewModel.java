/*
 * Holds LiveData for one combined-payment panel: the chosen pay method and pay chain, an enabled
 * flag, an amount, the selected pay type and the list of pay types. The list starts with two
 * converted default pay types, posted asynchronously, so observers see it only after a main-thread
 * dispatch.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.pay.paychain.PayFragmentViewModel;
import com.sankuai.erp.retail.business.utils.PayTypeConverter;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class ComboPayViewModel extends ViewModel {
    public MutableLiveData<PayViewModel> payMethod = new MutableLiveData<>();
    public MutableLiveData<PayFragmentViewModel> payChain = new MutableLiveData<>();
    public MutableLiveData<Boolean> enabled = new MutableLiveData<>();
    public MutableLiveData<Long> amount = new MutableLiveData<>();
    public MutableLiveData<PayTypeViewModel> selectedItem = new MutableLiveData<>();
    public MutableLiveData<List<PayTypeViewModel>> items = new MutableLiveData<>();
    /**
     * title, subtitle and extraItems stay null until the constructor body assigns them, unlike the
     * fields above, whose initializers run before the constructor body.
     */
    public MutableLiveData<String> title;
    public MutableLiveData<String> subtitle;
    public MutableLiveData<List<PayTypeViewModel>> extraItems;

    public ComboPayViewModel() {
        List<PayTypeViewModel> arrayList = new ArrayList();
        arrayList.add(PayTypeConverter.convert(PayTypeHelper.createDefault()));
        arrayList.add(PayTypeConverter.convert(PayTypeHelper.createDefault()));
        // items already exists here because field initializers run before the constructor body.
        this.items.postValue(arrayList);
        this.title = new MutableLiveData<>();
        this.subtitle = new MutableLiveData<>();
        this.extraItems = new MutableLiveData<>();
    }
}
