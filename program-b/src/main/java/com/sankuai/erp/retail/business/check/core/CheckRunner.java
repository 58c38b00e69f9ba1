/*
 * Runs a list of CheckItem checks once in the background and reports progress and a final
 * CheckResult to one listener on the UI thread. Items are added or cleared first, then start
 * submits a CheckRunnable to the SmartExecutor, which calls runChecks. runChecks runs the items in
 * order and posts ProgressNotifier and ResultNotifier objects to the UI thread, and these call
 * back into dispatchProgress and dispatchResult. The volatile running flag blocks a second start
 * until finish clears it.
 */
package com.sankuai.erp.retail.business.check.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.service.executor.SmartExecutor;

import java.util.ArrayList;
import java.util.List;

/**
 * 执行一组CheckItem上的运行检查
 * <p>
 */
public final class CheckRunner {
    /**
     * Robust 补丁重定向
     **/
    public static ChangeQuickRedirect patchRedirect;

	/**
	 * 检查项列表
	 */
	private List<CheckItem> checkItems;

	/**
	 * 线程执行器
	 */
	private SmartExecutor executor;

	/**
	 * 运行状态
	 */
	private volatile boolean running;

	/**
	 * 检查监听
	 */
	private CheckListener listener;

	/**
	 * 构造函数
	 */
	public CheckRunner() {
      // When PatchProxy reports a Robust patch for this constructor, the patch runs instead and
      // the field setup in the else branch is skipped; ensureCheckItems creates the list on demand
      // in that case.
      if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "1154a6085e47e6d85c4d6fe973f38731", 6917529027641081856L, new Class[0], Void.TYPE)) {
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "1154a6085e47e6d85c4d6fe973f38731", new Class[0], Void.TYPE);
         } else {
		this.checkItems = new ArrayList();
		this.executor = new SmartExecutor();
	}
    }

	/**
	 * 添加检查项
	 *
	 * @param item 检查项
	 */
	public void addCheckItem(final CheckItem item) {
		if(PatchProxy.isSupport(new Object[]{item}, this, this.patchRedirect, false, "f5c35aec3c0bdf3d6c61d26064fa48dc", 4611686018427387904L, new Class[]{CheckItem.class}, Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[]{item}, this, this.patchRedirect, false, "f5c35aec3c0bdf3d6c61d26064fa48dc", new Class[]{CheckItem.class}, Void.TYPE);
      } else {
		// Makes sure the list exists before adding, so adding works whether or not the constructor
		// built it.
		ensureCheckItems();
		this.checkItems.add(item);
	}
    }

	/**
	 * 清除所有检查项
	 */
	public void clearCheckItems() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "8a50308fbda36cabbbcf492fe9463f90", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "8a50308fbda36cabbbcf492fe9463f90", new Class[0], Void.TYPE);
      } else {
		ensureCheckItems();
		this.checkItems.clear();
	}
    }

	/**
	 * 运行检查项
	 */
	public void start() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "4461947d1d6e98dce712195b96f840c6", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "4461947d1d6e98dce712195b96f840c6", new Class[0], Void.TYPE);
         } else if(this.running) {
            // A start during an active run is ignored; running is cleared only in finish.
            return;
        } else {
		//如果检查项为空，则是CheckResult.SUCCESS
            if(this.checkItems != null && this.checkItems.size() > 0) {
			// The run is marked active before it is handed to the executor, so a start that
			// follows now returns early.
			this.running = true;
			try {
				runInBackground();
			} catch (Exception e) {
				//提交失败时直接视为检查通过
				reportProgress(1.0f, "检查通过");
				// If submitting the task throws, the run counts as passed: progress 100% and
				// SUCCESS, and finish clears running again.
				finish(CheckResult.SUCCESS);
			}
	}
            else {
			// A null or empty list succeeds at once on the calling thread without using the
			// executor; the listener is still called through the UI thread.
			reportProgress(1.0f, "检查通过");
			finish(CheckResult.SUCCESS);
		}
	}
    }

	/**
	 * 后台运行
	 */
	private void runInBackground() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "5ce56f9ade95d6ce7009e5aca686bd07", 4611686018427387904L, new Class[0], Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "5ce56f9ade95d6ce7009e5aca686bd07", new Class[0], Void.TYPE);
      } else {
		this.executor.execute(new CheckRunnable(this));
	}
    }

	/**
	 * 运行检查项
	 */
	public final void runChecks() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "ee33ad22295484d5966e54dac963ffad", 4611686018427387904L, new Class[0], Void.TYPE)) {;
			PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "ee33ad22295484d5966e54dac963ffad", new Class[0], Void.TYPE);
      } else {

		// Progress is the index of the current item over the item count, reported before each
		// item: with 4 items it is 0, 0.25, 0.5 and 0.75, and 1.0 only after the loop.
		float progress = 0.0f;
		for (CheckItem checkItem : checkItems) {
			reportProgress(progress / checkItems.size(), checkItem.getMessage() == null ? "" : checkItem.getMessage());
			progress++;
			// isPassed runs the actual check here, on the executor's background thread.
			final boolean passed = checkItem.isPassed();
			// 需要中断时按本项结果结束检查
			if (checkItem.isInterrupting()) {
				// An interrupting item ends the run right after it runs, whether it passed or not:
				// SUCCESS_INTERRUPT or FAILED_INTERRUPT. The remaining items and the final 100%
				// progress are skipped.
				finish(passed ? CheckResult.SUCCESS_INTERRUPT : CheckResult.FAILED_INTERRUPT);
				return;
			}
			if (passed) {
				continue;
			}
			// 检查没有通过我们需要查看一下是否是可选的检查项
			final boolean willStopChecking = checkItem.isOptional();
			// 再次确认是否需要中断
			if (checkItem.isInterrupting()) {
				finish(willStopChecking ? CheckResult.SUCCESS_INTERRUPT : CheckResult.FAILED_INTERRUPT);
				return;
			}
			// 可选的检查项不影响结果
			if (willStopChecking) {
				// A failed optional item does not affect the result, so the next item runs.
				continue;
			}
			//检查项未通过
			finish(CheckResult.FAILED);
			// A failed mandatory item ends the run with FAILED, and later items are not run.
			return;

		}
		// Reached only when every item passed or failed as optional.
		reportProgress(1.0f, "检查通过");
		finish(CheckResult.SUCCESS);
	}
    }

	/**
	 * Posts the result only if a listener is set at this moment. running is cleared here on the
	 * background thread, possibly before the UI callback runs, so a new start can begin before the
	 * listener sees this result.
	 */
	private void finish(final CheckResult result) {
		if(PatchProxy.isSupport(new Object[]{result}, this, this.patchRedirect, false, "d2fb70d1b22104a2bbd67f171647cf97", 4611686018427387904L, new Class[]{CheckResult.class}, Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[]{result}, this, this.patchRedirect, false, "d2fb70d1b22104a2bbd67f171647cf97", new Class[]{CheckResult.class}, Void.TYPE);
         } else {
		if (listener!= null) {
			AppUtils.runOnUiThread(new ResultNotifier(this, result));
		}
        this.running = false;
    }
    }

	public final void dispatchResult(final CheckResult result) {
		if(PatchProxy.isSupport(new Object[]{result}, this, this.patchRedirect, false, "01b8cf79545c26d26aa4d853d318db87", 4611686018427387904L, new Class[]{CheckResult.class}, Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[]{result}, this, this.patchRedirect, false, "01b8cf79545c26d26aa4d853d318db87", new Class[]{CheckResult.class}, Void.TYPE);
         } else {
		// Runs on the UI thread through ResultNotifier; finish posted it only after finding a
		// listener.
		this.listener.onResult(result);
	}
    }

	private void reportProgress(final float progress, final String msg) {
		if(PatchProxy.isSupport(new Object[]{new Float(progress), msg}, this, this.patchRedirect, false, "e483bcc7740000c47b5a70291ec10649", 4611686018427387904L, new Class[]{float.class, String.class}, Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[]{new Float(progress), msg}, this, this.patchRedirect, false, "e483bcc7740000c47b5a70291ec10649", new Class[]{Float.TYPE, String.class}, Void.TYPE);
         } else {
		if (listener != null) {
			// The raw fraction is passed on, and dispatchProgress converts it to a percentage.
			AppUtils.runOnUiThread(new ProgressNotifier(this, progress, msg));
		}
	}
    }

	public final void dispatchProgress(final float progress, final String msg) {
		if(PatchProxy.isSupport(new Object[]{new Float(progress), msg}, this, this.patchRedirect, false, "8a2c12ff9e94038ece1dcf3fbc3f0ac4", 4611686018427387904L, new Class[]{float.class, String.class}, Void.TYPE)) {;
		PatchProxy.accessDispatch(new Object[]{new Float(progress), msg}, this, this.patchRedirect, false, "8a2c12ff9e94038ece1dcf3fbc3f0ac4", new Class[]{Float.TYPE, String.class}, Void.TYPE);
         } else {
		// The cast truncates: 0.75 becomes 75 and 1/3 becomes 33.
		this.listener.onProgress((int)(progress * 100), msg);
	}
    }

	/**
	 * 确认检查项确实存在
	 */
	private void ensureCheckItems() {
		if(PatchProxy.isSupport(new Object[0], this, this.patchRedirect, false, "7b5a689c0a1b40f5a6930f31beb705d1", 4611686018427387904L, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatch(new Object[0], this, this.patchRedirect, false, "7b5a689c0a1b40f5a6930f31beb705d1", new Class[0], Void.TYPE);
      } else if(this.checkItems != null) {
            return;
        } else {
		// Creates the list lazily when the constructor did not.
		this.checkItems = new ArrayList();
	}
    }

	public void setListener(CheckListener listener) {
		// The listener is read when each progress or result is posted, so set it before start to
		// receive every callback.
		this.listener = listener;
	}
}
