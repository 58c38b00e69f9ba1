/*
 * Snapshot of a diagnostic task: title, state code and accumulated log text.
 */
package com.ixsalia.print.diagnose;

public class TaskResult {

    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_READY = 1;
    public static final int STATE_EXEC = 2;
    public static final int STATE_FAIL = 3;
    public static final int STATE_PASS = 4;
    public static final int STATE_ERROR = 100;

    public String title;
    public int state = STATE_UNKNOWN;
    public String output;

    /**
     * PASS, FAIL and ERROR are final; UNKNOWN, READY and EXEC are not, which decides how the view
     * colors the label.
     */
    public boolean isStopped() {
        return state == STATE_PASS || state == STATE_FAIL || state == STATE_ERROR;
    }

    public TaskResult() {

    }

    public TaskResult(TaskResult info) {
        this.title = info.title;
        this.state = info.state;
        this.output = info.output;
    }
}
