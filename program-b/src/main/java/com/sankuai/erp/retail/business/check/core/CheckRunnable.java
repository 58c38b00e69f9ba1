/*
 * Runnable that CheckRunner hands to its executor; running it calls the owner's runChecks on the
 * executor's thread, so the checks run off the caller's thread.
 */
package com.sankuai.erp.retail.business.check.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 检查项任务
 * <p>
 */
public final class CheckRunnable implements Runnable {
    /**
     * Robust 补丁重定向
     **/
    public static  ChangeQuickRedirect  patchRedirect;

    private final CheckRunner owner;

    public CheckRunnable(CheckRunner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // If a Robust patch covers this method, the patch handles the call and runChecks is not
        // reached.
        if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "b406ef790ceef95792c23a017ebba395", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "b406ef790ceef95792c23a017ebba395", new Class[0], Void.TYPE);
            return ;
        }
		this.owner.runChecks();
	}
}
