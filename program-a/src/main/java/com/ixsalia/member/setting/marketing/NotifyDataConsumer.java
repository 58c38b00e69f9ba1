/*
 * RxJava consumer for SMSDetailStaticsActivity. Each time a list of SmsRecord is emitted, it tells
 * the held adapter that its data changed, so the list view redraws.
 */
package com.ixsalia.member.setting.marketing;

import androidx.annotation.NonNull;

import com.ixsalia.member.setting.sms.SmsRecord;

import io.reactivex.functions.Consumer;

import java.util.List;

class NotifyDataConsumer implements Consumer<List<SmsRecord>> {

    final SMSDetailStaticsActivity activity;
    final SMSDetailStaticsActivity.SmsDetailAdapter adapter;

    NotifyDataConsumer(SMSDetailStaticsActivity activity, SMSDetailStaticsActivity.SmsDetailAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void accept(@NonNull List<SmsRecord> list) throws Exception {
        // The emitted list is not read here; the adapter redraws from the data it already
        // references.
        adapter.notifyDataSetChanged();
    }
}
