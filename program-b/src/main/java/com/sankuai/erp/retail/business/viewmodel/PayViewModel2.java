package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableLong;

/**
 * Observable fields notify bindings themselves, so no setters are needed. visible and checked
 * start false.
 */
public class PayViewModel2 extends BaseObservable{
    public ObservableBoolean visible = new ObservableBoolean(false);
    public ObservableLong amount = new ObservableLong();
    public ObservableLong count = new ObservableLong();
    public ObservableBoolean checked = new ObservableBoolean(false);
    public ObservableField<String> label = new ObservableField<>();
    /**
     * 支付结果: refund or sale, success, the payable and paid amounts in fen (their difference is
     * the change shown), the error message, and whether the dialog closes by itself.
     */
    public ObservableBoolean refund = new ObservableBoolean(false);
    public ObservableBoolean success = new ObservableBoolean(false);
    public ObservableLong payableAmount = new ObservableLong();
    public ObservableLong paidAmount = new ObservableLong();
    public ObservableField<String> errorMessage = new ObservableField<>();
    public ObservableBoolean autoDismiss = new ObservableBoolean(false);
}
