/*
 * Abstract activity base that routes its lifecycle to an MvpDelegate and holds the presenter for
 * it. Each forwarded callback calls the superclass first and then the delegate method of the same
 * name, so the activity has already reached its new state when the delegate reacts. The delegate
 * is created lazily with this activity as its owner, and the owner methods at the end give it the
 * presenter field, presenter creation and the view. Subclasses supply createPresenter and must
 * themselves be a V, because getMvpView hands out this activity as the view.
 */
package com.sankuai.erp.base.service.mvp.base;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.service.mvp.MvpPresenter;
import com.sankuai.erp.base.service.mvp.MvpView;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegate;
import com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner;
import com.sankuai.erp.base.service.mvp.delegate.impl.MvpDelegateImpl;
import com.sankuai.erp.base.service.ui.BaseActivity;

public abstract class MvpActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity implements MvpView, MvpDelegateOwner<V, P> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Null until getMvpDelegate first runs, then kept for the life of the activity, so reads
     * should go through that method.
     */
    private MvpDelegate<V, P> mvpDelegate;
    /**
     * Null until setPresenter runs. This class never calls setPresenter itself, so code here and
     * in subclasses must expect null until then.
     */
    protected P presenter;

    public MvpActivity() {
        // Nothing follows the patch check, so an installed Robust patch simply runs in place of
        // the empty constructor body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "92bd9ab2d753e912f51434546676a35f",
                6917529027641081856L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "92bd9ab2d753e912f51434546676a35f", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // In this and every lifecycle method below, an installed Robust patch runs instead and the
        // method returns, which skips both the super call and the delegate call.
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "d933207c45052d7894a8466fe76a89d1",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "d933207c45052d7894a8466fe76a89d1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The delegate receives the same saved-state bundle, which is null on a first launch.
        getMvpDelegate().onCreate(bundle);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "60caef981af331419dda9864b7d6f831",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "60caef981af331419dda9864b7d6f831", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Because super.onDestroy runs first, the delegate cleans up after the activity's own
        // teardown, and neither the delegate field nor the presenter is cleared here.
        getMvpDelegate().onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "8fd0e13842f1791ea7916ac2230546e1",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "8fd0e13842f1791ea7916ac2230546e1", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onSaveInstanceState(bundle);
        // The delegate adds to the same bundle the superclass has just filled, so its keys share
        // one namespace with the framework's saved state.
        getMvpDelegate().onSaveInstanceState(bundle);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dacc90386407c9d911f1ef7869fdd816",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "dacc90386407c9d911f1ef7869fdd816", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        getMvpDelegate().onPause();
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72b146593dbfffc9b99c8dfd78bb7457",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "72b146593dbfffc9b99c8dfd78bb7457", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        getMvpDelegate().onResume();
    }

    @Override
    public void onStart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "199baca5025c740375b6d81818cbc0ed",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "199baca5025c740375b6d81818cbc0ed", new Class[0], Void.TYPE);
            return;
        }
        super.onStart();
        getMvpDelegate().onStart();
    }

    @Override
    public void onStop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "793e20bdba6df3e93b9bf09f41b780aa",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "793e20bdba6df3e93b9bf09f41b780aa", new Class[0], Void.TYPE);
            return;
        }
        super.onStop();
        getMvpDelegate().onStop();
    }

    @Override
    public void onRestart() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5522b63dcf6f5af2ffbbd571711ec5b7",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5522b63dcf6f5af2ffbbd571711ec5b7", new Class[0], Void.TYPE);
            return;
        }
        super.onRestart();
        getMvpDelegate().onRestart();
    }

    @Override
    public void onContentChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1eac2a4fe0db7f49cf9199635d0c614c",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "1eac2a4fe0db7f49cf9199635d0c614c", new Class[0], Void.TYPE);
            return;
        }
        super.onContentChanged();
        // onContentChanged fires when the content view changes, as after setContentView, so the
        // delegate can react once the layout is in place.
        getMvpDelegate().onContentChanged();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "fe6d1a018460fb74db92681d1a8d72d3",
                4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false,
                    "fe6d1a018460fb74db92681d1a8d72d3", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onPostCreate(bundle);
        // Runs after onStart and onRestoreInstanceState, giving the delegate a second look at the
        // same bundle once creation has finished.
        getMvpDelegate().onPostCreate(bundle);
    }

    public MvpDelegate<V, P> getMvpDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33a94b625b16dd38e5d706f2ec206a28",
                4611686018427387904L, new Class[0], MvpDelegate.class)) {
            return (MvpDelegate) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "33a94b625b16dd38e5d706f2ec206a28", new Class[0], MvpDelegate.class);
        }
        // The first caller, which is onCreate unless a subclass calls earlier, builds the delegate
        // with this activity as owner, and every later call returns that same instance.
        if (this.mvpDelegate == null) {
            this.mvpDelegate = new MvpDelegateImpl<>(this);
        }
        return this.mvpDelegate;
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner
    public P getPresenter() {
        return this.presenter;
    }

    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner
    public void setPresenter(P p) {
        this.presenter = p;
    }

    /**
     * Subclasses build their presenter here. This class never calls it itself; only the delegate,
     * through the owner interface it is given, or a subclass can call it.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner
    public abstract P createPresenter();

    /**
     * The cast is unchecked and erased to MvpView, so it always succeeds here; if the subclass
     * does not implement V, the ClassCastException surfaces at the caller that uses the result as
     * V.
     */
    @Override // com.sankuai.erp.base.service.mvp.delegate.MvpDelegateOwner
    public V getMvpView() {
        return (V) this;
    }
}
