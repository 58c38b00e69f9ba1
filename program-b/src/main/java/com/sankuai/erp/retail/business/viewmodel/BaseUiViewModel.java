/*
 * Base for observable data-binding view models that each own one UI handler. The constructor asks
 * the subclass for the handler and links it back to this model, start forwards to the handler's
 * onStart, and finish forwards to onStop and then marks the model ready.
 */
package com.sankuai.erp.retail.business.viewmodel;

import android.databinding.BaseObservable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.uihandler.BaseUiHandler;

public abstract class BaseUiViewModel<UiHander extends BaseUiHandler> extends BaseObservable {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Starts false and is set to true only by finish, after onStop has run; nothing here resets
     * it.
     */
    private boolean ready;

    public UiHander uiHandler;

    public BaseUiViewModel() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "4b35d516c81e58801c5e14a77a9bbd6c", 6917529027641081856L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "4b35d516c81e58801c5e14a77a9bbd6c", new Class[]{}, void.class);
            return;
        }
        // createUiHandler runs inside the base constructor, before subclass field initializers, so
        // an override must not depend on subclass instance fields; if the patch hook takes the
        // constructor, uiHandler stays null.
        uiHandler = createUiHandler();
        uiHandler.setViewModel(this);
    }

    public boolean isReady() {
        return this.ready;
    }

    public void start() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "53a9c9e6127d3ef390fbe947cdf6465b", 4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "53a9c9e6127d3ef390fbe947cdf6465b", new Class[]{}, void.class);
            return;
        }
        uiHandler.onStart();

    }

    public void finish() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "461477eddcff66bcb66032da4704eb07", 4611686018427387904L, new Class[]{}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "461477eddcff66bcb66032da4704eb07", new Class[]{}, void.class);
            return;
        }
        uiHandler.onStop();
        this.ready = true;
    }

    public abstract UiHander createUiHandler();

}
