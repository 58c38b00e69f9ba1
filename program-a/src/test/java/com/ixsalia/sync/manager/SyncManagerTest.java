/*
 * Runs the table sync of SyncManager against an in-process BackendServer. The database is reset
 * once and the server started once for the whole class, with its account already logged in. Before
 * each test, shop 1001 and the server's domain config are written into the preferences and
 * DomainConfig is reloaded. Uploads are checked through the local nIsUpdated flag and the server's
 * stored rows, and downloads are checked through ProductBusinessModel and raw queries.
 */
package com.ixsalia.sync.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.businessmodel.ProductBusinessModel;
import com.ixsalia.db.constants.AppDateConstants;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.sync.SyncConfig;
import com.ixsalia.pos.domain.DomainConfig;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The table sync against the back-end stand-in (stubs/program-a-server): what the till changes
 * goes up and is marked sent, what the server holds comes down, and an upload that can't reach
 * the server keeps its rows for the next try. The shop has signed in at the server, as after
 * LoginTest's sign-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        // Clears the database first, so rows from an earlier class cannot satisfy the checks.
        FreshDatabase.reset();
        backend = BackendServer.start();
        // The account is looked up by its number and logged in on the server's store, so requests
        // for it are answered as for a signed-in shop.
        backend.store().login(backend.store().findAccount("13800000001"));
    }

    @AfterClass
    public static void stopBackEnd() {
        backend.close();
    }

    @Before
    public void signedInShop() {
        // Sets the shop id both on the application's shared manager and through a new manager on
        // the application context.
        RootApplication.getIxsaliaPreferenceManager().setShopId("1001");
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId("1001");
        pointAt(backend.domainConfigJson());
    }

    /** The program's domain config as stored after its fetch, naming this server for every host. */
    private static void pointAt(String domainConfigJson) {
        RootApplication.getIxsaliaPreferenceManager().setDomainConfig(domainConfigJson);
        // The reload comes after the store, so the single DomainConfig instance takes the hosts
        // just written.
        DomainConfig.INSTANCE.loadFromPreferences();
    }

    /** Adds goods at the till (the goods import's save), a change not yet sent. */
    private static void addGoods(long id, String name, String price) {
        ProductBusinessModel products = new ProductBusinessModel(RuntimeEnvironment.getApplication());
        assertTrue(products.addProduct(String.valueOf(id), name, "4001", price, "10", "", price, ""));
        products.close();
    }

    /**
     * Returns the row's nIsUpdated flag; the tests read 0 as not yet sent and 1 as sent. A missing
     * row fails with the table and id as the message.
     */
    private static int isUpdated(String table, long id) {
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .rawQuery("select nIsUpdated from " + table + " where _id=?", new String[]{String.valueOf(id)})) {
            assertTrue(table + " " + id, c.moveToFirst());
            return c.getInt(0);
        }
    }

    /** The server's goods row of the shop with this id, or null. */
    private static JsonObject serverGoods(long id) {
        // Scans every t_product row the store holds for shop 1001 over the full time range, from 0
        // to Long.MAX_VALUE.
        for (JsonElement row : backend.store().rows("t_product", 1001, 0, Long.MAX_VALUE)) {
            if (row.getAsJsonObject().get("_id").getAsLong() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean upload(String tables) {
        SyncManager manager = new SyncManager(RuntimeEnvironment.getApplication());
        try {
            // Uploads the named tables over the window from 0 to now; the finally closes the
            // manager even if the upload throws.
            return manager.upload(true, tables, 0, System.currentTimeMillis());
        } finally {
            manager.close();
        }
    }

    @Test
    public void goodsAddedAtTheTillReachTheServerAndAreMarkedSent() {
        addGoods(601, "Apple juice 1l", "7.5");

        assertTrue(upload("t_product"));

        JsonObject sent = serverGoods(601);
        assertNotNull(sent);
        assertEquals("Apple juice 1l", sent.get("sProductName").getAsString());
        assertEquals(7.5, sent.get("fSalePrice").getAsDouble(), 1e-9);
        assertEquals(1, isUpdated("T_PRODUCT", 601));
    }

    @Test
    public void anUploadThatCantReachTheServerKeepsTheRowsForTheNextTry() throws Exception {
        addGoods(602, "Orange juice 1l", "8");
        // A second server is started only for its config JSON and closed at once, so the hosts
        // then name an address where nothing listens.
        BackendServer gone = BackendServer.start();
        String unreachable = gone.domainConfigJson();
        gone.close();
        pointAt(unreachable);

        SyncManager manager = new SyncManager(RuntimeEnvironment.getApplication());
        assertFalse(manager.upload(true, "t_product", 0, System.currentTimeMillis()));
        // A failed upload shows both as a false return and as RESULT_FAILURE in the progress
        // message.
        assertEquals(SyncManager.RESULT_FAILURE, manager.getProgressMessage().getResult());
        manager.close();
        // The row keeps flag 0 and never reached the server, so it is still pending.
        assertEquals(0, isUpdated("T_PRODUCT", 602));
        assertNull(serverGoods(602));

        pointAt(backend.domainConfigJson());
        // Once the hosts name the live server again, the same pending row goes up and its flag
        // turns to 1.
        assertTrue(upload("t_product"));
        assertNotNull(serverGoods(602));
        assertEquals(1, isUpdated("T_PRODUCT", 602));
    }

    @Test
    public void theDownloadFillsTheShopsGoodsAndTypesAndCountsThemAsSent() {
        SyncManager manager = new SyncManager(RuntimeEnvironment.getApplication());
        // As PosDownloaderAfterLogin downloads after a sign-in.
        assertTrue(manager.downloadTables(SyncConfig.getSyncTables(), AppDateConstants.timestampStart, System.currentTimeMillis()));
        manager.close();

        ProductBusinessModel products = new ProductBusinessModel(RuntimeEnvironment.getApplication());
        ProductEntity water = products.getProduct(3001);
        ProductEntity noodles = products.getProduct(3003);
        ProductEntity otherShops = products.getProduct(3005);
        products.close();
        assertEquals("Mineral water 550ml", water.getName());
        assertEquals(2.0, water.getPrice(), 1e-9);
        assertEquals(48.0, water.getQuantity(), 1e-9);
        assertEquals(4.5, noodles.getPrice(), 1e-9);
        // Goods 3005 must not arrive in this shop's goods after the download.
        assertNull(otherShops);
        // The goods type row 4002 of shop 1001 is checked by a raw query on t_string.
        try (Cursor c = IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection()
                .rawQuery("select sFieldName from t_string where _id=4002 and nShopID=1001", null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Snacks", c.getString(0));
        }
        // What came from the server is not sent back as a change of this till.
        assertEquals(1, isUpdated("T_PRODUCT", 3001));
        assertEquals(1, isUpdated("t_string", 4002));
    }
}
