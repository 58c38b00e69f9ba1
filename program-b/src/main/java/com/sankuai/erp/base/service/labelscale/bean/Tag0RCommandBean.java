/*
 * Builds a tag-visibility command from a fixed 32-entry code table and a set of visible tag ids.
 * Tag id n selects table entry n-1, and toString writes that entry when n is visible and six zeros
 * otherwise. The entries sit between the tag, tag number and "A" at the start and a fixed trailing
 * block at the end.
 */
package com.sankuai.erp.base.service.labelscale.bean;

import java.util.HashSet;
import java.util.Set;

public class Tag0RCommandBean {
    private static final String PROTOCOL_TAG = "!0R";
    private static final String[] CONTENT = new String[]{
            "030329", "030009", "031109", "032709", "030026", "031726", "000000", "000000", "000000", "000000",
            "000000", "000000", "000000", "000000", "033309", "031809", "000000", "000000", "033209", "030509",
            "031709", "032109", "033609", "000000", "000000", "000000", "000000", "000000", "000000", "000000",
            "000000", "000000"};
    private static final String CODE_EMPTY = "000000";
    private static final int[] DEFAULT_IDS = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32};

    private String tagNo;
    private String remain;

    private Set<Integer> tagSet;

    /**
     * Starts with all 32 ids visible through allOn, so callers hide tags with allOff or
     * setVisibaleTagId(false, ...).
     */
    public Tag0RCommandBean() {
        this.tagNo = "00";
        this.remain = "00000007";
        tagSet = new HashSet<>();
        allOn();
    }

    /**
     * A null or empty id list does nothing. Ids outside 1 to 32 can enter the set but never reach
     * the output.
     */
    public void setVisibaleTagId(boolean visibale, int... tagIds) {
        if (tagIds == null || tagIds.length == 0) {
            return;
        }
        for (int tagId : tagIds) {
            if (visibale) {
                tagSet.add(tagId);
            } else {
                if (tagSet.contains(tagId)) {
                    tagSet.remove(tagId);
                }
            }
        }
    }

    public void allOn() {
        setVisibaleTagId(true, DEFAULT_IDS);
    }

    public void allOff() {
        setVisibaleTagId(false, DEFAULT_IDS);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(PROTOCOL_TAG);
        sb.append(tagNo);
        sb.append("A");
        for (int i = 0; i < CONTENT.length; i++) {
            // Example: with id 3 visible, position 2 writes CONTENT[2]; after allOff, every
            // position writes CODE_EMPTY.
            if (tagSet.contains(i + 1)) {
                sb.append(CONTENT[i]);
            } else {
                sb.append(CODE_EMPTY);
            }
        }
        sb.append(remain);
        return sb.toString();
    }

}
