/*
 * Download callback for the member export. On failure it cancels the presenter's export dialog and
 * shows a failure toast; on success it sends the data details through sendDate. Progress updates
 * are ignored.
 */
package com.ixsalia.member;

import com.ixsalia.pos.DataDownloader;
import com.ixsalia.util.toast.ToastUtils;
import com.ixsalia.vip.R;

class ExportCallback implements DataDownloader.DownloadCallback {
    final MemberListActivity memberListActivity;
    ExportCallback(MemberListActivity memberListActivity) {
        this.memberListActivity = memberListActivity;
    }
    @Override
    public void onFailure() {
        memberListActivity.mPersenter.getExportDialog().cancel();
        ToastUtils.INSTANCE.showToast(memberListActivity.getActivity(), memberListActivity.getActivity().getString(R.string.pos_download_transaction_data_failure));
    }

    @Override
    public void onProgress(int progress) {

    }

    @Override
    public void onSuccess() {
        memberListActivity.sendDate();//发送数据明细
    }
}
