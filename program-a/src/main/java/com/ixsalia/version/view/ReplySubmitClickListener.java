/*
 * When submit is tapped, trims the reply typed in the activity's edit text and sends it to the
 * presenter.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class ReplySubmitClickListener implements View.OnClickListener {
    final ReplyActivity activity;

    ReplySubmitClickListener(ReplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        String msg = activity.mEditText.getText().toString().trim();

        boolean flag = false;
        // Input of only spaces trims to empty, so "   " shows the prompt toast and nothing is
        // submitted.
        if (!("".equals(msg)) && msg != null) {
            flag = true;
        } else {
            activity.showToast("请输入内容，再提交");
        }

        if (flag){
            activity.mPresenter.submitReply(msg);
        }
    }
}
