/*
 * Orders SmsRecord items by timestamp, newest first.
 */
package com.ixsalia.member.setting.marketing;

import com.ixsalia.member.setting.sms.SmsRecord;

import java.util.Comparator;

class SmsTimeComparator implements Comparator<SmsRecord> {
    final SMSDetailStaticsActivity.SmsDetailAdapter adapter;

    SmsTimeComparator(SMSDetailStaticsActivity.SmsDetailAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(SmsRecord n1, SmsRecord n2) {
        // Timestamps 200 against 100 return -1, so the 200 record sorts first. Equal timestamps
        // return 0 and keep no particular order between them.
        if (Long.valueOf(n1.getTimeStamp()) > Long.valueOf(n2.getTimeStamp())) {
            return -1;
        } else if (Long.valueOf(n1.getTimeStamp()) < Long.valueOf(n2.getTimeStamp())) {
            return 1;
        }
        return 0;
    }
}
