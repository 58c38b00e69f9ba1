/*
 * Supplies one shared Func2 that joins two values into an android.util.Pair. PromotionPresenter2
 * passes it to Observable.zip to combine the main and additional goods lists into a single
 * emission.
 */
package com.sankuai.erp.retail.business.promotion.presenter;

import android.util.Pair;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

import rx.functions.Func2;

public final class PairCreator implements Func2 {
    public static ChangeQuickRedirect patchRedirect;
    public static final Func2 PAIR_CREATOR;

    static {
        // The static block, like each method here, first asks PatchProxy whether a redirect
        // handles it, and if so hands the work to accessDispatch.
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "9e4c82e19f47e7d1f1ae9779496876e5", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "9e4c82e19f47e7d1f1ae9779496876e5", new Class[0], Void.TYPE);
            PAIR_CREATOR = null;
        } else {
            PAIR_CREATOR = new PairCreator();
        }
    }

    @Override
    public Object call(Object first, Object second) {
        if (PatchProxy.isSupport(new Object[]{first, second}, this, patchRedirect, false, "40aa97a2fddfc3d740dbfefbda8228b0", 4611686018427387904L, new Class[]{Object.class, Object.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{first, second}, this, patchRedirect, false, "40aa97a2fddfc3d740dbfefbda8228b0", new Class[]{Object.class, Object.class}, Object.class);
        }
        // Both arguments are cast to List, so the zipped sources must emit lists, or this throws
        // ClassCastException.
        return new Pair((List) first, (List) second);
    }
}
