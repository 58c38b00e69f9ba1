package com.ixsalia.eleme;

import java.util.ArrayList;

/**
 * Turns the shop list of the Eleme screen into the ids it saves.
 */
final class ElemeInfoUtil {

    private ElemeInfoUtil() {
    }

    /**
     * The ids of the checked shops, joined by commas; "" when none is checked.
     */
    static String toCommaSeparated(ArrayList<ElemeShop> shops) {
        StringBuilder ids = new StringBuilder();
        for (ElemeShop shop : shops) {
            if (shop.checked) {
                if (ids.length() > 0) {
                    ids.append(',');
                }
                ids.append(shop.id);
            }
        }
        return ids.toString();
    }
}
