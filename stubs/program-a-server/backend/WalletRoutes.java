package backend;

import com.google.gson.JsonObject;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the wallet host's pay-account states that
 * Payment methods › Refresh reads (ServerUrls.authBase, alipayApplyResult, wechatApplyResult,
 * checkSxfAccountInfo). Each answers from the shop's "payAccounts" in the store: per channel
 * ("alipay", "wechat") its bindingStatus, certificationStatus and applyStatus (cancel, applying,
 * confirmed; none: no application), its bound "account" (with its holder's "name" and the pay
 * channel's "channelAccount"), and its merchantType, needUpgrade and upgradePaid.
 */
public final class WalletRoutes {
    private WalletRoutes() {
    }

    /** The reply for a wallet pay-account path, or null for another path. */
    static String route(BackendServer server, BackendServer.Request request) throws Exception {
        String path = request.path;
        if (!path.equals("/auth") && !path.startsWith("/sxf/") || path.equals("/sxf/activity-check")) {
            return null;
        }
        JsonObject shop;
        try {
            shop = server.shopOf(request);
        } catch (BackendServer.Refusal refusal) {
            return BackendServer.encode(request, BackendServer.refused(refusal));
        }
        JsonObject accounts = shop.has("payAccounts") ? shop.getAsJsonObject("payAccounts") : new JsonObject();
        JsonObject reply = new JsonObject();
        switch (path) {
            case "/auth":
                JsonObject data = new JsonObject();
                for (String channel : new String[]{"alipay", "wechat"}) {
                    JsonObject account = channel(accounts, channel);
                    JsonObject state = new JsonObject();
                    state.addProperty("bindingStatus", Math.max(0, Store.number(account, "bindingStatus")));
                    state.addProperty("certificationStatus", Math.max(0, Store.number(account, "certificationStatus")));
                    // The bound account (none unless the store names one); Alipay's also through the pay channel.
                    state.addProperty("account", Store.text(account, "account", ""));
                    state.addProperty("name", Store.text(account, "name", ""));
                    state.addProperty("channelAccount", Store.text(account, "channelAccount", ""));
                    data.add(channel, state);
                }
                reply.addProperty("code", 0);
                reply.addProperty("msg", "");
                reply.add("data", data);
                break;
            case "/sxf/alipay-apply-result":
            case "/sxf/wechat-apply-result":
                String status = Store.text(channel(accounts, path.contains("wechat") ? "wechat" : "alipay"), "applyStatus", "");
                reply.addProperty("result", !status.isEmpty());
                reply.addProperty("status", status);
                reply.addProperty("message", status.isEmpty() ? "no application" : "");
                reply.addProperty("msg_no", status.equals("confirmed") ? 1 : 0);
                break;
            case "/sxf/check-account-info":
                reply.addProperty("needUpgrade", accounts.has("needUpgrade") && accounts.get("needUpgrade").getAsBoolean());
                reply.addProperty("merchantType", Math.max(0, Store.number(accounts, "merchantType")));
                reply.addProperty("isPaid", accounts.has("upgradePaid") && accounts.get("upgradePaid").getAsBoolean());
                reply.add("upgradeInfo", new JsonObject());
                break;
            default:
                return null;
        }
        return BackendServer.encode(request, reply);
    }

    private static JsonObject channel(JsonObject accounts, String name) {
        return accounts.has(name) ? accounts.getAsJsonObject(name) : new JsonObject();
    }
}
