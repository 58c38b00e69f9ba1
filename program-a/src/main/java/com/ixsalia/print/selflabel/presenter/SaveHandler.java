/*
 * Receives the save result posted by TagTemplatePresenter2's worker thread and updates the
 * presenter's view and activity on the handler's looper. On success it closes the screen, and on
 * failure it leaves it open.
 */
package com.ixsalia.print.selflabel.presenter;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.sapphire.R;
import com.ixsalia.template.TagTemplateEntity;
import com.ixsalia.util.ToastUtil;

class SaveHandler extends Handler {
    final TagTemplatePresenter2 presenter;

    SaveHandler(TagTemplatePresenter2 tagTemplatePresenter2) {
        presenter = tagTemplatePresenter2;
    }

    @Override
    public void handleMessage(Message msg) {
        // The worker puts the boolean returned by save into obj, so unboxing here needs that value
        // to be a non-null Boolean.
        boolean isSuccess = (boolean) msg.obj;
        if (isSuccess) {
            presenter.mView.hideLoadingView();
            // Copying the current template into savedTemplate makes isChange report false before
            // the activity finishes.
            presenter.savedTemplate = TagTemplateEntity.toBuilder(presenter.template).build();
            ToastUtil.showToast(R.string.pos_toast_save_suc);
            presenter.activity.finish();
        } else {
            presenter.mView.hideLoadingView();
            ToastUtil.showToast(R.string.pos_toast_save_fail);
        }
    }
}
