package com.ixsalia.takeaway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixsalia.db.preference.IxsaliaPreferenceManager;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The per-platform status lists in which the till keeps its online (takeaway) orders. */
@RunWith(RobolectricTestRunner.class)
public class TakeOutOrderListsTest {
    private final IxsaliaPreferenceManager preferences =
            new IxsaliaPreferenceManager(RuntimeEnvironment.getApplication());

    @Before
    public void everyPlatformRefreshedEmpty() {
        // as the first refresh of the order lists (applyAllOrders) leaves them
        for (String platform : TakeOutHelper.PLATFORM_CODES) {
            preferences.saveOrders(platform, "{}");
        }
    }

    private String ids(String platform, String status) throws Exception {
        JSONArray list = new JSONObject(preferences.getOrders(platform)).getJSONArray(status);
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < list.length(); i++) {
            ids.append(ids.length() == 0 ? "" : ",").append(list.getJSONObject(i).getString("order_id"));
        }
        return ids.toString();
    }

    @Test
    public void anAcceptedOrderMovesFromPendingToConfirmed() throws Exception {
        preferences.saveOrders("meituan", "{\"pending\":[{\"order_id\":\"7\"},{\"order_id\":\"8\"}]}");
        assertTrue(TakeOutHelper.updateOrderStatus("meituan", "7", "confirmed_new"));
        assertEquals("8", ids("meituan", "pending"));
        assertEquals("7", ids("meituan", "confirmed_new"));
        assertEquals(1, TakeOutHelper.countOrdersByStatus().getPendingCount());
    }

    @Test
    public void aRefusedOrderLeavesEveryListAndOthersStay() throws Exception {
        preferences.saveOrders("eleme",
                "{\"pending\":[{\"order_id\":\"7\"}],\"confirmed_new\":[{\"order_id\":\"9\"}]}");
        assertTrue(TakeOutHelper.updateOrderStatus("eleme", "7", "cancel"));
        assertEquals("", ids("eleme", "pending"));
        assertEquals("9", ids("eleme", "confirmed_new"));
    }

    @Test
    public void aRefundingOrderFromTheServiceIsKeptUnderRefund() throws Exception {
        preferences.saveOrders("eleme", "{\"pending\":[{\"order_id\":\"12\"}]}");
        TakeOutHelper.saveOrdersFromResponse("{\"orders\":{\"any\":[{\"businessType\":\"eleme\","
                + "\"status\":\"refunding\",\"id\":\"12\"}]}}");
        assertEquals("", ids("eleme", "pending"));
        assertEquals("12", ids("eleme", "refund"));
    }
}
