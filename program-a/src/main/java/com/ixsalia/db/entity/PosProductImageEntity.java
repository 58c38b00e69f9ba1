package com.ixsalia.db.entity;

import java.io.Serializable;

/**
 * A goods' default picture: the goods id, a key that changes when the picture changes (its
 * update time, used to refresh cached copies) and the picture's path.
 */
public class PosProductImageEntity implements Serializable {

    private long productID;
    private long imageKey;
    private String imagePath;

    public PosProductImageEntity() {
    }

    public PosProductImageEntity(long productID, long imageKey, String imagePath) {
        this.productID = productID;
        this.imageKey = imageKey;
        this.imagePath = imagePath;
    }

    public long getProductID() {
        return productID;
    }

    public void setProductID(long productID) {
        this.productID = productID;
    }

    public long getImageKey() {
        return imageKey;
    }

    public void setImageKey(long imageKey) {
        this.imageKey = imageKey;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
