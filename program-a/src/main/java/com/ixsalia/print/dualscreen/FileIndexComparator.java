/*
 * Orders file names in ascending order of the number found between the last underscore and the
 * last dot.
 */
package com.ixsalia.print.dualscreen;

import java.util.Comparator;

/**
 * 升序，从小至大
 */
class FileIndexComparator implements Comparator<String> {
    final DualScreenSettingFragment.ImageListAdapter adapter;

    FileIndexComparator(DualScreenSettingFragment.ImageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int compare(String o1, String o2) {
        // For example, "img_3.jpg" gives "3" and "img_12.png" gives "12", so compare returns -9. A
        // name without a dot throws, and a part that is not numeric throws NumberFormatException.
        o1 = o1.substring(o1.lastIndexOf('_') + 1, o1.lastIndexOf('.'));
        o2 = o2.substring(o2.lastIndexOf('_') + 1, o2.lastIndexOf('.'));
        return Integer.parseInt(o1) - Integer.parseInt(o2);
    }
}
