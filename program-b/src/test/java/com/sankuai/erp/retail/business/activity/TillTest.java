package com.sankuai.erp.retail.business.activity;

import static org.junit.Assert.assertTrue;

import backend.BackendServer;
import com.sankuai.erp.retail.business.R;
import com.sankuai.erp.retail.business.ui.menu.MainMenuView;
import com.sankuai.erp.start.StartProgram;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The till's jobs, clicked through the main screen after a sign-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TillTest {
    @Test
    public void till() throws Exception {
        try (BackendServer backend = BackendServer.start()) {
            MainActivity main = Till.signIn(backend);
            Till.screenshot(main, "till-settlement");
            for (String key : new String[]{"order", "refund", "waimai", "rota", "settlement"}) {
                main.findViewById(R.id.menu_icon).performClick();
                Till.idle(500);
                ((MainMenuView) Till.views(main.getWindow().getDecorView(), v -> v instanceof MainMenuView).get(0)).selectByKey(key);
                Till.idle(1000);
                Till.screenshot(main, "till-" + key);
            }
        }
    }
}
