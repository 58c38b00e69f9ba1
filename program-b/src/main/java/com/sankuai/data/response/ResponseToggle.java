/*
 * Stores an enabled flag and a label, set through setters and never read here.
 */
package com.sankuai.data.response;

public class ResponseToggle {
    private boolean enabled;
    private String label;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
