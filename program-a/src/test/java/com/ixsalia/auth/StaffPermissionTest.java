/*
 * Runs PermissionChecker and OrderPrinter under Robolectric against a fresh database, where each
 * test inserts its own users and role grants for shop 1001. The main-screen flags come from
 * PermissionChecker, after the user id has been stored in the preferences. The order permissions
 * come from OrderPrinter.getUserPermission for a user id and shop.
 */
package com.ixsalia.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.db.tablemodel.RoleTableBase;
import com.ixsalia.entity.PermissionEntity;
import com.ixsalia.pos.order.OrderPrinter;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What a member of staff may do: the boss role everything, any other role the windows granted to
 * it by active t_window_access rows (the flags the main screen reads, and the order permissions).
 */
@RunWith(RobolectricTestRunner.class)
public class StaffPermissionTest {
    /**
     * Every inserted user and grant is tied to this shop, and it is stored as the current shop
     * before each test.
     */
    private static final String SHOP = "1001";
    private static final long CASHIER_ROLE = RoleTableBase.CASHIER_ROLE;

    /**
     * Resets the database once per class; the per-test cleanup below only empties the two tables
     * the tests fill.
     */
    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    /**
     * Each test starts with no users and no window grants, so grants of one test cannot leak into
     * another.
     */
    @Before
    public void emptyStaff() {
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setShopId(SHOP);
        db().delete("T_USER", null, null);
        db().delete("T_WINDOW_ACCESS", null, null);
    }

    private static SQLiteDatabase db() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    /**
     * Inserts an active user of the shop; the role decides which grants apply.
     */
    private static void user(long id, long role) {
        ContentValues values = new ContentValues();
        values.put("_id", id);
        values.put("nShopID", SHOP);
        values.put("sUserName", "staff" + id);
        values.put("nUserRole", role);
        values.put("sIsActive", "Y");
        db().insert("T_USER", null, values);
    }

    /**
     * The active flag is "Y" or "N"; the tests insert an "N" row to show that such rows grant
     * nothing.
     */
    private static void grant(long role, int window, String active) {
        ContentValues values = new ContentValues();
        values.put("nShopID", SHOP);
        values.put("nRoleID", role);
        values.put("nWindowID", window);
        values.put("sIsActive", active);
        db().insert("T_WINDOW_ACCESS", null, values);
    }

    /**
     * The id must be stored first, since the checker is built afterwards with only the application
     * context. The checker is closed even if reading fails.
     */
    private static Boolean[] flagsOf(long userId) {
        new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication()).setUserId(String.valueOf(userId));
        PermissionChecker checker = new PermissionChecker(RuntimeEnvironment.getApplication());
        try {
            return checker.getPermissionFlags();
        } finally {
            checker.close();
        }
    }

    @Test
    public void theBossMayDoEverythingWithoutGrants() {
        user(1, RoleTableBase.BOSS_ROLE);

        Boolean[] flags = flagsOf(1);

        for (Boolean flag : flags) {
            assertTrue(flag);
        }
    }

    @Test
    public void aCashierMayUseOnlyTheWindowsActivelyGrantedToTheRole() {
        // The role gets one active grant and one inactive grant, and another role gets the report
        // window; only the first may show up.
        user(2, CASHIER_ROLE);
        grant(CASHIER_ROLE, 90005, "Y");
        grant(CASHIER_ROLE, 90008, "N");
        grant(CASHIER_ROLE + 1, PermissionChecker.WINDOW_REPORT, "Y");

        Boolean[] flags = flagsOf(2);

        // report, product, discount, stock price, return, gift, (unused), price change, delete
        assertArrayEquals(new Boolean[]{false, false, false, false, true, false, false, false, false}, flags);
    }

    @Test
    public void theOrderPermissionsOfACashierFollowTheGoodsPriceChangeAndDeleteGrants() {
        user(3, CASHIER_ROLE);
        grant(CASHIER_ROLE, PermissionChecker.WINDOW_PRODUCT, "Y");
        grant(CASHIER_ROLE, 90009, "Y");

        OrderPrinter printer = new OrderPrinter(RuntimeEnvironment.getApplication());
        // The false flag is passed to getUserPermission as given.
        PermissionEntity permission = printer.getUserPermission("3", SHOP, false);
        printer.close();

        assertTrue(permission.hasProductPermission());
        assertTrue(permission.hasDeleteProductPermission());
        // Price change and settle were never granted, so they stay off.
        assertFalse(permission.isItemPriceChange());
        assertFalse(permission.isSettlePermission());
    }

    @Test
    public void aUserOfAnotherShopGetsNoOrderPermissions() {
        // Even the boss role yields nothing when the asked shop differs from the user's.
        user(4, RoleTableBase.BOSS_ROLE);

        OrderPrinter printer = new OrderPrinter(RuntimeEnvironment.getApplication());
        PermissionEntity permission = printer.getUserPermission("4", "2002", false);
        printer.close();

        assertFalse(permission.hasProductPermission());
        assertFalse(permission.hasDeleteProductPermission());
    }
}
