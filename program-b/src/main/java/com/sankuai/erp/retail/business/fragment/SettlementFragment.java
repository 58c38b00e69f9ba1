/*
 * Runs the checkout screen: a cart child fragment, a left panel that swaps between search and a
 * goods card panel, a right panel that swaps between pay and combo pay, and a member login/logout
 * area. The member area redraws on bind, resume, unhide and member events. Event bus subscriptions
 * made in registerEventBus drive the goods card toggle, empty-cart handling, the member-login
 * shortcut and the add-goods flow. In the add-goods flow a permission request comes before the
 * edit dialog. onViewCreated loads the member service and adds the observer;
 * releaseSearchListeners removes it.
 */
package com.sankuai.erp.retail.business.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.ListUtils;
import com.sankuai.erp.base.platform.util.NumberUtils;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.platform.widget.CustomToast;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.routerreplace.RouterFacade;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.NetworkUtils;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.member.sdk.data.constants.MemberEventConstant;
import com.sankuai.erp.member.sdk.export.IMemberSDKService;
import com.sankuai.erp.permission.PermissionManager;
import com.sankuai.erp.permission.PermissionRequest;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.cartv3.CartFragmentV3;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.manager.CashierSettings;
import com.sankuai.erp.retail.business.goods.dialog.GoodsEditDialog;
import com.sankuai.erp.retail.business.member.MemberServiceLoader;
import com.sankuai.erp.retail.business.pay.PayTimingTracker;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.ui.menu.MenuItem;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Description: 购物车管理界面
 */
