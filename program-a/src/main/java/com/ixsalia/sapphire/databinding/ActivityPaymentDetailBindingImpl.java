/*
 * Wires three clickable rows of an inflated layout to a
 * PaymentDetailActivity.PaymentDetailCallback. The constructor collects 42 view slots through
 * mapBindings and hands them to ActivityPaymentDetailBinding. It also creates three
 * PositionClickListener objects, each holding this binding and a number from 1 to 3.
 * executeBindings attaches those listeners when the constant-expression flag is set, and
 * onPositionClick turns the number into one call on the current callback. Because the callback is
 * read at click time, replacing it through setPaymentDetail needs no rebinding of the listeners.
 */
package com.ixsalia.sapphire.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.ixsalia.db.R;
import com.ixsalia.sapphire.listener.PositionClickListener;

/**
 * Acts as its own PositionClickCallback, so all three listeners lead into the single
 * onPositionClick method.
 */
public class ActivityPaymentDetailBindingImpl extends ActivityPaymentDetailBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        includedLayouts = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The id for loading comes from com.ixsalia.db.R, while the others come from
        // com.ixsalia.sapphire.R. Slots 1 to 4 (rlRoot, llModifyBusinessInformation, llUpgradeToIndividualMerchant, llGoBind) are
        // absent because those views are found by binding tag, as they carry click expressions.
        sViewsWithIds.put(R.id.loading, 5);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.line_left, 6);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_pay_detail, 7);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_pay_type, 8);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.rg_pay_type, 9);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.rb_ali_pay, 10);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.rb_wechat_pay, 11);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_unbind_info, 12);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.iv_bind_want_help, 13);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_bind_info, 14);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_user_pay_info, 15);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.tv_store_abbreviation, 16);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.tv_store_account, 17);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.tv_legal_person_name, 18);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.v_modify_business_information, 19);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_zero_rating, 20);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.v_ll_zero_rating, 21);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.llPaymentAuthenticationByAliPay, 22);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.alipay_hint_and_evaluate, 23);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ift_alipay, 24);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.vLPaymentAuthenticationByAliPay, 25);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.llPaymentAuthenticationByWechat, 26);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.wechat_hint_and_evaluate, 27);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ift_wechat, 28);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.vLPaymentAuthenticationByWechat, 29);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.rl_pay_bottom, 30);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_pay_select, 31);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_pay_help, 32);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_pay_refresh, 33);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.line_v, 34);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.pay_icon, 35);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.tv_other_payment, 36);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.payTypeList, 37);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.add_pay_type, 38);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.line_right_v, 39);
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.line_right, 40);
        // 41 is the last slot. The array of 42 passed to mapBindings covers indices 0 to 41, so
        // another view needs that count raised as well.
        sViewsWithIds.put(com.ixsalia.sapphire.R.id.ll_other_payment, 41);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    /**
     * Held only so its binding tag can be cleared in the constructor; nothing else in this class
     * reads it.
     */
    @NonNull
    private final RelativeLayout rlRoot;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    /**
     * Final and assigned once in the constructor, so each row keeps the same listener for the
     * binding's lifetime. The number each listener is built with matches one case of
     * onPositionClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * The 42 slots hold the root at 0, the tagged views at 1 to 4, and the views from the id map
     * at 5 to 41.
     */
    public ActivityPaymentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, includedLayouts, sViewsWithIds));
    }
    /**
     * Each cast assumes the widget class at that slot. A layout change that puts another class
     * there makes the binding fail with ClassCastException when it is built.
     */
    private ActivityPaymentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.RelativeLayout) bindings[38]
            , (android.widget.TextView) bindings[23]
            , (com.ixsalia.ui.textView.IconFontTextView) bindings[24]
            , (com.ixsalia.ui.textView.IconFontTextView) bindings[28]
            , (android.widget.ImageView) bindings[13]
            , (android.view.View) bindings[6]
            , (android.view.View) bindings[40]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[34]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[31]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[20]
            , (android.view.View) bindings[5]
            , (android.widget.ListView) bindings[37]
            , (android.widget.RadioButton) bindings[10]
            , (android.widget.RadioButton) bindings[11]
            , (android.widget.RadioGroup) bindings[9]
            , (android.widget.LinearLayout) bindings[35]
            , (android.widget.RelativeLayout) bindings[41]
            , (android.widget.RelativeLayout) bindings[30]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[29]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[19]
            , (android.widget.TextView) bindings[27]
            );
        // Clears the tags that let mapBindings find these three click rows, so the views' tags are
        // free for other code.
        this.llGoBind.setTag(null);
        this.llModifyBusinessInformation.setTag(null);
        this.llUpgradeToIndividualMerchant.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlRoot = (android.widget.RelativeLayout) bindings[1];
        this.rlRoot.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new PositionClickListener(this, 2);
        // The listeners are created before invalidateAll, so they exist by the time the first pass
        // attaches them.
        mCallback6 = new PositionClickListener(this, 3);
        mCallback7 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2 rather than OR-ing it in. Bit 0 need not be set, because
     * executeBindings does nothing for it alone.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Id 7 is the only variable accepted. A value that is not a PaymentDetailCallback throws
     * ClassCastException at the cast, null is passed through, and any other id returns false
     * without changing anything.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (7 == variableId) {
            setPaymentDetail((com.ixsalia.setting.PaymentDetailActivity.PaymentDetailCallback) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the lock is taken; then bit 0 is OR-ed in, so bits already
     * pending stay set. notifyPropertyChanged(7) tells property-change callbacks about the new
     * value, and requestRebind schedules a pass. Example: after construction the flags are 0x2,
     * this call makes them 0x3, and the next pass attaches the listeners.
     */
    @Override
    public void setPaymentDetail(@Nullable com.ixsalia.setting.PaymentDetailActivity.PaymentDetailCallback paymentDetail) {
        this.mPaymentDetail = paymentDetail;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only bit 1 leads to work, namely the three setOnClickListener calls. A later
     * setPaymentDetail alone leaves the flags at 0x1, so its pass attaches nothing, yet clicks
     * still reach the new callback because onPositionClick reads mPaymentDetail each time.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock, so a bit set by a setter during
        // the pass is kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.ixsalia.setting.PaymentDetailActivity.PaymentDetailCallback paymentDetail = mPaymentDetail;

        if ((dirtyFlags & 0x2L) != 0) {
            // mCallback6 carries 3, mCallback7 carries 1 and mCallback5 carries 2, so llGoBind,
            // llModifyBusinessInformation and llUpgradeToIndividualMerchant pair with cases 3, 1
            // and 2.
            this.llGoBind.setOnClickListener(mCallback6);
            this.llModifyBusinessInformation.setOnClickListener(mCallback7);
            this.llUpgradeToIndividualMerchant.setOnClickListener(mCallback5);
        }
    }

    // dispatches the click by the id each listener was created with
    @Override
    public final void onPositionClick(int callbackArg_0, android.view.View callbackArg_1) {
        // Each case copies mPaymentDetail to a local before the null check, so the check and the
        // call use the same reference even if the field changes in between. With no callback set,
        // a click does nothing.
        switch (callbackArg_0) {
            case 1: {
                com.ixsalia.setting.PaymentDetailActivity.PaymentDetailCallback paymentDetail = mPaymentDetail;
                boolean paymentDetailJavaLangObjectNull = (paymentDetail) != (null);
                if (paymentDetailJavaLangObjectNull) {
                    // Paired with llModifyBusinessInformation through mCallback7.
                    paymentDetail.showSecondaryBindingDialog();
                }
                break;
            }
            case 2: {
                com.ixsalia.setting.PaymentDetailActivity.PaymentDetailCallback paymentDetail = mPaymentDetail;
                boolean paymentDetailJavaLangObjectNull = (paymentDetail) != (null);
                if (paymentDetailJavaLangObjectNull) {
                    // Paired with llUpgradeToIndividualMerchant through mCallback5.
                    paymentDetail.showMerchantUpgradeDialog();
                }
                break;
            }
            case 3: {
                com.ixsalia.setting.PaymentDetailActivity.PaymentDetailCallback paymentDetail = mPaymentDetail;
                boolean paymentDetailJavaLangObjectNull = (paymentDetail) != (null);
                if (paymentDetailJavaLangObjectNull) {
                    // Paired with llGoBind through mCallback6.
                    paymentDetail.showPrimaryBindingDialog();
                }
                break;
            }
        }
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paymentDetail
        flag 1 (0x2L): null
    flag mapping end*/
}
