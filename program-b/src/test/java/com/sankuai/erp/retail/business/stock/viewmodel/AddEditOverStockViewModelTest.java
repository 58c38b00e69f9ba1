/*
 * These tests drive AddEditOverStockViewModel by setting its LiveData fields and calling
 * onSubmitClick. Results are read in two ways. A refused submit shows up as the latest toast text.
 * An accepted one shows up in the shown list, which the callback fills. A fresh model and callback
 * are built before each test, so no state carries over between the out-of-range, new-rule and
 * edited-rule cases.
 */
package com.sankuai.erp.retail.business.stock.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;
import android.widget.Toast;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.stock.data.StockHoardingRule;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The over-stock (hoarding) rule dialog: the days a stock may take to sell must be a whole number
 * from 1 to 99; a new rule is made for each chosen goods, an edited rule keeps its goods and id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddEditOverStockViewModelTest {
    private AddEditOverStockViewModel model;
    /**
     * Each callback call appends one list. A single showRule is wrapped in a one-element list, so
     * both paths are read as shown.get(0).get(0). JUnit builds a new test instance for each test,
     * so the list starts empty every time.
     */
    private final List<List<StockHoardingRule>> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // The Robolectric application is registered with AppUtils before the model is created.
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
        model = new AddEditOverStockViewModel();
        // Only showRule and showRules are recorded; the other callback methods do nothing. As a
        // result, shown holds exactly the rules that a submit produced.
        model.setCallback(new AddEditOverStockViewModel.AddEditOverStockCallback() {
            public void showAddPage() {
            }

            public void showRule(StockHoardingRule rule) {
                shown.add(Arrays.asList(rule));
            }

            public void showRules(List<StockHoardingRule> rules) {
                shown.add(rules);
            }

            public void showDeletePrompt() {
            }

            public void hideActivityKeyboard() {
            }
        });
    }

    private static Goods goods(long id, String name) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setName(name);
        return goods;
    }

    /**
     * The main looper is idled first so a toast posted to it is shown before it is read. The
     * method returns null when no toast appeared. The toast carries a custom view, so its text is
     * read from the id_toast_text TextView inside that view.
     */
    private static String shownToast() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.sankuai.erp.base.platform.R.id.id_toast_text)).getText().toString();
    }

    /**
     * Expected messages are resolved from resources rather than written out, so the assertions
     * follow the app's strings.
     */
    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void daysOutsideOneToNinetyNineOrMissingAreRefused() {
        model.goodsList.setValue(Arrays.asList(goods(1, "Rice")));
        // "0" and "100" sit just outside the accepted 1 to 99 range. The toast shadow is reset
        // before each submit so a toast from the previous pass cannot satisfy the assertion. The
        // days value doubles as the failure message.
        for (String days : new String[]{"0", "100"}) {
            ShadowToast.reset();
            model.hoardingDays.setValue(days);
            model.onSubmitClick();
            assertEquals(days, text(R.string.business_edit_over_stock_only_integer_warning), shownToast());
        }
        ShadowToast.reset();
        // Empty days get a different message from out-of-range days.
        model.hoardingDays.setValue("");
        model.onSubmitClick();
        assertEquals(text(R.string.business_edit_over_stock_please_fill_in_complete), shownToast());
        // None of the three refused submits reached the callback.
        assertEquals(0, shown.size());
    }

    @Test
    public void aNewRuleIsMadeForEachChosenGoodsWithTheDays() {
        model.goodsList.setValue(Arrays.asList(goods(1, "Rice"), goods(2, "Oil")));
        // "99" is the upper bound and is accepted.
        model.hoardingDays.setValue("99");
        model.onSubmitClick();

        // A null toast means nothing was refused.
        assertNull(shownToast());
        assertEquals(1, shown.size());
        // One submit produces one showRules call with one rule per goods, in goodsList order.
        List<StockHoardingRule> rules = shown.get(0);
        assertEquals(2, rules.size());
        // A new rule carries id 0, and its skuId and skuName come from the goods.
        assertEquals(Long.valueOf(0), rules.get(0).id);
        assertEquals(Long.valueOf(1), rules.get(0).skuId);
        assertEquals("Rice", rules.get(0).skuName);
        assertEquals("99", rules.get(0).expectedSaleableTime);
        assertEquals(Long.valueOf(2), rules.get(1).skuId);
        assertEquals("99", rules.get(1).expectedSaleableTime);
    }

    @Test
    public void anEditedRuleKeepsItsIdAndGoodsAndTakesTheNewDays() {
        StockHoardingRule saved = new StockHoardingRule();
        saved.id = 31L;
        saved.skuId = 1L;
        saved.skuName = "Rice";
        saved.expectedSaleableTime = "30";
        // goodsList is not set here: in edit mode the goods come from the saved rule.
        model.editing.setValue(true);
        model.hoardingRule.setValue(saved);
        // "1" is the lower bound and is accepted.
        model.hoardingDays.setValue("1");
        model.onSubmitClick();

        StockHoardingRule rule = shown.get(0).get(0);
        assertEquals(Long.valueOf(31), rule.id);
        assertEquals(Long.valueOf(1), rule.skuId);
        assertEquals("1", rule.expectedSaleableTime);
        // The saved rule still reads "30", so the model shows a changed copy rather than editing
        // the rule it was given.
        assertEquals("30", saved.expectedSaleableTime);
    }
}
