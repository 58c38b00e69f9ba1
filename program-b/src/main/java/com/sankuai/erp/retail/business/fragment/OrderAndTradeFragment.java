/*
 * Hosts two child tabs, an order list and a trade history, in one container and switches between
 * them by showing one child and hiding the other in a single child-fragment transaction. The
 * static tabSwitcher is the menu entry point: it creates this fragment and, on attach, routes tab
 * index 0 to the order tab and every other index to the history tab. Each child is created the
 * first time its tab is shown and kept afterwards, so switching does not rebuild it. Each method
 * first offers the call to a patch redirect held in changeQuickRedirect, and when that redirect
 * takes the call the body below is skipped.
 */
package com.sankuai.erp.retail.business.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

/**
 * 订单和交易记录
 */

public class OrderAndTradeFragment extends BaseFragment {

    /**
     * Stays null if the patch redirect takes over the static initializer, because handler is only
     * built in the else branch.
     */
    public static final MenuItem.MenuFragmentHandler tabSwitcher;
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        MenuItem.MenuFragmentHandler handler = null;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "4f018a2a15cc0b9de755619994fe9db2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "4f018a2a15cc0b9de755619994fe9db2", new Class[0], Void.TYPE);
        } else {
            handler = new MenuItem.MenuFragmentHandler() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Fragment createFragment() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7f01129b7bc017bc28336768cff0a8f0", 4611686018427387904L, new Class[0], Fragment.class)) {
                        return (Fragment) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7f01129b7bc017bc28336768cff0a8f0", new Class[0], Fragment.class);
                    }
                    // Each call returns a new instance; nothing is cached here.
                    return new OrderAndTradeFragment();
                }

                @Override
                public void attachFragmentAt(Fragment fragment, int i) {
                    if (PatchProxy.isSupport(new Object[]{fragment, new Integer(i)}, this, changeQuickRedirect, false, "d52f7c7ebfbbdfc2aaac5768383d059c", 4611686018427387904L, new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{fragment, new Integer(i)}, this, changeQuickRedirect, false, "d52f7c7ebfbbdfc2aaac5768383d059c", new Class[]{Fragment.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    // Fragments of any other type are ignored. Index 0 opens the order tab; any
                    // other index, for example 1 or 3, opens history.
                    if (fragment instanceof OrderAndTradeFragment) {
                        OrderAndTradeFragment tabFragment = ((OrderAndTradeFragment) fragment);
                        switch (i) {
                            case 0:
                                showOrder(tabFragment);
                                break;
                            default:
                                showHistory(tabFragment);
                                break;
                        }
                    }
                }
            };
        }
        tabSwitcher = handler;
    }

    /**
     * Patch-Class-Constructor
     */
    public OrderAndTradeFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8e564995c75e7bef31ab9cd79cd09f4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8e564995c75e7bef31ab9cd79cd09f4", new Class[0], Void.TYPE);
        }
    }

    /**
     * Static bridges that tabSwitcher calls with the fragment it was given.
     */
    public static void showOrder(OrderAndTradeFragment fragment) {
        fragment.showOrderTab();
    }

    public static void showHistory(OrderAndTradeFragment fragment) {
        fragment.showHistoryTab();
    }

    /**
     * Both stay null until their tab is first shown or found by tag. The tags "order" and
     * "history" link add and findFragmentByTag, so they must match in both places.
     */
    private Fragment orderFragment;// 订单标签页
    private Fragment historyFragment; // 交易记录标签页


    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3472994073f83dfbef78fdf0b27980b9", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "3472994073f83dfbef78fdf0b27980b9", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // The layout has to contain R.id.fragment_content, the container both tab transactions add
        // into; attachToRoot is false because the caller attaches the view.
        return inflater.inflate(R.layout.business_fragment_order_and_trade, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "47702bf6dad15efd778a7f1259c265f9", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, "47702bf6dad15efd778a7f1259c265f9", new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE);
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);

        // Only request 101 with result 10 reaches the order tab, and any other pair stops here.
        // orderFragment must already be set, which initView ensures through showOrderTab.
        if (requestCode == 101) {
            if (resultCode == 10) {
                orderFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "44a6b7338f6c5d4242b9cc92c515fff2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "44a6b7338f6c5d4242b9cc92c515fff2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The order tab is the default, so the order child exists from the first layout on.
        showOrderTab(); // 显示“订单”标签页
    }

    /**
     * 打开订单标签页
     */
    private void showOrderTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6881257a0f1aebdea24045479a0a7bfc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6881257a0f1aebdea24045479a0a7bfc", new Class[0], Void.TYPE);
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // 展示订单页面，隐藏交易记录页面
        if (orderFragment == null) {
            orderFragment = getChildFragmentManager().findFragmentByTag("order");
            if (historyFragment == null) {
                historyFragment = getChildFragmentManager().findFragmentByTag("history");
            }
        }
        // A new order child is created only when none was found; an existing one is just shown.
        if (orderFragment == null) {
            orderFragment = new OrderFragment();
            transaction.add(R.id.fragment_content, orderFragment, "order");
        }


        // Hiding rather than removing keeps the other tab alive with its state, and each show or
        // hide makes that child's onHiddenChanged run.
        transaction.show(orderFragment);
        if (historyFragment != null) {
            transaction.hide(historyFragment);
        }

        // Commits even after state was saved instead of throwing, at the cost that this switch may
        // be lost if the activity is rebuilt.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 打开交易记录标签页
     */
    private void showHistoryTab() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "03fce95187a23859cd196efbabc0e5b9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "03fce95187a23859cd196efbabc0e5b9", new Class[0], Void.TYPE);
            return;
        }
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        //展示交易记录页面，隐藏订单页面
        if (historyFragment == null) {
            // Created on first use and kept in the field, so later switches only show it.
            historyFragment = new OrderTradeHistoryFragment();
            transaction.add(R.id.fragment_content, historyFragment, "history");
        }

        transaction.show(historyFragment);
        if (orderFragment != null) {
            transaction.hide(orderFragment);
        }
        // Same state-loss commit as in showOrderTab.
        transaction.commitAllowingStateLoss();
    }
}
