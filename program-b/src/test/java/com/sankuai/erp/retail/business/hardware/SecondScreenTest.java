package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.idle;
import static com.sankuai.erp.start.SignedInShop.signIn;
import static org.junit.Assert.assertTrue;

import android.app.Presentation;
import android.view.View;
import backend.BackendServer;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.retail.business.data.bean.Cart;
import com.sankuai.erp.retail.business.data.bean.goods.AccountGoods;
import com.sankuai.erp.retail.business.data.bean.goods.Goods;
import com.sankuai.erp.retail.business.viewmodel.IndexPayViewModel;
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
            signIn(backend);
            Cart cart = new Cart();
            cart.addItem(line(31L, "Green tea", 350, 2));
            cart.addItem(line(32L, "Oolong", 1280, 1));
            IndexPayViewModel pay = new IndexPayViewModel();
            pay.listener = () -> { };
            pay.setCart(cart);
            idle(1000);
            Presentation screen = (Presentation) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof Presentation).findFirst().get();
            View root = screen.getWindow().getDecorView();
            // The customer display's window gets no layout pass of its own here: lay it out at its size.
            root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
            root.layout(0, 0, root.getWidth(), root.getHeight());
            SignedInShop.screenshot(root, "b31-second-screen");
            List<String> shown = SignedInShop.texts(root);
            assertTrue(shown.toString(), shown.contains("Green tea") && shown.contains("Oolong") && shown.contains("共 3 件") && shown.contains("¥19.80"));
        }
    }

    private static AccountGoods line(long id, String name, long price, int count) {
        Goods goods = new Goods();
        goods.setId(id);
        goods.setName(name);
        goods.setSellingPrice(price);
        AccountGoods line = new AccountGoods(goods);
        line.setCount(count);
        return line;
    }
}
