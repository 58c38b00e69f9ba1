/*
 * Abstract base for a scan-to-pay screen. It keeps the host Activity and the result callback,
 * exposes the pre-pay bill, amount and pay type id as public fields, and leaves subclasses to take
 * payment data through setData, a FragmentManager through setFragmentManager, and to display
 * through show.
 */
package com.sankuai.erp.member.sdk;

import android.app.Activity;
import android.support.v4.app.FragmentManager;

import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IMemberOLPayResultCallBack;
import com.sankuai.erp.member.sdk.data.bean.MemberBillPrePay;

public abstract class MemberScanPayer {

    public Activity mAct;
    public MemberBillPrePay mMemberBillPrePay;
    public long mPayMoney;
    public int mPayTypeId;

    protected IMemberOLPayResultCallBack mCallBack;

    public MemberScanPayer(Activity act, IMemberOLPayResultCallBack resultCallBack) {
        this.mAct = act;
        this.mCallBack = resultCallBack;
    }


    public abstract void setData(PayType payType, long mPayMoney, String outTradeNo);

    public abstract void setFragmentManager(FragmentManager manager);

    public abstract void show();
}
