/*
 * Plain mutable bean for one permission entry: a long id, an operation string and two integer
 * codes, platform and decorateType, each with a getter and a setter that stores the value
 * unchecked.
 */
package com.sankuai.erp.permission.bean;

public class PermissionTO {
    private int decorateType;

    public void setDecorateType(int decorateType) {
        this.decorateType = decorateType;
    }

    public int getDecorateType() {
        return decorateType;
    }
    private long id;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    private String operation;

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }

    private int platform;

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public int getPlatform() {
        return platform;
    }
}
