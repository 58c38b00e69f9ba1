/*
 * Holds one saved printer as a greenDAO entity. The annotations describe the table's columns, and
 * the all-field constructor and the accessors give greenDAO access to each field.
 */
package com.sankuai.erp.printer.db.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.NotNull;
import org.greenrobot.greendao.annotation.Unique;

/**
 * A saved printer (table PRINTER, see PrinterDao): its address (MAC, IP or USB id), brand, name,
 * connection type, paper width and role.
 */
@Entity
public class Printer {
    /**
     * Null until the row is inserted. With autoincrement, the database assigns a fresh id and does
     * not reuse ids of deleted rows.
     */
    @Id(autoincrement = true)
    private Long id;
    /**
     * Unique index on the address. A plain insert of a second row with the same MAC, IP or USB id
     * violates the constraint. SQLite does not treat null addresses as equal to each other.
     */
    @Unique
    private String macOrIp;
    private String brand;
    /**
     * Must be set before insert, because a null name breaks the NOT NULL column constraint.
     */
    @NotNull
    private String name;
    private int type;
    private int paperWidth;
    private int role;

    public Printer(Long id, String macOrIp, String brand, String name, int type, int paperWidth,
            int role) {
        this.id = id;
        this.macOrIp = macOrIp;
        this.brand = brand;
        this.name = name;
        this.type = type;
        this.paperWidth = paperWidth;
        this.role = role;
    }

    public Printer() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getMacOrIp() {
        return this.macOrIp;
    }

    public void setMacOrIp(String macOrIp) {
        this.macOrIp = macOrIp;
    }

    public String getBrand() {
        return this.brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return this.type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPaperWidth() {
        return this.paperWidth;
    }

    public void setPaperWidth(int paperWidth) {
        this.paperWidth = paperWidth;
    }

    public int getRole() {
        return this.role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
