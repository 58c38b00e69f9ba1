/*
 * Gives an RxJava Observable the SMS record list that the activity's getData builds from its
 * mList.
 */
package com.ixsalia.member.setting.marketing;

import androidx.annotation.NonNull;

import com.ixsalia.member.setting.sms.SmsRecord;

import java.util.List;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class SmsDetailSubscriber implements ObservableOnSubscribe<List<SmsRecord>>{
    final SMSDetailStaticsActivity activity;

    SmsDetailSubscriber(SMSDetailStaticsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(@NonNull ObservableEmitter<List<SmsRecord>> e) throws Exception {
        // Only onNext is called, so subscribers get one list and no completion from here. An
        // exception from getData goes to the emitter's error path.
        e.onNext(activity.getData(activity.mList));
    }
}
