package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.start.SignedInShop;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The barcode-scale page's guide to add a scale by hand, signed in, as a person clicks. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BarcodeScaleGuideTest {
    /**
     * The barcode-scale page's "add by hand" tile opens the guide; its steps are walked to the
     * fourth, where the till looks for a free address on its own network for the scale.
     */
    @Test
    public void theGuideToAddABarcodeScaleByHandIsWalkedToTheAddressStep() throws Exception {
        try (SignedInShop shop = SignedInShop.signIn()) {
            shop.open("device").getView().findViewById(R.id.view_barcode_weigher_manage).performClick();
            idle(1000);
            click(shop.main.getWindow().getDecorView(), "＋ 手动添加");
            idle(500);
            Dialog guide = ShadowDialog.getLatestDialog();
            View window = guide.getWindow().getDecorView();
            // The system announces the till's network (Wi-Fi), as it does to each new listener.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
            idle(500);
            screenshot(window, "guide-1");
            click(window, shop.main.getString(R.string.business_ready_for_all_equipment));
            screenshot(window, "guide-2");
            click(window, shop.main.getString(R.string.business_sure_next));
            screenshot(window, "guide-3");
            click(window, shop.main.getString(R.string.business_sure_to_netwrok));
            SignedInShop.waitFor(() -> !(window.findViewById(R.id.layout_progress).isShown()));
            screenshot(window, "guide-4");
            assertTrue(texts(window).toString(), texts(window).contains(shop.main.getString(R.string.business_set_qr_ip)));
            // The harmless mistake: "try to connect" before confirming the scale is set up.
            click(window, shop.main.getString(R.string.business_try_connect));
            assertEquals(shop.main.getString(R.string.business_check_done), lastToast());
            assertTrue(guide.isShowing());
        }
    }
}
