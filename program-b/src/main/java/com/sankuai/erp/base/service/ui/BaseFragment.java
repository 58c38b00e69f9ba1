/*
 * Provides an abstract fragment base that wraps a subclass's own view in a BaseContentView
 * carrying a title bar, state views, a progress dialog and toast helpers, and routes runtime
 * permission results through EasyPermissions. onCreateView builds the wrapper once or reuses it,
 * gets the subclass view from createView, places it in the wrapper's content container and then
 * calls initView. Subclasses react through overridable hooks, most of which are empty, such as
 * onClickTitle, onClickMenuItem1 or onClickEmptyAction. The wrapper delegates need
 * mBaseContentView, so they work only after onCreateView has built it. A SpeedMeterTask started in
 * onCreateView is reported in onViewCreated, so those two calls must come in that order.
 */
package com.sankuai.erp.base.service.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.easypermissions.AppSettingsDialog;
import com.sankuai.erp.base.platform.easypermissions.EasyPermissions;
import com.sankuai.erp.base.platform.repository.BaseRepository;
import com.sankuai.erp.base.platform.util.UiUtils;
import com.sankuai.erp.base.service.bus.EventBus;
import com.sankuai.erp.base.service.ui.widget.CommonStateView;
import com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar;
import com.trello.rxlifecycle.components.support.RxFragment;

import java.util.List;

/**
 * Implements PermissionCallbacks so that onRequestPermissionsResult can pass this instance to
 * EasyPermissions, which then calls onPermissionsGranted or onPermissionsDenied here.
 */
public abstract class BaseFragment extends RxFragment implements EasyPermissions.PermissionCallbacks {
    /**
     * Static, so all instances share it. It is passed to every PatchProxy check in this class; the
     * anonymous title-bar listener in initBaseLayout declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until the first onCreateView that does not take the auto-restore exit. It then
     * lives through onDestroyView, so a recreated view reuses it, and is released only in
     * onDestroy.
     */
    private BaseContentView mBaseContentView;
    /**
     * Replaced on every onCreateView; onViewCreated records a step on it, so it must be set before
     * that callback runs.
     */
    private com.meituan.metrics.speedmeter.SpeedMeterTask mSpeedMeterTask;

