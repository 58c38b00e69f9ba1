package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.MemberListActivity;
import com.ixsalia.report.ui.TransactionDetails;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.sync.view.ManualSyncLogTest;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** On a till switched to online members: the points a member's sale used come back when it is returned whole or deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OnlinePointsReturnTest {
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
     * The till switched to online members at the start's offer (Upgrade now) and started again, the
     * points rule saved (a point per 0.50 spent, a point paying 0.50), Mira added. Her cash sale of
     * green tea and water (5.50) earns 11 points; two such sales part-paid with 4 of her points
     * (2.00; 7 points earned on the 3.50 in cash) bring her to 14 each time; the first returned by
     * Return all, the second deleted (Delete item › No first keeps it), each gives back the 4 used
     * and takes back the 7 earned: the member list and the checkout picker read 11, before and
     * after a Sync.
     */
    @Test
    public void anOnlineMembersReturnedOrDeletedSaleGivesBackThePointsItUsed() throws Exception {
        PosActivity main = OnlineMemberReturnTest.upgrade(backend, SignedInDevice.openMainScreen(backend));
        MemberPickTest.savePointsRule(main);
        String phone = "13622405539";
        MemberChangeTest.addMember(main, "Mira Solberg", phone);
        String returns = "select count(*) from T_PRODUCTDOC_HEADER where sOrderNo like 'XSTH%'";

        MemberPickTest.sell(main, phone, false);
        assertEquals("11 11", points(main, phone));
        String sale = sellWithPoints(main, phone);
        assertEquals("14 14", points(main, phone));
        TransactionDetails details = MemberPickTest.openOrder(main, sale, "online-points-return-all-order");
        details.findViewById(com.ixsalia.sapphire.R.id.btnFullReturn).performClick();
        MemberPickTest.returnDialog("online-points-return-all").findViewById(com.ixsalia.sapphire.R.id.sure).performClick();
        SignedInDevice.pumpUntil("the Return all", () -> "1".equals(MemberChangeTest.query(returns)));
        details.finish();
        assertEquals("11 11", points(main, phone));

        sale = sellWithPoints(main, phone);
        TransactionDetails deleted = MemberPickTest.openOrder(main, sale, "online-points-delete-order");
        deleted.findViewById(com.ixsalia.sapphire.R.id.order_details_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.cancel).performClick();
        SignedInDevice.pump();
        assertEquals("14 14", points(main, phone));
        deleted.findViewById(com.ixsalia.sapphire.R.id.order_details_delete).performClick();
        SignedInDevice.pump();
        ShadowDialog.getLatestDialog().findViewById(com.ixsalia.infrastructure.R.id.confirm).performClick();
        SignedInDevice.pumpUntil("the sale deleted", deleted::isFinishing);
        assertEquals("11 11", points(main, phone));

        ManualSyncLogTest.sync(main);
        assertEquals("11 11", points(main, phone));
    }

    /** Green tea and water sold to the member, 4 of her points (2.00) taken at settle and the rest in cash; the sale's number. */
    static String sellWithPoints(PosActivity main, String phone) {
        String orders = "select count(*) from T_PRODUCTDOC_HEADER where sBPartnerMobile = '" + phone + "' and sOrderNo not like 'XSTH%'";
        String before = MemberChangeTest.query(orders);
        MemberPickTest.scan(main, "6900000000024");
        MemberPickTest.scan(main, "6900000000017");
        MemberPickTest.pick(main, phone);
        main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
        SignedInDevice.pump();
        Dialog settle = ShadowDialog.getLatestDialog();
        settle.findViewById(com.ixsalia.sapphire.R.id.tv_settlement_vip_point).performClick();
        SignedInDevice.pump();
        Dialog dialog = ShadowDialog.getLatestDialog();
        int delete = com.ixsalia.infrastructure.R.id.delete;
        for (int id : new int[]{delete, delete, delete, delete, com.ixsalia.infrastructure.R.id.four}) {
            dialog.findViewById(id).performClick();
        }
        dialog.findViewById(com.ixsalia.meituan.R.id.btn_save).performClick();
        SignedInDevice.pump();
        settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
        SignedInDevice.pumpUntil("the sale", () -> !before.equals(MemberChangeTest.query(orders)));
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
        return MemberChangeTest.query("select sOrderNo from T_PRODUCTDOC_HEADER where sBPartnerMobile = '" + phone + "' order by _id desc");
    }

    /** Her points as the member list shows them and as the member bar shows them once she is picked at checkout. */
    private static String points(PosActivity main, String phone) throws Exception {
        MemberListActivity list = MemberChangeTest.openMemberList(main);
        ListView rows = list.findViewById(com.ixsalia.sapphire.R.id.lv_member);
        SignedInDevice.pumpUntil("the member list", () -> rows.getCount() - rows.getFooterViewsCount() > 0);
        MemberChangeTest.shot(list, "online-points-member-list");
        String listed = ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(com.ixsalia.sapphire.R.id.tv_member_points)).getText().toString();
        list.finish();
        // a member still on the bar is taken off it first (the bar's tap), so that the next tap opens the picker
        if ((boolean) main.vip_l.getTag(com.ixsalia.sapphire.R.id.pos_activity_vip_selected)) {
            main.vip_l.performClick();
            SignedInDevice.pump();
        }
        MemberPickTest.pick(main, phone);
        String picked = ((TextView) main.findViewById(com.ixsalia.sapphire.R.id.vip_points_value)).getText().toString();
        main.vip_l.performClick();
        SignedInDevice.pump();
        return listed + " " + picked;
    }
}
