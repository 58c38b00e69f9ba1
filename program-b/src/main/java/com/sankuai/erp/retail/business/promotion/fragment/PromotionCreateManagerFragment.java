/*
 * A centered dialog shows one promotion creation form at a time as a child fragment, picked by an
 * integer type code. With a Promotion argument it opens in edit mode on that promotion's type;
 * without one it opens a new form for type 12. While the view exists, event-bus events can close
 * the dialog or switch to another type's form. showFragmentByType and getFragmentByType share
 * currentType and five lazily built child fragments, so each form is built once and later hidden
 * or shown.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.dialog.BaseDialogFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;

import rx.android.schedulers.AndroidSchedulers;

public class PromotionCreateManagerFragment extends BaseDialogFragment {

    private BasePromotionCreateFragment reduceFragment; //满减
    private BasePromotionCreateFragment fullGiveFragment; //赠菜
    private BasePromotionCreateFragment buyGiveFragment; //买赠
    private BasePromotionCreateFragment specialFragment; //特价
    private BasePromotionCreateFragment secondDiscountFragment; // 第二份半价

    /**
     * Starts at 0, which getFragmentByType maps to no fragment, so the first switch has nothing to
     * hide.
     */
    private int currentType; // 当前页面类型

    // 初始时尚未显示任何页面
    public PromotionCreateManagerFragment() {
        currentType = 0;
    }

    /**
     * The promotion is stored under its class's simple name, the key onViewCreated reads back;
     * passing null gives the new-promotion mode.
     */
    public static PromotionCreateManagerFragment newInstance(Promotion promotion) {
        PromotionCreateManagerFragment fragment = new PromotionCreateManagerFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(Promotion.class.getSimpleName(), promotion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before the view is inflated and attached, as Android rejects window features
        // requested after content is set.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.business_promotion_create_manager_fragment, container, false);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
        // Touching outside does not close the dialog; it closes only via the close button or the
        // close event.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Promotion promotion = null;
        // A missing bundle or a null promotion both lead to the new-promotion branch.
        if (getArguments() != null && getArguments().getSerializable(Promotion.class.getSimpleName()) != null) {
            promotion = (Promotion) getArguments().getSerializable(Promotion.class.getSimpleName());
        }
        TextView titleView = (TextView) view.findViewById(R.id.tv_promotion_create_title);
        if (promotion != null) {
            titleView.setText(AppUtils.getString2(R.string.business_edit_promotion_activity));
            showFragmentByType(promotion.getType(), promotion);
        } else {
            titleView.setText(AppUtils.getString2(R.string.business_new_promotion_activity));
            showFragmentByType(12, null);
        }
        hideActivityKeyboard();
        view.findViewById(R.id.dlg_close).setOnClickListener(this::onCloseClicked);
    }

    /**
     * 关闭对话框
     *
     * @param view
     */
    public final void onCloseClicked(View view) {
        dismissAllowingStateLoss();
    }

    /**
     * 订阅关闭对话框和切换活动类型的事件
     */
    private void hideActivityKeyboard() {
        // Subscriptions are tied to this instance and released in onDestroyView; handlers run on
        // the main thread because they dismiss the dialog or change fragments.
        EventBus.register(this, "event_key_close_create_promotion")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onClosePromotionEvent, Throwable::printStackTrace);

        // The Integer payload is the type code handed to onSwitchType, which always shows the form
        // without a promotion.
        EventBus.register(this, "event_key_switch_promotion_type", Integer.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.<Integer>subscribe(
                        this::onSwitchType,
                        Throwable::printStackTrace
                ));
    }

    public final void onClosePromotionEvent(Object o) {
        dismissAllowingStateLoss();
    }

    private void showFragmentByType(int type, Promotion promotion) {
        // Asking for the type already shown does nothing, so that form's arguments and state stay
        // as they are.
        if (currentType == type) {
            return;
        }
        Logger.logDebug("Test", "showFragmentByType: " + type);
        // Null when currentType is 0 or has no mapped form.
        BasePromotionCreateFragment hiddenFragment = getFragmentByType(currentType);


        BasePromotionCreateFragment fragment = getFragmentByType(type);
        // For an unmapped type, for example 7, it returns before committing or updating
        // currentType, so the current form stays visible.
        if (fragment == null) return;

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // Only a fragment already added under its tag can be hidden.
        if (hiddenFragment != null && getChildFragmentManager().findFragmentByTag(hiddenFragment.getClass().getSimpleName()) != null) {
            transaction.hide(hiddenFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(Promotion.class.getSimpleName(), promotion);
        String fragmentTag = fragment.getClass().getSimpleName();
        // A form added earlier is reused and only re-shown with the new bundle; a new one is added
        // under its class's simple name, which serves as the tag for later lookups.
        if (getChildFragmentManager().findFragmentByTag(fragmentTag) != null) {
            fragment.setArguments(bundle);
            transaction.show(fragment);
        } else {
            fragment.setArguments(bundle);
            transaction.add(R.id.layout_promotion_create_container, fragment, fragmentTag);

            transaction.show(fragment);
        }
        // currentType changes only after the commit, so the next call hides this form. Types 3 and
        // 5 share one instance: switching between them hides and then shows the same fragment,
        // leaving it visible.
        transaction.commitAllowingStateLoss();
        currentType = type;
    }

    /**
     * Builds each form on first request and caches it in its field. Types 3 and 5 return the same
     * instance, and any other code returns null.
     */
    private BasePromotionCreateFragment getFragmentByType(int type) {
        switch (type){
            case 12:
                if (reduceFragment == null) {
                    reduceFragment = new ReducePromotionCreateFragment();
                }
                return reduceFragment;
            case 14:
                if (fullGiveFragment == null) {
                    fullGiveFragment = new FullGivePromotionCreateFragment();
                }
                return fullGiveFragment;
            case 2:
                if (buyGiveFragment == null) {
                    buyGiveFragment = new BuyGivePromotionCreateFragment();
                }
                return buyGiveFragment;
            case 3:
            case 5:
                if (specialFragment == null) {
                    specialFragment = new SpecialPromotionCreateFragment();
                }
                return specialFragment;
            case 8:
                if (secondDiscountFragment == null) {
                    secondDiscountFragment = new SecondDiscountCreateFragment();
                }
                return secondDiscountFragment;
        }
        return null;
    }

    /**
     * 切换活动界面
     *
     * @param type
     */
    public final void onSwitchType(Integer type) {
        showFragmentByType(type, null);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Drops both subscriptions so events sent after the view is gone no longer reach this
        // dialog; onViewCreated registers them again if the view is rebuilt.
        EventBus.unregisterAll(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
