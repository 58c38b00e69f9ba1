/*
 * Hosts the promotion screen: a menu factory builds it, and its view puts the promotion list
 * container and the detail fragment into two containers as child fragments in one transaction. It
 * also listens on the event bus for the create-promotion key, which the list container posts when
 * a new-promotion control is tapped, and answers by showing the create dialog as a child fragment.
 * Each resume tags the page for statistics.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.databinding.RelativeFrameBaseBinding;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

/**
 * 类说明: 活动总入口
 *
 */

public class PromotionFragment extends BaseFragment {

    /**
     * Menu hook whose createFragment returns a new PromotionFragment on every call.
     */
    public static final MenuItem.MenuFragmentHandler fragmentFactory = new MenuItem.MenuFragmentHandler() {

        @Override
        public Fragment createFragment() {
            return new PromotionFragment();
        }

        @Override
        public void attachFragmentAt(Fragment fragment, int i) {

        }
    };

    private PromotionListContainerFragment listContainerFragment;

    private PromotionDetailFragment detailFragment;

    public PromotionFragment() {
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the binding's root view is kept; attachToParent is false because the fragment
        // machinery attaches the returned view itself.
        RelativeFrameBaseBinding baseBinding = DataBindingUtil.inflate(layoutInflater, R.layout
                .business_promotion_activity, container, false);
        return baseBinding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        // The child fragment manager ties the list and detail fragments to this fragment's
        // lifecycle rather than the activity's.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        //活动列表
        listContainerFragment = new PromotionListContainerFragment();
        transaction.add(R.id.promotion_activities_fragment, listContainerFragment);

        //活动详情
        detailFragment = new PromotionDetailFragment();
        transaction.add(R.id.promotion_activity_detail_fragment, detailFragment);

        // commitAllowingStateLoss lets the commit run even after state has been saved, so these
        // additions may not be restored in that case.
        transaction.commitAllowingStateLoss();

        //活动创建
        EventBus.register(this, "event_key_create_promotion", Promotion.class)
                .subscribe(EventBus.subscribe(this::showCreateDialog, Throwable::printStackTrace));


    }

    /**
     * 主页面弹出创建提示框
     */
    public void showCreateDialog(Promotion promotion){
        // Runs for each Promotion delivered on the create key; the dialog is shown in the child
        // manager under a fixed tag.
        PromotionCreateManagerFragment.newInstance(promotion).show(getChildFragmentManager(), "promotionCreateManager");
    }


    @Override
    public void onResume() {
        super.onResume();
        // Registers this fragment's page key with the statistics page id and default channel each
        // time the page resumes.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_33etdt3o");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }

}
