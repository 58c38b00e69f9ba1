package com.ixsalia.promotion.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import backend.BackendServer;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.main.PosActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.db.entity.PosActivityProductEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.promotion.entity.PosActivityProductPromotionEntity;
import com.ixsalia.db.promotionprice.PromotionLoader;
import com.ixsalia.db.promotionprice.PromotionTypeUtil;
import com.ixsalia.member.MemberChangeTest;
import com.ixsalia.sapphire.R;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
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
            created(SignedInDevice.openMainScreen(backend));
        } finally {
            SignedInDevice.stopBackEnd(backend);
        }
    }

    private static void created(PosActivity main) throws Exception {
        // The settings' marketing tab, its promotions, and the "Product discount" type of the grid.
        PromotionListActivity types = Robolectric.buildActivity(PromotionListActivity.class,
                MemberChangeTest.openSettingsEntry(main, R.id.promotion)).setup().visible().get();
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
        shadowOf(editor).receiveResult(picker, android.app.Activity.RESULT_OK,
                new Intent().putExtra("IDs", new long[]{3001}).putExtra("names", new String[]{"Mineral water 550ml"}));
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

        PosActivityProductEntity water = line(3001, "Mineral water 550ml", 10);
        PosActivityProductEntity tea = line(3002, "Green tea 500ml", 10);
        PosActivityProductPromotionEntity waterPromotion = PromotionLoader.loadActivityProductPromotion(3001, null);
        PosActivityProductPromotionEntity teaPromotion = PromotionLoader.loadActivityProductPromotion(3002, null);
        assertTrue(waterPromotion.isDiscountProduct());
        assertFalse(teaPromotion.isProductPromotion());
        water.setPosActivityProductPromotionEntity(waterPromotion);
        tea.setPosActivityProductPromotionEntity(teaPromotion);
        PromotionTypeUtil.applyDiscountAttribute(water);
        PromotionTypeUtil.applyDiscountAttribute(tea);
        assertEquals(8.0, water.getSalesPrice(), 0.001);
        assertEquals(10.0, tea.getSalesPrice(), 0.001);
    }

    private static PosActivityProductEntity line(long id, String name, double price) {
        ProductEntity product = new ProductEntity.Builder(id, name, "").setPrice(price).build();
        PosActivityProductEntity line = new PosActivityProductEntity(product);
        line.setSalesVolumes(1);
        return line;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
