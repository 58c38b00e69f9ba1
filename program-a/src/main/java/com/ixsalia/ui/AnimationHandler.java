/*
 * Drives a MagicTextView's animations on the handler's thread. Message 1 steps a count-up: while
 * the running value is still short of the goal, it shows it, advances it and posts itself again 40
 * ms later; then it shows the formatted goal. Message 2 forwards its arg1 to doScroll.
 */
package com.ixsalia.ui;

import android.os.Handler;
import android.os.Message;

import com.ixsalia.basic.RootApplication;
import com.ixsalia.util.ToastUtil;

class AnimationHandler extends Handler {
  final MagicTextView magicTextView;
  AnimationHandler(MagicTextView magicTextView) {
    this.magicTextView = magicTextView;
  }
  @Override
  public void handleMessage(Message msg) {
    switch (msg.what) {
      case 1:
        // Each step adds mRate * rate to mCurValue. The loop stops once rate * mCurValue reaches
        // mGalValue in absolute value, or at once if mRate is not positive. refreshing is true
        // only while steps are still pending.
        if (Math.abs(magicTextView.rate * magicTextView.mCurValue) < Math
                .abs(magicTextView.mGalValue) && magicTextView.mRate>0) {
          magicTextView.refreshing = true;
          magicTextView.setText(RootApplication.getCurrencySymbol2() + magicTextView.fnum.format(magicTextView.mCurValue));
          magicTextView.mCurValue = magicTextView.mCurValue + (magicTextView.mRate * magicTextView.rate);
          magicTextView.mHandler
                  .sendEmptyMessageDelayed(1, 40);
        } else {
          magicTextView.refreshing = false;
          magicTextView.setText(RootApplication.getCurrencySymbol2()
                  + ToastUtil.formatAmount(magicTextView.fnum.format(magicTextView.mGalValue)));
        }
        break;
      case 2:
        magicTextView.doScroll(msg.arg1);
        break;
      default:
        break;
    }
  }
}
