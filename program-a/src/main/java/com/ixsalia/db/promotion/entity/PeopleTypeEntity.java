/*
 * Holds one target group of a promotion as an id and a name, read from JSON under the peopleTypeID
 * and peopleTypeName keys through Moshi and shown in a selection dialog, where the id identifies
 * the item and the name is the text in both places.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.squareup.moshi.Json;

/**
 * 促销适用人群：编号为店铺id + "111" + 三位后缀（001 全部会员、002 非会员、003 所有人），或会员等级编号
 */
public class PeopleTypeEntity implements ISelectItemEntity {
    @Json(name = "peopleTypeID")
    private long ID;
    @Json(name = "peopleTypeName")
    private String name;

    public PeopleTypeEntity(long id, String name) {
        this.ID = id;
        this.name = name;
    }

    @Override
    public long getIdOfItem() {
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
        return "PeopleTypeEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || PeopleTypeEntity.class != o.getClass()) return false;
        // Only the id decides equality; two entries with the same id and different names count as
        // equal.
        return ID == ((PeopleTypeEntity) o).ID;
    }

    @Override
    public int hashCode() {
        return (int) (ID ^ (ID >>> 32));
    }
}
