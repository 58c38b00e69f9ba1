package com.ixsalia.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.ixsalia.entity.TakeOrderEntity;
import com.ixsalia.main.PosActivity;
import com.ixsalia.start.SignedInDevice;
import com.ixsalia.start.StartProgram;
import java.lang.reflect.Field;
import java.util.ArrayList;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Two takeaway orders pushed to the signed-in till (the push channel's TAKEAWAY_ORDER message,
 * handed to TakeOutHelper.submitTakeOrder as TakeawayOrderMessageHandler does) are kept, each with
 * its goods, and counted on the main screen's takeaway button; no platform had a list before.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land")
public class PushedTakeawayOrdersTest {
    private static BackendServer backend;

    @BeforeClass
    public static void startBackEnd() throws Exception {
        backend = SignedInDevice.startBackEnd();
    }

    @AfterClass
    public static void stopBackEnd() {
        SignedInDevice.stopBackEnd(backend);
    }

    private static String order(String id, String goods, double price) {
        return "{\"id\":\"" + id + "\",\"type\":\"meituan\",\"businessType\":\"meituan\",\"status\":\"pending\","
                + "\"amount\":" + price + ",\"productList\":[{\"name\":\"" + goods + "\",\"salesPrice\":" + price
                + ",\"salesVolumes\":1,\"amount\":" + price + "}]}";
    }

    @Test
    public void twoPushedOrdersAreKeptAndCountedOnTheMainScreen() throws Exception {
        PosActivity main = SignedInDevice.openMainScreen(backend);
        TakeOutHelper.submitTakeOrder("{\"orders\":{\"meituan\":[" + order("501", "Noodles", 18.5) + ","
                + order("502", "Dumplings", 12) + "]}}", "msg-1");
        for (int i = 0; i < 100 && TakeOutHelper.countOrdersByStatus().getPendingCount() < 2; i++) {
            SignedInDevice.pump();
        }
        for (int i = 0; i < 20; i++) {
            SignedInDevice.pump();
        }
        assertEquals(2, TakeOutHelper.countOrdersByStatus().getPendingCount());
        ArrayList<TakeOrderEntity> kept = new TakeOrderStore(RuntimeEnvironment.getApplication()).loadAll();
        assertEquals(2, kept.size());
        double goods = 0;
        for (TakeOrderEntity order : kept) {
            goods += order.productList.get(0).getAmount();
        }
        assertEquals(30.5, goods, 0.001);

        Object takeAway = main.findViewById(com.ixsalia.sapphire.R.id.WeiXinFrame);
        Field dotVisible = takeAway.getClass().getDeclaredField("dotVisible");
        dotVisible.setAccessible(true);
        assertTrue("the takeaway button shows the count", dotVisible.getBoolean(takeAway));
        StartProgram.write(StartProgram.draw(main.getWindow().getDecorView()), "target/takeaway-pushed.png");
    }
}
