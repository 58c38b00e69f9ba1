/*
 * Makes a tap on the settlement print-label row behave like a tap on its checkbox. performClick
 * toggles the box, so PrintCheckChangeListener handles the state and the presenter update.
 */
package com.ixsalia.print.usage.tag;

import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;

class PrintCheckRowClickListener implements View.OnClickListener {
    
    final TagPreviewActivity activity;
    PrintCheckRowClickListener(TagPreviewActivity tagPreviewActivity) {
        activity = tagPreviewActivity;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        //设置点击行也会点击选择框
        activity.contentContainer.settingsContainer.printCheckItem.checkBoxRight.getView().performClick();
    }
}
