/*
 * Stand-in routes of program A's back end for members, goods deposits (hold), SMS and member
 * levels (kept by bpartner/update-level, read by get-level, vip/get-upgrade and the card levels of
 * interface/check-bpartner), and the online members (lists, details with their grade's discount,
 * top-ups). Answers are computed from the Store:
 * the rows a device uploaded (t_productdoc sales, t_string member levels, t_bpartner members)
 * and what these routes themselves keep (tables "hold", "sms_setting", "sms_task"). The shop's
 * member sign-up code, which the customer display shows (new/member/barcode), is the address of
 * its picture: a QR code of the shop's sign-up link, drawn for a shop the Store holds.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixsalia.util.network.util.ResponseCodec;

import java.util.LinkedHashMap;
import java.util.Map;

final class MemberRoutes {
    private static final long DAY = 24L * 3600 * 1000;
    /** The path of a shop's member sign-up picture: /member/barcode/{shopId}.png. */
    static final String BARCODE_PICTURE = "/member/barcode/";

    /**
     * new/member/barcode: data.url is the picture of the requested shop's sign-up code; a shop
     * the Store does not hold gets no address.
     */
    static String memberBarcode(Store store, BackendServer.Request request, String baseUrl) throws Exception {
        long shopId = request.number("shop_id", 0);
        JsonObject data = new JsonObject();
        data.addProperty("url", store.shop(shopId) == null ? "" : baseUrl + BARCODE_PICTURE + shopId + ".png");
        return data(request, data);
    }

    /** Serves /member/barcode/{shopId}.png: the QR code (PNG) of the shop's sign-up link. */
    static void registerBarcodePicture(com.sun.net.httpserver.HttpServer server, Store store, String baseUrl) {
        server.createContext(BARCODE_PICTURE, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(BARCODE_PICTURE.length());
            long shopId;
            try {
                shopId = Long.parseLong(name.replaceFirst("\\.png$", ""));
            } catch (NumberFormatException e) {
                shopId = -1;
            }
            sendQrPicture(exchange, store.shop(shopId) == null ? null : baseUrl + "/member/join?shop_id=" + shopId);
        });
    }

    /** Answers a PNG QR code of the text (240 px), or 404 for no text. */
    static void sendQrPicture(com.sun.net.httpserver.HttpExchange exchange, String text) throws java.io.IOException {
        byte[] bytes = new byte[0];
        int status = 404;
        if (text != null) {
            try {
                com.google.zxing.common.BitMatrix matrix = new com.google.zxing.qrcode.QRCodeWriter().encode(
                        text, com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
                java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(240, 240, java.awt.image.BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 240; x++) {
                    for (int y = 0; y < 240; y++) {
                        image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                    }
                }
                java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
                javax.imageio.ImageIO.write(image, "png", png);
                bytes = png.toByteArray();
                status = 200;
            } catch (com.google.zxing.WriterException e) {
                status = 500;
            }
        }
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (java.io.OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private final Store store;
    /** The shop of the request being answered (one instance answers one request). */
    private long requestShop;

    MemberRoutes(Store store) {
        this.store = store;
    }

    /** The reply for a path of this part, or null for a path it does not serve. */
    String route(BackendServer.Request request) throws Exception {
        requestShop = shop(request);
        switch (request.path) {
            case "/new/client/hold/sevenDaysProducts":
                return entity(request, true, listOf("listOfData", recentPurchases(request)));
            case "/new/client/hold/change":
                return holdChange(request);
            case "/new/client/hold/products":
                return entity(request, true, listOf("listOfData", heldProducts(request, member(request))));
            case "/new/client/hold/stockProducts":
                return entity(request, true, listOf("listOfData", heldProducts(request, 0)));
            case "/new/client/hold/summary":
                return entity(request, true, holdSummary(request));
            case "/new/client/hold/history":
                return entity(request, true, listOf("listOfData", holdHistory(request)));
            case "/vip/get-sms-setting":
                return data(request, smsSetting(shop(request)));
            case "/vip/update-sms-setting":
                return updateSmsSetting(request);
            case "/vip/get-sms-quantity-left":
                JsonObject left = new JsonObject();
                left.add("nSMSQuantityLeft", smsSetting(shop(request)).get("nSMSQuantityLeft"));
                return data(request, left);
            case "/vip/add-send-task":
                return addSendTask(request);
            case "/vip/get-member-count":
                return memberCountOf(request);
            case "/vip/send-task-list":
                return entity(request, true, sendTasks(request).toString());
            case "/vip/send-task-detail":
            case "/vip/update-send-task":
            case "/vip/pause-send-task":
            case "/vip/delete-send-task":
            case "/vip/failed-list":
                return task(request);
            case "/vip/send-message-by-sms":
            case "/vip/resend-message-by-sms":
                return sendSms(request);
            case "/vip/query-sms-send-details":
                return entity(request, true, sentToPhone(request).toString());
            case "/api/promotion/create":
                return savePromotion(request);
            case "/api/promotion/query-one":
                JsonObject promotion = promotionOfType(request.number("promotion_type", 0));
                return entity(request, true, promotion == null ? "" : promotion.toString());
            case "/new/member/docs":
            case "/vip/charge-doc-list-api":
                return entity(request, true, listOf("listOfData", memberDocs(request)));
            case "/new/transaction/index":
                return request.json.has("tables") ? onlineSync(request) : null;
            case "/new/shop/setting/member":
                return saveMemberSetting(request);
            case "/bpartner/get-level":
                JsonObject levels = new JsonObject();
                levels.add("levels", levels(shop(request)));
                return data(request, levels);
            case "/bpartner/update-level":
                return updateLevel(request);
            case "/vip/get-upgrade":
                // The shop's upgrade rule, as its grades keep it.
                JsonArray grades = levels(requestShop);
                JsonObject upgrade = new JsonObject();
                upgrade.addProperty("upgradeRuleType", grades.size() == 0 ? 0 : number(grades.get(0).getAsJsonObject(), "upgradeRuleType"));
                return data(request, upgrade);
            case "/interface/check-bpartner":
                return ResponseCodec.INSTANCE.encrypt(cardLevels().toString(), request.flag);
            case "/bpartner/memberlist":
            case "/new/member/list":
                JsonArray page = new JsonArray();
                members(request).forEach(row -> page.add(graded(row.getAsJsonObject())));
                return memberReply(request, "TRUE", page.toString());
            case "/bpartner/memberinfo":
            case "/new/member/detail":
                JsonObject found = memberRow(request.number("member_id", 0));
                return found == null ? entity(request, false, "no such member") : entity(request, true, graded(found).toString());
            case "/bpartner/charge":
                return charge(request);
            default:
                return null;
        }
    }

    // ------------------------------------------------------------------ online members

    /**
     * A page ("page_index" from 0, "page_size") of the shop's active members as the tills uploaded
     * them (t_bpartner): the one of "bpartner_id", else those whose card, mobile or name holds the
     * "filter" text (a LIKE pattern), by card number when "orderBy" names it, else latest first.
     */
    private JsonArray members(BackendServer.Request request) {
        String text = request.text("filter").replace("%", "");
        long id = request.number("bpartner_id", 0);
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement element : store.rows("t_bpartner", requestShop, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if ("Y".equals(text(row, "sIsMember")) && !"N".equals(text(row, "bIsActive")) && (id != 0 ? number(row, "_id") == id
                    : text(row, "sNumber").contains(text) || text(row, "sContactMobilePhone").contains(text) || text(row, "sName").contains(text))) {
                found.add(row);
            }
        }
        found.sort(request.text("orderBy").contains("sNumber") ? java.util.Comparator.comparing((JsonObject row) -> text(row, "sNumber"))
                : java.util.Comparator.comparingLong((JsonObject row) -> -number(row, "nDateTime")));
        int size = (int) Math.max(1, request.number("page_size", 20)), from = (int) Math.max(0, request.number("page_index", 0)) * size;
        JsonArray page = new JsonArray();
        found.stream().skip(from).limit(size).forEach(page::add);
        return page;
    }

    /**
     * A top-up of a member ("nBPartnerID"): the member's balance grows by "fChargeAmount", her gift
     * by the granted "fSpareField5", and the charge document is kept with the balance before and
     * after as the server holds them.
     */
    private String charge(BackendServer.Request request) throws Exception {
        JsonObject member = memberRow(request.number("nBPartnerID", 0));
        if (member == null || "N".equals(text(member, "bIsActive"))) {
            return memberReply(request, "FALSE", "\"no such member\"");
        }
        JsonObject doc = request.json.deepCopy();
        double old = decimal(member, "fAmount");
        doc.addProperty("nShopID", requestShop);
        doc.addProperty("fOldAmount", old);
        doc.addProperty("fNewAmount", old + decimal(doc, "fChargeAmount"));
        for (String secret : new String[]{"user_name", "password", "auth_type", "version", "scope", "shop_id", "id"}) {
            doc.remove(secret);
        }
        member.addProperty("fAmount", decimal(doc, "fNewAmount"));
        member.addProperty("fSpareField2", cents(decimal(member, "fSpareField2") + decimal(doc, "fSpareField5")));
        member.addProperty("nOperationTime", System.currentTimeMillis());
        store.putRow("t_bpartner_chargedoc", doc);
        return memberReply(request, "TRUE", doc.toString());
    }

    /** A copy of a member's row with the discount and name of the member's grade (nBPartnerType) as the shop keeps it. */
    private JsonObject graded(JsonObject member) {
        JsonObject row = member.deepCopy();
        for (JsonElement level : levels(requestShop)) {
            if (number(level.getAsJsonObject(), "id") == number(member, "nBPartnerType")) {
                row.addProperty("fDiscount", decimal(level.getAsJsonObject(), "rankDiscount"));
                row.addProperty("sBPartnerTypeName", text(level.getAsJsonObject(), "rankName"));
            }
        }
        return row;
    }

    /**
     * The card levels of a shop whose members hold cards: its first three grades by number as
     * the silver, gold and diamond card, the others as "sMoreMemberLevels".
     */
    private JsonObject cardLevels() {
        java.util.List<JsonObject> sorted = new java.util.ArrayList<>();
        levels(requestShop).forEach(level -> sorted.add(level.getAsJsonObject()));
        sorted.sort(java.util.Comparator.comparingLong(level -> number(level, "number")));
        JsonObject reply = new JsonObject();
        JsonArray more = new JsonArray();
        String[] cards = {"sSilverCard", "sGoldCard", "sDiamondCard"};
        for (int i = 0; i < sorted.size(); i++) {
            JsonObject card = new JsonObject();
            card.addProperty("id", number(sorted.get(i), "id"));
            card.addProperty("name", text(sorted.get(i), "rankName"));
            card.addProperty("start_amount", decimal(sorted.get(i), "rankAmount"));
            card.addProperty("discount", decimal(sorted.get(i), "rankDiscount"));
            if (i < cards.length) {
                reply.addProperty(cards[i], card.toString());
            } else {
                more.add(card);
            }
        }
        reply.addProperty("sMoreMemberLevels", more.toString());
        return reply;
    }

    /**
     * A grade added or changed in the member settings ("level"): kept as the shop's t_string row
     * of field type 26 that the tills upload, a deleted one (rankStatus 1) as inactive.
     */
    private String updateLevel(BackendServer.Request request) throws Exception {
        JsonElement given = request.json.get("level");
        if (given == null || store.shop(requestShop) == null) {
            return entity(request, false, "no such level");
        }
        JsonObject level = given.isJsonObject() ? given.getAsJsonObject() : com.google.gson.JsonParser.parseString(given.getAsString()).getAsJsonObject();
        JsonObject row = new JsonObject();
        row.addProperty("_id", number(level, "id"));
        row.addProperty("nShopID", requestShop);
        row.addProperty("nFieldType", 26);
        row.addProperty("nSpareField1", number(level, "number"));
        row.addProperty("fSpareField1", decimal(level, "rankAmount"));
        row.addProperty("sFieldValue", plain(decimal(level, "rankDiscount")));
        row.addProperty("sFieldName", text(level, "rankName"));
        row.addProperty("fSpareField2", decimal(level, "pointAmount"));
        row.addProperty("nSpareField2", number(level, "pointValue"));
        row.addProperty("nSpareField3", number(level, "upgradeRuleType"));
        row.addProperty("sIsActive", number(level, "rankStatus") == 1 ? "N" : "Y");
        row.addProperty("nOperationTime", System.currentTimeMillis());
        store.putRow("t_string", row);
        return data(request, new JsonObject());
    }

    /** The shop's member of the id as last uploaded, or null. */
    private JsonObject memberRow(long id) {
        for (JsonElement element : store.rows("t_bpartner", requestShop, 0, Long.MAX_VALUE)) {
            if (number(element.getAsJsonObject(), "_id") == id && "Y".equals(text(element.getAsJsonObject(), "sIsMember"))) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /** The member server's reply: result ("TRUE" or "FALSE") and message, in the request's encoding. */
    private static String memberReply(BackendServer.Request request, String result, String message) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.add("message", com.google.gson.JsonParser.parseString(message));
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }

    // ------------------------------------------------------------------ deposits

    /** The member's sales lines of the last seven days, with what of each is already held. */
    private JsonArray recentPurchases(BackendServer.Request request) {
        long vipId = member(request);
        long since = System.currentTimeMillis() - 7 * DAY;
        JsonArray list = new JsonArray();
        for (JsonElement element : store.rows("t_productdoc", shop(request), 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (number(row, "nBPartnerID") != vipId || number(row, "nDateTime") < since || decimal(row, "nProductQty") <= 0) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("id", number(row, "_id"));
            item.addProperty("productId", number(row, "nProductID"));
            item.addProperty("productName", text(row, "sProductName"));
            item.addProperty("barcode", barcode(number(row, "nProductID")));
            item.addProperty("price", decimal(row, "fPrice"));
            item.addProperty("productQty", decimal(row, "nProductQty"));
            item.addProperty("holdQuantity", plain(held(vipId, number(row, "_id"), true)));
            item.addProperty("holdOutQuantity", plain(-held(vipId, number(row, "_id"), false)));
            item.addProperty("orderNo", text(row, "sOrderNo"));
            item.addProperty("itemNo", text(row, "sItemNo"));
            list.add(item);
        }
        return list;
    }

    /**
     * Books each product's change for the member: a positive quantity is deposited, a negative one
     * picked up; a pickup beyond what is held is refused and nothing is booked.
     */
    private String holdChange(BackendServer.Request request) throws Exception {
        long vipId = member(request);
        JsonArray products = request.json.has("products") ? array(request.json.get("products")) : new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            double change = decimal(product, "changeQuantity");
            if (change == 0) {
                return entity(request, false, "quantity is zero");
            }
            if (change < 0 && held(vipId, number(product, "id"), true) + held(vipId, number(product, "id"), false) + change < -1e-9) {
                return entity(request, false, "more than is held");
            }
        }
        long now = System.currentTimeMillis();
        JsonArray results = new JsonArray();
        for (JsonElement element : products) {
            JsonObject product = element.getAsJsonObject();
            long docId = number(product, "id");
            double before = held(vipId, docId, true) + held(vipId, docId, false);
            JsonObject result = new JsonObject();
            result.addProperty("productName", goodsText(number(product, "productId"), "sProductName"));
            result.addProperty("changeQuantity", decimal(product, "changeQuantity"));
            result.addProperty("newQuantity", before + decimal(product, "changeQuantity"));
            results.add(result);
            JsonObject row = new JsonObject();
            row.addProperty("_id", now++);
            row.addProperty("nShopID", shop(request));
            row.addProperty("vipId", vipId);
            row.addProperty("docId", docId);
            row.addProperty("productId", number(product, "productId"));
            row.addProperty("changeQuantity", decimal(product, "changeQuantity"));
            row.addProperty("oldQuantity", before);
            row.addProperty("userId", request.number("userId", 0));
            row.addProperty("nOperationTime", now);
            store.putRow("hold", row);
        }
        JsonObject booked = new JsonObject();
        booked.add("results", results);
        return entity(request, true, booked.toString());
    }

    /** Deposited (positive) or picked-up (negative) quantity of a sales line for the member. */
    private double held(long vipId, long docId, boolean deposited) {
        double sum = 0;
        for (JsonObject row : holdRows()) {
            double change = decimal(row, "changeQuantity");
            if (number(row, "vipId") == vipId && number(row, "docId") == docId && (change > 0) == deposited) {
                sum += change;
            }
        }
        return sum;
    }

    /** What is held per sales line: of one member, or of every member (vipId 0). */
    private JsonArray heldProducts(BackendServer.Request request, long vipId) {
        Map<String, JsonObject> lines = new LinkedHashMap<>();
        for (JsonObject row : holdRows()) {
            if (vipId != 0 && number(row, "vipId") != vipId) {
                continue;
            }
            String key = number(row, "vipId") + "/" + number(row, "docId");
            JsonObject line = lines.get(key);
            if (line == null) {
                line = new JsonObject();
                long productId = number(row, "productId");
                line.addProperty("id", number(row, "docId"));
                line.addProperty("docId", number(row, "docId"));
                line.addProperty("productId", productId);
                line.addProperty("productName", goodsText(productId, "sProductName"));
                line.addProperty("barcode", barcode(productId));
                line.addProperty("salePrice", Double.parseDouble(goodsText(productId, "fSalePrice").isEmpty() ? "0" : goodsText(productId, "fSalePrice")));
                line.addProperty("in", 0.0);
                line.addProperty("out", 0.0);
                line.addProperty("stockQty", Double.parseDouble(goodsText(productId, "nStockQty").isEmpty() ? "0" : goodsText(productId, "nStockQty")));
                lines.put(key, line);
            }
            double change = decimal(row, "changeQuantity");
            String field = change > 0 ? "in" : "out";
            line.addProperty(field, line.get(field).getAsDouble() + Math.abs(change));
        }
        String search = request.text("searchText");
        JsonArray list = new JsonArray();
        for (JsonObject line : lines.values()) {
            double in = line.remove("in").getAsDouble();
            double out = line.remove("out").getAsDouble();
            if (in - out <= 1e-9 || !(search.isEmpty() || text(line, "productName").contains(search) || text(line, "barcode").contains(search))) {
                continue;
            }
            line.addProperty("quantity", plain(in));
            // picked up as the negative change it is (the program adds it to the deposited quantity)
            line.addProperty("outQuantity", plain(-out));
            line.addProperty("leftQuantity", plain(in - out));
            list.add(line);
        }
        return list;
    }

    private String holdSummary(BackendServer.Request request) {
        double quantity = 0;
        double amount = 0;
        for (JsonElement element : heldProducts(request, 0)) {
            JsonObject line = element.getAsJsonObject();
            double left = Double.parseDouble(text(line, "leftQuantity"));
            quantity += left;
            amount += left * decimal(line, "salePrice");
        }
        JsonObject summary = new JsonObject();
        summary.addProperty("totalQuantity", plain(quantity));
        summary.addProperty("totalAmount", plain(amount));
        JsonObject reply = new JsonObject();
        reply.add("summary", summary);
        return reply.toString();
    }

    /** The member's deposit and pickup bookings, latest first. */
    private JsonArray holdHistory(BackendServer.Request request) {
        long vipId = member(request);
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject row : holdRows()) {
            if (number(row, "vipId") != vipId) {
                continue;
            }
            long productId = number(row, "productId");
            double before = decimal(row, "oldQuantity");
            double change = decimal(row, "changeQuantity");
            JsonObject item = new JsonObject();
            item.addProperty("id", number(row, "_id"));
            item.addProperty("oldQuantity", plain(before));
            item.addProperty("changeQuantity", plain(change));
            item.addProperty("newQuantity", plain(before + change));
            item.addProperty("userName", userName(number(row, "userId")));
            item.addProperty("productName", goodsText(productId, "sProductName"));
            item.addProperty("barcode", barcode(productId));
            list.add(0, item);
        }
        JsonArray history = new JsonArray();
        list.forEach(history::add);
        return history;
    }

    private java.util.List<JsonObject> holdRows() {
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement element : store.rows("hold", requestShop, 0, Long.MAX_VALUE)) {
            rows.add(element.getAsJsonObject());
        }
        return rows;
    }

    // ------------------------------------------------------------------ SMS

    private JsonObject smsSetting(long shopId) {
        for (JsonElement element : store.rows("sms_setting", shopId, 0, Long.MAX_VALUE)) {
            JsonObject setting = element.getAsJsonObject().deepCopy();
            setting.remove("_id");
            setting.remove("nShopID");
            setting.remove("nOperationTime");
            return setting;
        }
        JsonObject setting = new JsonObject();
        setting.addProperty("nSMSQuantityLeft", 0);
        setting.addProperty("openSmsNotice", false);
        setting.addProperty("memberChargeNoticed", false);
        setting.addProperty("memberConsumeNoticed", false);
        setting.addProperty("weixinVerifyNoticed", false);
        setting.addProperty("smsSign", "");
        setting.addProperty("smsSignIndex", 0);
        return setting;
    }

    /** The shop's SMS notice switches, under the names the till keeps them by in its member settings. */
    JsonObject smsNotices(long shopId) {
        JsonObject setting = smsSetting(shopId);
        JsonObject notices = new JsonObject();
        notices.add("isOpenSMSNotice", setting.get("openSmsNotice"));
        notices.add("isMemberChargeNoticed", setting.get("memberChargeNoticed"));
        notices.add("isMemberConsumeNoticed", setting.get("memberConsumeNoticed"));
        return notices;
    }

    /** Keeps the shop's SMS switches and signature; the quantity left is the server's own. */
    private String updateSmsSetting(BackendServer.Request request) throws Exception {
        long shopId = shop(request);
        JsonObject setting = smsSetting(shopId);
        JsonElement given = request.json.get("setting");
        JsonObject update = given == null ? new JsonObject()
                : given.isJsonObject() ? given.getAsJsonObject() : com.google.gson.JsonParser.parseString(given.getAsString()).getAsJsonObject();
        for (String key : new String[]{"openSmsNotice", "memberChargeNoticed", "memberConsumeNoticed", "weixinVerifyNoticed", "smsSign", "smsSignIndex"}) {
            if (update.has(key)) {
                setting.add(key, update.get(key));
            }
        }
        setting.addProperty("_id", shopId);
        setting.addProperty("nShopID", shopId);
        store.putRow("sms_setting", setting);
        return data(request, new JsonObject());
    }

    /** A marketing SMS task, kept waiting (status 1) for the members it targets. */
    private String addSendTask(BackendServer.Request request) throws Exception {
        String content = request.text("smsContent");
        if (content.isEmpty()) {
            return entity(request, false, "smsContent is empty");
        }
        // A billing service: a send beyond the shop's SMS left is refused (-2, "insufficient"),
        // an accepted one takes its messages from what is left.
        long shopId = shop(request);
        // Each member gets the text with the platform's sign before it, one SMS for every 67
        // characters, as the program's screen counts it ("Sent as N SMS").
        int count = memberCount(shopId) * (int) Math.ceil((MARKETING_SIGN.length() + 1 + content.length()) / 67.0);
        if (count > number(smsSetting(shopId), "nSMSQuantityLeft")) {
            JsonObject reply = new JsonObject();
            reply.addProperty("result", false);
            reply.addProperty("msg_no", -2);
            reply.addProperty("message", "not enough SMS left");
            return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
        }
        addSmsLeft(shopId, -count);
        long now = System.currentTimeMillis();
        JsonObject task = new JsonObject();
        task.addProperty("_id", now);
        task.addProperty("nShopID", shop(request));
        task.addProperty("id", now);
        task.addProperty("createdAt", now);
        task.addProperty("triggerTime", now);
        task.addProperty("smsContent", content);
        task.addProperty("smsType", request.text("smsType"));
        task.add("targetUser", object(request, "targetUser"));
        task.add("timeCondition", object(request, "timeCondition"));
        // Sent at once (send time 3), the task runs: each member is sent the text, and a member
        // whose phone is no mobile number fails; a task for a later time waits.
        boolean atOnce = number(task.getAsJsonObject("timeCondition"), "type") == 3;
        JsonArray failures = new JsonArray();
        for (JsonElement element : atOnce ? store.rows("t_bpartner", shopId, 0, Long.MAX_VALUE) : new JsonArray()) {
            JsonObject row = element.getAsJsonObject();
            if ("Y".equals(text(row, "sIsMember")) && !"N".equals(text(row, "bIsActive")) && !text(row, "sContactMobilePhone").matches("1[3-9]\\d{9}")) {
                JsonObject failure = new JsonObject();
                failure.addProperty("id", failures.size() + 1);
                failure.addProperty("createdAt", now);
                failure.addProperty("phone", text(row, "sContactMobilePhone"));
                failure.addProperty("reason", "Not a mobile number");
                failures.add(failure);
            }
        }
        task.add("failures", failures);
        task.addProperty("failed", failures.size());
        task.addProperty("status", atOnce ? 4 : 1);
        task.addProperty("total", count);
        task.addProperty("nOperationTime", now);
        store.putRow("sms_task", task);
        return entity(request, true, "");
    }

    /**
     * A task's detail (its content, type, status, recipients and send time), its change (content,
     * type and conditions of a waiting or paused task: the SMS it takes are counted again, a send
     * time past is refused -1 and SMS beyond what is left -2), its pause (a waiting or running
     * task), its deletion, and a page of its failed recipients. A task the shop doesn't hold is
     * refused.
     */
    private String task(BackendServer.Request request) throws Exception {
        long shopId = shop(request);
        JsonObject task = null;
        for (JsonElement element : store.rows("sms_task", shopId, 0, Long.MAX_VALUE)) {
            if (number(element.getAsJsonObject(), "id") == request.number("id", 0) && !element.getAsJsonObject().has("deleted")) {
                task = element.getAsJsonObject();
            }
        }
        if (task == null) {
            return entity(request, false, "no such task");
        }
        long status = number(task, "status");
        switch (request.path) {
            case "/vip/send-task-detail":
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"id", "smsContent", "smsType", "status"}) {
                    detail.add(key, task.get(key));
                }
                for (String key : new String[]{"targetUser", "timeCondition"}) {
                    JsonObject given = task.has(key) ? task.getAsJsonObject(key) : new JsonObject();
                    JsonObject condition = new JsonObject();
                    condition.addProperty("type", number(given, "type"));
                    condition.add("value", given.has("value") ? given.get("value") : com.google.gson.JsonNull.INSTANCE);
                    detail.add(key, condition);
                }
                return entity(request, true, detail.toString());
            case "/vip/update-send-task":
                String content = request.text("smsContent");
                JsonObject time = object(request, "timeCondition");
                if (status != 1 && status != 5 || content.isEmpty()) {
                    return entity(request, false, "task can't be changed");
                }
                if (number(time, "type") == 4 && number(time, "value") < System.currentTimeMillis()) {
                    return refusal(request, -1, "send time is past");
                }
                int count = memberCount(shopId) * (int) Math.ceil((MARKETING_SIGN.length() + 1 + content.length()) / 67.0);
                if (count - number(task, "total") > number(smsSetting(shopId), "nSMSQuantityLeft")) {
                    return refusal(request, -2, "not enough SMS left");
                }
                addSmsLeft(shopId, number(task, "total") - count);
                task.addProperty("total", count);
                task.addProperty("smsContent", content);
                task.addProperty("smsType", request.text("smsType"));
                task.add("targetUser", object(request, "targetUser"));
                task.add("timeCondition", time);
                break;
            case "/vip/pause-send-task":
                if (status != 1 && status != 4) {
                    return entity(request, false, "task isn't waiting or running");
                }
                task.addProperty("status", 5);
                break;
            case "/vip/delete-send-task":
                task.addProperty("deleted", true);
                break;
            default:
                JsonArray failures = task.has("failures") ? task.getAsJsonArray("failures") : new JsonArray();
                int size = (int) request.number("pageSize", 20), from = (int) (request.number("page", 1) - 1) * size;
                JsonArray page = new JsonArray();
                for (int i = Math.max(0, from); i < Math.min(failures.size(), from + size); i++) {
                    page.add(failures.get(i));
                }
                return entity(request, true, page.toString());
        }
        task.addProperty("nOperationTime", System.currentTimeMillis());
        store.putRow("sms_task", task);
        return entity(request, true, "");
    }

    /** A posted object, sent as an object or as its JSON text (empty when not sent). */
    private static JsonObject object(BackendServer.Request request, String name) {
        JsonElement given = request.json.get(name);
        return given == null || given.isJsonNull() ? new JsonObject()
                : given.isJsonObject() ? given.getAsJsonObject() : com.google.gson.JsonParser.parseString(given.getAsString()).getAsJsonObject();
    }

    /**
     * An SMS sent now to comma-separated numbers: a marketing test (phoneNum, message), a member
     * notice (phone and the account change: account_status its template, the amounts its
     * parameters) or a notice resent (phone, templateId, smsParam). Each number takes one SMS for
     * every 67 characters from the shop's SMS left; an empty number, or more than is left (-2), is
     * refused. What is sent is kept ("sms_sent") for the SMS details.
     */
    private String sendSms(BackendServer.Request request) throws Exception {
        long shopId = shop(request);
        boolean marketing = request.json.has("message");
        String template = request.text("templateId", "account_status");
        JsonObject params = request.json.has("smsParam") ? object(request, "smsParam") : new JsonObject();
        for (String key : new String[]{"charge_amount", "balance", "recharge_type", "remark"}) {
            if (request.json.has(key)) {
                params.addProperty(key, request.text(key));
            }
        }
        String notice = NOTICES.get(template);
        StringBuilder content = new StringBuilder(marketing ? MARKETING_SIGN + " " + request.text("message")
                : notice != null ? filled(notice, shopId, request.text("phoneNum", "phone"), params) : "[Notice " + template + "]");
        for (String key : marketing || notice != null ? new java.util.TreeSet<String>() : new java.util.TreeSet<>(params.keySet())) {
            content.append(' ').append(key).append(' ').append(params.get(key).getAsString());
        }
        String[] phones = request.text("phoneNum", "phone").split(",", -1);
        int count = phones.length * (int) Math.ceil(content.length() / 67.0);
        for (String phone : phones) {
            if (phone.trim().isEmpty()) {
                return refusal(request, 1, "phone is empty");
            }
        }
        if (count > number(smsSetting(shopId), "nSMSQuantityLeft")) {
            return refusal(request, -2, "not enough SMS left");
        }
        addSmsLeft(shopId, -count);
        long now = System.currentTimeMillis();
        for (String phone : phones) {
            JsonObject sms = new JsonObject();
            sms.addProperty("_id", now);
            sms.addProperty("nShopID", shopId);
            sms.addProperty("nOperationTime", now++);
            sms.addProperty("content", content.toString());
            sms.addProperty("phoneNum", phone.trim());
            sms.addProperty("type", marketing ? 1 : 2);
            sms.addProperty("templateCode", marketing ? "" : template);
            sms.add("params", params);
            store.putRow("sms_sent", sms);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("result", true);
        reply.addProperty("msg_no", 0);
        reply.addProperty("message", "sent");
        reply.addProperty("nSMSQuantityLeft", number(smsSetting(shopId), "nSMSQuantityLeft"));
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }

    /**
     * The member notices' templates, by the account change the till sends (account_status, or a
     * resend's templateId): 4 paid from the balance, 5 put back on it, 15 the first purchase's
     * gift; each {field} is the value sent under that name, {name} the shop's member with the phone.
     */
    private static final java.util.Map<String, String> NOTICES = java.util.Map.of(
            "4", "Dear {name}, {charge_amount} was paid from your member card. Balance {balance}, gift balance {recharge_type}.",
            "5", "Dear {name}, {charge_amount} was put back on your member card. Balance {balance}, gift balance {recharge_type}.",
            "15", "Dear {name}, your member card's first purchase gift changed by {recharge_type} (amount {charge_amount}). Balance {balance}.");

    /** A notice's template filled from the values sent and the member's name. */
    private String filled(String notice, long shopId, String phone, JsonObject params) {
        String name = "member";
        for (JsonElement element : store.rows("t_bpartner", shopId, 0, Long.MAX_VALUE)) {
            if ("Y".equals(text(element.getAsJsonObject(), "sIsMember")) && phone.equals(text(element.getAsJsonObject(), "sContactMobilePhone"))) {
                name = text(element.getAsJsonObject(), "sName");
            }
        }
        notice = notice.replace("{name}", name);
        for (String key : params.keySet()) {
            notice = notice.replace("{" + key + "}", params.get(key).getAsString());
        }
        return notice;
    }

    /** A refusal with the program's error number. */
    private static String refusal(BackendServer.Request request, int number, String message) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", false);
        reply.addProperty("msg_no", number);
        reply.addProperty("message", message);
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }

    /** The sign the SMS platform puts before a marketing text, as the program's preview shows it. */
    private static final String MARKETING_SIGN = "[Marketing]";

    /** Adds messages to (or takes them from) the shop's SMS left. */
    void addSmsLeft(long shopId, long quantity) {
        JsonObject setting = smsSetting(shopId);
        setting.addProperty("nSMSQuantityLeft", number(setting, "nSMSQuantityLeft") + quantity);
        setting.addProperty("_id", shopId);
        setting.addProperty("nShopID", shopId);
        store.putRow("sms_setting", setting);
    }

    /** How many members an SMS reaches: all the shop's members (target type 1); other targets aren't kept. */
    private String memberCountOf(BackendServer.Request request) throws Exception {
        JsonElement given = request.json.get("targetUser");
        JsonObject target = given == null ? new JsonObject()
                : given.isJsonObject() ? given.getAsJsonObject() : com.google.gson.JsonParser.parseString(given.getAsString()).getAsJsonObject();
        if (number(target, "type") != 1) {
            return entity(request, false, "target not kept");
        }
        JsonObject count = new JsonObject();
        count.addProperty("count", memberCount(shop(request)));
        return entity(request, true, count.toString());
    }

    /**
     * The marketing SMS a member of the shop with the asked phone was sent on the asked day
     * (yyyyMMdd): each of the shop's tasks of that day reached all its members, with the sign;
     * and each SMS sent to that phone that day (sms_sent).
     */
    private JsonObject sentToPhone(BackendServer.Request request) {
        long shopId = shop(request);
        JsonArray list = new JsonArray();
        boolean member = false;
        for (JsonElement element : store.rows("t_bpartner", shopId, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            member |= "Y".equals(text(row, "sIsMember")) && request.text("phone_number").equals(text(row, "sContactMobilePhone"));
        }
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd", java.util.Locale.CHINA);
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA);
        for (JsonElement element : member ? store.rows("sms_task", shopId, 0, Long.MAX_VALUE) : new JsonArray()) {
            JsonObject task = element.getAsJsonObject();
            if (day.format(number(task, "createdAt")).equals(request.text("send_date"))) {
                JsonObject sms = new JsonObject();
                sms.addProperty("content", MARKETING_SIGN + " " + text(task, "smsContent"));
                sms.addProperty("phoneNum", request.text("phone_number"));
                sms.addProperty("sendDate", time.format(number(task, "createdAt")));
                sms.addProperty("sendStatus", 1);
                sms.addProperty("type", 1);
                list.add(sms);
            }
        }
        for (JsonElement element : store.rows("sms_sent", shopId, 0, Long.MAX_VALUE)) {
            JsonObject sms = element.getAsJsonObject().deepCopy();
            if (request.text("phone_number").equals(text(sms, "phoneNum")) && day.format(number(sms, "_id")).equals(request.text("send_date"))) {
                sms.addProperty("sendDate", time.format(number(sms, "_id")));
                sms.addProperty("sendStatus", 1);
                list.add(sms);
            }
        }
        int size = (int) request.number("page_size", 20), from = (int) (request.number("page", 1) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(list.size(), from + size); i++) {
            page.add(list.get(i));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("total", list.size());
        reply.add("list", page);
        return reply;
    }

    /** A page of the shop's tasks, latest first, of the asked type and status when given. */
    private JsonArray sendTasks(BackendServer.Request request) {
        java.util.List<JsonObject> tasks = new java.util.ArrayList<>();
        for (JsonElement element : store.rows("sms_task", shop(request), 0, Long.MAX_VALUE)) {
            JsonObject task = element.getAsJsonObject();
            String type = request.text("type");
            String status = request.text("status");
            if ((type.isEmpty() || type.equals(text(task, "smsType"))) && (status.isEmpty() || status.equals(text(task, "status"))) && !task.has("deleted")) {
                JsonObject item = task.deepCopy();
                item.remove("_id");
                item.remove("nShopID");
                item.remove("nOperationTime");
                item.remove("failures");
                tasks.add(0, item);
            }
        }
        int page = (int) request.number("page", 1);
        int size = (int) request.number("pageSize", 20);
        int from = Math.max(0, (page <= 0 ? 0 : page - 1) * size);
        JsonArray list = new JsonArray();
        for (int i = from; i < Math.min(tasks.size(), from + size); i++) {
            list.add(tasks.get(i));
        }
        return list;
    }

    private int memberCount(long shopId) {
        int count = 0;
        for (JsonElement element : store.rows("t_bpartner", shopId, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if ("Y".equals(text(row, "sIsMember")) && !"N".equals(text(row, "bIsActive"))) {
                count++;
            }
        }
        return count;
    }

    // ------------------------------------------------------------------ member promotions (coupons)

    /** The shop's promotion of a type (the joining gift is type 10), or null. */
    private JsonObject promotionOfType(long type) {
        for (JsonElement element : store.rows("member_promotion", requestShop, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (number(row, "nPromotionType") == type) {
                return row;
            }
        }
        return null;
    }

    /**
     * Creates or changes a member promotion: its gift amount ("gift_amount") and state ("status"
     * Y or N). A new one is of the asked type (10, the joining gift, when none is named).
     */
    private String savePromotion(BackendServer.Request request) throws Exception {
        long id = request.number("_id", 0);
        JsonObject row = null;
        for (JsonElement element : store.rows("member_promotion", requestShop, 0, Long.MAX_VALUE)) {
            if (number(element.getAsJsonObject(), "_id") == id) {
                row = element.getAsJsonObject();
            }
        }
        if (row == null) {
            if (request.text("gift_amount").isEmpty()) {
                return entity(request, false, "no such promotion");
            }
            row = new JsonObject();
            row.addProperty("_id", id > 0 ? id : System.currentTimeMillis());
            row.addProperty("nShopID", requestShop);
            row.addProperty("sPromotionName", request.text("name"));
            row.addProperty("nPromotionType", request.number("promotion_type", 10));
            row.addProperty("nEndTime", 0);
            row.addProperty("nFitPeople", 0);
            row.addProperty("sText", "");
            row.addProperty("sIsActive", "Y");
        }
        if (!request.text("gift_amount").isEmpty()) {
            double amount = Double.parseDouble(request.text("gift_amount"));
            if (amount < 0) {
                return entity(request, false, "gift amount below zero");
            }
            row.addProperty("fGiftAmount", amount);
        }
        if (!request.text("status").isEmpty()) {
            row.addProperty("sIsActive", "Y".equals(request.text("status")) ? "Y" : "N");
        }
        row.addProperty("nOperationTime", System.currentTimeMillis());
        store.putRow("member_promotion", row);
        return entity(request, true, "");
    }

    // ------------------------------------------------------------------ member documents

    /**
     * The real-time upload of a member's rows ({"tables": {table: [{"type", "values"}]}}): each
     * row is kept in its table.
     */
    private String onlineSync(BackendServer.Request request) throws Exception {
        JsonObject tables = request.json.get("tables").isJsonObject() ? request.json.getAsJsonObject("tables")
                : com.google.gson.JsonParser.parseString(request.json.get("tables").getAsString()).getAsJsonObject();
        int count = 0;
        for (Map.Entry<String, JsonElement> table : tables.entrySet()) {
            JsonArray rows = new JsonArray();
            for (JsonElement item : array(table.getValue())) {
                JsonObject values = item.getAsJsonObject().getAsJsonObject("values");
                if (!values.has("nShopID") || values.get("nShopID").isJsonNull()) {
                    values.addProperty("nShopID", requestShop);
                }
                rows.add(values);
            }
            count += store.upload(table.getKey(), rows);
        }
        return entity(request, true, String.valueOf(count));
    }

    /**
     * A page ("page" from 1, "limit") of a member's ("id") charge documents as uploaded, latest
     * first, of the asked kinds ("types", comma separated) and time range when given, with the
     * names of the cashier and the shop and the balance's change.
     */
    private JsonArray memberDocs(BackendServer.Request request) {
        long vipId = request.number("id", 0);
        String types = request.text("types");
        long start = request.number("startTime", 0);
        long end = request.number("endTime", 0);
        java.util.List<JsonObject> docs = new java.util.ArrayList<>();
        for (JsonElement element : store.rows("t_bpartner_chargedoc", requestShop, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            long time = number(row, "nDateTime");
            if (number(row, "nBPartnerID") != vipId || (!types.isEmpty() && !("," + types + ",").contains("," + number(row, "nChargeType") + ","))
                    || time < start || (end > 0 && time > end)) {
                continue;
            }
            JsonObject doc = new JsonObject();
            for (String key : new String[]{"_id", "nWarehouseID", "nShopID", "nBPartnerID", "nOperationTime", "fOldAmount", "fNewAmount",
                    "fReceived", "sBPartnerNumber", "sBPartnerName", "nChargeType", "nSpareField2", "nSpareField3", "nDateTime",
                    "nSpareField5", "sSpareField5", "fChargeAmount", "nUserID", "sBPartnerMobile", "sText", "sSpareField4"}) {
                // the till sends each cell as text, an empty number too: a number column answers 0 for it, an amount its cents
                doc.add(key, !row.has(key) ? com.google.gson.JsonNull.INSTANCE : key.startsWith("f") ? new com.google.gson.JsonPrimitive(cents(decimal(row, key)))
                        : key.startsWith("n") && text(row, key).trim().isEmpty() ? new com.google.gson.JsonPrimitive(0) : row.get(key));
            }
            doc.addProperty("fIncrementAmount", cents(decimal(row, "fChargeAmount") - decimal(row, "fReceived")));
            doc.addProperty("points", number(row, "nSpareField1"));
            doc.addProperty("userName", userName(number(row, "nUserID")));
            // her gift before the record (fSpareField2) and its change (fSpareField5: granted, or used
            // as a negative); the principal is the balance less the gift
            double giftAfter = decimal(row, "fSpareField2") + decimal(row, "fSpareField5");
            doc.addProperty("giftBefore", cents(decimal(row, "fSpareField2")));
            doc.addProperty("giftConsume", cents(decimal(row, "fSpareField5")));
            doc.addProperty("giftAfter", cents(giftAfter));
            doc.addProperty("principalChange", cents(decimal(row, "fNewAmount") - decimal(row, "fOldAmount") - decimal(row, "fSpareField5")));
            doc.addProperty("principalBalance", cents(decimal(row, "fNewAmount") - giftAfter));
            JsonObject shop = store.shop(requestShop);
            doc.addProperty("shopName", shop == null ? "" : Store.text(shop, "name", ""));
            docs.add(doc);
        }
        docs.sort((a, b) -> Long.compare(number(b, "nDateTime"), number(a, "nDateTime")));
        int page = (int) Math.max(1, request.number("page", 1));
        int limit = (int) Math.max(1, request.number("limit", 50));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * limit; i < Math.min(docs.size(), page * limit); i++) {
            list.add(docs.get(i));
        }
        return list;
    }

    /** An amount to the cent. */
    static double cents(double amount) {
        return Math.round(amount * 100) / 100d;
    }

    // ------------------------------------------------------------------ member settings

    /**
     * Keeps the shop's member settings (the posted "member" object with the card name, discount
     * mode and rate), which the shop setting reply hands back as its "member" part.
     */
    private String saveMemberSetting(BackendServer.Request request) throws Exception {
        JsonObject shop = store.shop(requestShop);
        if (shop == null) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 1);
            reply.addProperty("msg", "no such shop");
            return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
        }
        JsonElement given = request.json.get("member");
        JsonObject member = given == null ? new JsonObject()
                : given.isJsonObject() ? given.getAsJsonObject() : com.google.gson.JsonParser.parseString(given.getAsString()).getAsJsonObject();
        for (String key : new String[]{"memberCardName", "memberDiscountOpen", "memberDiscountRate"}) {
            if (request.json.has(key)) {
                member.add(key, request.json.get(key));
            }
        }
        synchronized (store) {
            shop.add("member", member);
        }
        return data(request, new JsonObject());
    }

    // ------------------------------------------------------------------ levels

    /** The shop's member levels as uploaded (t_string rows of field type 26). */
    private JsonArray levels(long shopId) {
        JsonArray levels = new JsonArray();
        for (JsonElement element : store.rows("t_string", shopId, 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (number(row, "nFieldType") != 26 || "N".equals(text(row, "sIsActive"))) {
                continue;
            }
            JsonObject level = new JsonObject();
            level.addProperty("id", number(row, "_id"));
            level.addProperty("number", number(row, "nSpareField1"));
            level.addProperty("rankAmount", decimal(row, "fSpareField1"));
            level.addProperty("rankDiscount", Double.parseDouble(text(row, "sFieldValue").isEmpty() ? "100" : text(row, "sFieldValue")));
            level.addProperty("rankName", text(row, "sFieldName"));
            level.addProperty("pointAmount", text(row, "fSpareField2").isEmpty() ? 1 : decimal(row, "fSpareField2"));
            level.addProperty("pointValue", text(row, "nSpareField2").isEmpty() ? 1 : number(row, "nSpareField2"));
            level.addProperty("upgradeRuleType", number(row, "nSpareField3"));
            levels.add(level);
        }
        return levels;
    }

    // ------------------------------------------------------------------ helpers

    private long shop(BackendServer.Request request) {
        long shopId = request.number("shop_id", request.number("shopId", request.number("shopid", 0)));
        if (shopId == 0 && store.lastLoginAccount() != null) {
            shopId = Store.number(store.lastLoginAccount(), "shopId");
        }
        return shopId;
    }

    private static long member(BackendServer.Request request) {
        return request.number("vipId", 0);
    }

    private String barcode(long productId) {
        return goodsText(productId, "sBarcode");
    }

    /** A column of the goods' row as the program's t_product holds it ("" when unknown). */
    private String goodsText(long productId, String column) {
        for (JsonElement element : store.rows("t_product", shopOfGoods(productId), 0, Long.MAX_VALUE)) {
            JsonObject row = element.getAsJsonObject();
            if (number(row, "_id") == productId) {
                return text(row, column);
            }
        }
        return "";
    }

    private long shopOfGoods(long productId) {
        return requestShop;
    }

    private String userName(long userId) {
        JsonObject account = store.account(userId);
        return account == null ? "" : text(account, "name");
    }

    private static JsonArray array(JsonElement element) {
        return element.isJsonArray() ? element.getAsJsonArray() : com.google.gson.JsonParser.parseString(element.getAsString()).getAsJsonArray();
    }

    private static String listOf(String name, JsonArray list) {
        JsonObject reply = new JsonObject();
        reply.addProperty(name, list.toString());
        return reply.toString();
    }

    private static String plain(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    static long number(JsonObject row, String name) {
        try {
            return row.has(name) && !row.get(name).isJsonNull() ? (long) row.get(name).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static double decimal(JsonObject row, String name) {
        try {
            return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsDouble() : 0;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static String text(JsonObject row, String name) {
        return row.has(name) && !row.get(name).isJsonNull() ? row.get(name).getAsString() : "";
    }

    /** The program's entity reply (result, msg_no, message), in the request's encoding. */
    private static String entity(BackendServer.Request request, boolean result, String message) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("result", result);
        reply.addProperty("msg_no", result ? 0 : 1);
        reply.addProperty("message", message);
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }

    /** A code-and-data reply (code 0), in the request's encoding. */
    private static String data(BackendServer.Request request, JsonObject data) throws Exception {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 0);
        reply.add("data", data);
        return ResponseCodec.INSTANCE.encrypt(reply.toString(), request.flag);
    }
}
