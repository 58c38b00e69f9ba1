/*
 * Sets shop id 1001 and the running back end's domain config, then drives CouponRepositoryImpl
 * directly against BackendServer. A coupon whose sixth constructor argument is -1 is refused, and
 * the same coupon with 10 is accepted. It then lists once, with a gift balance of 10 and state 1,
 * and changeCouponState(5001, 2) reads back as state 2.
 */
package com.ixsalia.member.activities.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.pos.domain.DomainConfig;
import com.ixsalia.entity.VipCouponEntity;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The joining-gift coupon: issued with its gift amount, read back, switched off; a negative
 * amount is refused. Through the coupon screen's repository and the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class CouponIssueTest {

    @Test
    public void aJoiningGiftCouponIsIssuedAndSwitchedOff() throws Exception {
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start()) {
            RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
            RootApplication.getIxsaliaPreferenceManager().setDomainConfig(backend.domainConfigJson());
            // Both preferences are written first so that this load picks them up.
            DomainConfig.INSTANCE.loadFromPreferences();
            CouponRepositoryImpl coupons = new CouponRepositoryImpl();
            assertTrue(coupons.loadCouponList(0).isEmpty());
            // Only the sixth argument differs from the next call: -1 is refused, 10 is accepted
            // and read back as the gift balance.
            assertFalse(coupons.saveCoupon(new VipCouponEntity(5001, "", 10, 0, 0, -1, "", 1, false)).isSuccess());
            assertTrue(coupons.saveCoupon(new VipCouponEntity(5001, "", 10, 0, 0, 10, "", 1, false)).isSuccess());
            ArrayList<VipCouponEntity> issued = coupons.loadCouponList(0);
            assertEquals(1, issued.size());
            assertEquals(10.0, issued.get(0).getGiftBalanceAmount(), 0.001);
            assertEquals(1, issued.get(0).getState());
            assertTrue(coupons.changeCouponState(5001, 2).isSuccess());
            // The list is loaded again after the change, so state 2 is what the repository now
            // reads.
            assertEquals(2, coupons.loadCouponList(0).get(0).getState());
        }
    }
}
