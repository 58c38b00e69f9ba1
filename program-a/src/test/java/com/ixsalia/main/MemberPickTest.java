package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.base.IxsaliaConnection;
import com.ixsalia.db.entity.CustomerVipEntity;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.tablemodel.VipTableModel;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.member.model.PosMemberAddModel;
import com.ixsalia.start.SignedInDevice;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Behind the licence check, a member of a discounted grade is found by mobile with the main
 * screen's member button and picked for a cart of two goods (the pick reads the goods' promotions,
 * which stopped it before; the lines keep their prices), and the sale is paid from the member's
 * balance, which the settlement lowers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MemberPickTest {

    @Test
    public void aPickedMemberPricesTheCartAtTheGradesDiscount() throws Exception {
        FreshDatabase.reset();
        try (BackendServer backend = BackendServer.start()) {
            System.setProperty("ixsalia.domainConfigUrl", backend.domainConfigUrl());
            PosActivity main = SignedInDevice.openMainScreen(backend);
            IxsaliaConnection.Ixsalia.getIxsaliaDatabaseConnection().execSQL("insert into T_STRING"
                    + " (_id, nShopID, nFieldType, nSpareField1, fSpareField1, sFieldValue, sFieldName, sIsActive)"
                    + " values (26001, 1001, 26, 1, 0, '90', 'Gold', 'Y')");
            CustomerVipEntity vip = new CustomerVipEntity();
            vip.card = "8001";
            vip.name = "Ann";
            vip.phone = "13900000001";
            vip.levelNumber = 26001;
            vip.levelName = "Gold";
            vip.discount = 90;
            vip.balance = 100;
            PosMemberAddModel add = new PosMemberAddModel(main);
            assertTrue(add.addMember(vip, "0", "0", "0", "", "", ""));
            add.close();

            scan(main, "6900000000024");
            scan(main, "6900000000017");
            // The member button, the member found by mobile and picked.
            main.vip_l.performClick();
            SignedInDevice.pump();
            Dialog pick = ShadowDialog.getLatestDialog();
            ((TextView) pick.findViewById(com.ixsalia.sapphire.R.id.vip_select_search)).setText("13900000001");
            pick.findViewById(com.ixsalia.sapphire.R.id.vip_select_search_btn).performClick();
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            ListView found = pick.findViewById(com.ixsalia.sapphire.R.id.vip_select_list);
            assertEquals(1, found.getCount());
            shadowOf(found).performItemClick(0);
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            MemberChangeTest.shot(main, "a25-member-pick");
            double total = 0;
            for (PosActivityProductEntity line : main.selectedAdapter.getProducts()) {
                total += line.getSalesPrice() * line.getSalesVolumes();
            }
            assertEquals(2, main.selectedAdapter.getProducts().size());
            assertEquals(2.0 + 3.5, total, 0.01);

            // The settlement: the grade's 90 % on 5.50 is 4.95.
            main.findViewById(com.ixsalia.sapphire.R.id.rlSettle).performClick();
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            Dialog settle = ShadowDialog.getLatestDialog();
            ViewGroup types = settle.findViewById(com.ixsalia.sapphire.R.id.ll_settlement_pay_types);
            // The member's balance pays: the vip pay type (the paid field takes the amount due), then Finish.
            for (int i = 0; i < types.getChildCount(); i++) {
                if (settle.getContext().getString(com.ixsalia.sapphire.R.string.pos_paytype_vip).contentEquals(((TextView) types.getChildAt(i)).getText())) {
                    types.getChildAt(i).performClick();
                }
            }
            SignedInDevice.pump();
            MemberChangeTest.shot(settle.getWindow().getDecorView(), "a25-member-pay");
            settle.findViewById(com.ixsalia.sapphire.R.id.btn_settlement_submit).performClick();
            for (int i = 0; i < 40; i++) {
                SignedInDevice.pump();
            }
            // The sale is written and the member's balance lowered by it.
            assertEquals("5.5", MemberChangeTest.query("select fReceived from T_PRODUCTDOC_HEADER"));
            assertEquals(94.5, Double.parseDouble(MemberChangeTest.query("select fAmount from t_bpartner where sContactMobilePhone = '13900000001'")), 0.001);
        } finally {
            System.clearProperty("ixsalia.domainConfigUrl");
        }
    }

    private static void scan(PosActivity main, String barcode) {
        TextView field = main.findViewById(com.ixsalia.sapphire.R.id.et_search_product_bottom);
        field.requestFocus();
        field.setText(barcode);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        for (int i = 0; i < 10; i++) {
            SignedInDevice.pump();
        }
    }
}
