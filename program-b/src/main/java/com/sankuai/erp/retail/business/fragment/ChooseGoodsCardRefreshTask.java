/*
 * A Runnable that, each time it runs, asks ChooseGoodsCardFragment to show its long-press tip. The
 * fragment reference is its only state.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ChooseGoodsCardRefreshTask implements Runnable {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Bound once in the constructor, so every run of this task reaches the same fragment.
     */
    private final ChooseGoodsCardFragment chooseGoodsCardFragment;

    public ChooseGoodsCardRefreshTask(ChooseGoodsCardFragment chooseGoodsCardFragment) {
        this.chooseGoodsCardFragment = chooseGoodsCardFragment;
    }

    @Override
    public void run() {
        // The empty argument and type arrays describe the no-argument run method to the patch
        // check.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "044d29fbd0681e0cb8ae42c6deac3983",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "044d29fbd0681e0cb8ae42c6deac3983",
                    new Class[0], void.class);
            return;
        }
        // No value is passed, so the fragment decides alone what tip to show.
        chooseGoodsCardFragment.showLongPressTip();
    }
}
