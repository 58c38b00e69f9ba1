package com.ixsalia.promotion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.main.MemberPickTest;
import com.ixsalia.main.PosActivity;
import com.ixsalia.pos.PosDownloaderAfterLogin;
import com.ixsalia.product.retail.HorizontalRetailProductListView;
import com.ixsalia.product.retail.RetailProductList;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/**
 * A goods discount promotion (type 3) for one of two goods: created in the promotion editor with
 * its goods picked, listed, and priced at checkout for that goods only. Behind the licence check,
 * from the settings' marketing tab and the promotion list's type grid.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProductDiscountPromotionTest {

    @Test
    public void aDiscountForOneGoodsIsSavedListedAndPriced() throws Exception {
        FreshDatabase.reset();
        BackendServer backend = SignedInDevice.startBackEnd();
        try {
            Activity downloader = Robolectric.buildActivity(PosDownloaderAfterLogin.class, SignedInDevice.signIn(backend)).setup().visible().get();
            created(Robolectric.buildActivity(PosActivity.class, SignedInDevice.waitForStart(downloader)).setup().visible());
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    private static void created(ActivityController<PosActivity> screen) throws Exception {
        PosActivity main = screen.get();
        for (int i = 0; i < 50; i++) {
            SignedInDevice.pump();
        }
        // The settings' marketing tab, its promotions, and the "Product discount" type of the grid.
        PromotionListActivity types = Robolectric.buildActivity(PromotionListActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.promotion)).setup().visible().get();
        screen.pause().stop();
        idle();
        MemberChangeTest.clickText(types.content.typeRecycler, types.getResources().getStringArray(R.array.promotion_type_name)[2]);
        PromotionCreateActivity editor = Robolectric.buildActivity(PromotionCreateActivity.class,
                shadowOf(types).getNextStartedActivity()).setup().visible().get();
        idle();
        editor.content.createButton.performClick();
        idle();
        editor.content.name.setText("");
        editor.titleBar.bar.saveView.performClick();
        idle();
        assertEquals(editor.getString(R.string.pos_promotion_name_not_null), ShadowToast.getTextOfLatestToast());

        editor.content.name.setText("Water 20 off");
        editor.content.discount.setText("20");
        editor.content.fitProduct.performClick();
        Intent picker = shadowOf(editor).getNextStartedActivityForResult().intent;
        assertTrue(picker.getBooleanExtra("selectProduct", false));
        // The water ticked on the goods picker and confirmed.
        RetailProductList goods = Robolectric.buildActivity(RetailProductList.class, picker).setup().visible().get();
        SignedInDevice.pump();
        HorizontalRetailProductListView rows = goods.findViewById(R.id.lv_product);
        for (int i = 0; i < rows.getList().size(); i++) {
            if ("Mineral water 550ml".equals(rows.getList().get(i).get("sProductName"))) {
                rows.performItemClick(rows.getChildAt(i + 1 - rows.getFirstVisiblePosition()), i + 1, 0);
            }
        }
        goods.findViewById(R.id.confirm_right).performClick();
        SignedInDevice.pump();
        shadowOf(editor).receiveResult(picker, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        MemberChangeTest.shot(editor, "a25-promotion-edit");
        editor.titleBar.bar.saveView.performClick();
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals(editor.getString(R.string.pos_promotion_create_save_success), ShadowToast.getTextOfLatestToast());

        // Back on the promotion list, which reads the promotions again.
        PromotionListActivity list = Robolectric.buildActivity(PromotionListActivity.class).setup().visible().get();
        idle();
        MemberChangeTest.shot(list, "a25-promotion-list");
        assertEquals("Water 20 off", ((TextView) list.content.listRecycler.findViewHolderForAdapterPosition(1)
                .itemView.findViewById(R.id.tv_promotion_name)).getText().toString());

        // Back on the main screen, as a person returns: the two goods scanned into the cart.
        screen.restart().resume();
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        MemberPickTest.scan(main, "6900000000017");
        MemberPickTest.scan(main, "6900000000024");
        MemberChangeTest.shot(main, "a25-promotion-cart");
        // The cart list (its header and footer rows aside): the water at 20 % off, the tea at its price.
        android.widget.Adapter cart = ((android.widget.ListView) main.findViewById(R.id.product_body_selected)).getAdapter();
        int lines = 0;
        for (int i = 0; i < cart.getCount(); i++) {
            if (cart.getItem(i) instanceof PosActivityProductEntity) {
                PosActivityProductEntity line = (PosActivityProductEntity) cart.getItem(i);
                assertEquals(line.getID() == 3001 ? 1.6 : 3.5, line.getAmount(), 0.001);
                lines++;
            }
        }
        assertEquals(2, lines);
        assertTrue(((TextView) main.findViewById(R.id.tvSumAmount)).getText().toString().endsWith("5.10"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
