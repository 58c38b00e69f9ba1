/*
 * Represents a store-wide applicability type as an item for a selection dialog. Moshi maps ID and
 * name to the keys StorewideTypeID and StorewideTypeName. The one-argument constructor looks up a
 * display name from the application's string resources, while the two-argument one takes the name
 * as given. The dialog text and the text-view text both return that name. Equality and hash look
 * only at ID.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.squareup.moshi.Json;

public class StorewideTypeEntity implements ISelectItemEntity{
    @Json(name="StorewideTypeID")
    private int ID;

    @Json(name="StorewideTypeName")
    private String name;

    public StorewideTypeEntity(int storewideTypeID) {
        ID = storewideTypeID;
        // Needs DbApplication's application to be available when the constructor runs, because the
        // name is resolved at once.
        name = nameOf(ID);
    }

    /**
     * 根据适用范围类型ID返回显示名称，未知类型返回空字符串
     */
    private String nameOf(int storewideTypeID) {
        String result = "";
        switch (storewideTypeID) {
            // IDs 0 and 1 fall through to the same label, so both display
            // promotion_category_distinguish.
            case 0:
            case 1:
                result = DbApplication.Companion.getApplication().getResources().getString(R.string.promotion_category_distinguish);
                break;
            case 2:
                result = DbApplication.Companion.getApplication().getResources().getString(R.string.promotion_storewide);
                break;
            default:
                break;
        }
        return result;
    }

    public StorewideTypeEntity(int id, String name) {
        ID = id;
        this.name = name;
    }

    @Override
    public long getIdOfItem() {
        // The int ID widens to long for the dialog interface.
        return ID;
    }

    @Override
    public CharSequence getTextOfDialogItem() {
        return name;
    }

    @Override
    public CharSequence getTextOfTextView() {
        return name;
    }

    @Override
    public String toString() {
        return "StorewideTypeEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || StorewideTypeEntity.class != o.getClass()) return false;

        StorewideTypeEntity that = (StorewideTypeEntity) o;

        // name is ignored, so the same ID with different names counts as equal.
        if (ID != that.ID) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // For an int, Java uses only the low five bits of the shift distance, so ID >>> 32 equals
        // ID; for example, with ID 5 this is 5 ^ 5, which is 0. Every instance therefore hashes to
        // 0, which still agrees with equals.
        return (ID ^ (ID >>> 32));
    }
}
