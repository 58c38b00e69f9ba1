/*
 * Base for member cash payment screens: a subclass implements show, setData stores the amount and
 * PayType, and the result goes back through mCallBack.
 */
package com.sankuai.erp.member.sdk;

import android.app.Activity;

import com.sankuai.erp.component.erppay.pay.bean.PayType;
import com.sankuai.erp.member.sdk.callback.IMemberCashPayResultCallBack;

public abstract class MemberCashPayer {
    protected IMemberCashPayResultCallBack mCallBack;

    public PayType mPayType;

    public long mPayMoney;

    public MemberCashPayer(Activity context, IMemberCashPayResultCallBack callBack) {
        mCallBack = callBack;
    }

    public abstract void show();

    /**
     * Overwrites both fields on each call, so show uses whichever values were set last.
     */
    public void setData(long money, PayType payType) {
        mPayType = payType;
        mPayMoney = money;
    }
}
