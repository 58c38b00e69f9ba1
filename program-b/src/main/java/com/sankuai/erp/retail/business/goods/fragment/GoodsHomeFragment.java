/*
 * Fragment that reads its launch options from the arguments and writes them into a
 * GoodsHomeViewModel scoped to the host activity, so every fragment that gets that view model from
 * the same activity sees the same settings. In choose mode it turns on multi-select, sets mode 4
 * and a selection limit; otherwise it sets mode 1. The view is a data-bound layout tied to this
 * fragment's lifecycle. Each resume registers the page with the statistics SDK.
 */
package com.sankuai.erp.retail.business.goods.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.GoodsHomeBinding;
import com.sankuai.erp.retail.business.goods.viewmodel.GoodsHomeViewModel;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

/**
 * 商品首页
 */
public class GoodsHomeFragment extends BaseFragment {
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Menu hook that builds a new GoodsHomeFragment on each request; attachFragmentAt does
     * nothing, so the index is ignored.
     */
    public static final MenuItem.MenuFragmentHandler menuFactory = new MenuItem.MenuFragmentHandler() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public Fragment createFragment() {
            if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "2b80893b812a59d0c652efb5ed7c2725", 4611686018427387904L, new Class[]{}, Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "2b80893b812a59d0c652efb5ed7c2725", new Class[]{}, Fragment.class);
            } else {
                return new GoodsHomeFragment();
            }
        }

        @Override
        public void attachFragmentAt(Fragment fragment, int index) {

        }
    };

    /**
     * Drives multiSelect and, when true, switches the view model to mode 4 in onCreate.
     */
    private boolean isChooseGoods;

    /**
     * Copied to the view model's level in choose mode only, with values below 1 raised to 1.
     */
    private int maxChooseCount;

    /**
     * Copied to the view model's maxLevel in choose mode only.
     */
    private int goodsType;

    /**
     * Copied to the view model's hasMore field in both modes.
     */
    private boolean hideActionBar;

    public GoodsHomeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "d3e4f73bc24a390b6a8dc450d4ab482e", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "d3e4f73bc24a390b6a8dc450d4ab482e", new Class[0], Void.TYPE);
            return;
        }
        // These defaults match the fallbacks in onCreate, so a fragment with no arguments ends up
        // the same as one with an empty bundle.
        maxChooseCount = 1;
        goodsType = 7;
        hideActionBar = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, patchRedirect, false, "2961e7a4e1f656d7cac8b757f687edd4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, patchRedirect, false, "2961e7a4e1f656d7cac8b757f687edd4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without arguments the constructor defaults stay: not choosing, limit 1, type 7,
        // hideActionBar true.
        if (getArguments() != null) {
            isChooseGoods = getArguments().getBoolean("EXTRA_GOODS_HOME_IS_CHOOSE_GOODS", false);
            maxChooseCount = getArguments().getInt("EXTRA_GOODS_HOME_MAX_CHOOSE_COUNT", 1);
            goodsType = getArguments().getInt("EXTRA_GOODS_HOME_GOODS_TYPE", 7);
            hideActionBar = getArguments().getBoolean("EXTRA_GOODS_HIDE_ACTIONBAR", true);
        }

        if (getActivity() != null) {
            //如果返回选择商品的场景，切换选择模式
            GoodsHomeViewModel goodsHomeViewModel = ViewModelProviders.of(getActivity()).get(GoodsHomeViewModel.class);
            // The view model comes from the activity's provider, so init is called on each
            // onCreate for an instance that other fragments of the activity may also hold; without
            // an activity nothing is configured.
            goodsHomeViewModel.init();
            goodsHomeViewModel.multiSelect.set(isChooseGoods);
            goodsHomeViewModel.hasMore.set(hideActionBar);
            if (isChooseGoods) {
                goodsHomeViewModel.mode.set(4);
                // The limit is clamped to at least 1: 5 stays 5, while 0 or -3 become 1.
                goodsHomeViewModel.level.set(maxChooseCount > 0 ? maxChooseCount : 1);
                goodsHomeViewModel.maxLevel.set(goodsType);
            } else {
                // Outside choose mode, level and maxLevel keep whatever values they already had.
                goodsHomeViewModel.mode.set(1);
            }
        }
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "efe9f49f9eb5d2aad3522b914caa266f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "efe9f49f9eb5d2aad3522b914caa266f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        } else {
            GoodsHomeBinding binding = DataBindingUtil.inflate(inflater, R.layout.business_goods_home_fragment, container, true);
            // Lets LiveData-backed expressions in the layout update while this fragment is active.
            binding.setLifecycleOwner(this);
            return binding.getRoot();
        }
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "bd2db8f215c009529de9042cefff7ec8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "bd2db8f215c009529de9042cefff7ec8", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Runs on every resume, so the page key and channel are set again each time the fragment
        // returns to the foreground.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_iu4kd5pz");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }
}
