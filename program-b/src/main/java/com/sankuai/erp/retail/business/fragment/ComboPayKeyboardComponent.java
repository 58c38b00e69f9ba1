/*
 * Shows a numeric keyboard inside a parent fragment and links it to a ComboPayViewModel that it
 * shares with that parent. initView gets the view model from the parent's scope and observes its
 * title, subtitle, payMethod and enabled values. It also installs a keyboard listener that writes
 * each typed value back into title and sends confirm presses to clickConfirmButton. Hardware
 * key-up and enter events arrive through EventBus subscriptions and feed dispatchKeyEvent or
 * clickConfirmButton. A confirm calls checkout on the nearest ComboPayFragment ancestor unless the
 * pay chain reports a duplicate call. createView must run before initView, because initView and
 * every keyboard call go through binding.
 */
package com.sankuai.erp.retail.business.fragment;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.BaseFragment;
import com.sankuai.erp.base.service.ui.widget.common.BaseSingleClickListener;
import com.sankuai.erp.base.service.ui.widget.common.SingleClickListener;
import com.sankuai.erp.base.service.utils.StatisticsReporter;
import com.sankuai.erp.retail.business.BR;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.databinding.ComboPayKeyBoardBinding;
import com.sankuai.erp.retail.business.pay.PayViewModel;
import com.sankuai.erp.retail.business.ui.widget.NumberKeyBoard;
import com.sankuai.erp.retail.business.utils.ViewModelListUtil;
import com.sankuai.erp.retail.business.viewmodel.ComboPayViewModel;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A child fragment: it must be hosted inside another fragment, because initView throws when
 * getParentFragment returns null.
 */
public class ComboPayKeyboardComponent extends BaseFragment {
    /**
     * Static redirect consulted by every PatchProxy.isSupport check in this class; when a check
     * reports support, the call is dispatched there and the local body is skipped.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Assigned in initView from the parent fragment's scope, so it is null before initView runs.
     */
    private ComboPayViewModel viewModel;
    /**
     * Set by createView; the keyboard methods below dereference it without a null check, except
     * the pay-method callback.
     */
    private ComboPayKeyBoardBinding binding;
    /**
     * Built on the first confirm that passes the visibility guard, then reused for every later
     * confirm.
     */
    private SingleClickListener confirmClickListener;

