/*
 * Receives pay chains through the PayChainManager.Listener callback and hands each one to
 * ComboPayFragment.handlePayChain. An installed hot patch can replace that step.
 */
package com.sankuai.erp.retail.business.fragment;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.retail.business.pay.PayChainManager;
import com.sankuai.erp.retail.business.pay.paychain.PayChain;

public final class ComboPayChainListener implements PayChainManager.Listener {
    // Robust hotfix redirect
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The fragment that handles each chain. It is set in the constructor and stays the same for
     * the listener's life.
     */
    private final ComboPayFragment comboPayFragment;

    public ComboPayChainListener(ComboPayFragment comboPayFragment) {
        this.comboPayFragment = comboPayFragment;
    }

    @Override
    public void onPayChain(PayChain payChain) {
        // When a patch reports support, it receives the chain, and handlePayChain is skipped for
        // this call.
        if (PatchProxy.isSupport(new Object[]{payChain}, this, changeQuickRedirect, false, "a12789875824fae3b9e5a0b56173a984",
                4611686018427387904L, new Class[]{PayChain.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{payChain}, this, changeQuickRedirect, false, "a12789875824fae3b9e5a0b56173a984",
                    new Class[]{PayChain.class}, void.class);
            return;
        }
        // The chain is passed on exactly as received. This listener neither inspects nor stores
        // it.
        comboPayFragment.handlePayChain(payChain);
    }
}
