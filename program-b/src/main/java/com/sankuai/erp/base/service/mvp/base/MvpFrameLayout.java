/*
 * A FrameLayout base that lets a custom view group act as an MVP view. It forwards attach, detach,
 * inflation and instance-state callbacks to a view delegate that is built lazily. Each override
 * first checks PatchProxy against the shared changeQuickRedirect field, and if a redirect exists
 * it dispatches there in place of its own body. Attach, detach and inflate call super first and
 * then the delegate. Saving and restoring state are handed entirely to the delegate and never
 * reach super. The presenter reference is kept here, and the layout returns itself as the view.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpViewGroupHost;
import com.sankuai.erp.base.service.mvp.delegate.impl.ViewMvpDelegateImpl;

public abstract class MvpFrameLayout<V extends MvpView, P extends MvpPresenter<V>> extends FrameLayout
        implements MvpView, MvpViewGroupHost<V, P> {
    /**
     * Protected so subclasses can use it directly. It is null until setPresenter stores a
     * presenter.
     */
    protected P presenter;
    /**
     * Static, so one value governs the redirect checks of every instance of this layout.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Reached only through getMvpDelegate, which creates it on first use.
     */
    private MvpViewDelegate<V, P> mvpDelegate;

    /**
     * No constructor that takes only a Context is declared, so subclasses must pass an
     * AttributeSet. XML inflation supplies one.
     */
    public MvpFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "616781963631d45838a0c5659f585e9a", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "616781963631d45838a0c5659f585e9a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public MvpFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "e5bde28e654a4a66ac91a3a75eff008c", 6917529027641081856L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, false, "e5bde28e654a4a66ac91a3a75eff008c", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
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

    public MvpViewDelegate<V, P> getMvpDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "870a22ed113e9853f9c65a9ffde9e6bd", 4611686018427387904L, new Class[0], MvpViewDelegate.class)) {
            return (MvpViewDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "870a22ed113e9853f9c65a9ffde9e6bd", new Class[0], MvpViewDelegate.class);
        }
        // The delegate is built the first time any callback needs it. Each later call reuses it,
        // so attach, detach and state calls all reach one instance.
        if (null == mvpDelegate) {
            mvpDelegate = new ViewMvpDelegateImpl<>(this);
        }
        return mvpDelegate;
    }

    @Override
    public void onAttachedToWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f39b90f805cc2a1e4ad485f6d13d852b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f39b90f805cc2a1e4ad485f6d13d852b", new Class[0], Void.TYPE);
            return;
        }
        // The framework pairs this with onDetachedFromWindow, and it can fire many times if the
        // layout is removed and added again. The delegate sees every cycle.
        super.onAttachedToWindow();
        getMvpDelegate().onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4f7f6d1274e739077a4940a47cd07fe2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4f7f6d1274e739077a4940a47cd07fe2", new Class[0], Void.TYPE);
            return;
        }
        super.onDetachedFromWindow();
        getMvpDelegate().onDetachedFromWindow();
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "156cc442af5690d522cfd0b106a91d73", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "156cc442af5690d522cfd0b106a91d73", new Class[0], Void.TYPE);
            return;
        }
        super.onFinishInflate();
        // The framework calls onFinishInflate only when the layout comes from XML, once its
        // children have been added. A layout built in code never reaches this delegate step.
        getMvpDelegate().onFinishInflate();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public Parcelable onSaveInstanceState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0127bfcbfb36a5877b7782ec72b813e5", 4611686018427387904L, new Class[0], Parcelable.class)) {
            return (Parcelable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0127bfcbfb36a5877b7782ec72b813e5", new Class[0], Parcelable.class);
        }
        // Whatever the delegate returns is the view's whole saved state. super.onSaveInstanceState
        // is not called, so the FrameLayout's own state is kept only if the delegate includes it.
        return getMvpDelegate().onSaveInstanceState();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (PatchProxy.isSupport(new Object[]{state}, this, changeQuickRedirect, false, "ce7e02ccf3302908a60756ef67b4edcd", 4611686018427387904L, new Class[]{Parcelable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{state}, this, changeQuickRedirect, false, "ce7e02ccf3302908a60756ef67b4edcd", new Class[]{Parcelable.class}, Void.TYPE);
        } else {
            // The delegate receives the Parcelable that onSaveInstanceState produced, so the two
            // delegate methods must agree on its format.
            getMvpDelegate().onRestoreInstanceState(state);
        }
    }

    @Override
    public V getMvpView() {
        // This cast is unchecked: it cannot fail here because V is erased. A mismatch only shows
        // up where a caller uses the result as V.
        return (V) this;
    }
}
