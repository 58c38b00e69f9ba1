/*
 * Sends the feedback page's text through AppVersionUtil.submitFeedback as a COMMENT when clicked,
 * passing the page and its handler, after reporting the click to the tracking helper.
 */
package com.ixsalia.milestone;

import android.view.View;

import com.ixsalia.db.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.toast.ToastUtils;

class FeedbackSubmitListener implements View.OnClickListener {
    final inputFeedback feedbackPage;

    FeedbackSubmitListener(inputFeedback feedbackPage) {
        this.feedbackPage = feedbackPage;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        // Trimming makes text of only spaces count as empty.
        String sMessage = feedbackPage.if_feedback.getText().toString().trim();
        // Empty text shows a toast asking for content and sends nothing.
        if ("".equals(sMessage) || sMessage == null) {
            ToastUtils.INSTANCE.showToast(feedbackPage, feedbackPage.getString(R.string.pos_upgrade_please_enter_the_feedback_content));
            return;
        }

        AppVersionUtil.submitFeedback(feedbackPage,
                feedbackPage.handler,
                feedbackPage.getString(R.string.pos_upgrade_feedback_no_context),
                "COMMENT", sMessage);
    }
}
