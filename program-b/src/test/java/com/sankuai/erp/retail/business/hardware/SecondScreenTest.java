package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.idle;
import static com.sankuai.erp.start.SignedInShop.signIn;
import static com.sankuai.erp.start.SignedInShop.waitFor;
import static org.junit.Assert.assertTrue;

import android.app.Presentation;
import android.view.View;
import backend.BackendServer;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.retail.business.activity.MainActivity;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplayManager;
import org.robolectric.shadows.ShadowSettings;

/** Signed in on a device with a customer display: the second screen shows the cart during a sale. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SecondScreenTest {
    @Test
    public void theSecondScreenShowsTheCartDuringASale() throws Exception {
        try (BackendServer backend = BackendServer.start()) {
            ShadowDisplayManager.addDisplay("w1024dp-h600dp-land");
            ShadowSettings.setCanDrawOverlays(true);
            SignedInShop shop = signIn(backend);
            // Two bottles of water and a bag of crisps scanned at the till (the scan gun drops the same
            // code read again within 300 ms, so the second bottle comes after the crisps). The scans don't wait
            // for the local goods table, which is still empty here; the cart on the display is awaited below.
            for (String barcode : new String[]{"6901234567892", "6901234567915", "6901234567892"}) {
                ((MainActivity) shop.main).onScanFinish(barcode, 0);
                idle(500);
            }
            idle(1000);
            waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof Presentation
                    && SignedInShop.texts(d.getWindow().getDecorView()).containsAll(List.of("矿泉水", "薯片", "共 3 件", "¥10.50"))));
            Presentation screen = (Presentation) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof Presentation).findFirst().get();
            View root = screen.getWindow().getDecorView();
            // The customer display's window gets no layout pass of its own here: lay it out at its size.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            SignedInShop.screenshot(root, "second-screen");
            List<String> shown = SignedInShop.texts(root);
            assertTrue(shown.toString(), shown.contains("矿泉水") && shown.contains("薯片") && shown.contains("共 3 件") && shown.contains("¥10.50"));
        }
    }
}
