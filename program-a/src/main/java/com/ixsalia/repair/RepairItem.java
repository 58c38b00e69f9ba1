package com.ixsalia.repair;

/**
 * One self-repair entry: its repair code (e.g. 119007), and the title and text its confirm dialog
 * shows.
 */
public class RepairItem {
    public int id;
    public String title;
    public String content;

    public RepairItem(int id, String title, String content) {
        this.id = id;
        this.title = title;
        this.content = content;
    }
}
