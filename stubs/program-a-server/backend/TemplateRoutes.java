package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixsalia.util.network.util.ResponseCodec;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the back-end stand-in (stubs/program-a-server): the label templates of the shop's
 * assistant clients (ServerUrls.listClientTagTemplates, updateOrInsertAssistantClient,
 * deleteAssistantClient). A template that the program saves is stored by its id, with the shop
 * that saved it, and listed back;
 * a deleted one is dropped. Each BackendServer's store has its own templates. The OSS holds a
 * plain default template for each shop (defaultTemplateZip), which tag print fetches when the
 * shop has chosen none.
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

    /** A shop's template zip key on the OSS (TemplatePaths.getTemplateZipPath): .../retail/{shop}/{id}/{id}.zip. */
    private static final Pattern TEMPLATE_ZIP = Pattern.compile("tagTemplate/[a-z]+/retail/(\\d+)/(\\d+)/\\2\\.zip");

    /**
     * The OSS's default label template for a template zip key that no upload has stored, or null
     * for another key: a zip of "{id}/TagTemplate{id}.tagTemplate" holding a 40x30 mm label with
     * the goods' name and price as text, in the fields that the program's parser reads
     * (TagTemplateV2Entity, TagLabel, GapTypeEntity).
     */
    static byte[] defaultTemplateZip(String key) throws IOException {
        Matcher matcher = TEMPLATE_ZIP.matcher(key);
        if (!matcher.matches()) {
            return null;
        }
        String id = matcher.group(2);
        JsonObject gap = new JsonObject();
        gap.addProperty("paperType", 0);
        gap.addProperty("gapHeight", 2);
        JsonArray labels = new JsonArray();
        labels.add(textLabel("productName", 4));
        labels.add(textLabel("productPrice", 16));
        JsonObject template = new JsonObject();
        template.addProperty("tagTemplateID", Long.parseLong(id));
        template.addProperty("tagTemplateName", "Default 40x30");
        template.addProperty("sizeWidth", 40);
        template.addProperty("sizeHigh", 30);
        template.add("gapType", gap);
        template.add("labelList", labels);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry(id + "/TagTemplate" + id + ".tagTemplate"));
            zip.write(template.toString().getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }

    /** A text label 36 mm wide at 2 mm from the left, y mm from the top (the editor's units). */
    private static JsonObject textLabel(String name, int y) {
        JsonObject label = new JsonObject();
        label.addProperty("itemsType", "TEXT");
        label.addProperty("labelName", name);
        label.addProperty("content", "");
        label.addProperty("format", "%s");
        label.addProperty("x", 2);
        label.addProperty("y", y);
        label.addProperty("xM", 1);
        label.addProperty("yM", 1);
        label.addProperty("fontType", 1);
        label.addProperty("fontHeight", 9);
        label.addProperty("fontStyle", 1);
        label.addProperty("isPrint", true);
        label.addProperty("width", 36);
        label.addProperty("height", 8);
        label.addProperty("density", 8);
        return label;
    }
}
