/*
 * Carries one progress fraction and message from CheckRunner's background run to the UI thread.
 * There run passes them to the owner's dispatchProgress, which turns the fraction into a whole
 * percentage for the listener.
 */
package com.sankuai.erp.retail.business.check.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 任务通知
 * <p>
 */
public final class ProgressNotifier implements Runnable {
	/**
	 * Robust 补丁重定向
	 **/
	public static  ChangeQuickRedirect  patchRedirect;

	private final CheckRunner owner;

	/**
	 * A fraction from 0 to 1, as computed by reportProgress.
	 */
	private final float progress;

	private final String message;

	public ProgressNotifier(CheckRunner owner, float progress, String message) {
		this.owner = owner;
		this.progress = progress;
		this.message = message;
	}

	@Override
	public void run() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "8447bd91bf84df43fedd49653688417f", 4611686018427387904L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "8447bd91bf84df43fedd49653688417f", new Class[0], Void.TYPE);
            return ;
        }
		this.owner.dispatchProgress(this.progress, this.message);
	}
}
