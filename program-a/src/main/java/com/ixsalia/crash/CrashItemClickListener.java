/*
 * Handles a tap on one crash-list row by opening a confirmation dialog. The dialog's title carries
 * the row's e_id and its message shows the row's formatted e_crashtime. Confirming hands control
 * to SendConfirmCallback, which uploads that row's log. The row index and status view are fixed
 * when the listener is built, so the callback can later read the same map entry and hide that
 * row's status.
 */
package com.ixsalia.crash;

import android.view.View;
import android.widget.TextView;

import com.ixsalia.sapphire.R;
import com.ixsalia.track.util.TrackViewHelper;
import com.ixsalia.ui.dialog.ConfirmDialog;
import com.ixsalia.util.DateUtil;

import java.util.HashMap;

/**
 * 点击条目事件监听器
 */
class CrashItemClickListener implements View.OnClickListener {
	final CrashList.CrashListAdapter adapter;
    final TextView statusView;
	final int position;
	CrashItemClickListener(CrashList.CrashListAdapter crashListAdapter, TextView statusView, int position) {
		this.adapter = crashListAdapter;
		this.statusView = statusView;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
        TrackViewHelper.trackViewOnClick( v);
		SendConfirmCallback cf = new SendConfirmCallback(this);
		
		ConfirmDialog dialog = new ConfirmDialog(adapter.context, cf);
		// Each wifilist entry is a raw HashMap, and these casts assume every value read from it is
		// a String.
		dialog.setTitle(adapter.context.getResources().getString(R.string.crash_list_dialog_t)+(String) ((HashMap) adapter.wifilist.get(position)).get("e_id"));
		dialog.setMessage(adapter.context.getResources().getString(R.string.crash_list_mention_time)+DateUtil.formatTimestampDefault((String) ((HashMap) adapter.wifilist.get(position)).get("e_crashtime")));
		
		dialog.setButtonText(adapter.context.getString(R.string.crash_m_send));
		dialog.show();
	}
}
