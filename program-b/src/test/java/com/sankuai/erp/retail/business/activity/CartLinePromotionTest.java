/*
 * Seeds a fake back end with a second-item discount on SKU 5003, signs a till into it and waits
 * until the promotion is stored in the till's local promotion database. It then scans the same
 * barcode twice, opens the second crisps line's editor, picks "不参加单品优惠" from the 优惠 popup and
 * confirms. The back end is started and seeded before sign-in so that the promotion sync after
 * sign-in finds the promotion. The expected totals are 6.50 + 6.50 × 0.70 = 11.05 with the
 * discount and 2 × 6.50 = 13.00 without it.
 */
package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import backend.BackendServer;
import com.google.gson.JsonParser;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.data.db.PromotionDbManager;
import com.sankuai.erp.start.DeviceActivityManager;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.start.StartProgram;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * A shop whose back office made 第二件折扣 "薯片第二件7折": two crisps in the cart cost 6.50 + 4.55; the second
 * crisps' line editor's 优惠 lists the promotion and "不参加单品优惠", and the latter, confirmed, prices both at 6.50.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = {StartProgram.DeviceBindContext.class, DeviceActivityManager.class})
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CartLinePromotionTest {
    @Test
    public void aCartLineDeclinesItsSecondItemDiscount() throws Exception {
        BackendServer backend = BackendServer.start();
        // BASIC_ISO_DATE formats dates as yyyyMMdd; the promotion runs from today to 29 days on,
        // all day and every weekday, so it applies whenever the test runs.
        DateTimeFormatter day = DateTimeFormatter.BASIC_ISO_DATE;
        backend.store().list("promotions").add(new JsonParser().parse("{\"id\": 50002, \"poiId\": \"20001\", \"tenantId\": \"10001\","
                + " \"title\": \"薯片第二件7折\", \"target\": 2, \"type\": 8, \"status\": 1, \"timeLimit\": {\"startDate\": \"" + LocalDate.now().format(day)
                + "\", \"endDate\": \"" + LocalDate.now().plusDays(29).format(day) + "\", \"startTime\": \"00:00\", \"endTime\": \"23:59\","
                + " \"weekdays\": [1, 2, 3, 4, 5, 6, 7]}, \"itemSecondDiscountRule\": {\"skuIds\": [5003], \"value\": 70}}"));
        try (SignedInShop shop = SignedInShop.signIn(backend)) {
            // The lookup returns null before the sync; requiring exactly one entry means this
            // promotion arrived and no other promotion is on the SKU.
            SignedInShop.waitFor("the shop's 第二件折扣 on the till", () -> PromotionDbManager.getInstance().loadBySku(5003) != null
                    && PromotionDbManager.getInstance().loadBySku(5003).size() == 1);
            // The same barcode twice gives two crisps lines, and only the second one carries the
            // discount.
            Till.withCart(shop, "6901234567915", "6901234567915");
            View window = shop.main.getWindow().getDecorView();
            SignedInShop.screenshot(window, "till-cart-second-discount");
            assertTrue(SignedInShop.texts(window).toString(), SignedInShop.texts(window).contains("共2件，¥11.05"));
            // The second crisps' line, the one at 7折, opens the line editor.
            View line = SignedInShop.all(window).stream().filter(v -> v instanceof TextView && v.isShown()
                    && "薯片".contentEquals(((TextView) v).getText())).skip(1).findFirst().get();
            // The loop climbs from the label to the first ancestor that can take the tap: either a
            // clickable view or a row of an AdapterView.
            while (!line.isClickable() && !(line.getParent() instanceof AdapterView)) {
                line = (View) line.getParent();
            }
            if (line.isClickable()) {
                line.performClick();
            } else {
                // An AdapterView row is not clickable itself, so the tap goes through
                // performItemClick at the row's position.
                AdapterView<?> lines = (AdapterView<?>) line.getParent();
                lines.performItemClick(line, lines.getPositionForView(line), 0);
            }
            SignedInShop.idle(1000);
            View edit = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            // The 优惠 row: the line's promotion; a tap on it opens the choices below its arrow.
            SignedInShop.find(edit, "薯片第二件7折");
            // The row that holds the ic_down arrow is the 优惠 row, and its last child opens the
            // choices.
            ViewGroup row = (ViewGroup) edit.findViewById(R.id.ic_down).getParent();
            row.getChildAt(row.getChildCount() - 1).performClick();
            SignedInShop.idle(500);
            View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
            SignedInShop.screenshot(popup.getRootView(), "till-cart-line-promotions");
            assertEquals(List.of("薯片第二件7折", "不参加单品优惠"), SignedInShop.texts(popup));
            SignedInShop.click(popup, "不参加单品优惠");
            SignedInShop.screenshot(edit, "till-cart-line-no-promotion");
            SignedInShop.find(edit, "不参加单品优惠");
            SignedInShop.click(edit, "确定");
            SignedInShop.idle(1000);
            SignedInShop.screenshot(window, "till-cart-line-declined");
            List<String> texts = SignedInShop.texts(window);
            // The missing ¥4.55 shows that the discounted price is gone from the line and the
            // total.
            assertTrue(texts.toString(), texts.contains("共2件，¥13.00") && !texts.contains("¥4.55"));
        }
    }
}
