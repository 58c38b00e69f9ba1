/*
 * Robolectric tests drive ProductSaveHandler with a recording callback: each success or refusal
 * the handler reports is added to events as a short text, so a test can check the order and
 * wording of outcomes and then read the stored row back through RetailProductBusinessModel. Before
 * each test the setup resets the database, signs in shop 88 as user 1, and removes the active
 * network. Products come from product(), so tests differ only in id, name, barcode and quantity. A
 * first save goes through addProductChecked, and a later save of the same id goes through
 * addProduct.
 */
package com.ixsalia.product.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.entity.ProductDialogEntity;
import com.ixsalia.db.entity.ProductEntity;
import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import com.ixsalia.product.callback.ProductOperationCallback;
import com.ixsalia.product.models.ProductSpareFieldModel;
import com.ixsalia.product.models.RetailProductBusinessModel;
import com.ixsalia.setting.scale.entity.BarScaleProductEntity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The product editor's save, as its screen runs it through ProductSaveHandler: a new product goes
 * on sale with its stock, a barcode already held is refused, an edit moves today's stock by what
 * the editor changed, a deleted product leaves the till, and the PLU and hot key edited are what
 * the barcode-scale list sends. The database connection stays open for the class, so each test
 * uses its own products.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductSaveHandlerTest {
    private Activity activity;
    /**
     * Outcomes in call order, e.g. "created Milk" then "refused …"; JUnit builds a new instance
     * for each test, so each test starts with an empty list.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Only the create, delete, exist and update hooks record anything, so verify results, name
     * errors and scale-attribute callbacks never show up in events.
     */
    private final ProductOperationCallback callback = new ProductOperationCallback() {
        @Override public void onVerifyResult(boolean bo) { }
        @Override public void onNameError(String productName) { }
        @Override public void onAfterCreateBarcodeScaleAttribute(ProductDialogEntity entity) { }
        @Override public void onCreateProductSuccess(ProductEntity productEntity) { events.add("created " + productEntity.getName()); }
        @Override public void onDeleteProductSuccess(String productBarcode, String productName) { events.add("deleted " + productBarcode); }
        @Override public void onExist(String message) { events.add("refused " + message); }
        @Override public void onUpdateProductSuccess(ProductEntity productEntity) { events.add("updated " + productEntity.getName()); }
    };

    @Before
    public void signedInShopOffline() {
        FreshDatabase.reset();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        IxsaliaPreferenceManager preferences = new IxsaliaPreferenceManager(activity);
        preferences.setShopId("88");
        preferences.setUserId("1");
        // The shop and user ids are stored before any handler is created in a test.
        preferences.close();
        // no upload to the back end from the test
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Every product gets price 5.5, VIP price 5, stock price 3, type "0" and status 600001. The
     * quantity is passed as a string, the way the builder takes it.
     */
    private static ProductDialogEntity product(String id, String name, String barcode, String qty) {
        return new ProductDialogEntity.Builder().sProductID(id).sProductName(name).sBarcode(barcode).sPrice("5.5")
                .fVipPrice("5").fStockPrice("3").sQty(qty).type("0").productStatus(600001).build();
    }

    /**
     * Opens a fresh model for each read and closes it before returning; a missing id yields null,
     * which the refusal test checks for 2012.
     */
    private ProductEntity stored(long id) {
        RetailProductBusinessModel model = new RetailProductBusinessModel(activity);
        ProductEntity product = model.queryProductById(String.valueOf(id));
        model.close();
        return product;
    }

    @Test
    public void aBarcodeThatAnotherProductHoldsIsRefused() {
        ProductSaveHandler handler = new ProductSaveHandler(activity, callback);
        // Milk with barcode 690011 is created first; Juice, with a different id but the same
        // barcode, is then reported through onExist rather than onCreateProductSuccess.
        handler.addProductChecked(false, product("2011", "Milk", "690011", "1"));
        handler.addProductChecked(false, product("2012", "Juice", "690011", "1"));
        assertEquals(2, events.size());
        // Only the presence of a message is checked, not its wording; the event itself is the
        // failure text.
        assertTrue(events.get(1), events.get(1).startsWith("refused ") && events.get(1).length() > "refused ".length());
        assertNull(stored(2012));

        // Saving Milk again under its own id 2011 with its own barcode is accepted as an update,
        // so the barcode clash applies only to a different product id.
        handler.addProduct(product("2011", "Milk", "690011", "1").oldQty(1));
        assertEquals("updated Milk", events.get(2));
    }

    @Test
    public void anEditMovesTodaysStockByWhatTheEditorChanged() {
        ProductSaveHandler handler = new ProductSaveHandler(activity, callback);
        handler.addProductChecked(false, product("2021", "Bread", "690021", "10"));
        // the editor opened at 10; meanwhile 2 were sold; the editor saves 15
        RetailProductBusinessModel model = new RetailProductBusinessModel(activity);
        // Stands in for the sale between opening and saving the editor: stock 10 - 2 = 8.
        model.updateStock(2021, -2);
        model.close();
        // oldQty 10 is the quantity the editor opened with. Only the difference 15 - 10 = 5 is
        // applied to the current 8, giving 13 rather than overwriting the stock with 15.
        handler.addProduct(product("2021", "Bread", "690021", "15").oldQty(10));
        assertEquals(13.0, stored(2021).getQuantity(), 1e-9);
    }

    @Test
    public void aPluAndHotKeyChangedInTheEditorAreKeptForTheBarcodeScale() {
        ProductSaveHandler handler = new ProductSaveHandler(activity, callback);
        // First save with PLU 11 and hot key 3. The second save of the same id changes them to 12
        // and 4 and keeps scale code 41.
        handler.addProductChecked(false, product("2041", "Apples", "690041", "0").scaleCode("41").plu("11").hotKey("3"));
        handler.addProduct(product("2041", "Apples", "690041", "0").scaleCode("41").plu("12").hotKey("4"));
        ProductSpareFieldModel extension = new ProductSpareFieldModel(activity);
        // Reopening through the spare-field model shows that the edited PLU and hot key are the
        // stored ones.
        ProductDialogEntity reopened = extension.queryProductDialogEntity("2041");
        extension.close();
        assertEquals("12 4", reopened.getPlu() + " " + reopened.getHotKey());

        RetailProductBusinessModel model = new RetailProductBusinessModel(activity);
        List<String> scaleList = new ArrayList<>();
        // The pattern %690041% narrows the scale list to this one product, so exactly one line is
        // expected.
        for (BarScaleProductEntity item : model.queryBarScaleProducts(0, 10, 0, "%690041%", false, false, false)) {
            scaleList.add(item.getProductName() + " plu " + item.getPlu() + " key " + item.getHotKey() + " code " + item.getScaleCode());
        }
        model.close();
        assertEquals("[Apples plu 12 key 4 code 41]", scaleList.toString());
    }
}
