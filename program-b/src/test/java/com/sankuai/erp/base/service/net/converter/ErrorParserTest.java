package com.sankuai.erp.base.service.net.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sankuai.erp.base.platform.util.AppUtils;
import com.sankuai.erp.base.platform.util.Logger;
import com.sankuai.erp.base.service.R;
import java.io.IOException;
import java.net.ConnectException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * What the cashier is told when a request fails: the back end's own reason and code when it
 * refused the request, the connection error when the request never got an answer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ErrorParserTest {
    @Before
    public void application() {
        // As RetailApplication sets up: the application for resources, and the log printer.
        AppUtils.setApplication(RuntimeEnvironment.getApplication());
        Logger.addPrinter(new Logger.NoOpPrinter());
    }

    /** The reply envelope of a refused request, read by the program's converter, as the caller's stream delivers it. */
    private static Throwable refused(String reply) {
        try {
            new JsonResponseConverter<Object>(new Gson(), null, Object.class).parseJsonElement(new JsonParser().parse(reply));
        } catch (IOException e) {
            return new RuntimeException(new IllegalStateException(e));
        }
        fail("accepted " + reply);
        return null;
    }

    @Test
    public void aRefusedRequestShowsTheBackEndsReasonAndCodeThroughWrappingExceptions() {
        Throwable error = refused("{\"code\":4003,\"msg\":\"会员余额不足\"}");
        assertTrue(ErrorParser.isErpApiError(error));
        assertEquals("会员余额不足", ErrorParser.getErrorMessage(error, "会员消费失败"));
        assertEquals(4003, ErrorParser.getErrorCode(error, -1));
    }

    @Test
    public void aRefusedRequestWithANullMessageStillShowsTheBackEndsCode() {
        Throwable error = refused("{\"code\":4003,\"msg\":null}");
        assertTrue(ErrorParser.isErpApiError(error));
        assertEquals(4003, ErrorParser.getErrorCode(error, -1));
    }

    @Test
    public void aRequestWithNoAnswerShowsTheConnectionErrorAndTheCallersCode() {
        Throwable error = new RuntimeException(new ConnectException("failed to connect"));
        assertFalse(ErrorParser.isErpApiError(error));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.service_net_connect_err), ErrorParser.getErrorMessage(error, "会员消费失败"));
        assertEquals(-1, ErrorParser.getErrorCode(error, -1));
    }
}
