/*
 * Stand-in for the data kept by program B's retail back end (the admin and cashier services that
 * HostConfig names): tenants with the brands they may sign in under, their shops (pois), the
 * accounts that sign in (each one a staff member of a shop, with roles) and the roles'
 * permissions. Part of the local test back end of stubs/program-b-server; it holds everything in
 * memory and is filled from a small JSON file (store.json beside it).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The back end's store. File shape (every list optional):
 * <pre>
 * { "tenants":  [{"id", "name", "brands": ["LAIQIANKUAI", ...]}],
 *   "pois":     [{"id", "tenantId", "name", "logo"}],
 *   "accounts": [{"login", "tenantId", "poiId" (none: the account is bound to no shop), "staffId",
 *                 "name", "phone", "gender", "avatar", "status", "idCard", "roles": [roleId, ...]}],
 *   "roles":    [{"id", "type" (1 admin, 2 normal), "name",
 *                 "permissions": [{"id", "operation", "platform", "decorateType"}]}] }
 * </pre>
 * An account's business account id is the one the sign-in service gave it (recorded at its first
 * request), else the "bizAcctId" of the file.
 */
public final class Store {

    private final Map<String, JsonObject> tenants = new LinkedHashMap<>();
    private final Map<String, JsonObject> pois = new LinkedHashMap<>();
    private final Map<String, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> roles = new LinkedHashMap<>();
    /** Per list, the id after the highest one given. */
    private final Map<String, Long> issued = new LinkedHashMap<>();
    /** The file's other lists (goods, members, stock, promotions...), changed in place by the parts. */
    private JsonObject root = new JsonObject();

    private JsonObject appVersion;

    private Store() {
    }

    public static Store fromJson(String json) {
        JsonObject root = new JsonParser().parse(json).getAsJsonObject();
        Store store = new Store();
        store.root = root;
        for (JsonElement tenant : array(root, "tenants")) {
            store.tenants.put(text(tenant.getAsJsonObject(), "id"), tenant.getAsJsonObject());
        }
        for (JsonElement poi : array(root, "pois")) {
            store.pois.put(text(poi.getAsJsonObject(), "id"), poi.getAsJsonObject());
        }
        for (JsonElement account : array(root, "accounts")) {
            store.accounts.put(text(account.getAsJsonObject(), "login"), account.getAsJsonObject());
        }
        for (JsonElement role : array(root, "roles")) {
            store.roles.put(role.getAsJsonObject().get("id").getAsInt(), role.getAsJsonObject());
        }
        store.appVersion = root.has("appVersion") ? root.getAsJsonObject("appVersion") : null;
        return store;
    }

    public static Store load(Path path) throws IOException {
        return fromJson(new String(Files.readAllBytes(path), StandardCharsets.UTF_8));
    }

    /** The file named by the system property "erp.server.store", else store.json beside this class. */
    public static Store loadDefault() throws IOException {
        String named = System.getProperty("erp.server.store");
        if (named != null && !named.isEmpty()) {
            return load(Paths.get(named));
        }
        try (java.io.InputStream in = Store.class.getResourceAsStream("store.json")) {
            if (in != null) {
                return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        for (String candidate : new String[]{"stubs/program-b-server/backend/store.json",
                "../stubs/program-b-server/backend/store.json"}) {
            Path path = Paths.get(candidate);
            if (Files.isRegularFile(path)) {
                return load(path);
            }
        }
        throw new IOException("store.json of stubs/program-b-server not found");
    }

    static JsonArray array(JsonObject root, String name) {
        return root.has(name) && root.get(name).isJsonArray() ? root.getAsJsonArray(name) : new JsonArray();
    }

    static String text(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** The file's list of that name, made empty when the file has none; callers lock the store. */
    public synchronized JsonArray list(String name) {
        if (!root.has(name) || !root.get(name).isJsonArray()) {
            root.add(name, new JsonArray());
        }
        return root.getAsJsonArray(name);
    }

    /** The entries of a list that belong to the shop, in stored order. */
    public synchronized List<JsonObject> ofPoi(String name, String poiId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement entry : list(name)) {
            if (poiId != null && poiId.equals(text(entry.getAsJsonObject(), "poiId"))) {
                found.add(entry.getAsJsonObject());
            }
        }
        return found;
    }

    /** One more than the greatest "id" of the list, at least {@code first}. */
    public synchronized long nextId(String name, long first) {
        // An id once given isn't given again, also after its entry is deleted.
        long next = Math.max(first, issued.getOrDefault(name, first));
        for (JsonElement entry : list(name)) {
            JsonObject object = entry.getAsJsonObject();
            if (object.has("id")) {
                next = Math.max(next, object.get("id").getAsLong() + 1);
            }
        }
        issued.put(name, next + 1);
        return next;
    }

    // ------------------------------------------------------------------ reads

    /**
     * The account of a signed-in login: the stored one, with the business account id the sign-in
     * service gave it. A login the back end does not know yet becomes an account of no tenant and
     * no shop (bound to nothing, as after a fresh sign-up).
     */
    public synchronized JsonObject signedIn(String login, int bizAcctId) {
        JsonObject account = accounts.get(login);
        if (account == null) {
            account = new JsonObject();
            account.addProperty("login", login);
            accounts.put(login, account);
        }
        if (bizAcctId > 0) {
            account.addProperty("bizAcctId", bizAcctId);
        }
        return account;
    }

    public synchronized JsonObject tenant(String id) {
        return id == null ? null : tenants.get(id);
    }

    /** The shop, only when it belongs to the tenant given (null tenant: any). */
    public synchronized JsonObject poi(String id, String tenantId) {
        JsonObject poi = id == null ? null : pois.get(id);
        if (poi == null || (tenantId != null && !tenantId.equals(text(poi, "tenantId")))) {
            return null;
        }
        return poi;
    }

    /** Accounts of a shop (null: of every shop). */
    public synchronized List<JsonObject> accountsOf(String poiId) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject account : accounts.values()) {
            if (poiId == null || poiId.equals(text(account, "poiId"))) {
                found.add(account);
            }
        }
        return found;
    }

    public synchronized JsonObject role(int id) {
        return roles.get(id);
    }

    /** The newest version of the program that the update service offers, or null. */
    public synchronized JsonObject appVersion() {
        return appVersion;
    }

    public synchronized void setAppVersion(JsonObject appVersion) {
        this.appVersion = appVersion;
    }
}
