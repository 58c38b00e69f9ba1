/*
 * A LinearLayout base that makes a custom view group an MVP view by forwarding window attach and
 * detach, inflation and instance-state callbacks to a view delegate that is created on demand.
 * Before doing anything, each override asks PatchProxy about the shared changeQuickRedirect field
 * and, when a redirect is present, dispatches to it and skips its own body. Attach, detach and
 * inflate run super before the delegate. Saving and restoring state bypass super and rely only on
 * the delegate. The presenter is stored here, and the layout serves as its own view.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewGroupHost;
import com.sankuai.erp.base.service.mvp.delegate.impl.ViewMvpDelegateImpl;

public abstract class MvpLinearLayout<V extends MvpView, P extends MvpPresenter<V>> extends LinearLayout
        implements MvpView, MvpViewGroupHost<V, P> {
    /**
     * Protected for direct use by subclasses. It is null until setPresenter assigns a presenter.
     */
    protected P presenter;
    /**
     * One static field shared by all instances. Every PatchProxy check in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Only getMvpDelegate reads or writes this field, and it fills the field on first use.
     */
    private MvpViewDelegate<V, P> mvpDelegate;

    /**
     * Subclasses must call one of these two constructors, and both require an AttributeSet, as XML
     * inflation provides.
     */
    public MvpLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bf9caf3b3a919ade924422e3807dc1f8", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "bf9caf3b3a919ade924422e3807dc1f8", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MvpLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "900cbbffde3b8d3626cc496c9c165406", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "900cbbffde3b8d3626cc496c9c165406", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public MvpViewDelegate<V, P> getMvpDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "24aae0eced74d9222a97fd7ff866bead", 4611686018427387904L, new Class[0], MvpViewDelegate.class)) {
            return (MvpViewDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "24aae0eced74d9222a97fd7ff866bead", new Class[0], MvpViewDelegate.class);
        }
        // Lazy creation means the first callback to arrive builds the delegate, and every later
        // callback reuses the same object.
        if (null == mvpDelegate) {
            mvpDelegate = new ViewMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4703c51268952ed8b830f159c9c04cc4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4703c51268952ed8b830f159c9c04cc4", new Class[0], Void.TYPE);
            return;
        }
        super.onAttachedToWindow();
        // This can run on each attach if the layout is re-added, and each run is matched by a
        // later onDetachedFromWindow.
        getMvpDelegate().onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "83df6a3c57f74045446b14a44ca90002", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "83df6a3c57f74045446b14a44ca90002", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        getMvpDelegate().onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "42ed8871a2df8b0b6d460c9afbf37ae0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "42ed8871a2df8b0b6d460c9afbf37ae0", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // This runs only for layouts inflated from XML, after the children exist, so code-built
        // instances skip this delegate step.
        getMvpDelegate().onFinishInflate();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a2c071b3b32e3d7a3e9a27ac675c2fb7", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a2c071b3b32e3d7a3e9a27ac675c2fb7", new Class[0], Parcelable.class);
        }
        // The returned Parcelable comes wholly from the delegate, and the LinearLayout's own saved
        // state is not requested from super.
        return getMvpDelegate().onSaveInstanceState();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "02abae4f8bff988d476528862a3795b4", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "02abae4f8bff988d476528862a3795b4", new Class[]{Parcelable.class}, Void.TYPE);
        } else {
            // The state given here is what onSaveInstanceState returned, so save and restore must
            // stay in step inside the delegate.
            getMvpDelegate().onRestoreInstanceState(state);
        }
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    public V getMvpView() {
        // The cast to V is erased and never fails at this point. A layout that does not implement
        // V fails later, in code that uses it as V.
        return (V) this;
    }
}
