/*
 * Shows a fragment listing the user's SMS purchase orders, fed by SmsBuyViewModel. createView
 * inflates the data binding, gets the view model scoped to this fragment, binds it as the layout's
 * config and starts loadSmsOrders. initView reads mBinding and mViewModel, so it depends on
 * createView having run first. initView then observes the page state to switch between error,
 * loading and content, and calls initList to connect the inner adapter to the mSmsOrders LiveData.
 * Every method first asks PatchProxy for a replacement and, when one is reported, hands the call
 * to accessDispatch.
 */
package com.sankuai.erp.retail.member.ui.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.member.sdk.data.bean.SmsOrder;
import com.sankuai.erp.retail.member.R;
import com.sankuai.erp.retail.member.databinding.MemberSmsBuyHistoryBinding;
import com.sankuai.erp.retail.member.ui.adapter.SingleLayoutAdapter;
import com.sankuai.erp.retail.member.ui.base.BaseFragment;
import com.sankuai.erp.retail.member.viewmodel.SmsBuyViewModel;

import java.util.List;

public class SmsBuyHistoryFragment extends BaseFragment {

    /**
     * Static hook passed to every PatchProxy check in the fragment; the adapter keeps its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Assigned in createView and read by initView and initList; it is null until createView runs.
     */
    private MemberSmsBuyHistoryBinding mBinding;

    /**
     * ViewModelProviders.of(this) returns the same instance for this fragment's lifetime, so
     * reloads and observers all share one set of LiveData.
     */
    public SmsBuyViewModel mViewModel;
    /**
     * Created in initList; the mSmsOrders observer pushes each new order list into it.
     */
    public SmsBuyHistoryAdapter mRulesAdapter;

    public SmsBuyHistoryFragment() {
        // The constructor has no body beyond this patch check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6be30322928f9acc0e739581b3fa97a8", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6be30322928f9acc0e739581b3fa97a8", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false, "6bd8d56f26c468cf1ab77c2690a0926e", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, savedInstanceState}, this, changeQuickRedirect, false, "6bd8d56f26c468cf1ab77c2690a0926e", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        mBinding = MemberSmsBuyHistoryBinding.inflate(layoutInflater, viewGroup, false);
        mViewModel = ViewModelProviders.of(this).get(SmsBuyViewModel.class);
        mBinding.setConfig(mViewModel);
        // Lets LiveData bound in the layout refresh on its own, and only while this fragment's
        // lifecycle is active.
        mBinding.setLifecycleOwner(this);
        // The load starts before initView registers its observers; LiveData hands its latest value
        // to a late observer, so a result that arrives first is still shown.
        mViewModel.loadSmsOrders();
        return mBinding.getRoot();
    }

