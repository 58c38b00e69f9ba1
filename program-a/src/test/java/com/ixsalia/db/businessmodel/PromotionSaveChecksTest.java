/*
 * Runs the promotion editor's save checks directly on PromotionBusinessModel and PromotionStore,
 * using a database reset before each test for shop 88 and user 1. The promotion helper builds an
 * unsaved entity. The stored helper also inserts it, so a test can set a new entity against one
 * already in the database. The product-price check adds two products and asks the store about a
 * fixed price for both.
 */
package com.ixsalia.db.businessmodel;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import com.ixsalia.promotion.impl.PromotionStore;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The checks the promotion editor runs before it saves (PromotionEditPresenter): a name another
 * promotion holds, a recharge amount another promotion of the type already gives for, a fixed
 * discount price above a chosen product's price.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionSaveChecksTest {
    /**
     * This is the type the recharge checks share. Type 12 stands in the tests as a different type.
     */
    private static final int RECHARGE_GIFT = 11;

    private Context context;

    @Before
    public void signedInShop() {
        // Resetting before each test keeps ids such as 8001 and 8201 from clashing with rows an
        // earlier test left behind.
        FreshDatabase.reset();
        context = RuntimeEnvironment.getApplication();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(context);
        preferences.setShopId("88");
        preferences.setUserId("1");
        preferences.close();
    }

    private static PromotionEntity promotion(long id, String name, int type, double rechargeAmount) {
        PromotionEntity promotion = new PromotionEntity.Builder().id(id).name(name).status(1).promotionType(type).build();
        promotion.setRechargeAmount(rechargeAmount);
        return promotion;
    }

    private PromotionEntity stored(long id, String name, int type, double rechargeAmount) {
        PromotionEntity promotion = promotion(id, name, type, rechargeAmount);
        PromotionBusinessModel model = new PromotionBusinessModel(context);
        model.insertPromotion(promotion, null, System.currentTimeMillis());
        model.close();
        return promotion;
    }

    @Test
    public void aNameAnotherLivePromotionHoldsIsRefused() {
        PromotionEntity weekend = stored(8001, "Weekend deal", 1, 0);
        PromotionBusinessModel model = new PromotionBusinessModel(context);
        // Type 3 against the stored type 1 is still refused, so names clash across promotion
        // types.
        assertTrue(model.isNameExist(false, promotion(0, "Weekend deal", 3, 0)));
        // editing the promotion itself keeps its name
        assertFalse(model.isNameExist(true, weekend));
        // a deleted promotion frees its name
        model.deletePromotion(8001);
        assertFalse(model.isNameExist(false, promotion(0, "Weekend deal", 3, 0)));
        model.close();
    }

    @Test
    public void aRechargeAmountIsRefusedOnlyWithinTheSamePromotionType() {
        PromotionEntity hundred = stored(8101, "Top up 100", RECHARGE_GIFT, 100);
        PromotionBusinessModel model = new PromotionBusinessModel(context);
        // Same type and same amount 100 means the amount is taken.
        assertTrue(model.isRechargeAmountExist(false, promotion(0, "Top up again", RECHARGE_GIFT, 100)));
        // A different amount of 200 under the same type is free.
        assertFalse(model.isRechargeAmountExist(false, promotion(0, "Top up 200", RECHARGE_GIFT, 200)));
        // The same amount 100 under type 12 is allowed, so the check only compares within a type.
        assertFalse(model.isRechargeAmountExist(false, promotion(0, "Spend 100", 12, 100)));
        // When editing the stored promotion itself, its own amount does not count against it.
        assertFalse(model.isRechargeAmountExist(true, hundred));
        model.close();
    }

    @Test
    public void aFixedDiscountPriceAboveAChosenProductsPriceIsRefused() {
        ProductBusinessModel products = new ProductBusinessModel(context);
        // Soap carries 5 and Shampoo 8 in the price positions, so the cheapest chosen product is
        // 5.
        products.addProduct("8201", "Soap", "0", "5", "0", "S1", "5", "");
        products.addProduct("8202", "Shampoo", "0", "8", "0", "S2", "8", "");
        products.close();
        PromotionStore store = new PromotionStore(context);
        long[] chosen = {8201, 8202};
        // 6 is above Soap's 5 and is refused, while 5 equals it and passes, so only a price
        // strictly above a product's price fails.
        assertFalse(store.checkProductAmount(chosen, 6));
        assertTrue(store.checkProductAmount(chosen, 5));
    }
}
