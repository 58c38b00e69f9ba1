package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.util.network.util.ResponseCodec;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the label templates of the shop's
 * assistant clients (ServerUrls.listClientTagTemplates, updateOrInsertAssistantClient,
 * deleteAssistantClient). A template that the program saves is stored by its id, with the shop
 * that saved it, and listed back;
 * a deleted one is dropped. Each BackendServer's store has its own templates.
 */
final class TemplateRoutes {
    static final String PREFIX = "/new/assistant/client/";

    private static final Map<Store, TemplateRoutes> BY_STORE = new WeakHashMap<>();

    /** Template id to the template as the program sent it. */
    private final Map<String, JsonObject> templates = new LinkedHashMap<>();

    private TemplateRoutes() {
    }

    static synchronized TemplateRoutes of(Store store) {
        return BY_STORE.computeIfAbsent(store, s -> new TemplateRoutes());
    }

    /** The reply for one of the template paths, or null for another path. */
    synchronized String route(BackendServer.Request request) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("msg_no", "0");
        switch (request.path) {
            case PREFIX + "tagTemplateList": {
                String company = request.text("companyId");
                JsonArray list = new JsonArray();
                for (JsonObject template : templates.values()) {
                    if (company.isEmpty() || company.equals(Store.text(template, "companyId", company))) {
                        list.add(template);
                    }
                }
                JsonObject message = new JsonObject();
                message.add("dataList", list);
                reply.addProperty("message", message.toString());
                break;
            }
            case PREFIX + "updateOrInsert": {
                JsonElement given = request.json.get("tagTemplate");
                JsonObject template = given == null ? null
                        : given.isJsonObject() ? given.getAsJsonObject()
                        : JsonParser.parseString(given.getAsString()).getAsJsonObject();
                if (template == null || Store.text(template, "tagTemplateID", "").isEmpty()) {
                    reply.addProperty("result", false);
                    reply.addProperty("msg_no", "-1");
                    reply.addProperty("message", "no template");
                } else {
                    // The shop that saved it (the request's), which the template list's entries carry.
                    if (!template.has("shopId")) {
                        template.addProperty("shopId", request.number("shop_id", -1L));
                    }
                    templates.put(Store.text(template, "tagTemplateID", ""), template);
                    reply.addProperty("message", "");
                }
                break;
            }
            case PREFIX + "del": {
                boolean removed = templates.remove(request.text("_id")) != null;
                reply.addProperty("result", removed);
                reply.addProperty("msg_no", removed ? "0" : "-1");
                reply.addProperty("message", removed ? "" : "no such template");
                break;
            }
            default:
                return null;
        }
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }
}
