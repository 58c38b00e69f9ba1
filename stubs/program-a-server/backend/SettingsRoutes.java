/*
 * Stand-in routes of program A's settings pages: the promotion switch's sync (the shop's online
 * promotions, new/client/activity/list, and its member charge templates,
 * new/client/activity/vipChargeSettings), the cloud-service SMS page's code (sendCode issues a
 * code per phone, verifyPhone checks the typed one) and the WeChat binding dialog's QR code
 * address (onlinepaybind/get-qrcode-url, a page of this server by shop id).
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

/**
 * Tables: "online_promotion" (the activity rows as the program reads them: id, name, type, status,
 * userType, memberLevel, timerMode, time, cyclicCalc and the type's own lists; nShopID),
 * "vip_charge_template" (id, charge, give; nShopID) and "sms_code" (_id = phone, code).
 */
public final class SettingsRoutes {
    static final String PROMOTIONS = "online_promotion";
    static final String CHARGE_TEMPLATES = "vip_charge_template";
    static final String CODES = "sms_code";
    private static final SecureRandom RANDOM = new SecureRandom();

    private SettingsRoutes() {
    }

    /** A test's own call, as the phone would receive it: the code last sent to this phone, or null. */
    public static String sentCode(Store store, String phone) {
        for (JsonElement row : store.rows(CODES, -1L, 0, Long.MAX_VALUE)) {
            if (phone.equals(Store.text(row.getAsJsonObject(), "_id", ""))) {
                return Store.text(row.getAsJsonObject(), "code", null);
            }
        }
        return null;
    }

    /** The reply text for the settings pages' paths, or null for another path. */
    static String route(BackendServer server, BackendServer.Request request) throws Exception {
        long shopId = request.number("shop_id", -1L);
        switch (request.path) {
            case "/new/client/activity/list":
                return BackendServer.encode(request, data(server.store().rows(PROMOTIONS, shopId, 0, Long.MAX_VALUE)));
            case "/new/client/activity/vipChargeSettings":
                JsonObject settings = new JsonObject();
                settings.add("charge_templates", server.store().rows(CHARGE_TEMPLATES, shopId, 0, Long.MAX_VALUE));
                return BackendServer.encode(request, data(settings));
            case "/new/cloudService/sendCode":
                return BackendServer.encode(request, sendCode(server.store(), request.text("phone")));
            case "/new/cloudService/verifyPhone":
                return BackendServer.encode(request, verify(server.store(), request.text("phone"), request.text("code")));
            case "/onlinepaybind/get-qrcode-url":
                JsonObject address = new JsonObject();
                if (server.store().shop(shopId) != null) {
                    address.addProperty("url", server.baseUrl() + "/onlinepaybind/bind?shop_id=" + shopId);
                }
                return address.toString();
            case "/onlinepaybind/bind":
                JsonObject shop = server.store().shop(shopId);
                return shop == null ? null : "<html><body>WeChat pay binding of " + Store.text(shop, "name", "") + "</body></html>";
            default:
                return null;
        }
    }

    private static JsonObject data(JsonElement data) {
        JsonObject reply = BackendServer.success("");
        reply.add("data", data);
        return reply;
    }

    private static JsonObject sendCode(Store store, String phone) {
        if (!phone.matches("1\\d{10}")) {
            return BackendServer.refused(new BackendServer.Refusal("-1", "not a mobile phone number"));
        }
        JsonObject row = new JsonObject();
        row.addProperty("_id", phone);
        row.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
        store.putRow(CODES, row);
        return BackendServer.success("code sent");
    }

    /** The right code is used up; a wrong one is refused and the code kept for another try. */
    private static JsonObject verify(Store store, String phone, String code) {
        synchronized (store) {
            String sent = sentCode(store, phone);
            if (sent == null || !sent.equals(code)) {
                return BackendServer.refused(new BackendServer.Refusal("-2", "wrong verification code"));
            }
            JsonObject used = new JsonObject();
            used.addProperty("_id", phone);
            store.putRow(CODES, used);
        }
        return BackendServer.success("phone verified");
    }
}
