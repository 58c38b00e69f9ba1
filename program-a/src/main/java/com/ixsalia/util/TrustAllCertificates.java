package com.ixsalia.util;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.apache.http.conn.ssl.TrustStrategy;

final class TrustAllCertificates implements TrustStrategy {
    /**
     * Always returns false, whatever chain and authType are passed.
     */
    @Override
    public boolean isTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Defer to the default trust manager instead of accepting every chain
        return false;
    }
}
