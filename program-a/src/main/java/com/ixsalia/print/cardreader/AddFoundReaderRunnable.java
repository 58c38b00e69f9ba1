/*
 * Builds a tile for one found reader and appends it to the activity's upper table. It is the
 * deferred form of addFoundReader, used when that call comes from another thread.
 */
package com.ixsalia.print.cardreader;

import com.ixsalia.print.model.type.usb.cardreader.CardReaderInfo;

class AddFoundReaderRunnable implements Runnable {

    final CardReaderSearchActivity activity;
    final CardReaderInfo reader;

    AddFoundReaderRunnable(CardReaderSearchActivity activity, CardReaderInfo reader) {
        this.activity = activity;
        this.reader = reader;
    }

    @Override
    public void run() {
        CardReaderSearchActivity.ReaderRowHolder holder = activity.new ReaderRowHolder(activity.mInflater);
        holder.bind(reader);
        activity.appendUpperItem(holder.getView());
    }
}