    @Override
    public void onClickErrorAction() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76c4dae5f7f8b67240492cf4885a5dfb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76c4dae5f7f8b67240492cf4885a5dfb", new Class[0], Void.TYPE);
        } else {
            // A retry from the error view reissues the same load, and the page-state observer then
            // switches the view back.
            mViewModel.loadSmsOrders();
        }
    }

    private void initList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cff945047742942dfc0b4832f0fb4b5f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cff945047742942dfc0b4832f0fb4b5f", new Class[0], Void.TYPE);
            return;
        }
        // Every row uses this one layout; the adapter only supplies the SmsOrder for each
        // position.
        mRulesAdapter = new SmsBuyHistoryAdapter(R.layout.member_config_order_history_item);
        mBinding.smsHistoryList.setAdapter(mRulesAdapter);
        // 观察短信购买记录数据
        mViewModel.mSmsOrders.observe(this, smsOrders -> {
            // Two patch checks guard this observer body, one keyed on Object and one on List;
            // either one returns early when it dispatches.
            if (PatchProxy.isSupport(new Object[]{smsOrders}, this, changeQuickRedirect, false, "17a1709dffa7a3cea61b781d2d465711", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{smsOrders}, this, changeQuickRedirect, false, "17a1709dffa7a3cea61b781d2d465711", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            if (PatchProxy.isSupport(new Object[]{smsOrders}, this, changeQuickRedirect, false, "c16ca3f545838376f8ce633235f1c971", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{smsOrders}, this, changeQuickRedirect, false, "c16ca3f545838376f8ce633235f1c971", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Each emission replaces the whole list, and a null emission shows zero rows because
            // getItemCount treats null as empty.
            mRulesAdapter.setData(smsOrders);
        });
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "c48d1498b3fe46a7b2eeb9a104a99dd1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "c48d1498b3fe46a7b2eeb9a104a99dd1", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // 消费根布局的点击事件，不做处理
        mBinding.getRoot().setOnClickListener(v -> {
            // The two checks are this handler's entire body, so with no replacement a tap on the
            // root returns having done nothing.
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "12dca5749e8fd4f2c2589b51a3815914", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "12dca5749e8fd4f2c2589b51a3815914", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (PatchProxy.isSupport(new Object[]{v}, null, changeQuickRedirect, true, "958ca675f25604371b6d1efe8866b2c7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, null, changeQuickRedirect, true, "958ca675f25604371b6d1efe8866b2c7", new Class[]{View.class}, Void.TYPE);
            }
        });

        // Maps page-state codes to views: 1 shows the error view, 2 shows loading, and any other
        // non-null value, for example 0, shows the content.
        mViewModel.mOrderListPageState.observe(this, pageState -> {
            if (PatchProxy.isSupport(new Object[]{pageState}, this, changeQuickRedirect, false, "814a8fcc689a178c9c5814d790dbbe91", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pageState}, this, changeQuickRedirect, false, "814a8fcc689a178c9c5814d790dbbe91", new Class[]{Object.class}, Void.TYPE);
                return;
            }
            if (PatchProxy.isSupport(new Object[]{pageState}, this, changeQuickRedirect, false, "41a73e1d597c8981acfea303bece6841", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{pageState}, this, changeQuickRedirect, false, "41a73e1d597c8981acfea303bece6841", new Class[]{Integer.class}, Void.TYPE);
                return;
            }
            // A null state leaves whatever view is currently shown.
            if (pageState == null) {
                return;
            }
            // pageState is an Integer, so comparing it with an int literal unboxes it and compares
            // values, not references.
            if (pageState == 1) {
                showError();
            } else if (pageState == 2) {
                showLoading();
            } else {
                showContent();
            }
        });
        // Runs after the page-state observer is registered; it needs mBinding and mViewModel from
        // createView.
        initList();
        mBinding.back.setOnClickListener(v -> {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ff0ffb63536d9f2ad245a39621e755bb", 4611686018427387906L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ff0ffb63536d9f2ad245a39621e755bb", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "5cf86a2631a414f7459e589ad818e4ed", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "5cf86a2631a414f7459e589ad818e4ed", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Hiding keeps the fragment, its view and its view model, so showing it again reuses
            // the loaded list without another load. commitAllowingStateLoss lets the hide go
            // through even after state is saved, at the risk that the hide is not restored.
            getFragmentManager().beginTransaction().hide(SmsBuyHistoryFragment.this).commitAllowingStateLoss();
        });
    }


    /**
     * 短信购买记录列表适配器
     */
    public class SmsBuyHistoryAdapter extends SingleLayoutAdapter<SmsOrder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Holds the list reference passed to setData; it is null until the first call.
         */
        public List<SmsOrder> mData;

        public SmsBuyHistoryAdapter(int layoutId) {
            // Java requires the super call first, so the patch check can only follow it.
            super(layoutId);
            if (PatchProxy.isSupport(new Object[]{SmsBuyHistoryFragment.this, new Integer(layoutId)}, this, changeQuickRedirect, false, "2f461f48f25dd345f7f1853c626c0c2b", 6917529027641081856L, new Class[]{SmsBuyHistoryFragment.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{SmsBuyHistoryFragment.this, new Integer(layoutId)}, this, changeQuickRedirect, false, "2f461f48f25dd345f7f1853c626c0c2b", new Class[]{SmsBuyHistoryFragment.class, Integer.TYPE}, Void.TYPE);
            }
        }

        /**
         * 设置数据
         */
        public void setData(List<SmsOrder> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8d0765345909d53811da41b639710cc8", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8d0765345909d53811da41b639710cc8", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // Keeps the caller's list itself rather than a copy.
            mData = data;
            // Redraws every row, since the whole list may have changed.
            notifyDataSetChanged();
        }

        @Override
        public SmsOrder getObjForPosition(int position) {
            if (PatchProxy.isSupport(new Object[]{position}, this, changeQuickRedirect, false, "c08af56e28f8e7ee5f469125de871a4f", 4611686018427387904L, new Class[]{Integer.TYPE}, SmsOrder.class)) {
                return (SmsOrder) PatchProxy.accessDispatch(new Object[]{position}, this, changeQuickRedirect, false, "c08af56e28f8e7ee5f469125de871a4f", new Class[]{Integer.TYPE}, SmsOrder.class);
            }
            // The position must be below getItemCount; mData.get throws IndexOutOfBoundsException
            // otherwise.
            return mData.get(position);
        }

        /**
         * Rows react to no taps.
         */
        @Override
        public void onItemClick(SmsOrder discountDO) {
        }


        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "808ade4d205d0d5d784957b63d8b7a1d", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "808ade4d205d0d5d784957b63d8b7a1d", new Class[0], Integer.TYPE)).intValue();
            }
            // With three orders this gives 3 rows; before any data arrives, or after a null list,
            // it gives 0.
            return mData == null ? 0 : mData.size();
        }
    }
}
