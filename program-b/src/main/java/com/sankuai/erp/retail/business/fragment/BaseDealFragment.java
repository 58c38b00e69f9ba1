/*
 * Runs a sales screen whose search field switches a right-hand container between a pay pane and a
 * search pane, with an optional goods pane beside them. initView finds the search views, has the
 * subclass create its child fragments, registers event-bus handlers, and then picks search mode or
 * pay mode from currentFragment. Tapping the search field calls switchFragment to show the search
 * pane, shows searchCancel and turns the link state off. Bus events, ESC, back, and clicks on
 * other views go through showSearchContent and cancelPay, which show the pay pane again. The
 * shared state is currentFragment, searchFragment and the visibility of searchCancel.
 */
package com.sankuai.erp.retail.business.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.passport.PassportManager;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.pay.BasePayAndRefundFragment;
import com.sankuai.erp.retail.business.ui.widget.LinkStateView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseDealFragment extends BaseFragment {
    /**
     * Every method checks this hook through PatchProxy.isSupport; when that returns true, the call
     * goes to accessDispatch and the rest of the method body is skipped.
     */
    public static ChangeQuickRedirect redirectPatch;

    /**
     * Can be null if the layout has no view_link_state view, so setLinkState checks it before use.
     */
    private LinkStateView linkStateView;


    /**
     * Assigned by the subclass in createPayFragment; initFragments adds it to fl_right_container
     * first, collapsed, and cancelPay shows it again when search mode ends.
     */
    protected BasePayAndRefundFragment payFragment;
    /**
     * Created lazily by showRightGoods the first time the goods pane is shown, then only shown or
     * hidden after that.
     */
    protected ChooseGoodsCardFragment goodsFragment;
    /**
     * Must be non-null after createSearchFragment, because initView reads its text watcher
     * straight away. releaseSearchListeners sets it back to null.
     */
    protected BaseSearchFragment searchFragment;
    protected EditText searchEdit;
    protected TextView searchCancel;
    /**
     * The pane that switchFragment last put in front. cancelPay compares it by identity with
     * searchFragment to tell whether search mode is active.
     */
    protected Fragment currentFragment;

    protected View.OnClickListener clickListener;
    protected CustomKeyboardHelper.OnDoneListener keyboardListener;

    public BaseDealFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "4eea45669c6bc241fb1e523194a023f4", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "4eea45669c6bc241fb1e523194a023f4", new Class[0], Void.TYPE);
            return;
        }
        // Both listeners are built once per instance, before initView attaches them to the search
        // views.
        this.clickListener = new DealFragmentClickListener(this);
        this.keyboardListener = new DealFragmentKeyboardListener(this);
    }

    /**
     * Forwards to the private setLinkState; the delayed Runnable in onViewClicked calls it.
     */
    public static void setLinkStateFor(BaseDealFragment baseDealFragment, boolean linkState) {
        baseDealFragment.setLinkState(linkState);
    }

    @Override
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectPatch, false, "a914791066bab670bb0a2b839aa53747", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectPatch, false, "a914791066bab670bb0a2b839aa53747", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.searchEdit = (EditText) view.findViewById(R.id.search_edit_text);
        // The field starts out non-focusable. onViewClicked makes it focusable only when search
        // begins, and cancelPay turns focus off again.
        this.searchEdit.setFocusable(false);
        // 4096 is InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
        this.searchEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        this.searchCancel = (TextView) view.findViewById(R.id.search_cancel);
        this.searchCancel.setOnClickListener(this.clickListener);
        this.searchEdit.setOnClickListener(this.clickListener);
        this.searchEdit.setOnKeyListener(new BaseDealKeyListener(this));
        this.linkStateView = (LinkStateView) view.findViewById(R.id.view_link_state);
        // A hook that does nothing by default. It runs before initFragments, so a subclass can
        // bind extra views that initChildViews then uses.
        bindViews(view);
        KeyboardManager.getInstance().bindEditText(this.searchEdit, this.keyboardListener);
        // The child fragments are created before the bus handlers are registered. Those handlers
        // reach searchFragment through showSearchContent, so it must already exist. initData runs
        // last, once panes and handlers are in place.
        initFragments();
        registerEventBus();
        initData();
        // Chooses the starting mode. On a first run, initFragments has just made payFragment
        // current, so the else branch resets the field to pay mode. If currentFragment is already
        // the search pane, the code simulates a tap on the field instead. After
        // releaseSearchListeners, currentFragment is null and payFragment stays set, so
        // initFragments does not switch, and the else branch runs again.
        if (this.currentFragment != null && (this.currentFragment instanceof BaseSearchFragment)) {
            this.searchCancel.setVisibility(View.VISIBLE);
            setLinkState(false);
            this.searchEdit.performClick();
        } else {
            this.searchEdit.setText("");
            this.searchCancel.setVisibility(View.GONE);
            setLinkState(true);
            KeyboardManager.getInstance().hideKeyboard();
        }
        // releaseSearchListeners removes this watcher by calling getTextWatcher again. TextView
        // removes listeners by identity, so getTextWatcher must return the same instance each
        // time, or the watcher stays attached.
        this.searchEdit.addTextChangedListener(this.searchFragment.getTextWatcher());
    }

    /**
     * Routes clicks. The search field enters search mode; every other view id leaves it through
     * showSearchContent.
     */
    public final void onViewClicked(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirectPatch, false, "979e3f3a6194d669b3239bd2d4c6e13e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirectPatch, false, "979e3f3a6194d669b3239bd2d4c6e13e", new Class[]{View.class}, Void.TYPE);
            return;
        }
        if (R.id.search_edit_text == view.getId()) {
            StatisticsReporter.reportEdit(AppUtil.generatePageInfoKey(this), "b_cjpbiv0b", null, "c_lxqxyv2o");
            Logger.logError("BaseDealFragment", "click editText!");
            // Focus can only land on the field once it is focusable in both modes, so these flags
            // are set before requestFocus.
            this.searchEdit.setFocusable(true);
            this.searchEdit.setFocusableInTouchMode(true);
            this.searchEdit.requestFocus();
            this.searchEdit.findFocus();
            // The cancel button and the link-state change appear 50 ms later. The pane switch just
            // below runs first, so for a short moment the search pane shows without its cancel
            // button.
            AppUtils.postToUiThreadDelayed(new Runnable() {
                public static ChangeQuickRedirect redirectPatch;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "db1ad9fecffe1bca54326660e616c019", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "db1ad9fecffe1bca54326660e616c019", new Class[0], Void.TYPE);
                        return;
                    }
                    BaseDealFragment.this.searchCancel.setVisibility(View.VISIBLE);
                    BaseDealFragment.setLinkStateFor(BaseDealFragment.this, false);
                }
            }, 50L);
            // In the normal flow the pay pane is current and shares this container, so
            // switchFragment hides it. It then adds the search pane with a back-stack entry, which
            // cancelPay later pops.
            BaseDealFragment.this.switchFragment(R.id.fl_right_container, BaseDealFragment.this.searchFragment);
            EventBus.postEmpty("event_key_pay_type_tips_hide");
            Map<String, Object> map = new HashMap<>();
            map.put("poi_id", PassportManager.getUserName());
            StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_k6vsq8rm", map, "c_lxqxyv2o");
            return;
        }
        // Every other id, such as the cancel button, shows the search content and then leaves
        // search mode through cancelPay.
        showSearchContent();
    }

    /**
     * Returns true for both the down and the up event of ESC, so ESC is always consumed, even when
     * nothing else happens. Other keys, or a null event, return false and reach the field as
     * usual. Cancel is clicked only on the up event, and only while this screen is visible and
     * searchCancel is showing, so one key press cancels once.
     */
    public final boolean onKeyPressed(View view, int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), keyEvent}, this, redirectPatch, false, "426c988362edb6fa871b08ca8b0f44db", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), keyEvent}, this, redirectPatch, false, "426c988362edb6fa871b08ca8b0f44db", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        }
        if (keyEvent == null) {
            return false;
        }
        // 111 is KeyEvent.KEYCODE_ESCAPE
        if (keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return false;
        }
        if (keyEvent.getAction() == KeyEvent.ACTION_UP && isFragmentVisible() && this.searchCancel.getVisibility() == View.VISIBLE) {
            this.searchCancel.performClick();
        }
        return true;
    }

    /**
     * Subscribes to eight bus topics. Each has a consumer that holds this fragment and its own
     * error action, and some give a payload class. Only event_key_add_goods_changed is moved to
     * the Android main thread here. The other subscriptions add no scheduler.
     */
    public void registerEventBus() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "421658e2086e0f4edcd2e22f2865e181", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "421658e2086e0f4edcd2e22f2865e181", new Class[0], Void.TYPE);
            return;
        }
        EventBus.register(this, "event_key_cart_search_item", AccountGoods.class).subscribe(EventBus.subscribe(new AccountGoodsConsumer(this), DealErrorLogger.INSTANCE));
        EventBus.register(this, "event_key_close_search").subscribe(EventBus.subscribe(new DealResultConsumer(this), ErrorReporter.INSTANCE));
        EventBus.register(this, "event_key_cart_add", String.class).subscribe(EventBus.subscribe(new DealStringConsumer(this), (rx.functions.Action1) ErrorLogSubscriber.INSTANCE));
        EventBus.register(this, "event_key_refund_cart_add", String.class).subscribe(EventBus.subscribe(new SearchStringConsumer(this), ErrorLogSubscriberOne.instance));
        EventBus.register(this, "event_key_add_goods_changed", Goods.class).observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(new DealFragmentGoodsConsumer(this), ErrorLogSubscriberTwo.instance));
        EventBus.register(this, "event_key_back_pressed").subscribe(EventBus.subscribe(new DealFragmentObjectConsumer(this), ErrorLogSubscriberThree.instance));
        EventBus.register(this, "event_key_search_edit_request_focus").subscribe(EventBus.subscribe(new BaseDealFragmentSubscriber(this), (rx.functions.Action1) ThrowableSubscriber.instance));
        EventBus.register(this, "event_key_ctrl_f").subscribe(EventBus.subscribe(new BaseDealEventSubscriber(this), (rx.functions.Action1) ThrowableReporter.instance));
    }

    /**
     * Returns null when no child manager exists, so callers must handle null as well as an empty
     * list.
     */
    public List<Fragment> getChildFragments() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "2737b3bb974704dbcf3593a61f5d7524", 4611686018427387904L, new Class[0], List.class)) {
            return (List) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "2737b3bb974704dbcf3593a61f5d7524", new Class[0], List.class);
        }
        FragmentManager childFragmentManager = getChildFragmentManager();
        if (childFragmentManager != null) {
            return childFragmentManager.getFragments();
        }
        return null;
    }

    /**
     * Runs initChildViews first, then creates each pane only if it is still null. Creating the
     * search pane does not add it; it is added on the first switch to it. The pay pane is added at
     * once through switchFragment, which also makes it currentFragment, and then it is collapsed.
     * onFragmentsReady runs last, when both panes exist.
     */
    private void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "45a4730dfa4599b0e48dfe6effd8aa0f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "45a4730dfa4599b0e48dfe6effd8aa0f", new Class[0], Void.TYPE);
            return;
        }
        initChildViews();
        if (this.searchFragment == null) {
            createSearchFragment();
        }
        if (this.payFragment == null) {
            createPayFragment();
            switchFragment(R.id.fl_right_container, this.payFragment);
            this.payFragment.setExpanded(false);
        }
        onFragmentsReady();
    }

    /**
     * The payload is ignored; any searched cart item shows the search content and leaves search
     * mode.
     */
    public final void onCartGoodsSearched(AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, redirectPatch, false, "955729d97a1d4cc423daefc9b3122b39", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, redirectPatch, false, "955729d97a1d4cc423daefc9b3122b39", new Class[]{AccountGoods.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * The event object is ignored; it leads to the same showSearchContent path.
     */
    public final void onPayTypeTipsHide(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectPatch, false, "121d578f7ca5a6e16305c61b5d051623", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectPatch, false, "121d578f7ca5a6e16305c61b5d051623", new Class[]{Object.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * The string payload is ignored; any event for this handler shows the search content and
     * leaves search mode.
     */
    public final void onCartAddEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectPatch, false, "9741ffda1dbd017594b522e793908c9a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectPatch, false, "9741ffda1dbd017594b522e793908c9a", new Class[]{String.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * Same as onCartAddEvent; the payload is not read.
     */
    public final void onCartRefundEvent(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectPatch, false, "19d4f9fc693932ae60ab2ef87c80a329", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectPatch, false, "19d4f9fc693932ae60ab2ef87c80a329", new Class[]{String.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * The goods payload is not read; only showSearchContent runs.
     */
    public final void onAddGoodsChanged(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirectPatch, false, "05aa3fb4297675d93afdd6534cdf3138", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirectPatch, false, "05aa3fb4297675d93afdd6534cdf3138", new Class[]{Goods.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * Acts like a tap on cancel, but only while this screen is visible and search mode is showing
     * its cancel button. Otherwise the event does nothing.
     */
    public final void onBackPressedEvent(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectPatch, false, "1aad4aff437ef631de6170a089c9ff6c", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectPatch, false, "1aad4aff437ef631de6170a089c9ff6c", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        if (isFragmentVisible() && this.searchCancel.getVisibility() == View.VISIBLE) {
            this.searchCancel.performClick();
        }
    }

    /**
     * Puts the field in focus and simulates a tap, so the click path enters search mode. Nothing
     * happens while the screen is hidden.
     */
    public final void onSearchFocusRequest(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectPatch, false, "c600a8cb21be4e2d4f1ce4c23ee76909", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectPatch, false, "c600a8cb21be4e2d4f1ce4c23ee76909", new Class[]{Object.class}, Void.TYPE);
        } else if (isFragmentVisible()) {
            this.searchEdit.requestFocus();
            this.searchEdit.performClick();
        }
    }

    /**
     * Does exactly what onSearchFocusRequest does, so this shortcut opens search only while the
     * screen is visible.
     */
    public final void onCtrlFEvent(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirectPatch, false, "b5f077c3b91843cb43515e17c592f4d5", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirectPatch, false, "b5f077c3b91843cb43515e17c592f4d5", new Class[]{Object.class}, Void.TYPE);
        } else if (isFragmentVisible()) {
            this.searchEdit.requestFocus();
            this.searchEdit.performClick();
        }
    }

    /**
     * Skipped once the fragment has no activity, for example after it is detached.
     */
    public final void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "6154d090269d34588e681f53cb934623", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "6154d090269d34588e681f53cb934623", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            KeyboardManager.getInstance().hideKeyboard();
        }
    }

    /**
     * The pay pane expands exactly when the goods pane is not shown. For show=true: if
     * goodsFragment is null, it is created and put in fl_right_goods_container with replace. If it
     * exists but is not added or is hidden, show is committed. If it is already added and visible,
     * nothing happens. For show=false, an existing goods pane is hidden and a missing one is
     * ignored.
     */
    public void showRightGoods(boolean show) {
        if (PatchProxy.isSupport(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "911ba449421fc6abe96fe541e98061a3", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(show ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "911ba449421fc6abe96fe541e98061a3", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.payFragment.setExpanded(!show);
        if (show) {
            if (this.goodsFragment == null) {
                createGoodsFragment();
                getChildFragmentManager().beginTransaction().replace(R.id.fl_right_goods_container, this.goodsFragment).commitAllowingStateLoss();
                return;
            } else if (!this.goodsFragment.isAdded() || this.goodsFragment.isHidden()) {
                getChildFragmentManager().beginTransaction().show(this.goodsFragment).commitAllowingStateLoss();
                return;
            } else {
                return;
            }
        }
        if (this.goodsFragment == null) {
            return;
        }
        getChildFragmentManager().beginTransaction().hide(this.goodsFragment).commitAllowingStateLoss();
    }

    /**
     * When nested, uses the parent's visibility, because the parent can be hidden while this child
     * still reports itself as visible.
     */
    private boolean isFragmentVisible() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "4ad40cbaca97f9139341ecea4c85861e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "4ad40cbaca97f9139341ecea4c85861e", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return getParentFragment() != null ? getParentFragment().isVisible() : isVisible();
    }

    /**
     * Both the content refresh and cancelPay need searchFragment to be non-null; after
     * releaseSearchListeners it is null.
     */
    private void showSearchContent() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "8cb699c092991015a70cc538cfa384a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "8cb699c092991015a70cc538cfa384a8", new Class[0], Void.TYPE);
            return;
        }
        this.searchFragment.showContent();
        cancelPay();
    }

    /**
     * Does nothing unless search mode is current. It first resets the field, the cancel button,
     * the link state and the search pane. It then pops the last back-stack entry, which normally
     * removes the search pane that switchFragment added. A failure there is logged and not thrown.
     * Last, it makes the pay pane current and shows it, because switchFragment had hidden it
     * outside the back stack.
     */
    public void cancelPay() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "bde558eee193858624ebd55c5f849ad2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "bde558eee193858624ebd55c5f849ad2", new Class[0], Void.TYPE);
            return;
        }
        if (this.currentFragment == this.searchFragment) {
            Logger.logError("BaseDealFragment", "click payCancel!");
            this.searchEdit.setFocusable(false);
            this.searchCancel.setVisibility(View.GONE);
            setLinkState(true);
            this.searchEdit.setText("");
            this.searchFragment.reset();
            try {
                getChildFragmentManager().popBackStackImmediate();
            } catch (Throwable th) {
                Logger.logError(th);
            }
            // Set directly instead of through switchFragment, so no extra hide or add is committed
            // here.
            this.currentFragment = this.payFragment;
            getChildFragmentManager().beginTransaction().show(this.payFragment).commitAllowingStateLoss();
        }
    }

    /**
     * Does nothing when the layout has no link-state view.
     */
    private void setLinkState(boolean linkState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(linkState ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "a0d5473ac07e6fa09ebee4f0445c00e7", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(linkState ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "a0d5473ac07e6fa09ebee4f0445c00e7", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.linkStateView == null) {
        } else {
            this.linkStateView.setLinkState(linkState);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "10019cfc357c2b0fa01bb728900e76ef", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "10019cfc357c2b0fa01bb728900e76ef", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        // Hides the keyboard after the base class has stopped, so it does not stay open over the
        // next screen.
        KeyboardManager.getInstance().hideKeyboard();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "9177c6e126653fa2fbcc261e586b3483", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "9177c6e126653fa2fbcc261e586b3483", new Class[0], Void.TYPE);
            return;
        }
        // onDestroyView also calls this. Whichever runs second finds searchFragment already null
        // and does nothing.
        releaseSearchListeners();
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "d359707d05b5bf288dedbfc0710bacff", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "d359707d05b5bf288dedbfc0710bacff", new Class[0], Void.TYPE);
            return;
        }
        releaseSearchListeners();
        super.onDestroyView();
    }

    /**
     * Removes the text watcher first, while searchFragment can still be reached, and then drops
     * both pane references. A later initView creates a new search pane through initFragments,
     * because searchFragment is null again.
     */
    public void releaseSearchListeners() {
        if (PatchProxy.isSupport(new Object[0], this, redirectPatch, false, "3dea9bfc490b58c5f4d1bf46f536c8b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirectPatch, false, "3dea9bfc490b58c5f4d1bf46f536c8b3", new Class[0], Void.TYPE);
        } else if (this.searchEdit == null || this.searchFragment == null) {
        } else {
            this.searchEdit.removeTextChangedListener(this.searchFragment.getTextWatcher());
            this.searchFragment = null;
            this.currentFragment = null;
        }
    }

    /**
     * Does nothing if the fragment is already current. The tag is the fragment class's canonical
     * name, so each manager is expected to hold at most one pane per class.
     */
    public void switchFragment(int containerId, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{new Integer(containerId), fragment}, this, redirectPatch, false, "11b2036080536036ea4847b5012cf7fd", 4611686018427387904L, new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(containerId), fragment}, this, redirectPatch, false, "11b2036080536036ea4847b5012cf7fd", new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE);
        } else if (this.currentFragment == fragment) {
        } else {
            // The pane shown before in the same container is hidden (outside the back stack, so
            // a pop leaves it hidden; cancelPay shows the pay pane again).
            Fragment previous = this.currentFragment;
            this.currentFragment = fragment;
            FragmentManager childFragmentManager = getChildFragmentManager();
            String canonicalName = fragment.getClass().getCanonicalName();
            // The previous pane is hidden only if it is added and sits in the same container as
            // the target. The target's container is its own id if it is added, or else
            // containerId. Example: from the pay pane to a search pane that has not been added,
            // both resolve to fl_right_container, so the pay pane is hidden.
            if (previous != null && previous.isAdded() && previous.getId() == (fragment.isAdded() ? fragment.getId() : containerId)) {
                childFragmentManager.beginTransaction().hide(previous).commitAllowingStateLoss();
            }
            // If a fragment with this tag already exists, it is only shown, and no back-stack
            // entry is added.
            if (childFragmentManager.findFragmentByTag(canonicalName) != null) {
                childFragmentManager.beginTransaction().show(fragment).commitAllowingStateLoss();
                return;
            }
            // A pane that is not yet added is added with its tag and a back-stack entry. A
            // detached one is attached, also with an entry. An added, attached pane with no
            // matching tag gets nothing beyond the hide above.
            if (!fragment.isAdded()) {
                childFragmentManager.beginTransaction().add(containerId, fragment, canonicalName).addToBackStack(canonicalName).commitAllowingStateLoss();
            } else if (!fragment.isDetached()) {
            } else {
                childFragmentManager.beginTransaction().attach(fragment).addToBackStack(canonicalName).commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "d3ab21b77f06a19fdd8e561ba48b7908", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, redirectPatch, false, "d3ab21b77f06a19fdd8e561ba48b7908", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Child fragments do not get this callback from the framework when the parent is hidden or
        // shown, so it is passed on to each non-null child by hand.
        super.onHiddenChanged(hidden);
        List<Fragment> childFragments = getChildFragments();
        if (CollectionUtils.isAnyEmpty(childFragments)) {
            return;
        }
        for (Fragment fragment : childFragments) {
            if (fragment != null) {
                fragment.onHiddenChanged(hidden);
            }
        }
    }

    /**
     * Must assign goodsFragment; showRightGoods commits it straight after this call.
     */
    public abstract void createGoodsFragment();

    /**
     * Must assign payFragment; initFragments switches to it and collapses it immediately.
     */
    public abstract void createPayFragment();

    /**
     * Must assign searchFragment; initView and showSearchContent dereference it without checking.
     */
    public abstract void createSearchFragment();

    public Fragment getCurrentFragment() {
        return this.currentFragment;
    }

    /**
     * Runs first inside initFragments, after bindViews and before any pane is created.
     */
    public abstract void initChildViews();

    /**
     * Runs after the pay pane has been added and collapsed; does nothing by default.
     */
    public void onFragmentsReady() {
    }

    public void bindViews(View view) {
    }

    /**
     * Runs after the panes exist and the bus handlers are registered, but before initView chooses
     * the starting mode.
     */
    public abstract void initData();
}
