/*
 * Tests member accounts against a database reset once for the class. Before each test it sets shop
 * 1001 and user 7 and empties the member and charge-document tables, so every test can reuse ids
 * and phone numbers. Members are opened through PosMemberAddModel.addMember. Returns are booked by
 * bookReturn as a charge document plus a recharge through VipTableModel. The results are read back
 * from raw columns and through findVip.
 */
package com.ixsalia.db.tablemodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.VipEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.sapphire.R;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A member's stored value and points: opening a member with a charge, and the return of an order
 * paid from the card, which books a member document (370005) and puts balance and points back.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberAccountTest {
    private static final String SHOP = "1001";
    /**
     * These are the pay-type codes bookReturn books with. CASH is also the pay type of the opening
     * charge.
     */
    private static final int MEMBER_CARD = 10006;
    private static final int CASH = 10001;

    @BeforeClass
    public static void freshDatabase() {
        FreshDatabase.reset();
    }

    @Before
    public void signedInShop() {
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());
        preferences.setShopId(SHOP);
        preferences.setUserId("7");
        // Emptying both tables keeps one test's phone numbers and documents from affecting the
        // next test.
        db().delete("T_BPARTNER", null, null);
        db().delete("T_BPARTNER_CHARGEDOC", null, null);
    }

    private static SQLiteDatabase db() {
        return IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection();
    }

    private static VipEntity newMember(long id, String card, String phone, double charge, double grant) {
        VipEntity vip = new VipEntity();
        vip.ID = id;
        vip.card = card;
        vip.phone = phone;
        vip.name = "Ann";
        vip.discount = 100;
        vip.chargeAmount = charge;
        vip.chargeGrantAmount = grant;
        vip.belongShopID = Integer.parseInt(SHOP);
        return vip;
    }

    private static boolean add(VipEntity vip, PosMemberAddModel model) {
        return model.addMember(vip, "1000", "1000", "1001", "0", String.valueOf(CASH), "370015", "M1", false);
    }

    /** A member who has bought 5 times for 300 and holds 100 on the card and 50 points. */
    private static VipEntity regularMember() {
        PosMemberAddModel model = new PosMemberAddModel(RuntimeEnvironment.getApplication());
        VipEntity vip = newMember(500, "C500", "13900000500", 0, 0);
        vip.balance = 100;
        vip.point = 50;
        assertTrue(add(vip, model));
        // Raw SQL sets 5 purchases totalling 300, which findVip later gives back as consumeTimes
        // and totalConsume.
        db().execSQL("update T_BPARTNER set nSpareField2=5, fSpareField1=300 where _id=500");
        VipEntity stored = model.findVip("500");
        model.close();
        return stored;
    }

    /**
     * The cursor is closed in finally, so a failed assertion does not leave it open.
     */
    private static double chargeDocValue(long docId, String column) {
        Cursor cursor = db().rawQuery("select " + column + " from T_BPARTNER_CHARGEDOC where _id=?",
                new String[]{String.valueOf(docId)});
        try {
            assertTrue(cursor.moveToFirst());
            return cursor.getDouble(0);
        } finally {
            cursor.close();
        }
    }

    /** As DeleteOrderOrReturnAllRunnable books one pay type of a returned order for the member. */
    private static void bookReturn(VipEntity vip, long docId, int payType, double amount, int points) {
        BpartnerChargeDoc doc = new BpartnerChargeDoc(RuntimeEnvironment.getApplication());
        // Only a card payment goes back onto the balance; a cash return books 0 as recharge.
        double rechargeAmount = payType == MEMBER_CARD ? amount : 0;
        assertTrue(doc.addChargeRecord(vip.ID, rechargeAmount, 370005, -amount, "R1", String.valueOf(docId), points,
                payType, 0, vip, new BpartnerChargeDoc.ChargeDocRecord()));
        doc.close();
        VipTableModel members = new VipTableModel(RuntimeEnvironment.getApplication());
        // The negative amount takes the refund off the spending total, so 300 − 20 = 280,
        // whichever pay type was used.
        assertTrue(members.recharge(vip.ID, rechargeAmount, -1, -amount, points));
        members.close();
    }

    @Test
    public void aNewMemberOpensWithChargePlusGrantAndItsChargeDocument() {
        PosMemberAddModel model = new PosMemberAddModel(RuntimeEnvironment.getApplication());
        assertTrue(add(newMember(300, "C300", "13900000300", 100, 20), model));
        VipEntity stored = model.findVip("300");
        model.close();

        // The balance is the charge plus the grant: 100 + 20 = 120.
        assertEquals(120, stored.balance, 0.001);
        // her gift kept apart from the balance that holds it
        Cursor gift = db().rawQuery("select fSpareField2 from T_BPARTNER where _id=300", null);
        assertTrue(gift.moveToFirst());
        assertEquals(20, gift.getDouble(0), 0.001);
        gift.close();
        Cursor cursor = db().rawQuery("select fOldAmount,fChargeAmount,fNewAmount,fReceived from T_BPARTNER_CHARGEDOC"
                + " where nBPartnerID=300", null);
        assertTrue(cursor.moveToFirst());
        assertEquals(0, cursor.getDouble(0), 0.001);
        // The document books the full 120 as charged and the new balance, but fReceived holds only
        // the 100 actually paid.
        assertEquals(120, cursor.getDouble(1), 0.001);
        assertEquals(120, cursor.getDouble(2), 0.001);
        assertEquals(100, cursor.getDouble(3), 0.001);
        cursor.close();
    }

    @Test
    public void aSecondMemberWithTheSameMobileIsRefused() {
        PosMemberAddModel model = new PosMemberAddModel(RuntimeEnvironment.getApplication());
        assertTrue(add(newMember(301, "C301", "13900000301", 0, 0), model));

        // This member is new but has the first member's phone, so addMember refuses it and sets
        // the error message.
        assertFalse(add(newMember(302, "C302", "13900000301", 50, 0), model));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.pos_mobile_already_exists),
                model.getErrorMessage());
        // A refused add stores nothing for id 302.
        assertEquals(null, model.findVip("302"));
        model.close();
    }

    @Test
    public void aReturnPaidFromTheCardPutsBalanceAndPointsBack() {
        VipEntity vip = regularMember();

        // A card refund of 20 with a points change of −2.
        bookReturn(vip, 900, MEMBER_CARD, 20, -2);

        assertEquals(120, chargeDocValue(900, "fNewAmount"), 0.001);
        // fSpareField3 holds the points after the return: 50 − 2 = 48.
        assertEquals(48, chargeDocValue(900, "fSpareField3"), 0.001);
        VipTableModel members = new VipTableModel(RuntimeEnvironment.getApplication());
        VipEntity after = members.findVip("500");
        members.close();
        // Balance 100 + 20 = 120, purchases 5 − 1 = 4 and spending 300 − 20 = 280.
        assertEquals(120, after.balance, 0.001);
        assertEquals(48, after.point);
        assertEquals(4, after.consumeTimes, 0.001);
        assertEquals(280, after.totalConsume, 0.001);
    }

    @Test
    public void aReturnPaidInCashLeavesTheCardBalance() {
        VipEntity vip = regularMember();

        bookReturn(vip, 901, CASH, 20, 0);

        // Paid in cash, the card keeps its 100, while the spending total still drops to 280.
        assertEquals(100, chargeDocValue(901, "fNewAmount"), 0.001);
        VipTableModel members = new VipTableModel(RuntimeEnvironment.getApplication());
        VipEntity after = members.findVip("500");
        members.close();
        assertEquals(100, after.balance, 0.001);
        assertEquals(280, after.totalConsume, 0.001);
    }
}
