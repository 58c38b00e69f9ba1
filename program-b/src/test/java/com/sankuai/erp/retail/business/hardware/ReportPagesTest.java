/*
 * Checks the report screen's web pages under Robolectric against a local BackendServer. The web
 * view renders nothing here, so each page is fetched again over HTTP from the address the view
 * last loaded. Its text is then checked for figures built from the back end's stored orders. The
 * page's JS bridge object is invoked by reflection, and the script evaluated back into the view is
 * inspected. The row click and the standalone web container screen reuse shownPage, read and
 * assertFullPane.
 */
package com.sankuai.erp.retail.business.hardware;

import static com.sankuai.erp.start.SignedInShop.idle;
import static com.sankuai.erp.start.SignedInShop.signIn;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import backend.BackendServer;
import com.sankuai.erp.start.SignedInShop;
import com.sankuai.erp.base.service.knb.activity.KNBActivity;
import com.sankuai.erp.base.service.passport.PassportManager;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** Signed in: the report screen's pages, served by the back end from its orders, and the page's calls through the JS bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land", shadows = com.sankuai.erp.start.StartProgram.DeviceBindContext.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportPagesTest {
    @Test
    public void eachReportPageShowsTheStoredOrdersAndCallsTheBridge() throws Exception {
        try (BackendServer backend = BackendServer.start()) {
            SignedInShop shop = signIn(backend);
            FragmentActivity main = shop.main;
            Fragment reports = shop.open("report");
            idle(1000);
            WebView page = shownPage(reports.getView());
            SignedInShop.screenshot(main.getWindow().getDecorView(), "reports");
            assertFullPane(page);
            // The page at the address the web view loads, as the web view reads it.
            String address = shadowOf(page).getLastLoadedUrl();
            // The revenue route is the page loaded first, served from the back end's own address.
            assertTrue(address, address.startsWith(backend.baseUrl() + "/report.html#/revenue"));
            String html = read(address);
            // Two stored orders totalling 25.50 received; the page must also contain the bridge
            // call it makes.
            assertTrue(html, html.contains("订单数 2 笔") && html.contains("实收 25.50 元") && html.contains("KNBBridge.call('getUserInfo'"));
            // The page's bridge call reaches the program's handler, whose answer goes back to the page.
            Object bridge = shadowOf(page).getJavascriptInterface("KNBBridge");
            // The bridge is reached by reflection through its public call method, which takes the
            // method name, the parameters as JSON and a callback id.
            Method call = bridge.getClass().getMethod("call", String.class, String.class, String.class);
            call.invoke(bridge, "getUserInfo", "{}", "user");
            idle(300);
            // The answer comes back as evaluated script calling the page's callback with id user,
            // the current session id as token and a success status.
            String answer = shadowOf(page).getLastEvaluatedJavascript();
            assertTrue(answer, answer.contains("KNB.callback(\"user\"") && answer.contains("\"token\":\"" + PassportManager.getSessionId() + "\"")
                    && answer.contains("success"));
            // An unknown method name is answered with ERR_NO_SUCH_API rather than being dropped.
            call.invoke(bridge, "noSuchApi", "{}", "x");
            idle(300);
            assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("ERR_NO_SUCH_API"));

            // The row takes the click on its title.
            ((View) SignedInShop.all(reports.getView()).stream().filter(v -> v instanceof TextView
                    && "利润报表".contentEquals(((TextView) v).getText())).findFirst().get().getParent()).performClick();
            idle(500);
            String profits = shadowOf(shownPage(reports.getView())).getLastLoadedUrl();
            assertTrue(profits, profits.endsWith("report.html#/profits"));
            // A cost of 9.10 against the 25.50 received gives the gross profit of 16.40.
            assertTrue(read(profits).contains("成本 9.10 元</p><p>毛利 16.40 元"));

            // The web container screen shows its page at full size.
            Activity web = Robolectric.buildActivity(KNBActivity.class, new Intent().putExtra("url", backend.baseUrl() + "/purchase.html")).setup().visible().get();
            idle(300);
            WebView webPage = shownPage(web.getWindow().getDecorView());
            assertFullPane(webPage);
            assertTrue(read(shadowOf(webPage).getLastLoadedUrl()).contains("采购入库单"));
        }
    }

    /**
     * Returns the first shown web view under the root; get throws when none is shown, which fails
     * the test.
     */
    private static WebView shownPage(View root) {
        return (WebView) SignedInShop.all(root).stream().filter(v -> v instanceof WebView && v.isShown()).findFirst().get();
    }

    /** Robolectric's web view measures itself 0x0 (its engine is a stand-in): the pane the layout gives it is read. */
    private static void assertFullPane(WebView page) {
        // At the 1280 by 800 configuration, the pane must exceed 1000 by 600, and the view must
        // match its parent's width (-1) with weight 1 to fill it.
        View pane = (View) page.getParent();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) page.getLayoutParams();
        assertTrue(pane.getWidth() > 1000 && pane.getHeight() > 600 && params.width == -1 && params.weight == 1f);
    }

    private static String read(String address) throws Exception {
        // Reads the whole response as UTF-8; the fragment after # is not sent to the server, so
        // every route fetches the same HTML.
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
