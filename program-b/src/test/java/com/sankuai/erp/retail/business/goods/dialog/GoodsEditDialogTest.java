/*
 * Robolectric tests of GoodsEditDialog through a subclass whose presenter records what it would
 * send instead of sending it. New goods are recorded in added and edit diffs in edited; the other
 * overridden presenter calls do nothing. setUp clears both records, opens the goods and category
 * stores, builds a resumed FragmentActivity to host the dialog, and creates the leaf category
 * Fruit with id 7. Each test opens the dialog for a new or an existing goods, types into the
 * binding's fields, saves, then checks the last toast and the records.
 */
package com.sankuai.erp.retail.business.goods.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;
import android.widget.Toast;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsStandardProduct;
import com.sankuai.erp.retail.business.data.bean.goods.Unit;
import com.sankuai.erp.retail.business.databinding.GoodsEditBinding;
import com.sankuai.erp.retail.business.goods.data.db.GoodsCategoryDbStore;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.retail.business.goods.presenter.GoodsContract;
import com.sankuai.erp.retail.business.goods.presenter.GoodsEditPresenter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

/**
 * Adding and editing a goods in the goods screen's edit dialog: a goods needs a price, its barcode
 * only letters, digits, hyphen and underscore, a barcode-scale weigh code may not start with 0; a
 * valid new goods is sent with its price in cents and its category, and an edit sends only what
 * changed with the goods' id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GoodsEditDialogTest {
    /** What the dialog hands its presenter to send to the back end: new goods and edits. */
    private static final List<GoodsStandardProduct> added = new ArrayList<>();
    /**
     * Both records are static because the presenter is created inside the static nested Dialog and
     * has no test instance to reach. setUp clears them so each test sees only its own sends.
     */
    private static final List<Map<String, Object>> edited = new ArrayList<>();

    /**
     * Exists only to swap in the recording presenter through newPresenter.
     */
    public static class Dialog extends GoodsEditDialog {
        public Dialog(GoodsDialogListener listener) {
            super(listener);
        }

        @Override
        public GoodsContract.Presenter newPresenter() {
            return new GoodsEditPresenter() {
                @Override
                public void saveStandardProduct(GoodsStandardProduct goods) {
                    // Captures the new goods exactly as the dialog built it, so its price,
                    // category and defaults can be checked.
                    added.add(goods);
                }

                @Override
                public void filterGoods(Map<String, Object> goodsDiff) {
                    // Captures the map an edit produces; the edit test reads its keys.
                    edited.add(goodsDiff);
                }

                // The unit and category look-ups on opening ask the back end; none answers here.
                @Override
                public void openCategoryPicker() {
                }

                // Deleting and loading goods are not exercised here and do nothing.
                @Override
                public void deleteGoods(Long unitId) {
                }

                @Override
                public void loadGoods(Long categoryId) {
                }
            };
        }
    }

    private Activity activity;
    private GoodsCategory fruit;
    private Dialog dialog;
    private GoodsEditBinding form;

    @Before
    public void setUp() {
        added.clear();
        edited.clear();
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
        GoodsDbManager.getInstance().onOpen();
        GoodsCategoryDbStore.getInstance().onOpen();
        // setup() takes the activity through create, start and resume, so it can host the dialog's
        // window.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fruit = new GoodsCategory();
        fruit.setId(7L);
        fruit.setParentId(0L);
        fruit.setName("Fruit");
        fruit.setLeaf(true);
        // As the goods screen's toolbar does it.
        dialog = new Dialog(new GoodsEditDialog.GoodsDialogListenerAdapter() {
            @Override
            public Activity getActivity() {
                // The only listener call overridden: it supplies the activity the dialog is shown
                // over; the rest come from the adapter.
                return activity;
            }
        });
    }

    private void openForNewGoods() {
        dialog.showForCategory(fruit);
        // The looper is idled before the binding is read, so work posted while showing has run and
        // the fields are in place.
        idle();
        form = GoodsEditDialog.getBinding(dialog);
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static String shownToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        // Reads the text from the program's own toast layout; null means no toast, which the tests
        // treat as validation passing.
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.sankuai.erp.base.platform.R.id.id_toast_text)).getText().toString();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Types barcode, name and selling price, then presses the dialog's save button. */
    private void fillAndSave(String barcode, String name, String price) {
        // The fields are filled as the assertions bear out: nameInput takes the barcode,
        // stockInput the name, and weightInput the selling price.
        form.nameInput.setText(barcode);
        form.stockInput.setText(name);
        form.weightInput.setText(price);
        // Goes through the save button's click handling, unlike the edit test, which calls
        // submitGoods directly.
        dialog.findViewById(R.id.goods_manage_add_save).performClick();
    }

    @Test
    public void aValidNewGoodsIsSentWithItsPriceInCentsAndItsCategory() {
        openForNewGoods();
        fillAndSave("6901234567892", "Apple", "3.5");

        assertNull(shownToast());
        assertEquals(1, added.size());
        Goods goods = added.get(0).getGoods();
        assertEquals("6901234567892", goods.getBarcode());
        assertEquals("Apple", goods.getName());
        // "3.5" typed becomes 350 cents.
        assertEquals(350, goods.getSellingPrice());
        assertEquals(7L, goods.getCategoryId());
        // Nothing typed for cost, member price and stock: cost 0, no member price, stock 0.
        assertEquals(0, goods.getCostPrice());
        // With nothing typed, cost and stock come out 0 while the member price comes out -1.
        assertEquals(-1, goods.getMemberPrice());
        assertEquals(0.0, goods.getStock(), 0);
    }

    @Test
    public void aGoodsWithoutASellingPriceIsRefused() {
        openForNewGoods();
        fillAndSave("6901234567892", "Apple", "");

        // An empty price shows its toast, and nothing reaches the presenter.
        assertEquals(text(R.string.business_goods_tip_selling_price_not_empty), shownToast());
        assertEquals(0, added.size());
    }

    @Test
    public void aBarcodeWithOtherThanLettersDigitsHyphenOrUnderscoreIsRefused() {
        openForNewGoods();
        // The space in the barcode is what is refused.
        fillAndSave("6901 2345", "Apple", "3.5");

        assertEquals(text(R.string.business_goods_tip_barcode_invalid), shownToast());
        assertEquals(0, added.size());
    }

    @Test
    public void aBarcodeScaleWeighCodeStartingWithZeroIsRefused() {
        openForNewGoods();
        // The switch enables the barcode-scale fields, and tagInput gets the code "0123". Since
        // the asserted toast is the leading-zero one, the other fields pass validation.
        form.featureSwitch.setChecked(true);
        form.tagInput.setText("0123");
        form.specInput.setText("12");
        fillAndSave("6901234567892", "Apple", "3.5");

        assertEquals(text(R.string.business_goods_tip_weigh_code_not_allow_start_zero), shownToast());
        assertEquals(0, added.size());
    }

    @Test
    public void aNameTypedBeforeTheUnitArrivesIsNotDroppedWithoutAskingOnExit() {
        openForNewGoods();
        form.stockInput.setText("Apple");
        // The unit look-up answers after the name was typed.
        dialog.showUnitDetail(new Unit(3L, "个", 1));
        idle();
        // Cancelling with typed content must leave the dialog showing with the name intact.
        dialog.onCancelClicked();
        idle();

        // The save-or-discard prompt is asked; the editor stays open with the name.
        assertTrue(dialog.isShowing());
        assertEquals("Apple", form.stockInput.getText().toString());
    }

    @Test
    public void anEditSendsOnlyTheChangedPriceWithTheGoodsId() {
        Goods apple = new Goods();
        apple.setId(11L);
        apple.setBarcode("6901234567892");
        apple.setName("Apple");
        apple.setSellingPrice(350);
        apple.setCategoryId(7L);
        // As the goods list opens a goods.
        dialog.showForGoods(apple, fruit);
        idle();
        form = GoodsEditDialog.getBinding(dialog);
        // 4.20 becomes 420 cents, the only field that differs.
        form.weightInput.setText("4.20");
        dialog.submitGoods(false);

        assertNull(shownToast());
        assertEquals(0, added.size());
        assertEquals(1, edited.size());
        Map<String, Object> sent = edited.get(0);
        // The id is sent as the string "11". The price is read as a Number because its boxed type
        // in the map is not fixed; name, barcode and category are left out because they did not
        // change.
        assertEquals("11", sent.get("id"));
        assertEquals(420L, ((Number) sent.get("sellingPrice")).longValue());
        assertFalse(sent.containsKey("name"));
        assertFalse(sent.containsKey("barcode"));
        assertFalse(sent.containsKey("categoryId"));
    }
}
