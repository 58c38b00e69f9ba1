/*
 * A base fragment that acts as an MVP view and sends each lifecycle callback it overrides to a
 * delegate, which it builds lazily. Subclasses only have to supply createPresenter. Each lifecycle
 * override first asks PatchProxy whether a redirect is registered on the shared
 * changeQuickRedirect field. If one is, the call is dispatched there and the normal body is
 * skipped. Otherwise the superclass method runs first and then the matching delegate method, with
 * the same arguments. The presenter reference is stored in this class, and the fragment returns
 * itself as the view.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegate2;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner;
import com.sankuai.erp.base.service.mvp.delegate.impl.FragmentMvpDelegateImpl;
import com.sankuai.erp.base.service.ui.BaseFragment;

/**
 * V is the view interface that a subclass must implement, and P is a presenter typed to V. The
 * fragment passes itself as the owner when it builds its delegate.
 */
public abstract class MvpFragment<V extends MvpView, P extends MvpPresenter<V>> extends BaseFragment
        implements MvpView, MvpDelegateOwner<V, P> {
    /**
     * Protected, so subclasses can call the presenter directly. It holds whatever setPresenter
     * last stored and is null until then.
     */
    protected P presenter;
    /**
     * Never read directly apart from inside getMvpDelegate, so every lifecycle method goes through
     * the lazy creation below.
     */
    private MvpDelegate2<V, P> mvpDelegate;
    /**
     * Static, so the PatchProxy checks of all instances consult this one field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public MvpFragment() {
        // Unlike the lifecycle methods, there is no normal body here to skip, so construction
        // always completes whether or not a redirect runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "20a7b1706edd0993c87d4f60cb02d0a9", 6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "20a7b1706edd0993c87d4f60cb02d0a9", new Class[0], Void.TYPE);
        }
    }

    public MvpDelegate2<V, P> getMvpDelegate() {
        // When a redirect exists, its return value replaces the delegate for this call, and the
        // cached field is neither read nor filled.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd5c5b84065c967d7fce574fdb5f5e98", 4611686018427387904L, new Class[0], MvpDelegate2.class)) {
            return (MvpDelegate2) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd5c5b84065c967d7fce574fdb5f5e98", new Class[0], MvpDelegate2.class);
        }
        // The first lifecycle callback builds the delegate, which on a new fragment is normally
        // onAttach. Every later call returns that same instance, so any state the delegate keeps
        // survives from one callback to the next.
        if (null == mvpDelegate) {
            mvpDelegate = new FragmentMvpDelegateImpl<V, P>(this);
        }
        return mvpDelegate;
    }

    @Override
    public abstract P createPresenter();

    @Override
    public V getMvpView() {
        // This cast is unchecked: V is erased, so the cast cannot fail here. A subclass that does
        // not implement V only fails later, where a caller uses the result as V.
        return (V) this;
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Here an if/else is used in place of an early return. The effect is the same: a redirect
        // replaces both the super call and the delegate call.
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dc0751a37a7b51e34dc64e4e7fe4f88d", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "dc0751a37a7b51e34dc64e4e7fe4f88d", new Class[]{View.class, Bundle.class}, Void.TYPE);
        } else {
            // super runs before the delegate here, as in every lifecycle method in this class, so
            // the delegate only acts after the framework's own step for that callback.
            super.onViewCreated(view, savedInstanceState);
            getMvpDelegate().onViewCreated(view, savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        // Returning after dispatch skips both super.onDestroyView and the delegate, so a redirect
        // takes over the whole callback.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d47e95de553156f80c77b4421321f44d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d47e95de553156f80c77b4421321f44d", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroyView();
        getMvpDelegate().onDestroyView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "df3f88cd9cd79a48a6d6fd3cd2af99bb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "df3f88cd9cd79a48a6d6fd3cd2af99bb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        getMvpDelegate().onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b84750fe1a63c9c74b2cc8c3243edeaf", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b84750fe1a63c9c74b2cc8c3243edeaf", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Teardown keeps the same order: the framework's onDestroy finishes before the delegate
        // runs its own destroy step.
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4731d59e461ce393f2f2e148d3b57ea", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4731d59e461ce393f2f2e148d3b57ea", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "034a8d6894863739dbd0af37b42b7a26", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "034a8d6894863739dbd0af37b42b7a26", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2511ef84c796ada1e3bed628a166e19e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2511ef84c796ada1e3bed628a166e19e", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8218b4a53fd57334fa7a2f9e54b0389", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8218b4a53fd57334fa7a2f9e54b0389", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c7d8643b7ce10e93ef2b2fb00c87d48c", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c7d8643b7ce10e93ef2b2fb00c87d48c", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // savedInstanceState is the Bundle that was filled in onSaveInstanceState. It is null on a
        // first creation, and it is passed on to the delegate unchanged.
        getMvpDelegate().onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        if (PatchProxy.isSupport(new Object[]{activity}, this, changeQuickRedirect, false, "9b8bb8f29665ca2a9d3e34dca5a067f5", 4611686018427387904L, new Class[]{Activity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activity}, this, changeQuickRedirect, false, "9b8bb8f29665ca2a9d3e34dca5a067f5", new Class[]{Activity.class}, Void.TYPE);
            return;
        }
        super.onAttach(activity);
        // On a fresh fragment this is usually the first call to getMvpDelegate, so the delegate is
        // created here.
        getMvpDelegate().onAttach(activity);
    }

    @Override
    public void onDetach() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5224c686a4cf648a3b837d95979f7e15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5224c686a4cf648a3b837d95979f7e15", new Class[0], Void.TYPE);
            return;
        }
        super.onDetach();
        getMvpDelegate().onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.isSupport(new Object[]{outState}, this, changeQuickRedirect, false, "580fef69c42e3c7fc9e65607f6b5d232", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{outState}, this, changeQuickRedirect, false, "580fef69c42e3c7fc9e65607f6b5d232", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(outState);
        // The delegate writes into the same outState after super has stored the fragment's own
        // entries. The framework hands that Bundle back later through onCreate, onActivityCreated
        // and onViewCreated.
        getMvpDelegate().onSaveInstanceState(outState);
    }
}
