/*
 * Orders attributes so those with typeID 3 come first; any pair on the same side compares as 0, so
 * a stable sort keeps their order.
 */
package com.ixsalia.db.entity;

import java.util.Comparator;

/**
 * 把 typeID 为 3 的属性排到前边
 */
final class AttributeTypeFirstComparator implements Comparator<Attribute> {
    @Override
    public int compare(Attribute o1, Attribute o2) {
        if (o2.typeID == 3 && o1.typeID != 3) {
            return 1;
        } else if (o1.typeID == 3 && o2.typeID != 3) {
            return -1;
        } else {
            return 0;
        }
    }
}
