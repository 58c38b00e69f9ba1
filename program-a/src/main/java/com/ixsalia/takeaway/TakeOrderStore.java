package com.ixsalia.takeaway;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.print.model.PrintManager;
import com.ixsalia.takeaway.print.ReceiptTakeawayPrinter;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Keeps a copy of each takeaway order handed to this device, keyed by platform and order id, and
 * prints the slip that lists orders whose phone digits did not match.
 */
public class TakeOrderStore {
    private static final String PREFS_NAME = "take_orders";

    private final Context context;

    public TakeOrderStore(Context context) {
        this.context = context;
    }

    /**
     * A later copy of the same order replaces the earlier one.
     */
    public void save(TakeOrderEntity order) {
        if (order == null) {
            return;
        }
        SharedPreferences preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        preferences.edit().putString(order.getType() + "_" + order.getId(), new Gson().toJson(order)).apply();
    }

    /** Every kept order copy. */
    public ArrayList<TakeOrderEntity> loadAll() {
        ArrayList<TakeOrderEntity> orders = new ArrayList<>();
        Gson gson = new Gson();
        for (Object json : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getAll().values()) {
            orders.add(gson.fromJson(String.valueOf(json), TakeOrderEntity.class));
        }
        return orders;
    }

    /**
     * printOrders is a JSON array of "orderId/phoneDigits" entries. The slip goes to every receipt
     * printer.
     */
    public void print(String printOrders, boolean isReprint) throws JSONException {
        ReceiptTakeawayPrinter printer = ReceiptTakeawayPrinter.getInstance(context);
        PrintManager.INSTANCE.print(printer.toPrintJobs(printer.buildPhoneNumberErrorContent(printOrders)));
    }
}