    public ComboPayKeyboardComponent() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3d3193a21a24ad8045e8618e253492ec", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3d3193a21a24ad8045e8618e253492ec", new Class[0], Void.TYPE);
        }
    }

    @Override
    public View createView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // When the redirect handles the call, its returned view is used as is and no binding is
        // inflated.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "9ae740eb9b7db8c2828b971f0c12038f", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, patchRedirect, false, "9ae740eb9b7db8c2828b971f0c12038f", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // attachToRoot is false because the fragment framework adds the returned root to container
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_combo_pay_component_keyboard, container, false);
        return binding.getRoot();
    }

    @Override
    public void initView(final View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "7cb8269db7591db14bd05190b6c8d1c3", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "7cb8269db7591db14bd05190b6c8d1c3", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // The view model must be scoped to the parent so that the parent and this keyboard see one
        // shared ComboPayViewModel instance.
        final Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            // Throws instead of falling back to this fragment's own scope, which would silently
            // create a separate, unshared view model.
            throw new RuntimeException("parentFragment is null");
        }
        viewModel = ViewModelProviders.of(parentFragment).get(ComboPayViewModel.class);

        // Each observer is tied to this fragment's lifecycle, so it stops receiving values once
        // the fragment is destroyed.
        viewModel.title.observe(this, new ComboPayKeyboardTextObserver(this));
        viewModel.subtitle.observe(this, new ComboPayKeyboardInputObserver(this));
        // Keeps a single property callback and moves it from the previously bound PayViewModel to
        // the new one on each payMethod change, so only the current pay method drives the
        // keyboard's confirm state.
        viewModel.payMethod.observe(this, new Observer() {
            public static ChangeQuickRedirect patchRedirect;

            private Observable.OnPropertyChangedCallback propertyCallback;

            private PayViewModel boundPayViewModel;

            @Override
            public void onChanged(final Object object) {
                // The value is cast to PayViewModel. A null value reaches bindPayViewModel, which
                // ignores it and leaves the earlier binding in place.
                bindPayViewModel((PayViewModel) object);
            }

            public void bindPayViewModel(final PayViewModel viewModel) {
                if (PatchProxy.isSupport(new Object[]{viewModel}, this, patchRedirect, false, "9b11265a4f2e8c658c0e6bf5a34ae029", 4611686018427387904L, new Class[]{PayViewModel.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{viewModel}, this, patchRedirect, false, "9b11265a4f2e8c658c0e6bf5a34ae029", new Class[]{PayViewModel.class}, Void.TYPE);
                    return;
                }
                if (viewModel == null) {
                    return;
                }
                // The callback is created once and reused, so the same instance can later be
                // removed from the old view model.
                if (propertyCallback == null) {
                    propertyCallback = new Observable.OnPropertyChangedCallback() {
                        public static ChangeQuickRedirect patchRedirect;

                        @Override
                        public void onPropertyChanged(final Observable observable, final int id) {
                            if (PatchProxy.isSupport(new Object[]{observable, new Integer(id)}, this, patchRedirect, false, "25366d5edf13ef3d8d3c35ff189122c9", 4611686018427387904L, new Class[]{Observable.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{observable, new Integer(id)}, this, patchRedirect, false, "25366d5edf13ef3d8d3c35ff189122c9", new Class[]{Observable.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // Other property ids from the bound view model are ignored; only
                            // confirmEnabled changes update the keyboard.
                            if (id == BR.confirmEnabled) {
                                // The guard skips the update when no binding exists yet.
                                if (binding == null) {
                                    return;
                                }
                                // Reads boundPayViewModel rather than the observable argument, so
                                // it always reflects the view model bound most recently.
                                binding.keyBoard.setConfirmEnable(!boundPayViewModel.getConfirmEnabled());
                            }
                        }
                    };
                }
                // Detaching first prevents an earlier pay method from pushing confirm-state
                // changes after a switch.
                if (boundPayViewModel != null) {
                    boundPayViewModel.removeOnPropertyChangedCallback(propertyCallback);
                }
                boundPayViewModel = viewModel;
                viewModel.addOnPropertyChangedCallback(propertyCallback);
                // Applies the current state at once, because the callback fires only on later
                // property changes.
                binding.keyBoard.setConfirmEnable(!viewModel.getConfirmEnabled());
            }
        });
        binding.keyBoard.setNumberKeyBoardListener(new NumberKeyBoard.Listener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void onValueChanged(final String value, final double delta) {
                if (PatchProxy.isSupport(new Object[]{value, new Double(delta)}, this, patchRedirect, false, "90611a8b259902d4e40b0e43528f4645", 4611686018427387904L, new Class[]{String.class, Double.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{value, new Double(delta)}, this, patchRedirect, false, "90611a8b259902d4e40b0e43528f4645", new Class[]{String.class, Double.TYPE}, Void.TYPE);
                    return;
                }
                // Every keystroke replaces title with the keyboard's full current value; delta is
                // not used here.
                viewModel.title.setValue(value);
            }

            @Override
            public void onConfirm() {
                if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "da6b7c882e51685992e0e8dfd3b40b38", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "da6b7c882e51685992e0e8dfd3b40b38", new Class[0], Void.TYPE);
                    return;
                }
                // The same path the enter-key event takes, so the visibility guard and
                // duplicate-call check apply to both.
                clickConfirmButton();
                // The click is reported after clickConfirmButton returns, whether or not that
                // method went on to check out.
                StatisticsReporter.reportClick(AppUtil.generatePageInfoKey(this), "b_l8s9fde8", null, "c_lxqxyv2o");
            }

            // Over-limit input is accepted with no reaction here.
            @Override
            public void onOverLimit() {
            }
        });
        viewModel.enabled.observe(this, new ComboPayKeyboardFlagObserver(this));
    }

    public final void setKeyboardValue(final String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "1bea28596b39a084061d7bb23ec4a3d7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "1bea28596b39a084061d7bb23ec4a3d7", new Class[]{String.class}, Void.TYPE);
            return;
        }
        // Null is ignored, so the keyboard keeps its current value.
        if (value != null) {
            binding.keyBoard.setValue(value);
        }
    }

    /**
     * Sets the value and then calls deleteLast, so the keyboard shows whatever deleteLast leaves
     * of the given value; null is ignored.
     */
    public final void updateKeyboardValue(final String value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, patchRedirect, false, "c1d8ab2615666350ea146faa7f88c563", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{value}, this, patchRedirect, false, "c1d8ab2615666350ea146faa7f88c563", new Class[]{String.class}, Void.TYPE);
            return;
        }
        if (value != null) {
            binding.keyBoard.setValue(value);
            binding.keyBoard.deleteLast();
        }
    }

    public final void onVisibilityChanged(final Boolean visible) {
        if (PatchProxy.isSupport(new Object[]{visible}, this, patchRedirect, false, "2183f72be01463eaff11dfdf8a96273a", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{visible}, this, patchRedirect, false, "2183f72be01463eaff11dfdf8a96273a", new Class[]{Boolean.class}, Void.TYPE);
            return;
        }
        // visible is unboxed here, so passing null throws a NullPointerException.
        if (visible) {
            registerBusEvents();
        } else {
            unregisterBusEvents();
        }
    }

    private void clickConfirmButton() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8e3f1860ff7f81c9d316bfe2d90060ac", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8e3f1860ff7f81c9d316bfe2d90060ac", new Class[0], Void.TYPE);
            return;
        }
        // Confirms are dropped unless both this keyboard and its parent are visible, so a hidden
        // keyboard never starts a checkout.
        if (!isVisible() || getParentFragment() == null || !getParentFragment().isVisible()) {
            return;
        }
        if (confirmClickListener == null) {
            confirmClickListener = new BaseSingleClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void onSingleClick(final View view) {
                    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "1de53747cfe5f522a674f89bba0d98c5", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "1de53747cfe5f522a674f89bba0d98c5", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // The ancestor search starts from this fragment; the instanceof test below
                    // also rejects a null result.
                    Fragment parent = ViewModelListUtil.findAncestorFragment(ComboPayKeyboardComponent.this, ComboPayFragment.class);
                    if (parent instanceof ComboPayFragment) {
                        // With no pay chain the call goes straight to checkout; otherwise a
                        // duplicate call stops here, and any other call runs resetPartial before
                        // checkout.
                        if (viewModel.payChain.getValue() != null) {
                            if (viewModel.payChain.getValue().isDuplicateCall()) {
                                return;
                            }
                            viewModel.payChain.getValue().resetPartial();
                        }
                        ((ComboPayFragment) parent).checkout();
                    }
                }
            };
        }
        // Calls the listener directly, passing the keyboard view as the clicked view, since no
        // touch event produced this confirm.
        confirmClickListener.onClick(binding.keyBoard);
    }

    private void dispatchKeyEvent(final KeyEvent event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "62914e49b2c0ab681a471aacacf9a59b", 4611686018427387904L, new Class[]{KeyEvent.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "62914e49b2c0ab681a471aacacf9a59b", new Class[]{KeyEvent.class}, Void.TYPE);
            return;
        }
        // Same visibility guard as clickConfirmButton, so hardware keys do nothing while either
        // fragment is hidden.
        if (!isVisible() || getParentFragment() == null || !getParentFragment().isVisible()) {
            return;
        }
        if (binding.keyBoard != null) {
            // Passes the key code and the full event to the keyboard widget.
            binding.keyBoard.handleKeyEvent(event.getKeyCode(), event);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "1e7eb3a68d8b223f2e6a9d693f2566cf", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, patchRedirect, false, "1e7eb3a68d8b223f2e6a9d693f2566cf", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Subscriptions begin once the view exists; onVisibilityChanged and onDestroy call the
        // matching register and unregister methods later.
        registerBusEvents();
    }

    private void registerBusEvents() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8d3e0311e94f66bfce4f239a4b875ab5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8d3e0311e94f66bfce4f239a4b875ab5", new Class[0], Void.TYPE);
            return;
        }
        // Both handlers run on the main thread because they touch views. Key-up events go to
        // ComboPayKeyboardInputAction, with ServiceErrorAction handling errors.
        EventBus.register(this, "event_key_combo_pay_key_up")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(
                new ComboPayKeyboardInputAction(this),
                ServiceErrorAction.INSTANCE));
        // Enter-key events go to ComboPayKeyboardStateAction, with PlatformThrowableAction
        // handling errors.
        EventBus.register(this, "event_key_enter_up_in_main")
                .observeOn(AndroidSchedulers.mainThread()).subscribe(EventBus.subscribe(
                new ComboPayKeyboardStateAction(this),
                PlatformThrowableAction.INSTANCE));
    }

    public final void onComboPayKeyUp(final Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "d2ac108971cdc3ec91b86a65a48c5863", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "d2ac108971cdc3ec91b86a65a48c5863", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // Only KeyEvent payloads are forwarded; other payload types on this channel are ignored.
        if (event instanceof KeyEvent) {
            dispatchKeyEvent((KeyEvent) event);
        }
    }

    public final void onEnterUp(final Object event) {
        if (PatchProxy.isSupport(new Object[]{event}, this, patchRedirect, false, "b918d5c24eacbdaf826ec2b69ca57273", 4611686018427387904L, new Class[]{Object.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{event}, this, patchRedirect, false, "b918d5c24eacbdaf826ec2b69ca57273", new Class[]{Object.class}, Void.TYPE);
            return;
        }
        // The payload is not inspected: any event on this channel triggers a confirm attempt.
        clickConfirmButton();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1e1161bf3fc6da71aa48d4c6a9346592", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1e1161bf3fc6da71aa48d4c6a9346592", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Runs after super.onDestroy so that the EventBus entries for this fragment are replaced
        // on teardown.
        unregisterBusEvents();
    }

    private void unregisterBusEvents() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "ed6a9264fcf5224100381159c72780a3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "ed6a9264fcf5224100381159c72780a3", new Class[0], Void.TYPE);
            return;
        }
        // Calls EventBus.registerDefault for each of the two keys subscribed in registerBusEvents.
        EventBus.registerDefault(this, "event_key_combo_pay_key_up");
        EventBus.registerDefault(this, "event_key_enter_up_in_main");
    }

}
