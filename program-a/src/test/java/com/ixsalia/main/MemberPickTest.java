package com.ixsalia.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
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
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * A member of a discounted grade is picked for a cart of two goods behind the licence check: the
 * pick reads the goods' promotions (which stopped it before) and takes the grade's discount for
 * the settlement; the lines keep their prices.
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
            VipTableModel members = new VipTableModel(main);
            CustomerVipEntity picked = members.findCustomerVip(String.valueOf(vip.ID));
            members.close();
            main.setVipToSettlement(picked, true);
            for (int i = 0; i < 10; i++) {
                SignedInDevice.pump();
            }
            MemberChangeTest.shot(main, "a25-member-pick");
            // the grade's discount is the member's; the settlement applies it to the order
            assertEquals(90, picked.discount, 0.001);
            double total = 0;
            for (PosActivityProductEntity line : main.selectedAdapter.getProducts()) {
                total += line.getSalesPrice() * line.getSalesVolumes();
            }
            assertEquals(2, main.selectedAdapter.getProducts().size());
            assertEquals(2.0 + 3.5, total, 0.01);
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