    public BaseFragment() {
        // The constructor body is only a PatchProxy check. When isSupport accepts, accessDispatch
        // is called and nothing else happens.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5bc9b417ec14e245dab69710afb5885c", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5bc9b417ec14e245dab69710afb5885c", new Class[0], Void.TYPE);
        }
    }

    @Override // android.support.v4.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Same guard as every patched method here: when PatchProxy.isSupport accepts the call, the
        // body is skipped and the value from PatchProxy.accessDispatch is returned instead.
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "d697a4f4194f5ba46d37810e09cdeee7", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "d697a4f4194f5ba46d37810e09cdeee7", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        // Created before the early return below, so even a fragment that removes itself gets a
        // fresh timing task.
        this.mSpeedMeterTask = com.meituan.metrics.speedmeter.SpeedMeterTask.createPageSpeedMeterTask(this);
        // A non-null bundle means the fragment is being recreated from saved state. A subclass
        // that returns true from disableAutoRestore drops itself instead of rebuilding.
        // commitAllowingStateLoss lets the removal go through even after state has been saved, and
        // returning null means no view is built. In that case mBaseContentView stays null.
        if (bundle != null && disableAutoRestore()) {
            FragmentTransaction beginTransaction = getFragmentManager().beginTransaction();
            beginTransaction.remove(this);
            beginTransaction.commitAllowingStateLoss();
            return null;
        }
        // On the first call the wrapper is built. On a later call, for example when the view is
        // recreated after onDestroyView, the kept wrapper may still be attached to its old parent.
        // A View can have only one parent, so it is detached first; otherwise adding it to the new
        // container would throw IllegalStateException.
        if (this.mBaseContentView == null) {
            initBaseLayout();
        } else {
            ViewGroup viewGroup2 = (ViewGroup) this.mBaseContentView.getParent();
            if (viewGroup2 != null) {
                viewGroup2.removeView(this.mBaseContentView);
            }
        }
        // Both branches fill the parent in width and height. A ConstraintLayout parent gets
        // its own LayoutParams type instead of the plain ViewGroup one.
        if (viewGroup == null || !(viewGroup instanceof ConstraintLayout)) {
            this.mBaseContentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Assigning constraint params built in code requires validate first, so that their
            // derived fields are computed.
            layoutParams.validate();
            this.mBaseContentView.setLayoutParams(layoutParams);
        }
        // The subclass inflates against the wrapper's content container, not the fragment's
        // parent. createView must not return null, because getLayoutParams is called on its result
        // right away.
        ViewGroup contentContainer = this.mBaseContentView.getContentContainer();
        View createView = createView(layoutInflater, contentContainer, bundle);
        ViewGroup.LayoutParams layoutParams2 = createView.getLayoutParams();
        // A view inflated without a parent has no layout params. It then falls back to filling the
        // container.
        if (layoutParams2 == null) {
            layoutParams2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // The subclass view goes to the wrapper on every call, including reuse, and initView runs
        // only after it has been placed. What onCreateView returns is the wrapper, not the
        // subclass view.
        this.mBaseContentView.setContentView(createView, layoutParams2);
        initView(createView);
        return this.mBaseContentView;
    }

    @Override // android.support.v4.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "3f64f95580b98eecc3c87830afc3339e", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "3f64f95580b98eecc3c87830afc3339e", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, bundle);
        // The step name is the runtime subclass name plus "_done". For example, a subclass
        // OrderListFragment gives "…OrderListFragment_done" with its package in front.
        // mSpeedMeterTask must already have been set by onCreateView.
        this.mSpeedMeterTask.recordStep(getClass().getName() + "_done").report();
    }

    /**
     * Contract: returns a non-null view; viewGroup is the wrapper's content container, and bundle
     * is the saved state passed to onCreateView.
     */
    public abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle);

    /**
     * Defaults to false, so restored fragments are rebuilt normally. Override it to return true to
     * discard the fragment when it is recreated from saved state.
     */
    public boolean disableAutoRestore() {
        return false;
    }

    public abstract void initView(View view);

    /**
     * With no override, each call returns a new empty anonymous BaseRepository; nothing is cached
     * between calls.
     */
    public BaseRepository getNetworkRequestUIHandler() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d65573998370d0262597aba2aadfb584", 4611686018427387904L, new Class[0], BaseRepository.class)) {
            return (BaseRepository) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d65573998370d0262597aba2aadfb584", new Class[0], BaseRepository.class);
        }
        return new BaseRepository() {
        };
    }

    /**
     * The default config turns the state page off with setEnabled(false). It is read only once, in
     * initBaseLayout, so an override counts only when the wrapper is first built.
     */
    public StatePageConfig getBaseContentParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "633d94fa64d450703f8873e33e372f17", 4611686018427387904L, new Class[0], StatePageConfig.class)) {
            return (StatePageConfig) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "633d94fa64d450703f8873e33e372f17", new Class[0], StatePageConfig.class);
        }
        return new StatePageConfig().setEnabled(false);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2b614adb573b83d27fda8d76172eb725", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2b614adb573b83d27fda8d76172eb725", new Class[0], Void.TYPE);
            return;
        }
        // The wrapper is released here and not in onDestroyView, because it is kept for reuse
        // while only the view goes away.
        super.onDestroy();
        if (this.mBaseContentView != null) {
            this.mBaseContentView.release();
        }
        EventBus.unregisterAll(this);
    }

    @Override
    public void onDestroyView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fb3b153558ade22beca24c79e2a072de", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fb3b153558ade22beca24c79e2a072de", new Class[0], Void.TYPE);
            return;
        }
        // EventBus registrations for this fragment end with its view, even if the fragment itself
        // stays alive, for example on the back stack. onDestroy repeats the unregister when the
        // fragment ends.
        super.onDestroyView();
        EventBus.unregisterAll(this);
    }

    public boolean isActivityFinish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcd4a16f5a3fdac3ea08d118c6657f79", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcd4a16f5a3fdac3ea08d118c6657f79", new Class[0], Boolean.TYPE)).booleanValue();
        }
        // True when the fragment is detached (getActivity is null) or its activity is finishing or
        // destroyed. getActivity is checked for null first, so the later calls never run on null.
        return getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed();
    }

    private void initBaseLayout() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c20f8d0e5abdf54f23ad713a7bab2cd5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c20f8d0e5abdf54f23ad713a7bab2cd5", new Class[0], Void.TYPE);
            return;
        }
        // The config must be read before the wrapper is constructed, because the BaseContentView
        // constructor takes it; getContext supplies the wrapper's context.
        StatePageConfig baseContentParams = getBaseContentParams();
        this.mBaseContentView = new BaseContentView(getContext(), baseContentParams);
        // Maps title-bar clicks to fragment methods: title to onClickTitle, left to onBackPressed,
        // right to onClickMenuItem1, and right secondary to onClickMenuItem2. Overriding those
        // methods is how subclasses handle the bar.
        this.mBaseContentView.setTitleBarDelegate(new MTTitleBar.TitleBarListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar.TitleBarListener
            public void onTitleClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ca92e3959d35790c947370eb2352490a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ca92e3959d35790c947370eb2352490a", new Class[0], Void.TYPE);
                    return;
                }
                BaseFragment.this.onClickTitle();
            }

            @Override // com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar.TitleBarListener
            public void onLeftClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "318902f1bd7907428a8165ce86b9e352", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "318902f1bd7907428a8165ce86b9e352", new Class[0], Void.TYPE);
                    return;
                }
                BaseFragment.this.onBackPressed();
            }

            @Override // com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar.TitleBarListener
            public void onRightSecondaryClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a35c4f76f8dfe6f748af91775aa69f0a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a35c4f76f8dfe6f748af91775aa69f0a", new Class[0], Void.TYPE);
                    return;
                }
                BaseFragment.this.onClickMenuItem2();
            }

            @Override // com.sankuai.erp.base.service.ui.widget.titlebar.MTTitleBar.TitleBarListener
            public void onRightClick() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d4a6ba642aa7e3ea85c781aa30456309", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d4a6ba642aa7e3ea85c781aa30456309", new Class[0], Void.TYPE);
                    return;
                }
                BaseFragment.this.onClickMenuItem1();
            }
        });
        // Each action listener is built with this fragment; the empty and error actions get
        // separate listener classes.
        this.mBaseContentView.setEmptyAction(new BaseFragmentFirstClickListener(this));
        this.mBaseContentView.setErrorAction(new BaseFragmentSecondClickListener(this));
    }

    /**
     * Final, so subclasses change behaviour through onClickEmptyAction instead. The view argument
     * is used only in the PatchProxy check.
     */
    public final void handleEmptyActionClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "5abb9d4255ae68bdf2ba642a4cf014a0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "5abb9d4255ae68bdf2ba642a4cf014a0", new Class[]{View.class}, Void.TYPE);
            return;
        }
        onClickEmptyAction();
    }

    /**
     * Final like handleEmptyActionClick; it forwards to the onClickErrorAction hook, and the view
     * argument is used only in the PatchProxy check.
     */
    public final void handleErrorActionClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "f5d86d590655fcb1076e649672fa5c6a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "f5d86d590655fcb1076e649672fa5c6a", new Class[]{View.class}, Void.TYPE);
            return;
        }
        onClickErrorAction();
    }

    /**
     * Reached from the title bar's left button. It forwards to the host activity's back handling
     * and does nothing when the fragment is detached. Override it to intercept the left button.
     */
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0e5d566f2be262ccb7fa5e843820246", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0e5d566f2be262ccb7fa5e843820246", new Class[0], Void.TYPE);
            return;
        }
        Activity activity = getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }

    /**
     * Hooks below default to doing nothing; subclasses override the ones they need.
     */
    public void onClickEmptyAction() {
    }

    public void onClickErrorAction() {
    }

    public void onClickTitle() {
    }

    public void onClickMenuItem1() {
    }

    public void onClickMenuItem2() {
    }

    /**
     * This and the wrapper delegates below, up to dismissProgressDialog, dereference
     * mBaseContentView. Called before the first completed onCreateView, or after the auto-restore
     * exit, they throw NullPointerException.
     */
    public MTTitleBar getTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b444f4395b94793da7311d5808292ba3", 4611686018427387904L, new Class[0], MTTitleBar.class)) {
            return (MTTitleBar) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b444f4395b94793da7311d5808292ba3", new Class[0], MTTitleBar.class);
        }
        return this.mBaseContentView.getTitleBar();
    }

    public CommonStateView getStateView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dba328aa0364459dd01fd51954cf1dbd", 4611686018427387904L, new Class[0], CommonStateView.class)) {
            return (CommonStateView) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dba328aa0364459dd01fd51954cf1dbd", new Class[0], CommonStateView.class);
        }
        return this.mBaseContentView.getStateView();
    }

    public void setTitle(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "4eac8816097aa61d14a1c38ceacc0fbd", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "4eac8816097aa61d14a1c38ceacc0fbd", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        this.mBaseContentView.setTitle(charSequence);
    }

    public final boolean isTitleBarVisible() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2f1b608a283829acf979be2e1d6acf94", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2f1b608a283829acf979be2e1d6acf94", new Class[0], Boolean.TYPE)).booleanValue();
        }
        return this.mBaseContentView.isTitleBarVisible();
    }

    /**
     * The int is passed through from the wrapper unchanged; its meaning is set by BaseContentView.
     */
    public int getState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9c595d0ed82fa653a891bbf1eb405338", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9c595d0ed82fa653a891bbf1eb405338", new Class[0], Integer.TYPE)).intValue();
        }
        return this.mBaseContentView.getState();
    }

    public void setTitleBarVisibility(boolean visible) {
        // The boolean goes into the PatchProxy argument array boxed as a Byte, 1 for true and 0
        // for false, while the declared parameter type stays Boolean.TYPE.
        if (PatchProxy.isSupport(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "009894a7f9ef1ce3f962e8b42e61e020", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(visible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "009894a7f9ef1ce3f962e8b42e61e020", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mBaseContentView.setTitleBarVisibility(visible);
    }

    public void setState(int state) {
        // The int state goes into the argument array boxed as an Integer; it is handed to the
        // wrapper unchanged.
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "b799b2c06cceb2517c1898668156a668", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "b799b2c06cceb2517c1898668156a668", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        this.mBaseContentView.setState(state);
    }

    /**
     * Passes the given container to the wrapper unchanged.
     */
    public void setStateViewContainer(ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, false, "b4d0ec2652f4610149f20574ea2c39ff", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, false, "b4d0ec2652f4610149f20574ea2c39ff", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        this.mBaseContentView.setStateViewContainer(viewGroup);
    }

    /**
     * Each of the four show methods switches the wrapper's state view and does nothing else in
     * this class.
     */
    public void showContent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dea974e65d6d5eaea91ff43ffc8a698b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dea974e65d6d5eaea91ff43ffc8a698b", new Class[0], Void.TYPE);
            return;
        }
        this.mBaseContentView.showContent();
    }

    public void showEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76cdb028e11ace534619914def683924", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76cdb028e11ace534619914def683924", new Class[0], Void.TYPE);
            return;
        }
        this.mBaseContentView.showEmpty();
    }

    public void showError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cfc70863a395bc905d6a079b0abe6d9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cfc70863a395bc905d6a079b0abe6d9f", new Class[0], Void.TYPE);
            return;
        }
        this.mBaseContentView.showError();
    }

    public void showLoading() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "024ab8922f72fb95e03d314070ddba6e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "024ab8922f72fb95e03d314070ddba6e", new Class[0], Void.TYPE);
            return;
        }
        this.mBaseContentView.showLoading();
    }

    /**
     * The resource id is formatted with formatArgs. The CharSequence overload shows the text as given.
     */
    public void shortToast(int resId, Object... formatArgs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), formatArgs}, this, changeQuickRedirect, false, "41ddcb9f74cd68def4b78b5d57cfaa64", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), formatArgs}, this, changeQuickRedirect, false, "41ddcb9f74cd68def4b78b5d57cfaa64", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
            return;
        }
        UiUtils.showFormattedToast(resId, formatArgs);
    }

    public void shortToast(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "2a6895159443badea7ff2dc024f7f214", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "2a6895159443badea7ff2dc024f7f214", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        UiUtils.showToast(charSequence);
    }

    /**
     * Mirrors the two shortToast overloads but goes through UiUtils.showFormattedToastRes and
     * showToastLong.
     */
    public void longToast(int resId, Object... formatArgs) {
        if (PatchProxy.isSupport(new Object[]{new Integer(resId), formatArgs}, this, changeQuickRedirect, false, "abdb816d5483b94d0b5b33e979ae3e75", 4611686018427387904L, new Class[]{Integer.TYPE, Object[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(resId), formatArgs}, this, changeQuickRedirect, false, "abdb816d5483b94d0b5b33e979ae3e75", new Class[]{Integer.TYPE, Object[].class}, Void.TYPE);
            return;
        }
        UiUtils.showFormattedToastRes(resId, formatArgs);
    }

    public void longToast(CharSequence charSequence) {
        if (PatchProxy.isSupport(new Object[]{charSequence}, this, changeQuickRedirect, false, "301e887beeb9c5355a690be044abd8e0", 4611686018427387904L, new Class[]{CharSequence.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{charSequence}, this, changeQuickRedirect, false, "301e887beeb9c5355a690be044abd8e0", new Class[]{CharSequence.class}, Void.TYPE);
            return;
        }
        UiUtils.showToastLong(charSequence);
    }

    /**
     * Progress dialog overloads all delegate to the wrapper; this one passes only the message.
     */
    public void showProgressDialog(String message) {
        if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false, "5295c09ee563e0fbb2ee8893f8333e02", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect, false, "5295c09ee563e0fbb2ee8893f8333e02", new Class[]{String.class}, Void.TYPE);
            return;
        }
        this.mBaseContentView.showProgressDialog(message);
    }

    public void showProgressDialog(int messageId, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(messageId), new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "58ded17964668a299e13b02e55fdca67", 4611686018427387904L, new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(messageId), new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "58ded17964668a299e13b02e55fdca67", new Class[]{Integer.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // getString needs the fragment to be attached to a context, so this overload fails when
        // the fragment is detached. The others take the text directly.
        this.mBaseContentView.showProgressDialog(getString(messageId), cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "786ec658d14a08b5dad7c74cb1575618", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0)}, this, changeQuickRedirect, false, "786ec658d14a08b5dad7c74cb1575618", new Class[]{String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        this.mBaseContentView.showProgressDialog(message, cancelable);
    }

    public void showProgressDialog(String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        if (PatchProxy.isSupport(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0), onCancelListener}, this, changeQuickRedirect, false, "6130ec30b5ebda9c747750c0b605047f", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{message, new Byte(cancelable ? (byte) 1 : 0), onCancelListener}, this, changeQuickRedirect, false, "6130ec30b5ebda9c747750c0b605047f", new Class[]{String.class, Boolean.TYPE, DialogInterface.OnCancelListener.class}, Void.TYPE);
            return;
        }
        // The cancel listener is passed to the wrapper together with the cancelable flag.
        this.mBaseContentView.showProgressDialog(message, cancelable, onCancelListener);
    }

    public void dismissProgressDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dcccfffcb888ca0c9d0866f40ee528b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dcccfffcb888ca0c9d0866f40ee528b8", new Class[0], Void.TYPE);
            return;
        }
        this.mBaseContentView.dismissProgressDialog();
    }

    public boolean hasPermissions(String... perms) {
        if (PatchProxy.isSupport(new Object[]{perms}, this, changeQuickRedirect, false, "8305b2d708ce93227bb51a00d3e9237f", 4611686018427387904L, new Class[]{String[].class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{perms}, this, changeQuickRedirect, false, "8305b2d708ce93227bb51a00d3e9237f", new Class[]{String[].class}, Boolean.TYPE)).booleanValue();
        }
        // Checks against getContext, which is null once the fragment is detached.
        return EasyPermissions.hasPermissions(getContext(), perms);
    }

    public void requestPermissions(String rationale, int requestCode, String... perms) {
        if (PatchProxy.isSupport(new Object[]{rationale, new Integer(requestCode), perms}, this, changeQuickRedirect, false, "ae95e53a6ca5801f9fc64d525b6245fe", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rationale, new Integer(requestCode), perms}, this, changeQuickRedirect, false, "ae95e53a6ca5801f9fc64d525b6245fe", new Class[]{String.class, Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        // Passing this fragment as the requester sends the system result back to
        // onRequestPermissionsResult below.
        EasyPermissions.requestPermissions(this, rationale, requestCode, perms);
    }

    public void requestPermissions(String rationale, int requestCode, int positiveId, int negativeId, String... perms) {
        if (PatchProxy.isSupport(new Object[]{rationale, new Integer(requestCode), new Integer(positiveId), new Integer(negativeId), perms}, this, changeQuickRedirect, false, "a2821db010607241bd534233b25fff0f", 4611686018427387904L, new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rationale, new Integer(requestCode), new Integer(positiveId), new Integer(negativeId), perms}, this, changeQuickRedirect, false, "a2821db010607241bd534233b25fff0f", new Class[]{String.class, Integer.TYPE, Integer.TYPE, Integer.TYPE, String[].class}, Void.TYPE);
            return;
        }
        // Same as the shorter overload, with positiveId and negativeId passed through to
        // EasyPermissions unchanged.
        EasyPermissions.requestPermissions(this, rationale, requestCode, positiveId, negativeId, perms);
    }

    @Override // android.support.v4.app.Fragment
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "e7cec00b51c59496d5267fe349c31404", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "e7cec00b51c59496d5267fe349c31404", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // super runs first, then EasyPermissions splits the result and calls onPermissionsGranted
        // and/or onPermissionsDenied on this fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty and without a PatchProxy check; subclasses override it to act on granted permissions.
     */
    @Override // com.sankuai.erp.base.platform.easypermissions.EasyPermissions.PermissionCallbacks
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override // com.sankuai.erp.base.platform.easypermissions.EasyPermissions.PermissionCallbacks
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "cd66511f6e13f3f8979f8c68835b033d", 4611686018427387904L, new Class[]{Integer.TYPE, List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), perms}, this, changeQuickRedirect, false, "cd66511f6e13f3f8979f8c68835b033d", new Class[]{Integer.TYPE, List.class}, Void.TYPE);
        } else if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        }
    }
}
