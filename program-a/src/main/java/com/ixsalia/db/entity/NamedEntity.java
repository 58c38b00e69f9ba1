/*
 * Holds a numeric ID and a name, both set once by the constructor and only read afterward.
 */
package com.ixsalia.db.entity;

public class NamedEntity {
    private long ID;
    private String name;

    public NamedEntity(long ID, String name) {
        this.ID = ID;
        this.name = name;
    }

    public long getID() {
        return ID;
    }

    public String getName() {
        return name;
    }
}
