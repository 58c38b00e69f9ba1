/*
 * Hosts the right-hand goods-picking pane of a stock screen, switching one container between a
 * goods-card child and a search child as the user taps the search box or cancels. initView wires
 * the search box, cancel button and key handling, creates both children and subscribes to bus
 * events, several of which close the search through showSearchContent. showFragment and
 * cancelSearch share currentFragment and the child back stack: opening the search pushes an entry
 * and cancelling pops it and points currentFragment back at the card child. The search text
 * watcher is added once the search child exists and removed in releaseSearch when the view or
 * fragment is torn down.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.CollectionUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.keyboard.CustomKeyboardHelper;
import com.sankuai.erp.base.service.ui.keyboard.KeyboardManager;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.databinding.StockCartBinding3;
import com.sankuai.erp.retail.business.stock.viewmodel.StockCartViewModel;
import com.sankuai.erp.retail.business.ui.widget.LinkStateView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The layout binding is set in createView and is read in initView, so createView must run first.
 */
public class StockGoodsPickFragment extends BaseFragment {
    public static ChangeQuickRedirect redirect;
    public StockCartBinding3 binding;
    protected View.OnClickListener clickListener;
    protected StockChooseGoodsCardFragment goodsCardFragment;
    protected BaseSearchFragment searchFragment;
    /**
     * Child last passed to showFragment; cancelSearch acts only while this is the search child,
     * and showFragment does nothing when asked for it again.
     */
    protected Fragment currentFragment;
    protected EditText searchEditText;
    protected TextView cancelView;
    protected CustomKeyboardHelper.OnDoneListener keyboardListener;
    /**
     * May be null; setLinkState checks it before every use.
     */
    private LinkStateView linkStateView;

