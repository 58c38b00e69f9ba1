package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.start.SignedInDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** A member's Doc on a till switched to online members, after her sales are returned and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineMemberDocTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    /**
     * The till switched to online members at the start's offer (Upgrade now) and started again,
     * with the points rule saved (a point per 0.50). Ida, added with a 16.10 cash top-up (an empty
     * mobile refused first), pays three sales of 5.50 from her balance: the first returned by Return
     * all after the second, then the second's green tea returned alone, the third deleted. Her Doc
     * opens with its seven rows, before and after a Sync, each reading the points earned or taken
     * back and its money to the cent, her balance before and after it and her principal as on a till
     * with local members. Omar's cash sale earns 11 points;
     * after the Sync he pays 4 of them (2.00) on a sale that is then returned by Return all: his Doc
     * reads the 4 used and given back, the 7 earned on the rest and taken back. Lena's earlier sale
     * whose payment was changed has its line returned: her Doc reads it as her balance went.
     */
    @Test
    public void anOnlineMembersDocReadsEachReturnsPointsAndAmounts() throws Exception {
        PosActivity till = OnlineMemberReturnTest.upgrade(backend, SignedInDevice.openMainScreen(backend));

        MemberPickTest.savePointsRule(till);
        com.ixsalia.member.MemberListActivity members = MemberChangeTest.openMemberList(till);
        com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
        MemberChangeTest.fill(form, "Ida", "", "16.10");
        MemberChangeTest.submit(form);
        assertEquals(till.getString(com.ixsalia.sapphire.R.string.pos_member_phone_empty), ShadowToast.getTextOfLatestToast());
        MemberChangeTest.fill(form, "Ida", "13900000018", "16.10");
        MemberChangeTest.submit(form);
        SignedInDevice.pumpUntil("the member added", () -> !form.isShowing());
        members.finish();
        MemberChangeTest.addMember(till, "Omar", "13900000019");
        MemberPickTest.sell(till, "13900000019", false);

        MemberReturnTest.returnAllLineAndDelete(till, "13900000018", "online-member-doc");
        assertEquals(MemberReturnTest.ROWS, MemberReturnTest.docRows(till, "13900000018", "online-member-doc-returns", 7));
        com.ixsalia.sync.view.ManualSyncLogTest.sync(till);
        assertEquals(MemberReturnTest.ROWS, MemberReturnTest.docRows(till, "13900000018", "online-member-doc-returns-synced", 7));

        String sale = OnlinePointsReturnTest.sellWithPoints(till, "13900000019");
        String charges = "select count(*) from t_bpartner_chargedoc";
        String sold = MemberChangeTest.query(charges);
        com.ixsalia.report.ui.TransactionDetails details = MemberPickTest.openOrder(till, sale, "online-member-doc-points-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-member-doc-points-return").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the Return all's charges", () -> Integer.parseInt(MemberChangeTest.query(charges)) == Integer.parseInt(sold) + 2);
        // his rows sorted: the points used and the points earned on a sale are booked in the same instant
        String omar = MemberReturnTest.docRows(till, "13900000019", "online-member-doc-points", 5);
        assertEquals("0 0.00 0.00 0 0 -4\n0 0.00 0.00 0 0 -7\n0 0.00 0.00 0 0 11\n0 0.00 0.00 0 0 4\n0 0.00 0.00 0 0 7", String.join("\n", new java.util.TreeSet<>(java.util.Arrays.asList(omar.split("\n")))));

        MemberReturnTest.addMember(till, "Lena", "13900000020");
        MemberReturnTest.returnChangedOrder(till, "13900000020", "online-member-changed");

        com.ixsalia.promotion.ui.RechargeGiftSettingTest.saveRechargeGift(till, "Top up 60 get 8.50", "60", "8.50");
        MemberReturnTest.addMember(till, "Noor", "13900000021", "70.00");
        String card = MemberPickTest.sell(till, "13900000021", true);
        String noor = "select count(*) from t_bpartner_chargedoc where sBPartnerMobile = '13900000021'";
        String before = MemberChangeTest.query(noor);
        details = MemberPickTest.openOrder(till, card, "online-gift-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-gift-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the Return all's charge", () -> !before.equals(MemberChangeTest.query(noor)));
        String cash = MemberPickTest.sell(till, "13900000021", false);
        assertEquals("10006", OnlineSecondTillTest.changePayment(till, cash, com.ixsalia.sapphire.R.string.pos_paytype_vip, "online-gift-change").get());
        String changed = MemberChangeTest.query(noor);
        details = MemberPickTest.openOrder(till, MemberChangeTest.query("select sSpareField4 from T_ACCOUNTDOC where sText = '" + cash + "'"), "online-gift-line-order");
        com.ixsalia.report.ReportsJobTest.returnLine(details, "Green tea 500ml");
        MemberPickTest.returnDialog("online-gift-line").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the line return's charge", () -> !changed.equals(MemberChangeTest.query(noor)));
        int rows = Integer.parseInt(MemberChangeTest.query(noor));
        int[] columns = {com.ixsalia.sapphire.R.id.tv_received, com.ixsalia.sapphire.R.id.tv_old_amount, com.ixsalia.sapphire.R.id.tv_new_amount, com.ixsalia.sapphire.R.id.tv_base_consume,
                com.ixsalia.sapphire.R.id.tv_base_after, com.ixsalia.sapphire.R.id.tv_gift_consume, com.ixsalia.sapphire.R.id.tv_gift_after};
        // paid, balance before and after, principal change and after, gift change and after: the return, the
        // changed order's new card row, its reversal, the cash sale, the Return all, the card sale, the top-up
        String gifts = "+3.5 73.00 76.50 3.5 68 0.00 8.50\n-5.5 78.50 73.00 -5.5 64.5 0.00 8.50\n0 78.50 78.50 0 70 0.00 8.50\n0 78.50 78.50 0 70 0.00 8.50\n"
                + "+5.5 73.00 78.50 5.5 70 0.00 8.50\n-5.5 78.50 73.00 -5.5 64.5 0.00 8.50\n+78.5 0.00 78.50 70 70 8.50 8.50\n";
        assertEquals(MemberReturnTest.sorted(gifts), MemberReturnTest.sorted(MemberReturnTest.docRows(till, "13900000021", "online-gift-doc", rows, columns)));
        com.ixsalia.sync.view.ManualSyncLogTest.sync(till);
        assertEquals(MemberReturnTest.sorted(gifts), MemberReturnTest.sorted(MemberReturnTest.docRows(till, "13900000021", "online-gift-doc-synced", rows, columns)));
        while (org.robolectric.Shadows.shadowOf(till).getNextStartedActivity() != null) {
            SignedInDevice.pump();
        }
        com.ixsalia.db.FreshDatabase.reset();
        PosActivity other = SignedInDevice.openMainScreen(backend);
        assertEquals(MemberReturnTest.sorted(gifts), MemberReturnTest.sorted(MemberReturnTest.docRows(other, "13900000021", "online-gift-doc-second-till", rows, columns)));
    }
}
