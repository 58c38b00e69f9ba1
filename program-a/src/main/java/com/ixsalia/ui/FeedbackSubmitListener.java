/*
 * Handles the submit click of a FeedbackDialog. It records the click, then checks the trimmed
 * text. Empty text shows a prompt toast and leaves the dialog open. Without a network it shows an
 * error toast and dismisses without sending. Otherwise it sends the selected feature and the text
 * through AppVersionUtil, with the dialog's handler, hides the keyboard and dismisses.
 */
package com.ixsalia.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ixsalia.infrastructure.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.util.AppVersionUtil;
import com.ixsalia.util.NetworkUtil;
import com.ixsalia.util.toast.ToastUtils;

import java.util.HashMap;

class FeedbackSubmitListener implements View.OnClickListener {
  final FeedbackDialog weshopOrderSettings;
  FeedbackSubmitListener(FeedbackDialog weshopOrderSettings) {
    this.weshopOrderSettings = weshopOrderSettings;
  }

  @Override
  public void onClick(View v) {
    TrackViewHelper.trackViewOnClick(v);
    String cheat = weshopOrderSettings.et_content.getText().toString().trim();
    if (!"".equals(cheat) && cheat != null) {
      if (!NetworkUtil.isNetworkAvailable(weshopOrderSettings.mContext)) {
        ToastUtils.INSTANCE.showToast(weshopOrderSettings.mContext, weshopOrderSettings.mContext.getString(R.string.pos_upgrade_network_err));
        weshopOrderSettings.dismiss();
        return;
      }
      // The entry at selectedPosition must be a HashMap whose "feature" value is a String, or the
      // casts fail.
      String multiSpecFeature = (String) ((HashMap) weshopOrderSettings.featureList.get(weshopOrderSettings.selectedPosition)).get("feature");
      String content = weshopOrderSettings.et_content.getText().toString().trim();
      AppVersionUtil.submitFeedback(weshopOrderSettings.mContext, weshopOrderSettings.handler, multiSpecFeature, weshopOrderSettings.feedbackExtra, content);
      // peekDecorView returns null if the window's decor has not been created. In that case there
      // is no token to hide the keyboard from, so that step is skipped.
      View decorView = weshopOrderSettings.getWindow().peekDecorView();
      if (null != decorView) {
        InputMethodManager inputmanger = (InputMethodManager) weshopOrderSettings.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputmanger.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
      }
      weshopOrderSettings.dismiss();
    } else {
      ToastUtils.INSTANCE.showToast(weshopOrderSettings.mContext, weshopOrderSettings.mContext.getString(R.string.pos_upgrade_please_enter_the_feedback_content));
    }
  }
}