    /**
     * When PatchProxy.isSupport reports a replacement for this call, accessDispatch runs it and
     * the body is skipped; every method in this class opens with the same guard. The two listeners
     * are built here so they already exist when initView attaches them.
     */
    public StockGoodsPickFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "e77795a58325acbc5fbd04edc63fd9de", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "e77795a58325acbc5fbd04edc63fd9de", new Class[0], Void.TYPE);
            return;
        }
        this.clickListener = new StockPickClickListener(this);
        this.keyboardListener = new StockPickKeyboardListener(this);
    }

    /**
     * Click handler for the search box and the cancel button. Any view other than the search box
     * is treated as cancel and closes the search.
     */
    public final void handleClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "3d58c7d3711d930dbe6b945c54d14877", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "3d58c7d3711d930dbe6b945c54d14877", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The box starts out unfocusable (see initView), so a tap arrives as a click; focus is
        // enabled only here, right before the search child is shown.
        if (R.id.search_edit_text == view.getId()) {
            this.searchEditText.setFocusable(true);
            this.searchEditText.setFocusableInTouchMode(true);
            this.searchEditText.requestFocus();
            this.searchEditText.findFocus();
            // The refresh runs 50 ms later on the UI thread, after the focus request has been
            // handled.
            AppUtils.postToUiThreadDelayed(new StockPickRefreshRunnable(this), 50L);
            showFragment(R.id.fl_right_goods_container, this.searchFragment);
        } else {
            showSearchContent();
        }
    }

    /**
     * Showing cancel also sets the link state to false; cancelSearch restores it to true when the
     * search is closed.
     */
    public final void showCancelButton() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "90c63cf22967c313e2bcf397512f8c23", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "90c63cf22967c313e2bcf397512f8c23", new Class[0], Void.TYPE);
            return;
        }
        this.cancelView.setVisibility(View.VISIBLE);
        setLinkState(false);
    }

    /**
     * Without an attached activity there is no keyboard to hide, so the call is skipped.
     */
    public final void hideKeyboard() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "3871b3e91b108a4c85ce5b16efbb34ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "3871b3e91b108a4c85ce5b16efbb34ac", new Class[0], Void.TYPE);
        } else if (getActivity() != null) {
            KeyboardManager.getInstance().hideKeyboard();
        }
    }

    /**
     * Inflates through data binding and keeps the binding in a field, because initView later sets
     * its view model and lifecycle owner.
     */
    @Override // com.sankuai.erp.base.service.ui.BaseFragment
    public View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, redirect, false, "232e1a72f6c75a886e3c14e9ecd523a1", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, redirect, false, "232e1a72f6c75a886e3c14e9ecd523a1", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        this.binding = (StockCartBinding3) DataBindingUtil.inflate(layoutInflater, R.layout.business_stock_right, viewGroup, false);
        return this.binding.getRoot();
    }

    /**
     * Order matters here: the child fragments must be created before the text watcher is added,
     * since searchFragment is null until initFragments runs.
     */
    @Override // com.sankuai.erp.base.service.ui.BaseFragment
    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "b840c5e73d66f22cf56e1a0ebf2e4cb2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "b840c5e73d66f22cf56e1a0ebf2e4cb2", new Class[]{View.class}, Void.TYPE);
            return;
        }
        this.linkStateView = (LinkStateView) view.findViewById(R.id.view_link_state);
        this.searchEditText = (EditText) view.findViewById(R.id.search_edit_text);
        // Not focusable at first, so a tap fires the click listener, and handleClick turns focus
        // on.
        this.searchEditText.setFocusable(false);
        this.searchEditText.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        this.cancelView = (TextView) view.findViewById(R.id.search_cancel);
        this.cancelView.setOnClickListener(this.clickListener);
        this.searchEditText.setOnClickListener(this.clickListener);
        this.searchEditText.setOnKeyListener(new StockPickKeyListener(this));
        // Input for the box goes through the shared keyboard manager, which reports completion to
        // keyboardListener.
        KeyboardManager.getInstance().bindEditText(this.searchEditText, this.keyboardListener);
        initFragments();
        registerEvents();
        // A current search child means the search should be open again, so cancel is shown and a
        // click reopens it; otherwise the box is cleared, cancel is hidden and the keyboard
        // closes.
        if (this.currentFragment == null || !(this.currentFragment instanceof BaseSearchFragment)) {
            this.searchEditText.setText("");
            this.cancelView.setVisibility(View.GONE);
            KeyboardManager.getInstance().hideKeyboard();
        } else {
            this.cancelView.setVisibility(View.VISIBLE);
            this.searchEditText.performClick();
        }
        // releaseSearch removes this same watcher when the view or the fragment is destroyed.
        this.searchEditText.addTextChangedListener(this.searchFragment.getTextWatcher());
        // The view model comes from the activity's provider, so every fragment of the same
        // activity that asks for StockCartViewModel gets this one instance.
        this.binding.setViewModel(ViewModelProviders.of(getActivity()).get(StockCartViewModel.class));
        // With this fragment as lifecycle owner, bound observable data updates the layout only
        // while the fragment is active.
        this.binding.setLifecycleOwner(this);
        this.binding.leftContainer.setOnClickListener(null);
    }

    /**
     * Key listener for the search box. A null event returns false, leaving the key unhandled.
     */
    public final boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        if (PatchProxy.isSupport(new Object[]{view, new Integer(keyCode), keyEvent}, this, redirect, false, "f0b8e03f5254da0556971036fbd10b5d", 4611686018427387904L, new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{view, new Integer(keyCode), keyEvent}, this, redirect, false, "f0b8e03f5254da0556971036fbd10b5d", new Class[]{View.class, Integer.TYPE, KeyEvent.class}, Boolean.TYPE)).booleanValue();
        } else if (keyEvent == null) {
            return false;
        } else {
            // 111 is KEYCODE_ESCAPE: on key up it acts like the cancel button
            if (keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // Escape is consumed on both down and up, but only the up event of a visible
                // fragment with cancel showing presses cancel.
                if (keyEvent.getAction() == KeyEvent.ACTION_UP && isFragmentVisible() && this.cancelView.getVisibility() == View.VISIBLE) {
                    this.cancelView.performClick();
                }
                return true;
            }
            // Every other key returns false, so the edit text still gets its normal typing.
            return false;
        }
    }

    /**
     * Lists the fragments held by the child fragment manager; onHiddenChanged walks this list.
     */
    public List<Fragment> getChildFragments() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "1c5d37bcf507271439a71b85dbcfe931", 4611686018427387904L, new Class[0], List.class) ? (List) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1c5d37bcf507271439a71b85dbcfe931", new Class[0], List.class) : getChildFragmentManager().getFragments();
    }

    private void setLinkState(boolean linkState) {
        if (PatchProxy.isSupport(new Object[]{new Byte(linkState ? (byte) 1 : (byte) 0)}, this, redirect, false, "367411fe5e862194f835137868daad5f", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(linkState ? (byte) 1 : (byte) 0)}, this, redirect, false, "367411fe5e862194f835137868daad5f", new Class[]{Boolean.TYPE}, Void.TYPE);
        } else if (this.linkStateView == null) {
        } else {
            this.linkStateView.setLinkState(linkState);
        }
    }

    /**
     * Creates the search child and the card child, then shows the card child first.
     */
    private void initFragments() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "968e5a6de0a09fc96c6e123c65911a66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "968e5a6de0a09fc96c6e123c65911a66", new Class[0], Void.TYPE);
            return;
        }
        createSearchFragment();
        createCardFragment();
        showFragment(R.id.fl_right_goods_container, this.goodsCardFragment);
    }

    /**
     * Built only once: a card child that already exists is kept across view re-creation.
     */
    private void createCardFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "1b457bd98d6cf4c031c96f2647dbaedd", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "1b457bd98d6cf4c031c96f2647dbaedd", new Class[0], Void.TYPE);
        } else if (this.goodsCardFragment != null) {
        } else {
            this.goodsCardFragment = StockChooseGoodsCardFragment.newInstance();
        }
    }

    /**
     * Eight bus subscriptions, each pairing a handler with its own error action. Only the
     * goods-changed stream is moved onto the Android main thread before it is handled.
     */
    public void registerEvents() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "c629809c4c12186d4aece3b8369264ec", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "c629809c4c12186d4aece3b8369264ec", new Class[0], Void.TYPE);
            return;
        }
        EventBus.register(this, "event_key_stock_cart_search_item", AccountGoods.class).subscribe(EventBus.subscribe(new StockPickAccountGoodsAction(this), ThrowableLoggerAction.INSTANCE));
        EventBus.register(this, "event_key_close_search").subscribe(EventBus.subscribe(new StockPickSearchClosedAction(this), ThrowableReporterAction.INSTANCE));
        EventBus.register(this, "event_key_cart_add", String.class).subscribe(EventBus.subscribe(new StockPickKeywordAction(this), ThrowableNotifyAction.INSTANCE));
        EventBus.register(this, "event_key_refund_cart_add", String.class).subscribe(EventBus.subscribe(new StockPickTextAction(this), ErrorWarnAction.INSTANCE));
        EventBus.register(this, "event_key_add_goods_changed", Goods.class).observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(new StockPickGoodsCallback(this), ErrorRecordAction.INSTANCE));
        EventBus.register(this, "event_key_back_pressed").subscribe(EventBus.subscribe(new StockPickEventAction(this), ErrorDisplayAction.INSTANCE));
        EventBus.register(this, "event_key_search_edit_request_focus").subscribe(EventBus.subscribe(new StockPickResultAction(this), ErrorHandlerAction.INSTANCE));
        EventBus.register(this, "event_key_ctrl_f").subscribe(EventBus.subscribe(new StockPickDataAction(this), StockPickErrorLogger.INSTANCE));
    }

    /**
     * The selected goods are not read here: picking a search result closes the search.
     */
    public final void onSearchItemSelected(AccountGoods accountGoods) {
        if (PatchProxy.isSupport(new Object[]{accountGoods}, this, redirect, false, "02933a8e93268140b2baeddaa8260df4", 4611686018427387904L, new Class[]{AccountGoods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{accountGoods}, this, redirect, false, "02933a8e93268140b2baeddaa8260df4", new Class[]{AccountGoods.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * Closing from elsewhere ends the search the same way cancel does.
     */
    public final void onSearchClosed(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "3b75541455ec3028be7ec4b073503a34", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "3b75541455ec3028be7ec4b073503a34", new Class[]{Object.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * The keyword is not used; adding to the cart closes the search.
     */
    public final void onCartAdd(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "65dee47e7fe441b7fd70c7364af99770", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "65dee47e7fe441b7fd70c7364af99770", new Class[]{String.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * The text is ignored; a refund-cart add also closes the search.
     */
    public final void onRefundCartAdd(String event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "248a582d6f80f0fcfbb3e61b9f0a1751", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "248a582d6f80f0fcfbb3e61b9f0a1751", new Class[]{String.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * A goods change closes the search; the goods value itself is not read.
     */
    public final void onGoodsChanged(Goods goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirect, false, "36bde42effa48801b3660ba2ae8f762c", 4611686018427387904L, new Class[]{Goods.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirect, false, "36bde42effa48801b3660ba2ae8f762c", new Class[]{Goods.class}, Void.TYPE);
        } else {
            showSearchContent();
        }
    }

    /**
     * Back acts as cancel only while the fragment is visible and cancel is showing; otherwise the
     * event does nothing here.
     */
    public final void onBackPressedEvent(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "7cbc41ea0a15345cc056d02d6c846926", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "7cbc41ea0a15345cc056d02d6c846926", new Class[]{Object.class}, Void.TYPE);
        } else if (isFragmentVisible() && this.cancelView.getVisibility() == View.VISIBLE) {
            this.cancelView.performClick();
        }
    }

    /**
     * Only a visible fragment reacts; the simulated click runs the click listener set in initView,
     * the same path a user tap takes.
     */
    public final void onSearchFocusRequested(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "a5740d6a5ac864226901a07b9d9a8eb7", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "a5740d6a5ac864226901a07b9d9a8eb7", new Class[]{Object.class}, Void.TYPE);
        } else if (!isFragmentVisible()) {
        } else {
            this.searchEditText.requestFocus();
            this.searchEditText.performClick();
        }
    }

    /**
     * Ctrl+F takes the same path as a focus request: focus the box and simulate a tap, only while
     * visible.
     */
    public final void onCtrlF(Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, redirect, false, "70797f717b058dd86b24121dc345b361", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, redirect, false, "70797f717b058dd86b24121dc345b361", new Class[]{Object.class}, Void.TYPE);
        } else if (!isFragmentVisible()) {
        } else {
            this.searchEditText.requestFocus();
            this.searchEditText.performClick();
        }
    }

    /**
     * When nested, the parent's visibility decides, so a hidden parent hides this pane even if
     * this fragment itself is still marked visible.
     */
    private boolean isFragmentVisible() {
        return PatchProxy.isSupport(new Object[0], this, redirect, false, "49f153a6f13833063d403da6ed19824f", 4611686018427387904L, new Class[0], Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "49f153a6f13833063d403da6ed19824f", new Class[0], Boolean.TYPE)).booleanValue() : getParentFragment() != null ? getParentFragment().isVisible() : isVisible();
    }

    /**
     * Resets the search child's content first and then cancels, so the search is left clean before
     * the back stack is popped.
     */
    private void showSearchContent() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "326d853c459e3ad3a2fa30755314f13b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "326d853c459e3ad3a2fa30755314f13b", new Class[0], Void.TYPE);
            return;
        }
        this.searchFragment.showContent();
        cancelSearch();
    }

    /**
     * Does nothing unless the search child is current. Once the child manager's state is saved,
     * popping the back stack is not allowed, so the search stays open and current.
     */
    public void cancelSearch() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a656072e8a1b7d479c043a9dd5ca2a16", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a656072e8a1b7d479c043a9dd5ca2a16", new Class[0], Void.TYPE);
        } else if (this.currentFragment != this.searchFragment) {
        } else if (getChildFragmentManager().isStateSaved()) {
            // The back stack cannot be popped once the state has been saved, so the search stays
            // open and current.
            Logger.logError("StockGoodsPickFragment", "cancel skipped, state saved");
        } else {
            Logger.logError("StockGoodsPickFragment", "click cancel!");
            // The box goes back to unfocusable so the next tap comes in as a click again.
            this.searchEditText.setFocusable(false);
            this.cancelView.setVisibility(View.GONE);
            setLinkState(true);
            this.searchEditText.setText("");
            this.searchFragment.reset();
            try {
                // This pop undoes the most recent showFragment transaction, which added or
                // attached the search child with its own back stack entry.
                getChildFragmentManager().popBackStackImmediate();
            } catch (Throwable th) {
                Logger.logError(th);
            }
            // Set after the pop even if the pop threw, so a later showFragment call for the search
            // child is not skipped as a repeat.
            this.currentFragment = this.goodsCardFragment;
        }
    }

    /**
     * The keyboard is shared, so it is closed when this fragment stops rather than left open over
     * another screen.
     */
    @Override // android.support.v4.app.Fragment
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "d583bd82826fa249c81c84fdd918f4bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "d583bd82826fa249c81c84fdd918f4bf", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        KeyboardManager.getInstance().hideKeyboard();
    }

    /**
     * releaseSearch also runs in onDestroyView; after that first call searchFragment is null, so
     * this call returns early.
     */
    @Override // android.support.v4.app.Fragment
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "54432551ce64b30e9ac1511bcf568ff1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "54432551ce64b30e9ac1511bcf568ff1", new Class[0], Void.TYPE);
            return;
        }
        releaseSearch();
        super.onDestroy();
    }

    /**
     * Releasing here removes the watcher from this view's search box; the next initView creates a
     * new search child and adds its watcher again.
     */
    @Override // android.support.v4.app.Fragment
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "73e5ac86809e4342c818785280b0ed9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "73e5ac86809e4342c818785280b0ed9f", new Class[0], Void.TYPE);
            return;
        }
        releaseSearch();
        super.onDestroyView();
    }

    /**
     * Returns early when either field is null, so calling it twice is harmless. Clearing
     * currentFragment also means the next showFragment call is not skipped as a repeat.
     */
    public void releaseSearch() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "a97f997140ffcffb0793a44693cd944e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "a97f997140ffcffb0793a44693cd944e", new Class[0], Void.TYPE);
        } else if (this.searchEditText == null || this.searchFragment == null) {
        } else {
            this.searchEditText.removeTextChangedListener(this.searchFragment.getTextWatcher());
            this.searchFragment = null;
            this.currentFragment = null;
        }
    }

    /**
     * Sets currentFragment before any transaction check, so it changes even when no transaction is
     * committed. The tag is the fragment's canonical class name: if the child manager already
     * holds a fragment with that tag, nothing is committed.
     */
    public void showFragment(int containerId, Fragment fragment) {
        if (PatchProxy.isSupport(new Object[]{new Integer(containerId), fragment}, this, redirect, false, "87b25a2416677d4a3d25e0dc84fcb9ff", 4611686018427387904L, new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(containerId), fragment}, this, redirect, false, "87b25a2416677d4a3d25e0dc84fcb9ff", new Class[]{Integer.TYPE, Fragment.class}, Void.TYPE);
        } else if (this.currentFragment == fragment) {
        } else {
            this.currentFragment = fragment;
            FragmentManager childFragmentManager = getChildFragmentManager();
            String canonicalName = fragment.getClass().getCanonicalName();
            if (childFragmentManager.findFragmentByTag(canonicalName) != null) {
                return;
            }
            // An added child that is not detached is already in place; a detached one is attached
            // again, with a back stack entry so cancelSearch can pop it.
            if (fragment.isAdded()) {
                if (!fragment.isDetached()) {
                    return;
                }
                childFragmentManager.beginTransaction().attach(fragment).addToBackStack(canonicalName).commitAllowingStateLoss();
                return;
            }
            // A new child is added with a back stack entry named by its tag. For example, opening
            // the search pushes one entry, and cancelSearch pops it and returns to the card child.
            // commitAllowingStateLoss lets the commit go ahead even after the state has been
            // saved.
            childFragmentManager.beginTransaction().add(containerId, fragment, canonicalName).addToBackStack(canonicalName).commitAllowingStateLoss();
        }
    }

    /**
     * Passes the hidden flag to each non-null child, so both the card and the search child hear
     * when this pane is hidden or shown.
     */
    @Override // android.support.v4.app.Fragment
    public void onHiddenChanged(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, redirect, false, "8ee211d40757393fea54b846e43f497e", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(hidden ? (byte) 1 : (byte) 0)}, this, redirect, false, "8ee211d40757393fea54b846e43f497e", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onHiddenChanged(hidden);
        List<Fragment> childFragments = getChildFragments();
        // An empty or null child list has no one to notify.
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
     * Builds a fresh StockCartSearchFragment on every call, unlike the card child, which is
     * reused; initFragments calls this on each initView.
     */
    public void createSearchFragment() {
        if (PatchProxy.isSupport(new Object[0], this, redirect, false, "aad8cac0af685a67eb308effa34e42bf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, redirect, false, "aad8cac0af685a67eb308effa34e42bf", new Class[0], Void.TYPE);
        } else {
            this.searchFragment = new StockCartSearchFragment();
        }
    }
}