public class SettlementFragment extends BaseDealFragment implements PayViewModel.PayCallback {
    /**
     * Menu hook that builds a new fragment on each createFragment call; attachFragmentAt does
     * nothing here.
     */
    public static final  MenuItem.MenuFragmentHandler fragmentFactory = new MenuItem.MenuFragmentHandler() {
        @Override
        public Fragment createFragment() {
            return new SettlementFragment();
        }

        @Override
        public void attachFragmentAt(Fragment fragment, int index) {
        }
    };
    protected TextView memberLoginView;
    protected ImageView memberLogoutView;
    private Fragment cartFragment;
    //聚合支付
    private ComboPayFragment comboPayFragment;
    /**
     * Shared by the login text and the logout icon: the member_login id takes the login branch,
     * and any other id logs out.
     */
    protected SingleClickListener clickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View view) {
            int id = view.getId();
            if (R.id.member_login == id) {
                PayTimingTracker.getInstance().startSettlement();
                //检查网络是否可用
                if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
                    UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
                }
                //会员权限校验
                if (!PermissionManager.getInstance().checkPermission("POS_VIP_ALL")) {
                    return;
                }
                // A logged-in member opens the member detail route. Otherwise the login dialog
                // shows, which needs memberSdkService from onViewCreated; while it is null the
                // failure toast shows instead.
                if (MemberServiceLoader.loadService().isLogin()){
                    RouterFacade.buildRouter("/retail/member/detail",SettlementFragment.this)
                             .go(SettlementFragment.this);
                }
                else if(getMemberSdkService(SettlementFragment.this) != null) {
                    getMemberSdkService(SettlementFragment.this).getMemberLoginDialog().show(getChildFragmentManager(), "member");
                    StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(SettlementFragment.this), "b_1e1959uz", null, "c_lxqxyv2o");
                }else {
                    CustomToast.makeText("会员功能调用失败，请重试！",getContext());
                }
            } else {
                //退出登录
                MemberServiceLoader.loadService().logout();
                //通知会员脱落
                EventBus.postEmpty("event_key_member_logout");
            }
        }
    };


    /**
     * Null until onViewCreated assigns it, so getMemberSdkService returns null before the view
     * exists.
     */
    private IMemberSDKService memberSdkService;

    /**
     * Handed to the member service in onViewCreated and removed in releaseSearchListeners.
     */
    private Observer memberEventObserver = new SettlementObserver(this);

    public static IMemberSDKService getMemberSdkService(SettlementFragment settlementFragment) {
        return settlementFragment.memberSdkService;
    }

    public SettlementFragment() {
    }

    /**
     * Reacts only when the argument equals MEMBER_EVENT_LOGIN_OUT; any other event argument is
     * ignored.
     */
    public final void onMemberEvent(Observable observable, Object arg) {
        if(MemberEventConstant.MEMBER_EVENT_LOGIN_OUT.equals(arg)){
            refreshMemberView();
            EventBus.postEmpty("event_key_member_login");

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers the page info key and channel on every start, so statistics reported from this
        // page carry them.
        Statistics.addPageInfo(AppUtil.generatePageInfoKey(this),"c_lxqxyv2o");
        Statistics.setDefaultChannelName(AppUtil.generatePageInfoKey(this),"eco");
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.business_fragment_main, container, false);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each view creation replaces whatever sits in the cart container with a new
        // CartFragmentV3.
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        cartFragment = new CartFragmentV3();
        // payFragment may not exist yet at this point; initView sets the callback again once both
        // pay and cart fragments are present.
        if(payFragment!=null){
            payFragment.setPayCallback(this);
        }
        t.replace(R.id.cart, cartFragment);
        t.commit();

        memberSdkService = MemberServiceLoader.loadService();
        memberSdkService.addMemberEventObserver(memberEventObserver);
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        if (null!=payFragment&&null!=cartFragment){
            payFragment.setPayCallback(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshMemberView();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshMemberView();
        }
    }

    /**
     * Prefers the mobile from the member detail and falls back to the login member's mobile, then
     * shows it masked. It needs bindViews to have set both views first.
     */
    private void refreshMemberView() {
        if (MemberServiceLoader.loadService().isLogin()) {
            String mobile = MemberServiceLoader.loadService().getLoginMember().mobile;
            String memberMobile;
            if (MemberServiceLoader.loadService().getLoginMemberDetail() != null) {
                memberMobile = MemberServiceLoader.loadService().getLoginMemberDetail().mobile;
            } else {
                memberMobile = mobile;
            }
            memberLoginView.setText(NumberUtils.maskPhoneNumber(memberMobile));
            memberLogoutView.setVisibility(View.VISIBLE);
        } else {
            memberLoginView.setText(R.string.business_member_login);
            memberLogoutView.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindViews(View rootView) {
        // Both views share clickListener; the view id decides the branch.
        memberLoginView = (TextView) rootView.findViewById(R.id.member_login);
        memberLoginView.setOnClickListener(clickListener);
        memberLogoutView = (ImageView) rootView.findViewById(R.id.member_logout);
        memberLogoutView.setOnClickListener(clickListener);
        refreshMemberView();
    }

    @Override
    public void initChildViews() {
        // Restores references from child fragments that already exist. The match is by exact
        // class, so subclasses are skipped, and the last match in the list becomes
        // currentFragment.
        List<Fragment> fragments = getChildFragments();
        if (!ListUtils.isEmpty(fragments)) {
            int size = fragments.size();
            Fragment f;
            for (int i = 0; i < size; i++) {
                f = fragments.get(i);
                if (f.getClass() == CartSearchFragment.class) {
                    searchFragment = (CartSearchFragment) f;
                    currentFragment = searchFragment;
                } else if (f.getClass() == PayFragment.class) {
                    payFragment = (PayFragment) f;
                    currentFragment = payFragment;
                }
            }
        }
    }

    @Override
    public void onFragmentsReady() {
        //聚合支付界面
        comboPayFragment = new ComboPayFragment();
    }

    public void showComboPayFragment(PayViewModel currentPayment) {
        // Does nothing unless combo pay, pay and the given payment are all non-null. On a repeat
        // show the fragment is already added, so it is only unhidden. The first show goes through
        // switchFragment.
        if (null != comboPayFragment && null != payFragment && null != currentPayment) {
            //更新聚合支付当前支付方式
            comboPayFragment.setCurrentPayment(currentPayment);

            if (comboPayFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().show(comboPayFragment).commitAllowingStateLoss();
                currentFragment = comboPayFragment;
            } else {
                switchFragment(R.id.fl_right_container, comboPayFragment);
            }
        }
    }

    /**
     * Same step as after the pay fragment shows its result: leave combo pay and go back to the
     * pay fragment.
     */
    @Override
    public void onPaymentFinished() {
        setLinkState(true);
    }

    /**
     * true tears combo pay down, and false only hides it; both end by switching the right panel
     * back to payFragment.
     */
    public void setLinkState(boolean isLinkCombo) {
        if (null != payFragment && null != comboPayFragment) {
            if (isLinkCombo) {
                FragmentManager fm = getChildFragmentManager();
                // Looks at the top back stack entry: with 3 entries it reads index 2. If that
                // entry's name is ComboPayFragment's canonical name it pops; otherwise it removes
                // the fragment directly.
                int backEntryCount = fm.getBackStackEntryCount();
                FragmentManager.BackStackEntry entry = fm.getBackStackEntryAt(backEntryCount - 1);
                boolean isExitsFragment = TextUtils.equals(entry.getName(), ComboPayFragment.class.getCanonicalName());
                if (isExitsFragment) {
                    fm.popBackStack();
                } else {
                    fm.beginTransaction().remove(comboPayFragment).commitAllowingStateLoss();
                }
                // A new instance means the next showComboPayFragment adds a fresh fragment rather
                // than reusing the removed one.
                comboPayFragment = new ComboPayFragment();
            } else {
                getChildFragmentManager().beginTransaction().hide(comboPayFragment).commitAllowingStateLoss();
            }
            switchFragment(R.id.fl_right_container, payFragment);
        }
    }

    @Override
    public void createPayFragment() {
        payFragment = new PayFragment();
    }


    @Override
    public void createSearchFragment() {
        searchFragment = new CartSearchFragment();
    }

    @Override
    public void createGoodsFragment() {
        // Builds the goods card panel at most once; later calls keep the existing instance.
        if (null != goodsFragment) {
            return;
        }

        goodsFragment = ChooseGoodsCardFragment.setupCardList(true);
    }

    @Override
    public void initData() {
        // Defers the card check to a later UI-thread turn instead of running it inside initData.
        AppUtils.postToUiThread(SettlementFragment::updateGoodsCardState);
    }

    /**
     * 销售模式为 2 或 3 时显示商品卡片
     */
    public static final void updateGoodsCardState() {
        // Mode 2 or 3 posts true; null or any other mode posts false. For example, mode 3 gives
        // true and mode 1 gives false.
        Integer mode = CashierSettings.getInstance().observeCashierMode().getValue();
        EventBus.post("event_key_cart_show_goods_card_fragment",
                Boolean.valueOf(mode != null && (mode.intValue() == 2 || mode.intValue() == 3)));
    }

    @Override

    public void registerEventBus() {
        super.registerEventBus();

        // Add-goods requests enter at addGoods; errors go to ErrorLogAction.
        EventBus.register(this, "event_key_show_add_goods_dialog", GoodsStandardProduct.class)
                .subscribe(EventBus.subscribe(this::addGoods, ErrorLogAction.INSTANCE));

        // Card toggles are handled on the main thread by SettlementToggleAction, built with this
        // fragment.
        EventBus.register(this,"event_key_cart_show_goods_card_fragment", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(new SettlementToggleAction(this), ErrorReportAction.INSTANCE));

        // The empty-cart event only runs the mode-based check; the posted Boolean is not read.
        EventBus.register(this,"event_key_cart_cart_change_to_empty", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(SettlementFragment::onCartChangeToEmpty, ErrorNoticeAction.INSTANCE));


        // The shortcut event is delivered on the main thread to onShortcutMemberLogin.
        EventBus.register(this,"event_key_shortcut_member_login").
                observeOn(AndroidSchedulers.mainThread())
                .subscribe(EventBus.subscribe(this::onShortcutMemberLogin, ErrorTraceAction.INSTANCE));



    }

    /**
     * true shows the goods card panel in the left container and builds it first if needed; any
     * exception there is swallowed. false puts the search fragment back.
     */
    public final void handleToggleResult(boolean mode) {
        if (mode){
            try {
                // The card panel is made on its first show, as showRightGoods makes it.
                createGoodsFragment();
                switchFragment(R.id.fl_left_container, goodsFragment);

            }catch (Exception e){
            }
        }else {

            switchFragment(R.id.fl_left_container, searchFragment);
        }
    }

    public static final void onCartChangeToEmpty(Boolean isEmpty) {
        // Same 2-or-3 rule as updateGoodsCardState, but it reads getCashierMode directly. Posting
        // feeds back into the toggle subscription above.
        if (CashierSettings.getInstance().getCashierMode() != 2
                && CashierSettings.getInstance().getCashierMode() != 3) {
            EventBus.post("event_key_cart_show_goods_card_fragment", Boolean.valueOf(false));
        } else {
            EventBus.post("event_key_cart_show_goods_card_fragment", Boolean.valueOf(true));
        }
    }


    public final void onShortcutMemberLogin(Object o) {
        // Skipped when the page is not visible, so a hidden checkout screen does not open the
        // member dialog; performClick runs the same listener path as a tap.
        if (isVisible2()) {
            memberLoginView.performClick();
        }
    }


    /**
     * 判定页面可见性
     */
    private boolean isVisible2() {
        Fragment parentFragment = getParentFragment();
        // When nested, the parent's visibility decides, because this fragment's own flag can stay
        // true while its parent is hidden.
        return parentFragment != null ? parentFragment.isVisible() : isVisible();
    }






    public final void addGoods(GoodsStandardProduct targetProduct) {
        checkAddGoodsPermission(targetProduct);
    }

    @SuppressWarnings("all")
    private void checkAddGoodsPermission(GoodsStandardProduct goods) {
        // Only warns here; the network is checked again, and this time stops the flow, in
        // showAddGoodsDialog.
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            UiUtils.showFormattedToast(R.string.business_no_network_warning_toast);
        }
        // Asks for the new-product permission for the current activity. On success
        // SettlementProductConsumer gets this fragment and the goods; errors go to
        // SettlementErrorConsumer.
        new PermissionRequest(this.getActivity())
                .requestPermission("POS_INDEX_NEW_PRODUCT")
                .subscribe(new SettlementProductConsumer(this, goods), SettlementErrorConsumer.INSTANCE);
    }

    public final void showAddGoodsDialog(GoodsStandardProduct goods, Boolean bool) {
        // 添加商品回传的对象是标准品
        if (!bool) return;
        if (!NetworkUtils.isNetworkConnected(AppUtils.getApplication())) {
            shortToast(R.string.business_network_error);
            return;
        }
        // Skips the dialog when the activity is missing, finishing or destroyed.
        if (getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) return;
        new GoodsEditDialog(new GoodsEditDialog.GoodsDialogListenerAdapter() {
            @Override
            public Activity getActivity() {
                return SettlementFragment.this.getActivity();
            }

            @Override
            public void onGoodsSubmitted(GoodsCategory category, Goods goods, boolean isUpdate) {
                // Every submit posts the goods as changed. An update also posts the show-dialog
                // event with null.
                EventBus.post("event_key_add_goods_changed", goods);
                if (isUpdate) {
                    EventBus.post("event_key_show_add_goods_dialog", null);
                }
            }
        }).showForStandardProduct(goods);
    }

    @Override
    public void releaseSearchListeners() {
        super.releaseSearchListeners();
        // memberSdkService stays null if onViewCreated never ran, so there may be no observer to
        // remove.
        if (null != memberSdkService) {
            memberSdkService.removeMemberEventObserver(memberEventObserver);
        }
    }

    public void initFragments() {

        // Refreshes the cart only after onViewCreated has created it and only when it is the V3
        // cart.
        if (cartFragment == null) return;
        if (cartFragment instanceof CartFragmentV3) {
            ((CartFragmentV3) cartFragment).refreshCart();
        }
    }
}
