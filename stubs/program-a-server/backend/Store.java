/*
 * Stand-in for the data kept by program A's shop back end (the account, channel and online
 * servers that DomainConfig names): accounts, shops with their licence, goods, and the rows of
 * the other sync tables. Part of the local test back end of stubs/program-a-server; it holds
 * everything in memory and is filled from a small JSON file (store.json beside it).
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The back end's store. File shape (every list optional):
 * <pre>
 * { "shops":    [{"id", "name", "phone", "address", "industry", "licenceExpiresAt" (seconds, -1 = none),
 *                 "vipExpiresAt" (seconds, -1 = none), "cloudServiceExpiresAt" (seconds), "channel": {"name", "phone", "wechatCode"},
 *                 "delay": {"minDelay", "maxDelay"}, "member": {...}, "openLog", "logMinNumber",
 *                 "aiScale": {"isOpen", "isRegisteredAndActive", "prodMode"}}],
 *   "accounts": [{"id", "shopId", "phone", "name", "password", "role", "active"}],
 *   "goods":    [{"id", "shopId", "name", "barcode", "price", "cost", "stock", "type", "unit", "status"}],
 *   "tables":   {"t_string": [rows with the table's own column names], ...} }
 * </pre>
 * Shops, accounts and goods become the rows of t_shop, t_user and t_product; rows of other tables
 * are kept as given and as uploaded.
 */
public final class Store {

    /** nUserRole of a shop's own (boss) account. */
    static final long SHOP_ACCOUNT_ROLE = 150001L;
    /** nProductStatus of goods on sale. */
    static final long PRODUCT_ON_SALE = 600001L;

    private final Map<Long, JsonObject> shops = new LinkedHashMap<>();
    private final Map<Long, JsonObject> accounts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> goods = new LinkedHashMap<>();
    /** Table name to rows keyed by _id. */
    private final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, Long> tokens = new LinkedHashMap<>();
    private final Set<Long> loggedInShops = new HashSet<>();
    private Long lastLoginAccount;
    /** Operation time of rows that name none: the time the store was filled. */
    private final long loadedAt = System.currentTimeMillis();

    /** Fills a store from the JSON text of a store file. */
    public static Store fromJson(String json) {
        Store store = new Store();
        JsonObject root = JsonParser.parseString(json).getAsJsonObject();
        for (JsonElement shop : array(root, "shops")) {
            store.putShop(shop.getAsJsonObject());
        }
        for (JsonElement account : array(root, "accounts")) {
            store.putAccount(account.getAsJsonObject());
        }
        for (JsonElement item : array(root, "goods")) {
            store.putGoods(item.getAsJsonObject());
        }
        if (root.has("tables") && root.get("tables").isJsonObject()) {
            for (Map.Entry<String, JsonElement> table : root.getAsJsonObject("tables").entrySet()) {
                for (JsonElement row : table.getValue().getAsJsonArray()) {
                    store.putRow(table.getKey(), row.getAsJsonObject());
                }
            }
        }
        return store;
    }

