/*
 * Checks the evaluation form on DoEvaluateActivity when clicked and passes the rating and trimmed
 * feedback to the activity's presenter, or shows a hint view for each missing field instead.
 */
package com.ixsalia.version.view;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

class EvaluateSubmitListener implements View.OnClickListener {
    final DoEvaluateActivity activity;

    EvaluateSubmitListener(DoEvaluateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TrackViewHelper.trackViewOnClick(view);
        // Without a network it returns before reading the form, so no hints appear in that case.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            ToastUtils.INSTANCE.showToast(activity, "请检查网络");
            return;
        }

        // Trimming makes whitespace-only feedback count as empty.
        String feedback = activity.mFeedback.getText().toString().trim();
        // The rating is cast to int, so a half-star rating of 0.5 becomes 0 and is rejected below.
        int ranks = (int) activity.mRanks.getRating();
        // Submit only when both the feedback text and the rating are filled in
        boolean stayPage = true;
        if ("".equals(feedback) || feedback == null) {
            activity.mFeedbackHint.setVisibility(View.VISIBLE);
            stayPage = false;
        }

        if (ranks <= 0) {
            activity.mRanksHint.setVisibility(View.VISIBLE);
            stayPage = false;
        }

        if (stayPage) {
            activity.mPresenter.submitEvaluation( ranks, feedback);
        }
    }
}
