/*
 * Builds the JSON array submitted for a printer of the XinYe cloud type. Blocks that
 * ThreadUtils.shouldSkip rejects are dropped, and each remaining block is rendered with
 * TagFormatter. Each block becomes one JSON object that carries the printer identifier, the tag
 * markup, the copy count and fixed fields. It differs from JiaBoCloudPrinterRequest only in the
 * formatter it uses and in sending no brand field.
 */
package com.ixsalia.print.model.type.cloud.format;

import com.ixsalia.print.model.PrintContent;
import com.ixsalia.print.model.type.cloud.CloudPrinterInfo;
import com.ixsalia.print.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 格式化云打印请求
 */
public enum XinYeCloudPrinterRequest implements RequestFormat {
    INSTANCE;

    /**
     * @return HashMap<String, Object>  "voice":1, "content":List<PrintContent>
     */
    private HashMap<String, Object> buildContentMap(List<PrintContent> contentList) {
        // The input list is not changed; kept blocks are copied into a new list in their original
        // order.
        List<PrintContent> items = new ArrayList<>();
        for (PrintContent content : contentList) {
            if (ThreadUtils.shouldSkip(content)) {
                continue;
            }
            items.add(content);
        }

        // this list is returned for further use
        HashMap<String, Object> map = new HashMap<>();
        map.put("voice", 1);         // voice notification only for the last item
        map.put("content", items);
        return map;
    }

    public JSONArray buildRequest(List<PrintContent> contentList, CloudPrinterInfo printer) {
        final HashMap<String, Object> mapAll = buildContentMap(contentList);
        List<PrintContent> items = (List<PrintContent>) mapAll.get("content");
        int voiceNoti = (int) mapAll.get("voice");
        final JSONArray printItems = new JSONArray();
        final TagFormatter formatter = new TagFormatter();

        // size counts only the blocks kept after skipping, so the last-item test at i == size - 1
        // refers to the last kept block, not the last input block.
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final PrintContent content = items.get(i);
            String gpWordContent = formatter.formatContent(content);
            JSONObject item = new JSONObject();
            // A failure while filling one object is printed and that block is left out of the
            // array.
            try {
                item.put("sn", printer.getIdentifier());
                item.put("content", gpWordContent);
                item.put("copies", content.getCopies());
                if (i == size - 1) {
                    item.put("voice", voiceNoti);  // notify by voice only last item
                } else {
                    item.put("voice", 1);
                }
                item.put("mode", 0);
                item.put("lqk_type", 294);
                printItems.put(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printItems;
    }
}
