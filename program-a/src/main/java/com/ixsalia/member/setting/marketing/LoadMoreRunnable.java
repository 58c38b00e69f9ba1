/*
 * Runnable that calls loadMoreDataFromServer with the held adapter, so fetching the next data can
 * be handed to anything that runs a Runnable.
 */
package com.ixsalia.member.setting.marketing;

class LoadMoreRunnable implements Runnable{

    final SMSDetailStaticsActivity activity;
    final SMSDetailStaticsActivity.SmsDetailAdapter adapter;
    LoadMoreRunnable(SMSDetailStaticsActivity activity, SMSDetailStaticsActivity.SmsDetailAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        activity.loadMoreDataFromServer(adapter);
    }
}