    public static Store load(Path file) throws IOException {
        return fromJson(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /**
     * The store file named by the system property "ixsalia.server.store", else the store.json
     * shipped beside this class (on the class path, or under stubs/program-a-server from the
     * module or the repository root).
     */
    public static Store loadDefault() throws IOException {
        String named = System.getProperty("ixsalia.server.store");
        if (named != null && !named.isEmpty()) {
            return load(Paths.get(named));
        }
        try (java.io.InputStream in = Store.class.getResourceAsStream("store.json")) {
            if (in != null) {
                return fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        }
        for (String candidate : new String[]{"stubs/program-a-server/backend/store.json",
                "../stubs/program-a-server/backend/store.json"}) {
            Path path = Paths.get(candidate);
            if (Files.isRegularFile(path)) {
                return load(path);
            }
        }
        throw new IOException("store.json of stubs/program-a-server not found");
    }

    private static JsonArray array(JsonObject root, String name) {
        return root.has(name) && root.get(name).isJsonArray() ? root.getAsJsonArray(name) : new JsonArray();
    }

    // ------------------------------------------------------------------ changes

    public synchronized void putShop(JsonObject shop) {
        shops.put(shop.get("id").getAsLong(), shop);
    }

    public synchronized void putAccount(JsonObject account) {
        accounts.put(account.get("id").getAsLong(), account);
    }

    /** The goods of this id, or null. */
    public synchronized JsonObject goods(long id) {
        return goods.get(id);
    }

    public synchronized void putGoods(JsonObject item) {
        goods.put(item.get("id").getAsLong(), item);
    }

    /** Adds or replaces (same _id) a row of a table other than t_shop, t_user and t_product. */
    public synchronized void putRow(String table, JsonObject row) {
        String name = table.toLowerCase(Locale.US);
        Map<String, JsonObject> rows = tables.computeIfAbsent(name, k -> new LinkedHashMap<>());
        String id = row.has("_id") && !row.get("_id").isJsonNull()
                ? row.get("_id").getAsString() : String.valueOf(rows.size() + 1);
        rows.put(id, row);
    }

    /** Rows a device sends: goods and user rows update the goods and accounts, any other row is kept in its table. */
    public synchronized int upload(String table, JsonArray rows) {
        int count = 0;
        for (JsonElement element : rows) {
            if (!element.isJsonObject()) {
                continue;
            }
            JsonObject row = element.getAsJsonObject();
            if ("t_product".equalsIgnoreCase(table) && row.has("_id")) {
                JsonObject item = goods.get(row.get("_id").getAsLong());
                if (item == null) {
                    item = new JsonObject();
                    item.addProperty("id", row.get("_id").getAsLong());
                    goods.put(row.get("_id").getAsLong(), item);
                }
                copy(row, "nShopID", item, "shopId");
                copy(row, "sProductName", item, "name");
                copy(row, "sBarcode", item, "barcode");
                copy(row, "fSalePrice", item, "price");
                copy(row, "fBuyPrice", item, "cost");
                copy(row, "nStockQty", item, "stock");
                copy(row, "nProductType", item, "type");
                copy(row, "nProductUnit", item, "unit");
                copy(row, "nProductStatus", item, "status");
                item.addProperty("updatedAt", System.currentTimeMillis());
            } else if ("t_user".equalsIgnoreCase(table) && row.has("_id")) {
                // A staff member added or changed on a device is the shop's account from then on.
                JsonObject account = accounts.computeIfAbsent(row.get("_id").getAsLong(), id -> {
                    JsonObject created = new JsonObject();
                    created.addProperty("id", id);
                    return created;
                });
                copy(row, "nShopID", account, "shopId");
                copy(row, "sUserName", account, "name");
                copy(row, "sUserPhone", account, "phone");
                copy(row, "nUserRole", account, "role");
                if (row.has("sIsActive") && !row.get("sIsActive").isJsonNull()) {
                    account.addProperty("active", !"N".equals(row.get("sIsActive").getAsString()));
                }
                account.addProperty("updatedAt", System.currentTimeMillis());
            } else {
                putRow(table, row);
            }
            count++;
        }
        return count;
    }

    private static void copy(JsonObject from, String fromName, JsonObject to, String toName) {
        // A blank field (the device sends "" for a price it has not set) keeps the stored value.
        if (from.has(fromName) && !from.get(fromName).isJsonNull() && !from.get(fromName).getAsString().isEmpty()) {
            to.add(toName, from.get(fromName));
        }
    }

    // ------------------------------------------------------------------ accounts and shops

    public synchronized JsonObject shop(long shopId) {
        return shops.get(shopId);
    }

    /** The account whose phone or name is userName, or null. */
    public synchronized JsonObject findAccount(String userName) {
        if (userName == null || userName.isEmpty()) {
            return null;
        }
        for (JsonObject account : accounts.values()) {
            if (userName.equals(text(account, "phone", "")) || userName.equals(text(account, "name", ""))) {
                return account;
            }
        }
        return null;
    }

    public synchronized JsonObject account(long id) {
        return accounts.get(id);
    }

    /** The password as given, or as its 32-digit MD5 (the form the program stores). */
    public static boolean passwordMatches(JsonObject account, String password) {
        String stored = text(account, "password", "");
        if (password == null) {
            return false;
        }
        return stored.equals(password) || md5Hex(stored).equalsIgnoreCase(password);
    }

    public static String md5Hex(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Records a login: a new token for the account, its shop counted as signed in. */
    public synchronized String login(JsonObject account) {
        long id = account.get("id").getAsLong();
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id);
        loggedInShops.add(number(account, "shopId"));
        lastLoginAccount = id;
        return token;
    }

    public synchronized JsonObject accountOfToken(String token) {
        Long id = token == null ? null : tokens.get(token);
        return id == null ? null : accounts.get(id);
    }

    public synchronized boolean isLoggedIn(long shopId) {
        return loggedInShops.contains(shopId);
    }

    /** The account of the latest login, or null before any. */
    public synchronized JsonObject lastLoginAccount() {
        return lastLoginAccount == null ? null : accounts.get(lastLoginAccount);
    }

    // ------------------------------------------------------------------ sync rows

    /**
     * The rows of a table for a shop whose operation time lies in [from, to], with the column
     * names of the program's local database.
     */
    public synchronized JsonArray rows(String table, long shopId, long from, long to) {
        List<JsonObject> all = new ArrayList<>();
        switch (table.toLowerCase(Locale.US)) {
            case "t_shop":
                JsonObject shop = shops.get(shopId);
                if (shop != null) {
                    all.add(shopRow(shop));
                }
                break;
            case "t_user":
                for (JsonObject account : accounts.values()) {
                    if (number(account, "shopId") == shopId) {
                        all.add(userRow(account));
                    }
                }
                break;
            case "t_product":
                for (JsonObject item : goods.values()) {
                    if (number(item, "shopId") == shopId) {
                        all.add(productRow(item));
                    }
                }
                break;
            default:
                Map<String, JsonObject> rows = tables.get(table.toLowerCase(Locale.US));
                if (rows != null) {
                    for (JsonObject row : rows.values()) {
                        if (!row.has("nShopID") || row.get("nShopID").isJsonNull()
                                || row.get("nShopID").getAsLong() == shopId) {
                            all.add(row);
                        }
                    }
                }
                break;
        }
        JsonArray result = new JsonArray();
        for (JsonObject row : all) {
            // A device sends a column it left empty as "" (e.g. a row saved without its time).
            long time = row.has("nOperationTime") && !row.get("nOperationTime").isJsonNull()
                    && !row.get("nOperationTime").getAsString().isEmpty()
                    ? row.get("nOperationTime").getAsLong() : loadedAt;
            if (time >= from && time <= to) {
                result.add(row);
            }
        }
        return result;
    }

    private long updatedAt(JsonObject entity) {
        return entity.has("updatedAt") ? entity.get("updatedAt").getAsLong() : loadedAt;
    }

    private JsonObject shopRow(JsonObject shop) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", shop.get("id").getAsLong());
        row.addProperty("nShopID", shop.get("id").getAsLong());
        row.addProperty("sShopName", text(shop, "name", ""));
        row.addProperty("sShopContact", text(shop, "phone", ""));
        row.addProperty("sShopAddress", text(shop, "address", ""));
        if (shop.has("industry")) {
            row.add("nShopIndustry", shop.get("industry"));
        }
        row.addProperty("nOperationTime", updatedAt(shop));
        return row;
    }

    private JsonObject userRow(JsonObject account) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", account.get("id").getAsLong());
        row.addProperty("nShopID", number(account, "shopId"));
        row.addProperty("sUserName", text(account, "name", ""));
        row.addProperty("sUserPhone", text(account, "phone", ""));
        row.addProperty("sUserPassword", md5Hex(text(account, "password", "")));
        row.addProperty("nUserRole", account.has("role") ? account.get("role").getAsLong() : SHOP_ACCOUNT_ROLE);
        row.addProperty("sIsActive", !account.has("active") || account.get("active").getAsBoolean() ? "Y" : "N");
        row.addProperty("nOperationTime", updatedAt(account));
        return row;
    }

    private JsonObject productRow(JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", item.get("id").getAsLong());
        row.addProperty("nShopID", number(item, "shopId"));
        row.addProperty("sProductName", text(item, "name", ""));
        row.addProperty("sBarcode", text(item, "barcode", ""));
        double price = item.has("price") ? item.get("price").getAsDouble() : 0d;
        double cost = item.has("cost") ? item.get("cost").getAsDouble() : 0d;
        row.addProperty("fSalePrice", price);
        row.addProperty("fShowPrice", price);
        // The member price: the sale price for goods that name none, as the goods import fills it.
        row.addProperty("fDiscountSalePrice", price);
        row.addProperty("fBuyPrice", cost);
        row.addProperty("fStockPrice", cost);
        row.addProperty("nStockQty", item.has("stock") ? item.get("stock").getAsDouble() : 0d);
        if (item.has("type")) {
            row.add("nProductType", item.get("type"));
        }
        if (item.has("unit")) {
            row.add("nProductUnit", item.get("unit"));
        }
        row.addProperty("nProductStatus", item.has("status") ? item.get("status").getAsLong() : PRODUCT_ON_SALE);
        row.addProperty("nOperationTime", updatedAt(item));
        return row;
    }

    /** A whole-number field (a number or a numeric string), -1 when absent. */
    static long number(JsonObject object, String name) {
        return object != null && object.has(name) && !object.get(name).isJsonNull()
                ? object.get(name).getAsLong() : -1L;
    }

    static String text(JsonObject object, String name, String fallback) {
        return object != null && object.has(name) && !object.get(name).isJsonNull()
                ? object.get(name).getAsString() : fallback;
    }
}
