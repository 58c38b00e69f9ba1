// Stand-in for the local print service's "set print code" request: whether the service prints in debug mode.
package com.sankuai.data.request;

public class PrintCodeRequest {
    private boolean debugMode;

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }
}
