package com.ixsalia.member.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.google.gson.JsonObject;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.entity.VipDepositEntity;
import com.ixsalia.entity.VipPickupEntity;
import com.ixsalia.member.report.deposit.VipDepositRepository;
import com.ixsalia.member.report.pickup.VipPickupRepository;
import com.ixsalia.pos.domain.DomainConfig;
import java.util.ArrayList;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A member's goods deposit: the goods the member bought in the last seven days are offered, a
 * deposit is booked, picked up in part, and a pickup beyond what is held is refused, each through
 * the program's own deposit and pickup repositories and the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class DepositPickupTest {

    @SuppressWarnings("unchecked")
    private static <T> T await(kotlin.jvm.functions.Function2<kotlinx.coroutines.CoroutineScope, kotlin.coroutines.Continuation<? super T>, Object> block) throws InterruptedException {
        return (T) BuildersKt.runBlocking(Dispatchers.getUnconfined(), block);
    }

    @Test
    public void aDepositIsStoredAndPickedUp() throws Exception {
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start()) {
            RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
            RootApplication.getIxsaliaPreferenceManager().setDomainConfig(backend.domainConfigJson());
            DomainConfig.INSTANCE.loadFromPreferences();
            JsonObject sale = new JsonObject();
            sale.addProperty("_id", 9001);
            sale.addProperty("nShopID", 1001);
            sale.addProperty("nBPartnerID", 77);
            sale.addProperty("nProductID", 3001);
            sale.addProperty("sProductName", "Mineral water 550ml");
            sale.addProperty("nProductQty", 6);
            sale.addProperty("fPrice", 2.0);
            sale.addProperty("nDateTime", System.currentTimeMillis());
            backend.store().putRow("t_productdoc", sale);

            VipDepositRepository deposits = new VipDepositRepository(RootApplication.getApplication());
            ArrayList<VipDepositEntity> bought = DepositPickupTest.<com.ixsalia.util.network.entity.LqkDataResponse<ArrayList<VipDepositEntity>>>await((scope, cont) -> deposits.loadDepositPage(77, 1, cont)).getData();
            assertEquals(1, bought.size());
            assertEquals("6900000000017", bought.get(0).getBarcode());
            bought.get(0).setCurrentDepositQuantity(4);
            assertTrue(DepositPickupTest.<com.ixsalia.util.network.entity.LqkResponse>await((scope, cont) -> deposits.submitDeposit(bought.get(0), 77, cont)).isSuccess());

            VipPickupRepository pickups = new VipPickupRepository(RootApplication.getApplication());
            ArrayList<VipPickupEntity> held = DepositPickupTest.<com.ixsalia.util.network.entity.LqkDataResponse<ArrayList<VipPickupEntity>>>await((scope, cont) -> pickups.fetchPickupPage(77, 1, cont)).getData();
            assertEquals(1, held.size());
            assertEquals("4", held.get(0).getQuantity());
            assertFalse(DepositPickupTest.<com.ixsalia.util.network.entity.LqkResponse>await((scope, cont) -> pickups.submitPickup(held.get(0), 77, 5.0, cont)).isSuccess());
            assertTrue(DepositPickupTest.<com.ixsalia.util.network.entity.LqkResponse>await((scope, cont) -> pickups.submitPickup(held.get(0), 77, 3.0, cont)).isSuccess());
            ArrayList<VipPickupEntity> left = DepositPickupTest.<com.ixsalia.util.network.entity.LqkDataResponse<ArrayList<VipPickupEntity>>>await((scope, cont) -> pickups.fetchPickupPage(77, 1, cont)).getData();
            assertEquals("3", left.get(0).getOutQuantity());
        }
    }
}
