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
 * Shops, accounts and goods become the rows of t_shop, t_user and t_product (and each goods' stock
 * batch of t_chain_stock until a till sends its own); rows of other tables are kept as given and as
 * uploaded. A row a device uploads for a shop, account or goods is kept
 * whole ("row") and served back with the stored fields over it. The stock served for goods is the
 * stock last set for them (by the store file or an uploaded goods row) with the stock lines made
 * since then (t_productdoc: sales, returns and stock checks) counted in. After a shop's member
 * upgrade its members' balance and points are the back end's, moved by the charge documents
 * uploaded since (sales, top-ups, returns, deletions), each once.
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
    /** Shops whose members are kept online (the member upgrade), and each such member's _id to the time her row was first taken. */
    private final Set<Long> onlineMemberShops = new HashSet<>();
    private final Map<String, Long> onlineMembers = new LinkedHashMap<>();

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

    /** A goods', account's or shop's row as a device sent it, all its columns; later rows change the columns they carry. */
    static void keep(JsonObject entity, JsonObject row) {
        JsonObject kept = entity.has("row") ? entity.getAsJsonObject("row") : new JsonObject();
        for (Map.Entry<String, JsonElement> column : row.entrySet()) {
            kept.add(column.getKey(), column.getValue());
        }
        entity.add("row", kept);
    }

    /** The kept row of an entity (a copy), or an empty one. */
    private static JsonObject keptRow(JsonObject entity) {
        return entity.has("row") ? entity.getAsJsonObject("row").deepCopy() : new JsonObject();
    }

    /** Rows a device sends: goods, user and shop rows update the goods, accounts and shop, any other row is kept in its table. */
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
                keep(item, row);
                if (!text(row, "nStockQty", "").isEmpty()) {
                    // The device's stock holds the stock lines it made before it sent the row.
                    item.addProperty("stockAt", System.currentTimeMillis());
                }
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
                keep(account, row);
                if (row.has("sIsActive") && !row.get("sIsActive").isJsonNull()) {
                    account.addProperty("active", !"N".equals(row.get("sIsActive").getAsString()));
                }
                account.addProperty("updatedAt", System.currentTimeMillis());
            } else if ("t_shop".equalsIgnoreCase(table) && row.has("_id") && shops.containsKey(row.get("_id").getAsLong())) {
                JsonObject shop = shops.get(row.get("_id").getAsLong());
                for (String[] field : SHOP_COLUMNS) {
                    copy(row, field[1], shop, field[0]);
                }
                keep(shop, row);
                shop.addProperty("updatedAt", System.currentTimeMillis());
            } else {
                if (onlineMemberShops.contains((long) decimal(row, "nShopID"))) {
                    keepAccount(table, row);
                }
                putRow(table, row);
            }
            count++;
        }
        return count;
    }

    /**
     * The member upgrade: from now on the back end keeps the balance and points of the shop's
     * members (those held now and those uploaded later).
     */
    public synchronized void keepMembersOnline(long shopId) {
        onlineMemberShops.add(shopId);
        for (JsonElement member : rows("t_bpartner", shopId, Long.MIN_VALUE, Long.MAX_VALUE)) {
            onlineMembers.putIfAbsent(text(member.getAsJsonObject(), "_id", ""), System.currentTimeMillis());
        }
    }

    /**
     * An online member's row keeps the back end's balance, points and gift (fSpareField2); a charge
     * document not yet held and made after her row was taken moves them by its fChargeAmount, points
     * (nSpareField1) and gift change (fSpareField5), and keeps her balance before and after it as its
     * fOldAmount and fNewAmount, which a document held already keeps when it comes again.
     */
    private void keepAccount(String table, JsonObject row) {
        Map<String, JsonObject> members = tables.computeIfAbsent("t_bpartner", k -> new LinkedHashMap<>());
        if ("t_bpartner".equalsIgnoreCase(table)) {
            String id = text(row, "_id", "");
            JsonObject held = members.get(id);
            if (held == null || !onlineMembers.containsKey(id)) {
                onlineMembers.put(id, System.currentTimeMillis());
            } else {
                row.add("fAmount", held.get("fAmount"));
                row.add("fPoints", held.get("fPoints"));
                row.add("fSpareField2", held.get("fSpareField2"));
            }
        } else if ("t_bpartner_chargedoc".equalsIgnoreCase(table)) {
            JsonObject heldDoc = tables.getOrDefault("t_bpartner_chargedoc", Map.of()).get(text(row, "_id", ""));
            String id = String.valueOf((long) decimal(row, "nBPartnerID"));
            JsonObject member = members.get(id);
            if (heldDoc != null) {
                row.add("fOldAmount", heldDoc.get("fOldAmount"));
                row.add("fNewAmount", heldDoc.get("fNewAmount"));
            } else if (member != null && onlineMembers.containsKey(id) && time(row, 0L) > onlineMembers.get(id)) {
                row.addProperty("fOldAmount", decimal(member, "fAmount"));
                member.addProperty("fAmount", Math.round((decimal(member, "fAmount") + decimal(row, "fChargeAmount")) * 100) / 100d);
                row.addProperty("fNewAmount", decimal(member, "fAmount"));
                member.addProperty("fPoints", decimal(member, "fPoints") + (long) decimal(row, "nSpareField1"));
                member.addProperty("fSpareField2", Math.round((decimal(member, "fSpareField2") + decimal(row, "fSpareField5")) * 100) / 100d);
                member.addProperty("nOperationTime", System.currentTimeMillis());
            }
        }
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
        String stored = passwordDigest(account);
        if (password == null) {
            return false;
        }
        return md5Hex(password).equalsIgnoreCase(stored) || stored.equalsIgnoreCase(password);
    }

    /** The account's password as its MD5: as a device last sent it (t_user's sUserPassword), else of the stored password. */
    public static String passwordDigest(JsonObject account) {
        String sent = text(keptRow(account), "sUserPassword", "");
        return sent.isEmpty() ? md5Hex(text(account, "password", "")) : sent;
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
            case "t_chain_stock":
                // The back end's stock batch of each goods it stocks, which a till's stock-in and
                // return go on from; goods whose batches a till has sent get those instead.
                Set<Long> sent = new HashSet<>();
                for (JsonObject row : tables.getOrDefault("t_chain_stock", Map.of()).values()) {
                    sent.add((long) decimal(row, "nProductID"));
                }
                for (JsonObject item : goods.values()) {
                    if (number(item, "shopId") == shopId && item.has("stock") && !sent.contains(number(item, "id"))) {
                        all.add(batchRow(item));
                    }
                }
                // and the batches a till sent, kept as for any other table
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

    /** The shop's fields and the t_shop columns that hold them (the device keeps its type in nShopStatus, its industry also in nShopType). */
    private static final String[][] SHOP_COLUMNS = {{"name", "sShopName"}, {"phone", "sShopContact"}, {"address", "sShopAddress"},
            {"industry", "nShopIndustry"}, {"industryIds", "nShopType"}, {"shopType", "nShopStatus"}, {"province", "sProvince"},
            {"city", "sCity"}, {"district", "sDistrict"}};

    private JsonObject shopRow(JsonObject shop) {
        JsonObject row = keptRow(shop);
        row.addProperty("_id", shop.get("id").getAsLong());
        row.addProperty("nShopID", shop.get("id").getAsLong());
        row.addProperty("sShopName", text(shop, "name", ""));
        row.addProperty("sShopContact", text(shop, "phone", ""));
        row.addProperty("sShopAddress", text(shop, "address", ""));
        for (String[] field : SHOP_COLUMNS) {
            if (shop.has(field[0])) {
                row.add(field[1], shop.get(field[0]));
            }
        }
        row.addProperty("nOperationTime", updatedAt(shop));
        return row;
    }

    private JsonObject userRow(JsonObject account) {
        JsonObject row = keptRow(account);
        row.addProperty("_id", account.get("id").getAsLong());
        row.addProperty("nShopID", number(account, "shopId"));
        row.addProperty("sUserName", text(account, "name", ""));
        row.addProperty("sUserPhone", text(account, "phone", ""));
        row.addProperty("sUserPassword", passwordDigest(account));
        row.addProperty("nUserRole", account.has("role") ? account.get("role").getAsLong() : SHOP_ACCOUNT_ROLE);
        row.addProperty("sIsActive", !account.has("active") || account.get("active").getAsBoolean() ? "Y" : "N");
        row.addProperty("nOperationTime", updatedAt(account));
        return row;
    }

    private JsonObject productRow(JsonObject item) {
        JsonObject row = keptRow(item);
        row.addProperty("_id", item.get("id").getAsLong());
        row.addProperty("nShopID", number(item, "shopId"));
        row.addProperty("sProductName", text(item, "name", ""));
        row.addProperty("sBarcode", text(item, "barcode", ""));
        double price = item.has("price") ? item.get("price").getAsDouble() : 0d;
        double cost = item.has("cost") ? item.get("cost").getAsDouble() : 0d;
        row.addProperty("fSalePrice", price);
        row.addProperty("fShowPrice", price);
        // The member price: the sale price for goods that name none, as the goods import fills it.
        if (text(row, "fDiscountSalePrice", "").isEmpty()) {
            row.addProperty("fDiscountSalePrice", price);
        }
        row.addProperty("fBuyPrice", cost);
        if (text(row, "fStockPrice", "").isEmpty()) {
            row.addProperty("fStockPrice", cost);
        }
        row.addProperty("nStockQty", stock(item));
        if (item.has("type")) {
            row.add("nProductType", item.get("type"));
        }
        if (item.has("unit")) {
            row.add("nProductUnit", item.get("unit"));
        }
        row.addProperty("nProductStatus", item.has("status") ? item.get("status").getAsLong() : PRODUCT_ON_SALE);
        long time = updatedAt(item);
        for (JsonObject line : stockLines(item)) {
            time = Math.max(time, time(line, 0L));
        }
        row.addProperty("nOperationTime", time);
        return row;
    }

    /** The goods' one batch (t_chain_stock, by the goods' id): their stock at their cost, in the shop's warehouse. */
    private JsonObject batchRow(JsonObject item) {
        JsonObject row = new JsonObject();
        row.addProperty("_id", item.get("id").getAsLong());
        row.addProperty("nShopID", number(item, "shopId"));
        row.addProperty("nWarehouseID", number(item, "shopId"));
        row.addProperty("nBatchFlag", 1);
        row.addProperty("nBatchID", 1);
        row.addProperty("nParentBatchID", 0);
        row.addProperty("nProductID", item.get("id").getAsLong());
        row.addProperty("sProductName", text(item, "name", ""));
        row.addProperty("fCostPrice", decimal(item, "cost"));
        row.addProperty("fQuantity", stock(item));
        row.addProperty("nProductUnit", 400001);
        row.addProperty("nDateTime", updatedAt(item));
        row.addProperty("nOperationTime", updatedAt(item));
        row.addProperty("nIsActive", 1);
        row.addProperty("nStatus", 0);
        return row;
    }

    /** The goods' stock: the stock last set for them with the stock lines made since counted in (out 300002, in 300001). */
    public synchronized double stock(JsonObject item) {
        double stock = item.has("stock") ? item.get("stock").getAsDouble() : 0d;
        for (JsonObject line : stockLines(item)) {
            double quantity = decimal(line, "nProductQty");
            long direction = (long) decimal(line, "nStcokDirection");
            stock += direction == 300002L ? -quantity : direction == 300001L ? quantity : 0d;
        }
        return stock;
    }

    /** The goods' t_productdoc lines (each _id once) made after the goods' stock was last set. */
    private List<JsonObject> stockLines(JsonObject item) {
        List<JsonObject> lines = new ArrayList<>();
        long since = item.has("stockAt") ? item.get("stockAt").getAsLong() : 0L;
        Map<String, JsonObject> rows = tables.get("t_productdoc");
        if (rows == null) {
            return lines;
        }
        for (JsonObject line : rows.values()) {
            if ((long) decimal(line, "nProductID") == number(item, "id") && time(line, 0L) > since
                    && (text(line, "nShopID", "").isEmpty() || (long) decimal(line, "nShopID") == number(item, "shopId"))) {
                lines.add(line);
            }
        }
        return lines;
    }

    /** A row's time: its operation time, else its date time, else the fallback. */
    private static long time(JsonObject row, long fallback) {
        for (String name : new String[]{"nOperationTime", "nDateTime"}) {
            if (!text(row, name, "").isEmpty()) {
                return (long) decimal(row, name);
            }
        }
        return fallback;
    }

    /** A decimal field (a number or a numeric string), 0 when absent, empty or not a number. */
    static double decimal(JsonObject object, String name) {
        try {
            return Double.parseDouble(text(object, name, "0").trim());
        } catch (NumberFormatException e) {
            return 0d;
        }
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
