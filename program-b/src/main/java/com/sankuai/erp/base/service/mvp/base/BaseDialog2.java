/*
 * A dialog base class that acts as the View of an MVP pair: the dialog is its own MvpView, and it
 * keeps whatever presenter is handed to setPresenter. Its create, attach and detach lifecycle
 * events go on to one lazily built MvpDelegateImpl wrapped around the dialog. onCreate also makes
 * the dialog its own show and dismiss listener, so subclasses react by overriding the empty onShow
 * and onDismiss. Each guarded method first asks PatchProxy about the static changeQuickRedirect;
 * when that says yes, the call goes to accessDispatch and the method's own body is skipped.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner;
import com.sankuai.erp.base.service.mvp.delegate.impl.MvpDelegateImpl;
import com.sankuai.erp.base.service.ui.dialog.KeyAwareDialog;

/**
 * 使用MVP模式的Dialog基类
 */
public abstract class BaseDialog2<V extends MvpView, P extends MvpPresenter<V>> extends KeyAwareDialog
        implements DialogInterface.OnDismissListener, DialogInterface.OnShowListener, MvpView, MvpDelegateOwner<V, P> {

    /**
     * Static, so one value is shared by every instance, and every PatchProxy check in this class
     * reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    protected P presenter;
    private MvpDelegate<V, P> delegate;

    public BaseDialog2(Context context) {
        super(context);
        // super(context) has already run by this point, so a dispatched call can replace only the
        // rest of the constructor, which is empty.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false,
                "cd871aa0dbfc9d8c58347e4334a81d9f", 6917529027641081856L, new Class[]{Context.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false,
                    "cd871aa0dbfc9d8c58347e4334a81d9f", new Class[]{Context.class}, void.class);
            return;
        }
    }

    public BaseDialog2(Context context, int themeId) {
        super(context, themeId);
        if (PatchProxy.isSupport(new Object[]{context, new Integer(themeId)}, this, changeQuickRedirect, false,
                "ce171d4071bf0ea58f50b0b815202dd8", 6917529027641081856L, new Class[]{Context.class, int.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{context, new Integer(themeId)}, this, changeQuickRedirect, false,
                    "ce171d4071bf0ea58f50b0b815202dd8", new Class[]{Context.class, int.class}, void.class);
            return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                "58b7e159f9e782b9a578707b6d8bce70", 4611686018427387904L, new Class[]{Bundle.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false,
                    "58b7e159f9e782b9a578707b6d8bce70", new Class[]{Bundle.class}, void.class);
            return;
        }
        super.onCreate(savedInstanceState);
        // Dialog keeps a single show listener and a single dismiss listener, so these calls
        // replace any that a caller set before onCreate ran.
        this.setOnShowListener(this);
        this.setOnDismissListener(this);
        // The delegate's onCreate runs last, after the superclass has created the dialog and both
        // listeners are in place.
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bf6e02ab8374a54ea5148262dbe401f2",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "bf6e02ab8374a54ea5148262dbe401f2", new Class[0], void.class);
            return;
        }
        super.onDetachedFromWindow();
        // The superclass detaches first, then the delegate is told.
        getMvpDelegate().onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1985a07d791c4a82a77a91c7d3a08313",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1985a07d791c4a82a77a91c7d3a08313", new Class[0], void.class);
            return;
        }
        super.onAttachedToWindow();
        getMvpDelegate().onAttachedToWindow();
    }

    /**
     * Empty hook that a subclass may override; it is called only because onCreate registered this
     * dialog as the listener.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {

    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @SuppressWarnings("unchecked")
    public MvpDelegate<V, P> getMvpDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "db880c7a7a99f96790b077bf22114281",
                4611686018427387904L, new Class[0], MvpDelegate.class)) {
            return (MvpDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "db880c7a7a99f96790b077bf22114281", new Class[0], MvpDelegate.class);
        }
        // The delegate is built on first use, which can be onCreate, so the lifecycle methods and
        // outside callers all share the same instance.
        if (delegate == null) {
            delegate = new MvpDelegateImpl<>(this);
        }
        return delegate;
    }

    @Override
    public P getPresenter() {
        // Null until setPresenter has been called.
        return presenter;
    }

    @Override
    public void setPresenter(P presenter) {
        this.presenter = presenter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public V getMvpView() {
        // The cast is unchecked because of erasure; if the concrete subclass does not implement V,
        // the ClassCastException shows up only where the result is used as a V.
        return (V) this;
    }

}
