/*
 * Maps a String to the result of StockCartViewModel.isPermitted for it. It is a stateless Function
 * shared through one INSTANCE created when the class loads. PatchProxy gets the first chance at
 * both class initialization and each apply call.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class StockCartIdMapper implements android.arch.core.util.Function {
    public static ChangeQuickRedirect patchRedirect;
    public static final android.arch.core.util.Function INSTANCE;

    static {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "18c1eac3b93203b6240d430f43f6d76f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "18c1eac3b93203b6240d430f43f6d76f", new Class[0], Void.TYPE);
            // INSTANCE is left null when a patch handles initialization, because the final field
            // still needs an assignment on this path.
            INSTANCE = null;
        } else {
            INSTANCE = new StockCartIdMapper();
        }
    }

    @Override
    public Object apply(Object categoryIndex) {
        if (PatchProxy.isSupport(new Object[]{categoryIndex}, this, patchRedirect, false, "f3e67c6443672a6a7fa16584811401d6", 4611686018427387904L, new Class[]{Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{categoryIndex}, this, patchRedirect, false, "f3e67c6443672a6a7fa16584811401d6", new Class[]{Object.class}, Object.class);
        } else {
            // Only the static isPermitted is used, so no cart view model instance is involved, and
            // the argument must be a String or null or the cast throws.
            return StockCartViewModel.isPermitted((String) categoryIndex);
        }
    }
}
