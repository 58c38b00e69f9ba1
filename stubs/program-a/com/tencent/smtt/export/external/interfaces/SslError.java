// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, not served by any registry): the SSL
// error a page load met; the stand-in web view fills it from android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();

    String getUrl();
}
