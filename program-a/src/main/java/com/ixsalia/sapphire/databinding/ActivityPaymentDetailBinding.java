/*
 * Declares typed view references and one bindable callback of type
 * PaymentDetailActivity.PaymentDetailCallback, and leaves the binding logic to a subclass. The
 * subclass resolves the views and passes them in one by one, and this constructor stores each in a
 * final field that app code reads directly after inflation. The callback lives in mPaymentDetail:
 * the subclass's setPaymentDetail writes it and requests a rebind, while getPaymentDetail only
 * reads it.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.setting.PaymentDetailActivity;
import com.ixsalia.ui.textView.IconFontTextView;

/**
 * Abstract because setPaymentDetail has no body here. An instance only exists through a subclass
 * such as ActivityPaymentDetailBindingImpl, which supplies the views and the setter.
 */
public abstract class ActivityPaymentDetailBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once in the constructor, so they keep pointing at the
     * views of the layout this binding was built from; a new inflation needs a new binding.
     */
    @NonNull
    public final RelativeLayout addPayType;
    @NonNull
    public final TextView alipayHintAndEvaluate;
    @NonNull
    public final IconFontTextView iftAlipay;
    @NonNull
    public final IconFontTextView iftWechat;
    @NonNull
    public final ImageView payIcon;
    @NonNull
    public final View lineLeft;
    @NonNull
    public final View lineRight;
    @NonNull
    public final View lineRightV;
    @NonNull
    public final View lineV;
    @NonNull
    public final LinearLayout llBindInfo;
    @NonNull
    public final LinearLayout llGoBind;
    @NonNull
    public final LinearLayout llModifyBusinessInformation;
    @NonNull
    public final LinearLayout llPayDetail;
    @NonNull
    public final LinearLayout llPayHelp;
    @NonNull
    public final LinearLayout llPayRefresh;
    @NonNull
    public final LinearLayout llPaySelect;
    @NonNull
    public final LinearLayout llPayType;
    @NonNull
    public final LinearLayout llPaymentAuthenticationByAliPay;
    @NonNull
    public final LinearLayout llPaymentAuthenticationByWechat;
    @NonNull
    public final RelativeLayout llUnbindInfo;
    @NonNull
    public final LinearLayout llUpgradeToIndividualMerchant;
    @NonNull
    public final LinearLayout llUserPayInfo;
    @NonNull
    public final LinearLayout llZeroRating;
    @NonNull
    public final View loading;
    @NonNull
    public final ListView payTypeList;
    @NonNull
    public final RadioButton rbAliPay;
    @NonNull
    public final RadioButton rbWechatPay;
    @NonNull
    public final RadioGroup rgPayType;
    @NonNull
    public final LinearLayout llOtherPayment;
    @NonNull
    public final RelativeLayout rlOtherBottom;
    @NonNull
    public final RelativeLayout rlPayBottom;
    @NonNull
    public final TextView tvLegalPersonName;
    @NonNull
    public final TextView tvOtherPayment;
    @NonNull
    public final TextView tvStoreAbbreviation;
    @NonNull
    public final TextView tvStoreAccount;
    @NonNull
    public final View vLPaymentAuthenticationByAliPay;
    @NonNull
    public final View vLPaymentAuthenticationByWechat;
    @NonNull
    public final View vLlZeroRating;
    @NonNull
    public final View vModifyBusinessInformation;
    @NonNull
    public final TextView wechatHintAndEvaluate;
    @Bindable
    protected PaymentDetailActivity.PaymentDetailCallback mPaymentDetail;

    /**
     * Parameters are matched by position: the subclass passes each resolved view in exactly this
     * order. Inserting, removing or reordering a parameter therefore needs the same change in the
     * subclass's super call, or views land in the wrong fields or fail their cast there.
     */
    protected ActivityPaymentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout addPayType
        , TextView alipayHintAndEvaluate
        , IconFontTextView iftAlipay
        , IconFontTextView iftWechat
        , ImageView payIcon
        , View lineLeft
        , View lineRight
        , View lineRightV
        , View lineV
        , LinearLayout llBindInfo
        , LinearLayout llGoBind
        , LinearLayout llModifyBusinessInformation
        , LinearLayout llPayDetail
        , LinearLayout llPayHelp
        , LinearLayout llPayRefresh
        , LinearLayout llPaySelect
        , LinearLayout llPayType
        , LinearLayout llPaymentAuthenticationByAliPay
        , LinearLayout llPaymentAuthenticationByWechat
        , RelativeLayout llUnbindInfo
        , LinearLayout llUpgradeToIndividualMerchant
        , LinearLayout llUserPayInfo
        , LinearLayout llZeroRating
        , View loading
        , ListView payTypeList
        , RadioButton rbAliPay
        , RadioButton rbWechatPay
        , RadioGroup rgPayType
        , LinearLayout llOtherPayment
        , RelativeLayout rlOtherBottom
        , RelativeLayout rlPayBottom
        , TextView tvLegalPersonName
        , TextView tvOtherPayment
        , TextView tvStoreAbbreviation
        , TextView tvStoreAccount
        , View vLPaymentAuthenticationByAliPay
        , View vLPaymentAuthenticationByWechat
        , View vLlZeroRating
        , View vModifyBusinessInformation
        , TextView wechatHintAndEvaluate
    ) {
        // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks;
        // ActivityPaymentDetailBindingImpl passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are assigned in the same order as the parameters. All of them are final, so this
        // is the only place they can be set.
        this.addPayType = addPayType;
        this.alipayHintAndEvaluate = alipayHintAndEvaluate;
        this.iftAlipay = iftAlipay;
        this.iftWechat = iftWechat;
        this.payIcon = payIcon;
        this.lineLeft = lineLeft;
        this.lineRight = lineRight;
        this.lineRightV = lineRightV;
        this.lineV = lineV;
        this.llBindInfo = llBindInfo;
        this.llGoBind = llGoBind;
        this.llModifyBusinessInformation = llModifyBusinessInformation;
        this.llPayDetail = llPayDetail;
        this.llPayHelp = llPayHelp;
        this.llPayRefresh = llPayRefresh;
        this.llPaySelect = llPaySelect;
        this.llPayType = llPayType;
        this.llPaymentAuthenticationByAliPay = llPaymentAuthenticationByAliPay;
        this.llPaymentAuthenticationByWechat = llPaymentAuthenticationByWechat;
        this.llUnbindInfo = llUnbindInfo;
        this.llUpgradeToIndividualMerchant = llUpgradeToIndividualMerchant;
        this.llUserPayInfo = llUserPayInfo;
        this.llZeroRating = llZeroRating;
        this.loading = loading;
        this.payTypeList = payTypeList;
        this.rbAliPay = rbAliPay;
        this.rbWechatPay = rbWechatPay;
        this.rgPayType = rgPayType;
        this.llOtherPayment = llOtherPayment;
        this.rlOtherBottom = rlOtherBottom;
        this.rlPayBottom = rlPayBottom;
        this.tvLegalPersonName = tvLegalPersonName;
        this.tvOtherPayment = tvOtherPayment;
        this.tvStoreAbbreviation = tvStoreAbbreviation;
        this.tvStoreAccount = tvStoreAccount;
        this.vLPaymentAuthenticationByAliPay = vLPaymentAuthenticationByAliPay;
        this.vLPaymentAuthenticationByWechat = vLPaymentAuthenticationByWechat;
        this.vLlZeroRating = vLlZeroRating;
        this.vModifyBusinessInformation = vModifyBusinessInformation;
        this.wechatHintAndEvaluate = wechatHintAndEvaluate;
    }

    /**
     * Implemented by the subclass, which stores the value, ORs in its dirty bit, notifies property
     * id 7 and requests a rebind. A null callback is accepted, and clicks then call nothing.
     */
    public abstract void setPaymentDetail(@Nullable PaymentDetailActivity.PaymentDetailCallback paymentDetail);

    /**
     * Returns the last value given to setPaymentDetail, or null before the first call; it reads
     * the field without taking the binding's lock.
     */
    @Nullable
    public PaymentDetailActivity.PaymentDetailCallback getPaymentDetail() {
        return mPaymentDetail;
    }
}
