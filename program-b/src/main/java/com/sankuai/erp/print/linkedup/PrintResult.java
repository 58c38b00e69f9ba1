/*
 * Result holder returned by PrintService calls. The binder reads a different field for each kind
 * of call: ok for connecting and GPIO setup, names for the device list, count for adding a job and
 * for job status, code for printer status, and items for job codes. The setters for text, ok,
 * level, names and count return this so calls can be chained, while setCode, setItems and setName
 * return nothing.
 */
package com.sankuai.erp.print.linkedup;

import java.util.List;

public class PrintResult {

    private boolean ok;
    private String text;
    private int level;
    private List<String> names;
    private List<String> items;
    private int code;
    private int count;
    private String name;

    public String getText() {
        return text;
    }

    public PrintResult setText(String text) {
        this.text = text;
        return this;
    }

    public boolean isOk() {
        return ok;
    }

    public PrintResult setOk(boolean ok) {
        this.ok = ok;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public PrintResult setLevel(int level) {
        this.level = level;
        return this;
    }

    public List<String> getNames() {
        return names;
    }

    public PrintResult setNames(List<String> names) {
        this.names = names;
        return this;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public PrintResult setCount(int count) {
        this.count = count;
        return this;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
