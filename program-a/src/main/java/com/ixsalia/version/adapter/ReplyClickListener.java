/*
 * Records the tap for tracking, then starts ReplyActivity from the pager's context and passes the
 * pager's version_id as the "version_id" extra.
 */
package com.ixsalia.version.adapter;

import android.content.Intent;
import android.view.View;

import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.version.view.ReplyActivity;

/**
 * Opens ReplyActivity for the current version.
 */
class ReplyClickListener implements View.OnClickListener {
    final MyEvaluationPager pager;

    ReplyClickListener(MyEvaluationPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View v) {
        TrackViewHelper.trackViewOnClick(v);
        Intent intent = new Intent(pager.context, ReplyActivity.class);
        intent.putExtra("version_id", pager.version_id);
        pager.context.startActivity(intent);
    }
}
