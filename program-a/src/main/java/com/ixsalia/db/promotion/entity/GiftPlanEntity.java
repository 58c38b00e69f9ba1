/*
 * Represents a gift plan choice identified by an integer ID. It is shown in an entity selection
 * dialog through the ISelectItemEntity methods, which return the ID and the name for both dialog
 * and text view. The one-argument constructor looks up a localized name from app string resources
 * for IDs 0 and 1 and uses an empty string for any other ID. The two-argument constructor takes
 * the name as given. Equality depends on the ID alone, and ID 0 and ID 1 also drive the two type
 * checks.
 */
package com.ixsalia.db.promotion.entity;

import com.ixsalia.db.DbApplication;
import com.ixsalia.db.R;
import com.ixsalia.ui.dialog.EntitySelectDialog.ISelectItemEntity;
import com.squareup.moshi.Json;

public class GiftPlanEntity implements ISelectItemEntity {

    public GiftPlanEntity(int id) {
        this.ID = id;
        this.name = resolveName(id);
    }

    private String resolveName(int id) {
        switch (id) {
            case 0:
                return DbApplication.Companion.getApplication().getResources().getString(R.string.consumption_ratio_by_amount);
            case 1:
                return DbApplication.Companion.getApplication().getResources().getString(R.string.consumption_ladder_according_by_amount);
            default:
                // Unknown IDs get an empty name rather than null, so the dialog and text view
                // getters return empty text.
                return "";
        }
    }

    @Json(name = "giftPlanID")
    private int ID;
    @Json(name = "giftPlanName")
    private String name;

    public GiftPlanEntity(int id, String name) {
        this.ID = id;
        this.name = name;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;

        if (obj == null || obj.getClass() != GiftPlanEntity.class) return false;

        GiftPlanEntity entity1 = (GiftPlanEntity) obj;

        // The name is ignored, so two entities with the same ID but different names are equal.
        return this.ID == entity1.ID;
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
    public int hashCode() {
        return (ID ^ (ID >>> 32));
    }

    /**
     * 是否是 阶梯消费
     */
    public boolean isConsumptionLadder() {
        return ID == 1;
    }


    /**
     * 是否是 消费占比
     */
    public boolean isConsumptionProportion() {
        return ID == 0;
    }

    @Override
    public String toString() {
        return "GiftPlanEntity{" +
                "ID=" + ID +
                ", name='" + name + '\'' +
                '}';
    }
}
