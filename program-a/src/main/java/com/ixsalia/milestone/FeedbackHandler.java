package com.ixsalia.milestone;

import android.os.Handler;
import android.os.Message;

/**
 * Result of sending the feedback: obj "1" when it was sent, which closes the screen; on "0" the
 * screen stays open with the text, so it can be sent again.
 */
class FeedbackHandler extends Handler {
    final inputFeedback feedbackPage;

    FeedbackHandler(inputFeedback feedbackPage) {
        this.feedbackPage = feedbackPage;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if ("1".equals(msg.obj)) {
            feedbackPage.feedbackSuccess();
        }
    }
}
