/*
 * Hosts the refund screen. It inflates business_fragment_refund, puts a RefundCartFragmentV3 into
 * the cart container, and supplies RefundPayFragment, RefundSearchFragment and a goods card
 * fragment as its pay, search and goods children. initChildViews rebinds the search and pay fields
 * to children the child fragment manager already holds, and registerEventBus adds three refund bus
 * streams on top of the base ones. The static fragmentFactory lets a menu item create a new
 * RefundFragment. initFragments and onCartChangeToEmptyEvent both post on the refund
 * show-goods-card key whether the cashier mode is 2 or 3.
 */
package com.sankuai.erp.retail.business.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.RefundCartFragmentV3;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class RefundFragment extends BaseDealFragment {
    /**
     * Read by each PatchProxy.isSupport check in this class, including the static ones, which pass
     * null as the target.
     */
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Assigned once, in the static block below. It is left null only on the path where the
     * PatchProxy check in that block passes.
     */
    public static final MenuItem.MenuFragmentHandler fragmentFactory;

    public RefundFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "c0ec16ca3c05c297bed47d07b4128159", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "c0ec16ca3c05c297bed47d07b4128159", new Class[0], Void.TYPE);
        }
    }

    static {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "a895945e97865e4efd2dc5cb2a92a161", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "a895945e97865e4efd2dc5cb2a92a161", new Class[0], Void.TYPE);
            // A static final field must be assigned on every path, so this branch sets it to null.
            fragmentFactory = null;
        } else {
            fragmentFactory = new MenuFragmentFactory();
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "5a0e9a59139879fd98d73028415d997d", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, quickRedirect, false, "5a0e9a59139879fd98d73028415d997d", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Passing false for attachToRoot returns the inflated view without adding it to viewGroup.
        View inflate = layoutInflater.inflate(R.layout.business_fragment_refund, viewGroup, false);
        return inflate;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, quickRedirect, false, "fbf05add7076d6647290c25f4ad96956", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, quickRedirect, false, "fbf05add7076d6647290c25f4ad96956", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        FragmentTransaction beginTransaction = getChildFragmentManager().beginTransaction();
        RefundCartFragmentV3 refundCartFragmentV3 = new RefundCartFragmentV3();
        // replace removes whatever is already in R.id.cart, so recreating the view leaves one cart
        // child rather than stacking them. commit only schedules the change.
        beginTransaction.replace(R.id.cart, refundCartFragmentV3);
        beginTransaction.commit();
    }

    @Override
    public void createPayFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "d70dec0fbcc4bfb7895b0f7ea09bb057", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "d70dec0fbcc4bfb7895b0f7ea09bb057", new Class[0], Void.TYPE);
        } else {
            // Each call makes a new RefundPayFragment and drops any instance that was held before.
            this.payFragment = new RefundPayFragment();
        }
    }

    @Override
    public void createSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "a4c0e76a503214d820370d066fb5337c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "a4c0e76a503214d820370d066fb5337c", new Class[0], Void.TYPE);
        } else {
            this.searchFragment = new RefundSearchFragment();
        }
    }

    @Override
    public void createGoodsFragment() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "440c4a9b43c0173f45580312ca242a7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "440c4a9b43c0173f45580312ca242a7a", new Class[0], Void.TYPE);
        } else if (this.goodsFragment == null) {
            this.goodsFragment = ChooseGoodsCardFragment.setupCardList(false);
        }
    }

    @Override
    public void initData() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "11ecb667a657126e07b126cecccf556c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "11ecb667a657126e07b126cecccf556c", new Class[0], Void.TYPE);
        } else {
            // RefundFragmentRunnable.INSTANCE is posted to the UI thread rather than run inline
            // during initData.
            AppUtils.postToUiThread(RefundFragmentRunnable.INSTANCE);
        }
    }

    @Override
    public void initChildViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "b94eb98923afeaa7f34b3eff775e28f5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "b94eb98923afeaa7f34b3eff775e28f5", new Class[0], Void.TYPE);
            return;
        }
        List<Fragment> childFragments = getChildFragments();
        // An empty child list leaves the fields unchanged. Classes are matched exactly, so
        // subclasses are not rebound, and when both kinds are present currentFragment ends on
        // whichever comes later in the list.
        if (!ListUtils.isEmpty(childFragments)) {
            int size = childFragments.size();
            for (int i = 0; i < size; i++) {
                Fragment fragment = childFragments.get(i);
                if (fragment.getClass() == RefundSearchFragment.class) {
                    this.searchFragment = (RefundSearchFragment) fragment;
                    this.currentFragment = this.searchFragment;
                } else if (fragment.getClass() == RefundPayFragment.class) {
                    this.payFragment = (RefundPayFragment) fragment;
                    this.currentFragment = this.payFragment;
                }
            }
        }
    }

    @Override
    public void registerEventBus() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "9866dee727d66e35e24470da6885fe99", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "9866dee727d66e35e24470da6885fe99", new Class[0], Void.TYPE);
            return;
        }
        // The base registrations run first, and the three refund streams below are added after
        // them.
        super.registerEventBus();
        // Search-item events that carry AccountGoods go to a RefundAccountGoodsAction bound to
        // this fragment. Unlike the two Boolean streams below, this stream is not moved to the
        // main thread with observeOn.
        EventBus.register(this, "event_key_refund_search_item", AccountGoods.class).subscribe(EventBus.subscribe(new RefundAccountGoodsAction(this), SearchErrorReporter.INSTANCE));
        EventBus.register(this, "event_key_refund_show_goods_card_fragment", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(new RefundBooleanAction(this), DealErrorLogger.INSTANCE));
        // The empty-cart stream uses the shared RefundStaticBooleanAction.INSTANCE rather than an
        // action bound to this fragment.
        EventBus.register(this, "event_key_refund_cart_change_to_empty", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(RefundStaticBooleanAction.INSTANCE, DealErrorLogger.INSTANCE));
    }

    public final void onRefundSearchItem(AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, quickRedirect, false, "11015eda0c6dd8fd87ae48ea2483b405", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, quickRedirect, false, "11015eda0c6dd8fd87ae48ea2483b405", new Class[]{AccountGoods.class}, Void.TYPE);
        } else {
            // Any searched refund item calls cancelPay. The AccountGoods value itself is not read
            // here.
            cancelPay();
        }
    }

    /**
     * The menu handler that fragmentFactory holds. It keeps no state, so one instance serves every
     * menu request.
     */
    private static final class MenuFragmentFactory implements MenuItem.MenuFragmentHandler {
        public static ChangeQuickRedirect quickRedirect;

        @Override
        public void attachFragmentAt(Fragment fragment, int i) {
        }

        public MenuFragmentFactory() {
        }

        @Override
        public Fragment createFragment() {
            if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "5ead592397602f8f8bc80509fbcbe692", 4611686018427387904L, new Class[0], Fragment.class)) {
                return (Fragment) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "5ead592397602f8f8bc80509fbcbe692", new Class[0], Fragment.class);
            }
            // Each call returns a fresh RefundFragment. attachFragmentAt does nothing for this
            // menu entry.
            return new RefundFragment();
        }
    }

    // Shows the goods card only in cashier modes 2 and 3
    public static final void initFragments() {
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "d173943de02126853611293ab168c28c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "d173943de02126853611293ab168c28c", new Class[0], Void.TYPE);
            return;
        }
        // The observed mode value may be null, and null counts as neither 2 nor 3. For example,
        // mode 3 posts true, while mode 1 or no value posts false.
        Integer value = CashierSettings.getInstance().observeCashierMode().getValue();
        EventBus.post("event_key_refund_show_goods_card_fragment", Boolean.valueOf(value != null && (value.intValue() == 2 || value.intValue() == 3)));
    }

    public static final void onCartChangeToEmptyEvent(Boolean isEmpty) {
        if (PatchProxy.isSupport(new Object[]{isEmpty}, null, quickRedirect, true, "2ba40937b8f9bef6a8ac9a1879be419a", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{isEmpty}, null, quickRedirect, true, "2ba40937b8f9bef6a8ac9a1879be419a", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // Reads getCashierMode directly, unlike initFragments. isEmpty is never read, so a false
        // event posts the same result as a true one.
        if (CashierSettings.getInstance().getCashierMode() == 2 || CashierSettings.getInstance().getCashierMode() == 3) {
            EventBus.post("event_key_refund_show_goods_card_fragment", true);
        } else {
            EventBus.post("event_key_refund_show_goods_card_fragment", false);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "71faf623eaa56559ff25a3fbaad9ebe3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "71faf623eaa56559ff25a3fbaad9ebe3", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        // The page info key and the default channel are both set under generatePageInfoKey(this),
        // and this repeats on every onStart.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this), "c_pxbo1zzd");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this), "eco");
    }
}
