/*
 * Carries one CheckResult from CheckRunner.finish to the UI thread. There run passes it to the
 * owner's dispatchResult, which hands it to the listener's onResult.
 */
package com.sankuai.erp.retail.business.check.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 发出结果
 * <p>
 */
public final class ResultNotifier implements Runnable {
	/**
	 * Robust 补丁重定向
	 **/
	public static  ChangeQuickRedirect  patchRedirect;

	private final CheckRunner owner;

	/**
	 * The outcome chosen by runChecks or start.
	 */
	private final CheckResult result;

	public ResultNotifier(CheckRunner owner, CheckResult result) {
		this.owner = owner;
		this.result = result;
	}


	@Override
	public void run() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "7c9be09d8c854983cf630c6fbe1159e8", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "7c9be09d8c854983cf630c6fbe1159e8", new Class[0], Void.TYPE);
            return ;
        }
		this.owner.dispatchResult(this.result);
	}
}
