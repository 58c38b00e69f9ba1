package com.ixsalia.opentable.common.entity;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * A dining area (warehouse) that tables belong to: its ID and name.
 */
@Keep
public class AreaEntity implements Serializable {

    private long ID;
    private String areaName;

    public AreaEntity(long ID, String areaName) {
        this.ID = ID;
        this.areaName = areaName;
    }

    public long getId() {
        return ID;
    }

    public String getAreaName() {
        return areaName;
    }
}
