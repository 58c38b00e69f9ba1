/*
 * Stores one promotion, opens the promotion list screen in landscape, and checks that a text view
 * in its recycler shows the promotion's name. The fixed loop gives the main looper and background
 * work time to run, and pumpUntil then polls until the name appears. shownTexts walks the view
 * tree depth first and collects every TextView's text.
 */
package com.ixsalia.promotion.online.list;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ixsalia.db.FreshDatabase;
import com.ixsalia.db.businessmodel.PromotionBusinessModel;
import com.ixsalia.db.promotion.entity.PromotionEntity;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A data-bound screen: the promotion list's rows show their promotion's name through the item binding. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PromotionListBindingTest {
    @Test
    public void aStoredPromotionIsShownByItsBoundRow() {
        FreshDatabase.reset();
        PromotionBusinessModel model = new PromotionBusinessModel(RuntimeEnvironment.getApplication());
        model.insertPromotion(new PromotionEntity.Builder().id(7001).name("Weekend discount").status(1).promotionType(1).build(),
                null, System.currentTimeMillis());
        model.close();

        NewPromotionListActivity screen = Robolectric.buildActivity(NewPromotionListActivity.class).setup().visible().get();
        // Twenty rounds of 100 ms looper time plus 50 ms real sleep, about one second of real time
        // for work off the main thread.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // Restores the interrupt flag that catching the exception cleared.
                Thread.currentThread().interrupt();
            }
        }
        // The view model's query runs on its own dispatcher.
        com.ixsalia.start.SignedInDevice.pumpUntil(() -> {
            List<String> shown = new ArrayList<>();
            shownTexts(screen.binding.rcvPromotionList, shown);
            return shown.contains("Weekend discount");
        });
        List<String> texts = new ArrayList<>();
        // Collects the texts again after the wait, so a failing assertion shows every text on
        // screen.
        shownTexts(screen.binding.rcvPromotionList, texts);
        assertTrue(texts.toString(), texts.contains("Weekend discount"));
    }

    /**
     * Recurses into every child of each ViewGroup; a view that is neither a TextView nor a
     * ViewGroup adds nothing.
     */
    private static void shownTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
