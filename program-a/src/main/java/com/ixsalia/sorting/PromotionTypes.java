package com.ixsalia.sorting;

import android.content.Context;

import com.ixsalia.promotion.utils.PromotionSynchronizer;

import io.reactivex.schedulers.Schedulers;

/**
 * The promotions at the end of a cashier's session: at the shift handover and at logout they are
 * fetched from the server again, as the login does, so the next session starts with the current
 * ones. The request runs off the main thread; the synchroniser reports its own failures.
 */
public final class PromotionTypes {

    private PromotionTypes() {
    }

    /**
     * The shift is about to be handed over.
     */
    public static void prepareShift(Context shiftActivity) {
        syncPromotions();
    }

    /**
     * The cashier asked to log out (whether or not the quit is then confirmed).
     */
    public static void onLogout(Context context) {
        syncPromotions();
    }

    private static void syncPromotions() {
        Schedulers.io().scheduleDirect(PromotionSynchronizer::syncPromotionsDefault);
    }
}
