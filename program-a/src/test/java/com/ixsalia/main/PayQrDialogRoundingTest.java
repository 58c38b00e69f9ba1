package com.ixsalia.main;

import static org.junit.Assert.assertEquals;

import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.main.poscache.SettleSettingEntity;
import java.util.ArrayList;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The settlement dialog of the main screen (PayQrDialog) with the shop's amount-rounding setting
 * on: the amount due is rounded to five cents for every sale, as the rapid settlement
 * (SettlementController) rounds it, not only when a member is attached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PayQrDialogRoundingTest {

    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    @Test
    public void theShopsRoundingAppliesToTheAmountDueOfANonMemberSale() {
        // The shop that is signed in (the pay types count its members).
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId("1001");
        PosActivity activity = Robolectric.buildActivity(PosActivity.class).get();
        // The shop's settlement settings with amount rounding (the third value) switched on.
        SettleSettingEntity settings = new SettleSettingEntity(false, false, true, false, false, 0.0, 0, null,
                false, false, false, false, false, 100.0, false);
        PayQrDialog dialog = new PayQrDialog(activity, settings, null, new ArrayList<>(), null);
        dialog.initSettlement();
        OrderPromotionInfo order = new OrderPromotionInfo.OrderPromotionInfoBuilder().build();
        order.setAmountBeforeTax(12.33);

        dialog.bindSettlement(true, order);

        assertEquals(0.02, dialog.amountRounding, 1e-9);
        assertEquals(12.35, dialog.discountedAmount, 1e-9);
    }
}
