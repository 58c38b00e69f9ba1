package com.ixsalia.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixsalia.db.PosSettings;
import com.ixsalia.util.GlobalConfig;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The running numbers (流水号) printed on receipts: the terminal number set in the bill-number
 * setting followed by a sequence number of at least four digits. With the number mode of
 * {@link PosSettings#isNumberModeEnabled()} on, the sequence starts again at 1 every day;
 * otherwise it keeps counting.
 */
public final class BillNumberGenerator {

    private static final String PREFERENCES = "bill_number";
    private static final String KEY_TERMINAL_NO = "terminalNo";
    private static final String KEY_NUMBER = "number";
    private static final String KEY_DAY = "day";

    private BillNumberGenerator() {
    }

    private static SharedPreferences preferences() {
        Context context = GlobalConfig.INSTANCE.getApplication();
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    private static String today() {
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date());
    }

    public static synchronized String getTerminalNo() {
        return preferences().getString(KEY_TERMINAL_NO, "");
    }

    public static synchronized void setTerminalNo(String terminalNo) {
        preferences().edit().putString(KEY_TERMINAL_NO, terminalNo == null ? "" : terminalNo).apply();
    }

    /**
     * The next sequence number; with take it is used up (the following call gives the one after).
     */
    public static synchronized int getNumber(boolean take) {
        SharedPreferences preferences = preferences();
        int number = preferences.getInt(KEY_NUMBER, 1);
        if (PosSettings.getInstance().isNumberModeEnabled() && !today().equals(preferences.getString(KEY_DAY, today()))) {
            number = 1;
        }
        if (take) {
            preferences.edit().putInt(KEY_NUMBER, number + 1).putString(KEY_DAY, today()).apply();
        }
        return number;
    }

    /** Makes number the next sequence number. */
    public static synchronized void setNumber(int number) {
        preferences().edit().putInt(KEY_NUMBER, Math.max(1, number)).putString(KEY_DAY, today()).apply();
    }

    /** Starts the sequence again at 1. */
    public static synchronized void resetSequence() {
        setNumber(1);
    }

    /** Takes the next running number. */
    public static synchronized String getBillNumber() {
        return getTerminalNo() + String.format(Locale.US, "%04d", getNumber(true));
    }
}
