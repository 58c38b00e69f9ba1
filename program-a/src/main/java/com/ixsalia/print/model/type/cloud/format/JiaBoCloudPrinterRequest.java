/*
 * Builds the JSON array submitted for a printer of the JiaBo cloud type. Content blocks that
 * ThreadUtils.shouldSkip rejects are dropped, and each remaining block is rendered to gpWord
 * markup. Each block becomes one JSON object that carries the printer identifier, the markup, the
 * copy count, the server brand and fixed fields.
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

public enum JiaBoCloudPrinterRequest implements RequestFormat {
    INSTANCE;

    /**
     * Returns the kept blocks under "content", in their original order, along with the "voice"
     * value that buildRequest gives to the last block.
     */
    private HashMap<String, Object> buildContentMap(List<PrintContent> contentList) {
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
        final GpWordFormatter formatter = new GpWordFormatter();

        // size counts only the blocks kept after skipping, so the i == size - 1 test picks the
        // last kept block; when every block is skipped, an empty array is returned.
        final int size = items.size();
        for (int i = 0; i < size; i++) {
            final PrintContent content = items.get(i);
            String gpWordContent = formatter.formatContent(content);
            JSONObject item = new JSONObject();
            try {
                item.put("sn", printer.getIdentifier());
                item.put("content", gpWordContent);
                item.put("copies", content.getCopies());
                // The last block takes the map's voice value and every earlier block gets 1; since
                // buildContentMap puts 1 in the map, every block ends up with voice 1.
                if (i == size - 1) {
                    item.put("voice", voiceNoti);  // notify by voice only last item
                } else {
                    item.put("voice", 1);
                }
                item.put("mode", 0);
                item.put("lqk_type", 294);

                //如果服务器的brand 加到item里面
                item.put("brand", printer.getServerBrand());
                printItems.put(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return printItems;
    }
}
