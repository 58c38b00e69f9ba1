/*
 * Holds the state of a two-entry combined payment picker, namely the selected index and the option
 * labels. It also offers helpers that build the payment name and the amount text for a pay item.
 * Both LiveData fields are updated with postValue, so values reach observers asynchronously on the
 * main thread, and getValue right after a call may still return the earlier value. Each method
 * first lets a patch installed through changeRedirect run in place of its body.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.utils.PayTypeHelper;

import java.util.ArrayList;
import java.util.List;

public class ComboPayCombinationViewModel extends ViewModel {
    public static ChangeQuickRedirect changeRedirect;
    public MutableLiveData<Integer> selectedIndex;
    public MutableLiveData<List<String>> options;

    public ComboPayCombinationViewModel() {
        if (PatchProxy.isSupport(new Object[0], this, changeRedirect, false, "f91db4427ca5cafcf7d6225edbd0a8d2", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeRedirect, false, "f91db4427ca5cafcf7d6225edbd0a8d2", new Class[0], Void.TYPE);
            return;
        }
        this.selectedIndex = new MutableLiveData<>();
        this.options = new MutableLiveData<>();
        List<String> arrayList = new ArrayList<>();
        // Two blank entries seed the options, so the list has two entries from the start.
        arrayList.add("");
        arrayList.add("");
        this.options.postValue(arrayList);
    }

    public void setSelectedIndex(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeRedirect, false, "f494e4f9ad2093f6e1a33fd177e836d3", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeRedirect, false, "f494e4f9ad2093f6e1a33fd177e836d3", new Class[]{Integer.TYPE}, Void.TYPE);
        } else {
            this.selectedIndex.postValue(Integer.valueOf(i));
        }
    }

    public String getPaymentLabel(PayItemViewModel payItemViewModel) {
        // The unselected string is returned both when no item is given and when PayTypeHelper
        // reports no positive amount; only otherwise is the item's own name shown.
        return PatchProxy.isSupport(new Object[]{payItemViewModel}, this, changeRedirect, false, "3d54e38321749a5dfab55221d8b5e751", 4611686018427387904L, new Class[]{PayItemViewModel.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{payItemViewModel}, this, changeRedirect, false, "3d54e38321749a5dfab55221d8b5e751", new Class[]{PayItemViewModel.class}, String.class) : (payItemViewModel == null || !PayTypeHelper.hasPositiveAmount(payItemViewModel)) ? AppUtils.getString2(R.string.business_combo_pay_combination_unselected, new Object[0]) : payItemViewModel.getName();
    }

    public String getAmountLabel(PayItemViewModel payItemViewModel, String amountText) {
        // Checks run in order: a null item gives an empty string, a blank item gives the
        // please-choose prompt, an item with a timestamp gives the fullwidth yuan sign followed by
        // amountText (for "12.50", "¥12.50"), and any other item gives the sign alone.
        return PatchProxy.isSupport(new Object[]{payItemViewModel, amountText}, this, changeRedirect, false, "4d9927e8ea7a62612ef0ff57e954c3a8", 4611686018427387904L, new Class[]{PayItemViewModel.class, String.class}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{payItemViewModel, amountText}, this, changeRedirect, false, "4d9927e8ea7a62612ef0ff57e954c3a8", new Class[]{PayItemViewModel.class, String.class}, String.class) : payItemViewModel == null ? "" : PayTypeHelper.isBlank(payItemViewModel) ? AppUtils.getString2(R.string.business_combo_pay_combination_please_choose_payment_method, new Object[0]) : PayTypeHelper.hasTimestamp(payItemViewModel) ? "\uffe5" + amountText : "\uffe5";
    }
}
