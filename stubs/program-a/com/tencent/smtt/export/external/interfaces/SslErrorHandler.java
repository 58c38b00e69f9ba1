// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): lets a
// client go on with or cancel a load that met an SSL error; the stand-in web view hands the answer
// on to android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
