package com.sankuai.erp.start;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import com.sankuai.erp.base.service.passport.activity.LoginActivity;
import com.sankuai.erp.retail.RetailApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The start: RetailApplication boots, the splash checks pass, and with no account the passport login shows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {
    @Test
    public void withoutAnAccountTheSplashLeadsToThePassportLogin() throws Exception {
        Activity shown = StartProgram.launch();
        assertEquals(RetailApplication.class, RuntimeEnvironment.getApplication().getClass());
        assertEquals(LoginActivity.class, shown.getClass());
    }
}
