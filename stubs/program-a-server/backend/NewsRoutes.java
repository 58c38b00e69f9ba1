package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the shop messages. A message the back
 * office sends a shop ({@link #send}, a test's own call) is kept in the store's "shop_message"
 * table (_id, nShopID, type, header, content, url) and announced on the message system's queue
 * (OnlineRoutes.MESSAGES, which the pull's news paths read) as a NOTIFICATION naming its id; the
 * main screen then fetches the message by its id from ServerUrls.interfaceMessage. Remote commands
 * ({@link #command}) wait on the same queue as HANDLE_LOG messages.
 */
public final class NewsRoutes {
    static final String TABLE = "shop_message";

    private NewsRoutes() {
    }

    /** A test's own call: the back office sends the shop a message (its id, type, header, content). */
    public static void send(Store store, long shopId, JsonObject message) {
        message.addProperty("nShopID", shopId);
        store.putRow(TABLE, message);
        JsonObject notice = new JsonObject();
        notice.addProperty("isPart", true);
        notice.addProperty("id", Store.number(message, "_id"));
        JsonObject queued = new JsonObject();
        queued.addProperty("_id", "notice-" + Store.number(message, "_id"));
        queued.addProperty("nShopID", shopId);
        queued.addProperty("type", "NOTIFICATION");
        queued.addProperty("msg", notice.toString());
        store.putRow(OnlineRoutes.MESSAGES, queued);
    }

    /**
     * A test's own call: the back office sends the shop's tills a remote command (the text the
     * till's CommandRunnable reads), queued on the message system's queue as a HANDLE_LOG message
     * under its own id.
     */
    public static void command(Store store, long shopId, String id, String command) {
        JsonObject queued = new JsonObject();
        queued.addProperty("_id", id);
        queued.addProperty("nShopID", shopId);
        queued.addProperty("type", "HANDLE_LOG");
        queued.addProperty("msg", command);
        store.putRow(OnlineRoutes.MESSAGES, queued);
    }

    /** The reply for ServerUrls.interfaceMessage, or null for another path. */
    static String route(Store store, BackendServer.Request request) throws Exception {
        if (!"/interface/message".equals(request.path)) {
            return null;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "false");
        for (JsonElement row : store.rows(TABLE, request.number("shop_id", -1L), 0, Long.MAX_VALUE)) {
            JsonObject message = row.getAsJsonObject();
            if (Store.number(message, "_id") == request.number("message_id", -1L)) {
                JsonObject data = new JsonObject();
                data.addProperty("id", Store.number(message, "_id"));
                for (String name : new String[]{"type", "header", "content", "url"}) {
                    data.addProperty(name, Store.text(message, name, ""));
                }
                answer.addProperty("result", "true");
                answer.add("data", data);
            }
        }
        return BackendServer.encode(request, answer);
    }
}
