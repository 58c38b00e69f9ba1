// Stand-in for the web container's JS-bridge result model: the error code and message of a failed
// call; each API's result extends it with its own fields.
package com.dianping.titansmodel;

public class TTResult {
    public int errorCode;
    public String errorMsg;
}
