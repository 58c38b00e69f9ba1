/*
 * Drives a Robolectric till against an in-process back end through four sales by one member after
 * the switch to online members, and checks that her balance and points come back after each return
 * or deletion. After each step the test pumps until the back end's member row, read by account(),
 * holds the expected figures. Only then does it go on, so each step starts from a known balance.
 * At the end, the back end, the till's Members list (listed) and its member bar (picked) must
 * agree, both before and after a Sync. upgrade() is shared with the other online tests and must
 * get a freshly opened main screen, because it looks for the upgrade offer shown at start.
 */
package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsalia.main.memberupgrade.MemberUpgradeDialog;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.report.ui.TransactionDetails;
import com.ixsalia.start.SignedInDevice;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** On a till switched to online members, a member's returned and deleted sales give back her balance and take back their points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlineMemberReturnTest {
    /**
     * The mobile entered when she is created; account() and picked() find her by it.
     */
    private static final String PHONE = "13622405517";
    /**
     * Started once for the whole class in startBackEnd and stopped in stopBackEnd, so every test
     * method shares the one store.
     */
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
     * "Upgrade now" at the start, the points rule saved (a point per 0.50) and Zora added with a
     * 64.00 cash top-up. Four sales of green tea and water (5.50, 11 points): by her card returned
     * by Return all (Cancel first), by her card deleted (Delete item › Yes), in cash returned by
     * Return all, by her card with the green tea returned alone (3.50, 7 points). The Members list
     * and the member picker read her at 62.00 and 4 points, before and after a Sync.
     */
    @Test
    public void returnedAndDeletedSalesGiveBackHerBalanceAndTakeBackTheirPoints() throws Exception {
        PosActivity main = upgrade(backend, SignedInDevice.openMainScreen(backend));
        MemberPickTest.savePointsRule(main);
        MemberListActivity members = MemberChangeTest.openMemberList(main);
        com.ixsalia.member.create.VipCreateDialog form = MemberChangeTest.openCreate(members);
        MemberChangeTest.fill(form, "Zora Lindqvist", PHONE, "64");
        MemberChangeTest.submit(form);
        // The upload runs asynchronously; waiting for 64.00 with 0 points fixes the base that
        // later figures are computed from.
        SignedInDevice.pumpUntil("her upload", () -> "64.00 0".equals(account()));
        members.finish();

        String sale = MemberPickTest.sell(main, PHONE, true);
        // 64.00 less the 5.50 sale gives 58.50; at a point per 0.50, 5.50 earns 11 points.
        SignedInDevice.pumpUntil("the card sale", () -> "58.50 11".equals(account()));
        TransactionDetails details = MemberPickTest.openOrder(main, sale, "online-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-return-all").findViewById(com.ixsalia.sapphire.R.id.canal).performClick();
        // Lets the cancelled dialog close before Return all is tapped again for the confirmed
        // return.
        SignedInDevice.pump();
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the Return all", () -> "64.00 0".equals(account()));

        sale = MemberPickTest.sell(main, PHONE, true);
        SignedInDevice.pumpUntil("the second card sale", () -> "58.50 11".equals(account()));
        details = MemberPickTest.openOrder(main, sale, "online-delete-order");
        details.findViewById(com.ixsalia.sapphire.R.id.order_details_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        // Deletion must restore the same 64.00 and 0 points as the Return all above.
        SignedInDevice.pumpUntil("the deletion", () -> "64.00 0".equals(account()));

        sale = MemberPickTest.sell(main, PHONE, false);
        // A cash sale leaves her balance at 64.00 but still earns the 11 points.
        SignedInDevice.pumpUntil("the cash sale", () -> "64.00 11".equals(account()));
        details = MemberPickTest.openOrder(main, sale, "online-cash-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-cash-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the cash Return all", () -> "64.00 0".equals(account()));

        sale = MemberPickTest.sell(main, PHONE, true);
        details = MemberPickTest.openOrder(main, sale, "online-return-line-order");
        com.ixsalia.report.ReportsJobTest.returnLine(details, "Green tea 500ml");
        MemberPickTest.returnDialog("online-return-line").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        // Returning the 3.50 green tea alone gives back 3.50 and 7 points: 58.50 + 3.50 = 62.00,
        // and 11 - 7 = 4.
        SignedInDevice.pumpUntil("the line return", () -> "62.00 4".equals(account()));

        assertEquals("62.00 4", listed(main, "online-members-returned"));
        assertEquals("62.00 4", picked(main));
        // The Sync must not count any return or deletion twice; all three readings stay at 62.00
        // and 4 after it.
        com.ixsalia.sync.view.ManualSyncLogTest.sync(main);
        assertEquals("62.00 4", listed(main, "online-members-synced"));
        assertEquals("62.00 4", picked(main));
        assertEquals("62.00 4", account());
    }

    /** "Upgrade now" at the start's member upgrade offer, then the till started again: its member picker is online. */
    static PosActivity upgrade(BackendServer backend, PosActivity main) {
        // The first MemberUpgradeDialog still showing; if there is none, the assert below fails
        // with its message.
        MemberUpgradeDialog offer = (MemberUpgradeDialog) ShadowDialog.getShownDialogs().stream()
                .filter(dialog -> dialog instanceof MemberUpgradeDialog && dialog.isShowing()).findFirst().orElse(null);
        assertNotNull("the upgrade offered at start", offer);
        offer.findViewById(com.ixsalia.sapphire.R.id.tv_switch_to_online_membership).performClick();
        SignedInDevice.pumpUntil("the upgrade finished", () -> !offer.isShowing());
        // Counts show-entry requests before the restart, so the wait below knows when the new
        // start's checks have reached the back end.
        int asked = java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry");
        // A new activity built from the old one's intent acts as the till started again; it is the
        // one that reads the upgraded setting.
        PosActivity next = Robolectric.buildActivity(PosActivity.class, main.getIntent()).setup().visible().get();
        SignedInDevice.pumpUntil("the next start's checks", () -> java.util.Collections.frequency(backend.servedPaths(), "/activity/show-entry") > asked);
        // The restarted till's picker must be the online one, or later picks would read local
        // members.
        assertTrue(next.vipDialog instanceof com.ixsalia.member.select.OnlineVipSelectDialog);
        return next;
    }

    /** Her balance and points as the back end holds them. */
    private static String account() {
        // Returns the first member row whose mobile matches, or null if none matches; a null never
        // equals the expected text, so waits on it keep pumping.
        for (JsonElement element : backend.store().rows("t_bpartner", 1001, 0, Long.MAX_VALUE)) {
            JsonObject member = element.getAsJsonObject();
            if (PHONE.equals(member.get("sContactMobilePhone").getAsString())) {
                // Locale.US keeps a dot as the decimal mark; points are cut to a whole number, so
                // 62.0 and 4.0 become "62.00 4".
                return String.format(java.util.Locale.US, "%.2f %d", member.get("fAmount").getAsDouble(), (long) member.get("fPoints").getAsDouble());
            }
        }
        return null;
    }

    /** Settings › members › Members: her row's balance and points. */
    private static String listed(PosActivity main, String shot) throws Exception {
        MemberListActivity list = MemberChangeTest.openMemberList(main);
        ListView rows = list.findViewById(com.ixsalia.sapphire.R.id.lv_member);
        // The list fills asynchronously; footer views are not members, so the wait is for at least
        // one real row.
        SignedInDevice.pumpUntil("the member list", () -> rows.getCount() - rows.getFooterViewsCount() > 0);
        MemberChangeTest.shot(list, shot);
        java.util.Map<?, ?> row = (java.util.Map<?, ?>) rows.getItemAtPosition(0);
        list.finish();
        // String.valueOf lets the row hold its figures as numbers or as text before they are
        // parsed.
        return String.format(java.util.Locale.US, "%.2f %d", Double.parseDouble(String.valueOf(row.get("fAmount"))), (long) Double.parseDouble(String.valueOf(row.get("fPoints"))));
    }

    /** The member bar once she is picked at the till: her balance and points. */
    private static String picked(PosActivity main) {
        // The tag is true while a member is on the bar; tapping it then takes her off, so the pick
        // below opens the picker.
        if ((boolean) main.vip_l.getTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected)) {
            main.vip_l.performClick();
            SignedInDevice.pump();
        }
        MemberPickTest.pick(main, PHONE);
        // Every character but digits and dots is stripped from the balance, dropping any currency
        // sign, so it reads "62.00" like the other two readings.
        return ((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_balance_value)).getText().toString().replaceAll("[^0-9.]", "")
                + " " + ((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_points_value)).getText().toString();
    }
}
