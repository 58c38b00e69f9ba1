/*
 * Network request UI callbacks that show a loading dialog that cannot be cancelled, close it, and
 * report errors as short toasts; showErrorCover does nothing.
 */
package com.sankuai.erp.retail.member.ui.widget;

import android.content.Context;

import com.sankuai.erp.member.sdk.utils.MemberAppUtil;
import com.sankuai.erp.retail.converter.MemberErpRequestExceptionUtils;
import com.sankuai.erp.retail.member.ui.base.dialog.DataLoadingDialog;
import com.sankuai.erp.retail.repository.MemberNetworkRequestUIHandler;

public class SimpleNetUIHandler extends MemberNetworkRequestUIHandler {

	private DataLoadingDialog mDialog;
	private Context mContext;

	public SimpleNetUIHandler(Context context) {
		// A null context turns showLoading into a no-op.
		mContext = context;
	}

	@Override
	public void showLoading() {
		if (mContext != null) {
			// Each call closes any previous dialog before creating a new one, so dismissLoading
			// closes only the latest.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = new DataLoadingDialog(mContext);
			// Back presses and outside touches cannot close the dialog, so only dismissLoading or
			// a later showLoading closes it.
			mDialog.setCancelable(false);
			mDialog.setCanceledOnTouchOutside(false);
			mDialog.show();
		}
	}

	@Override
	public void showErrorCover() {

	}

	@Override
	public void showError(Throwable e) {
		// The second argument is the fallback message passed to getErrorMessage.
		MemberAppUtil.shortToast(MemberErpRequestExceptionUtils.getErrorMessage(e, "网络错误"));
	}

	@Override
	public void dismissLoading() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}
	}

}
