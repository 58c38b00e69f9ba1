/*
 * Hosts a subclass of the full-reduce create screen in a plain FragmentActivity. The subclass's
 * presenter records each promotion it is given in a static list, so the tests read what the screen
 * would send. setUp opens the goods and category stores and saves one top-level category, which
 * the sent promotion carries. submitTiers fills the tier rows, adding rows with the screen's add
 * button when needed, and then presses create. Each test then checks sent, the last toast or a
 * field's text. The last two tests type into the name field to check its length filter.
 */
package com.sankuai.erp.retail.business.promotion.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.bean.goods.GoodsCategory;
import com.sankuai.erp.retail.business.data.bean.promotion.Promotion;
import com.sankuai.erp.retail.business.data.bean.promotion.ReduceLevel;
import com.sankuai.erp.retail.business.goods.data.db.GoodsCategoryDbStore;
import com.sankuai.erp.retail.business.goods.data.db.GoodsDbManager;
import com.sankuai.erp.retail.business.goods.data.manager.GoodsCategoryManager;
import com.sankuai.erp.retail.business.promotion.contract.PromotionGoodsContract;
import com.sankuai.erp.retail.business.promotion.presenter.PromotionPresenter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Creating a full-reduce promotion (spend X, take Y off): every tier must take off less than its
 * threshold, tiers must differ in threshold and take off more as the threshold rises; a valid
 * form sends the promotion with its tiers in threshold order and the shop's categories.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReducePromotionCreateFragmentTest {
    /** The promotions the screen hands to its presenter to send to the back end. */
    private static final List<Promotion> sent = new ArrayList<>();

    /**
     * Public and static with an implicit no-argument constructor, which a fragment needs in order
     * to be re-created by its manager.
     */
    public static class Screen extends ReducePromotionCreateFragment {
        @Override
        public PromotionGoodsContract.PromotionGoodsPresenter newPresenter() {
            // Overrides showPromotion to record the promotion instead of running
            // PromotionPresenter's own showPromotion.
            return new PromotionPresenter() {
                @Override
                public void showPromotion(Promotion promotion) {
                    sent.add(promotion);
                }
            };
        }
    }

    private View root;

    @Before
    public void setUp() {
        // sent is static and so shared by all tests; it is cleared before each one.
        sent.clear();
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.LogcatPrinter());
        // Both stores are opened before saveCategories writes the category.
        GoodsDbManager.getInstance().onOpen();
        GoodsCategoryDbStore.getInstance().onOpen();
        GoodsCategory fruit = new GoodsCategory();
        fruit.setId(7L);
        fruit.setParentId(0L);
        fruit.setName("Fruit");
        // One category, id 7 with parent 0; the valid-form test expects exactly [7] as the
        // promotion's categories.
        GoodsCategoryManager.getInstance().saveCategories(Arrays.asList(fruit));

        // setup() drives the activity through create, start and resume before the fragment is
        // added.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Screen screen = new Screen();
        // commitNow adds the fragment at once; the idle after it runs posted work, so getView() is
        // set on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        idle();
        root = screen.getView();
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so that a toast posted by the click is shown; returns null when no toast was
     * shown.
     */
    private static String shownToast() {
        idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(com.sankuai.erp.base.platform.R.id.id_toast_text)).getText().toString();
    }

    /** Types the tiers into the form's rows (the form starts with one row), then presses create. */
    private void submitTiers(String... thresholdsAndReductions) {
        ViewGroup rows = root.findViewById(R.id.layout_discount_gradient_container);
        // Reads the arguments in pairs; an odd last argument is ignored. For example, four strings
        // give two rows.
        for (int i = 0; i < thresholdsAndReductions.length / 2; i++) {
            // The form starts with one row, so only the second and later pairs press the add
            // button.
            if (i >= rows.getChildCount()) {
                root.findViewById(R.id.tv_business_add_discount_gradient).performClick();
                idle();
            }
            // Assumes each press added exactly one row, so row i exists.
            View row = rows.getChildAt(i);
            ((TextView) row.findViewById(R.id.et_activity_monetary_full_content)).setText(thresholdsAndReductions[2 * i]);
            ((TextView) row.findViewById(R.id.et_input_discount_value)).setText(thresholdsAndReductions[2 * i + 1]);
        }
        // Create is pressed once, after every row is filled.
        root.findViewById(R.id.tv_activity_create_confirm).performClick();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aValidFormSendsItsTiersInThresholdOrderForTheShopsCategories() {
        // Tiers are typed with the higher threshold first.
        submitTiers("100", "10", "50", "5");

        assertNull(shownToast());
        assertEquals(1, sent.size());
        Promotion promotion = sent.get(0);
        assertEquals(12, promotion.getType());
        assertEquals(Arrays.asList(7L), promotion.getOrderFullReduceRule().cateIds);
        List<ReduceLevel> levels = promotion.getOrderFullReduceRule().levels;
        // The tiers come back sorted by threshold and scaled by 100: 50 becomes 5000 and 5 becomes
        // 500.
        assertEquals(5000, levels.get(0).threshold);
        assertEquals(500, levels.get(0).value);
        assertEquals(10000, levels.get(1).threshold);
        assertEquals(1000, levels.get(1).value);
    }

    @Test
    public void aHigherTierThatTakesOffNoMoreIsRefused() {
        // The threshold rises from 50 to 100, but the amount taken off stays at 5, so this is
        // refused.
        submitTiers("50", "5", "100", "5");

        assertEquals(text(R.string.business_promotion_gradient_reduce_hint), shownToast());
        assertEquals(0, sent.size());
    }

    @Test
    public void twoTiersOnTheSameThresholdAreRefused() {
        // Both rows use a threshold of 50.
        submitTiers("50", "5", "50", "8");

        assertEquals(text(R.string.business_promotion_gradient_full_hint), shownToast());
        assertEquals(0, sent.size());
    }

    @Test
    public void aTierTakingOffItsWholeThresholdIsRefused() {
        // A reduction of 100 on a threshold of 100 sends nothing, and the reduction field is
        // emptied.
        submitTiers("100", "100");

        assertEquals(0, sent.size());
        ViewGroup rows = root.findViewById(R.id.layout_discount_gradient_container);
        assertEquals("", ((TextView) rows.getChildAt(0).findViewById(R.id.et_input_discount_value)).getText().toString());
    }

    @Test
    public void aTierWithoutItsThresholdKeepsTheReductionTyped() {
        // With no threshold, nothing is sent, but the typed 5 stays in its field.
        submitTiers("", "5");

        assertEquals(0, sent.size());
        ViewGroup rows = root.findViewById(R.id.layout_discount_gradient_container);
        assertEquals("5", ((TextView) rows.getChildAt(0).findViewById(R.id.et_input_discount_value)).getText().toString());
    }

    @Test
    public void aNameAtItsLengthLimitCanBeTypedOver() {
        TextView name = root.findViewById(R.id.et_activity_name);
        // Ten characters, which the test's name takes to be the limit.
        name.setText("一二三四五六七八九十");

        // Replaces the whole text in one edit; the shorter result is accepted.
        name.getEditableText().replace(0, name.length(), "夏日满减");

        assertEquals("夏日满减", name.getText().toString());
    }

    @Test
    public void aChineseCharacterThatWouldPassTheLengthLimitIsLeftOut() {
        TextView name = root.findViewById(R.id.et_activity_name);
        name.setText("abcdefghijklmnopqrs");

        // Both appended characters are dropped, and the earlier text is kept as typed.
        name.getEditableText().append("夏日");

        assertEquals("abcdefghijklmnopqrs", name.getText().toString());
    }
}
