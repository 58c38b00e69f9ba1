/*
 * Write-only data holder for a title, subtitle, level, size and visibility flag; each setter
 * stores its argument as given, and the class offers no way to read the values back.
 */
package com.sankuai.data.response;

public class ResponsePayload {
    private String title;
    private int level;
    private String subtitle;
    private boolean visible;
    private int size;

    public void setSize(int size) {
        this.size = size;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
