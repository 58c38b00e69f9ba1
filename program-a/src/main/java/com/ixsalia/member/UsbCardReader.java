/*
 * Polls the selected USB card readers on one scheduled thread and hands each new card number
 * either to a Handler or to a broadcast. init must run before start, which stays a no-op until a
 * context is set and while a task is already scheduled. Each read copies the context and handler
 * under the lock, then tries the selected readers in order until one returns a number. lastCard
 * suppresses repeats of the same card until a read comes back empty.
 */
package com.ixsalia.member;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.ixsalia.print.cardreader.CardReaderManager;
import com.ixsalia.print.cardreader.CardReaderSelection;
import com.ixsalia.print.cardreader.UsbCardReaderManager;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Reads member cards from the selected USB card readers every interval. A card read is sent to
 * the handler (what {@link #MSG_CARD_READ}, obj the card number) or, with no handler, broadcast
 * as "action_usb_card_read_once" with "extra_card_read_number". The same card is reported once
 * until it is taken away.
 */
public final class UsbCardReader {

    public static final int MSG_CARD_READ = 1;
    public static final String ACTION_CARD_READ = "action_usb_card_read_once";
    public static final String EXTRA_CARD_NUMBER = "extra_card_read_number";

    /**
     * A single eager instance shares one executor, so every screen that uses the reader gets the
     * same task and the same handler.
     */
    private static final UsbCardReader INSTANCE = new UsbCardReader();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private ScheduledFuture<?> task;
    private Context context;
    private long intervalMillis = 1000L;
    private Handler handler;
    private String lastCard;

    private UsbCardReader() {
    }

    public static UsbCardReader getInstance() {
        return INSTANCE;
    }

    /**
     * Whether a USB card reader is selected and every selected one may be used.
     */
    public static boolean isUsbReaderConnected(Context context) {
        ArrayList<CardReaderSelection> selections = CardReaderManager.getInstance(context).getUsbCardReaderSelections();
        if (selections.isEmpty()) {
            return false;
        }
        UsbCardReaderManager manager = UsbCardReaderManager.getInstance(context);
        for (CardReaderSelection selection : selections) {
            // A single selected reader without hasPermission2 makes the result false, even if the
            // others pass.
            if (!manager.hasPermission2(selection.getReader())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Card reading is on while a USB reader is selected.
     */
    public static boolean isReadCardEnabled(Context context) {
        // Unlike isUsbReaderConnected, this does not check permissions, only that a selection
        // exists.
        return !CardReaderManager.getInstance(context).getUsbCardReaderSelections().isEmpty();
    }

    public synchronized void init(Context context, long intervalMillis, Handler handler) {
        // The application context is kept so the long-lived singleton holds no Activity.
        this.context = context.getApplicationContext();
        // A zero or negative interval falls back to 1000 ms; for example, init(ctx, 0, h) polls
        // every 1000 ms.
        this.intervalMillis = intervalMillis > 0 ? intervalMillis : 1000L;
        // A null handler makes readOnce broadcast instead of sending a message.
        this.handler = handler;
    }

    public synchronized void start() {
        if (task != null || context == null) {
            return;
        }
        // Clearing lastCard makes a card already lying on the reader be reported again after a
        // restart.
        lastCard = null;
        // The first read runs at once. With a fixed delay, each later read starts one interval
        // after the previous read ends.
        task = executor.scheduleWithFixedDelay(this::readOnce, 0, intervalMillis, TimeUnit.MILLISECONDS);
    }

    public void startReading() {
        start();
    }

    public synchronized void stop() {
        if (task != null) {
            // cancel(false) does not interrupt a read in progress; that read still finishes and
            // can deliver its card.
            task.cancel(false);
            task = null;
        }
    }

    private void readOnce() {
        Context ctx;
        Handler target;
        // Copying the context and handler under the lock keeps one read from mixing values across
        // a concurrent init.
        synchronized (this) {
            ctx = context;
            target = handler;
        }
        String card = null;
        UsbCardReaderManager manager = UsbCardReaderManager.getInstance(ctx);
        for (CardReaderSelection selection : CardReaderManager.getInstance(ctx).getUsbCardReaderSelections()) {
            card = manager.readCardNumber(selection.getReader());
            // The first reader to return a non-empty number wins; the remaining readers are not
            // read in that round.
            if (!TextUtils.isEmpty(card)) {
                break;
            }
        }
        if (TextUtils.isEmpty(card)) {
            // An empty read clears lastCard, so lifting a card and placing it again reports it
            // again.
            lastCard = null;
            return;
        }
        // A card still on the reader gives the same number each round and is sent only once.
        if (card.equals(lastCard)) {
            return;
        }
        lastCard = card;
        if (target != null) {
            target.obtainMessage(MSG_CARD_READ, card).sendToTarget();
        } else {
            ctx.sendBroadcast(new Intent(ACTION_CARD_READ).putExtra(EXTRA_CARD_NUMBER, card));
        }
    }
}
