/*
 * Shows order details through an OrderOperateViewModel bound to the layout. onCreate subscribes to
 * the "event_key_select_waimai_item" EventBus key, and createView builds the view model and
 * binding, which initView then resets. Each non-empty order ID that arrives on the main thread
 * goes to requestOrderDetail. onDestroy removes every subscription registered under this fragment.
 */
package com.sankuai.erp.retail.business.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.WaimaiOrderOperateBinding;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;
import com.sankuai.erp.retail.business.viewmodel.OrderOperateViewModel;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class WaimaiOrderDetailFragment extends BaseFragment {

    /**
     * Each createFragment call returns a new instance, and attachFragmentAt does nothing.
     */
    public static final MenuItem.MenuFragmentHandler fragmentFactory = new MenuItem
            .MenuFragmentHandler() {
        @Override
        public Fragment createFragment() {
            return new WaimaiOrderDetailFragment();
        }

        @Override
        public void attachFragmentAt(Fragment fragment, int index) {
        }
    };

    // state
    private WaimaiOrderOperateBinding binding;
    private OrderOperateViewModel viewModel;

    public WaimaiOrderDetailFragment() {

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view model is created here, which is after onCreate has already subscribed, so an
        // event can arrive while it is still null.
        viewModel = new OrderOperateViewModel(getActivity());
        binding = DataBindingUtil.inflate(inflater, R.layout.business_fragment_waimai_order_detail,
                container, false);
        binding.setViewModel(viewModel);
        return binding.getRoot();
    }

    @Override
    public void initView(View view) {
        viewModel.reset();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // observeOn moves delivery to the main thread, so the view model is only touched on the UI
        // thread. Errors go to ThrowableTraceAction.INSTANCE.
        EventBus.register(this, "event_key_select_waimai_item", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new Action1<String>() {
                    @Override
                    public void call(String orderId) {
                        selectItem(orderId);
                    }
                }, ThrowableTraceAction.INSTANCE));
    }

    private void selectItem(String orderId) {
        // The null check drops events that arrive before createView, and isEmpty silently drops
        // both null and "" IDs.
        if (viewModel != null && !TextUtils.isEmpty(orderId)) {
            viewModel.requestOrderDetail(orderId);
        }
    }

    /**
     * onResume and onPause only call the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call keyed by this. Without it, the subscription's Action1
        // would keep a reference to the destroyed fragment and keep calling selectItem.
        EventBus.unregisterAll(this);
    }

}
