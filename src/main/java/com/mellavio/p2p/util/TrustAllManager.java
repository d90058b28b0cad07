/*
 * X509 trust manager that passes each check to the platform's default X509TrustManager, fetched
 * anew on every call. Client and server checks succeed or throw exactly as the default does;
 * getAcceptedIssuers returns the default's issuers, or an empty array if no default can be
 * obtained. The socketFactory field is set by the constructor and not read here.
 */
package com.mellavio.p2p.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

class TrustAllManager implements X509TrustManager {
    final HttpClientUtil.SSLSocketFactoryImp socketFactory;

    TrustAllManager(HttpClientUtil.SSLSocketFactoryImp sSLSocketFactoryImp) {
        this.socketFactory = sSLSocketFactoryImp;
    }

    // 使用系统默认的证书校验
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed trust anchors.
            factory.init((KeyStore) null);
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException ex) {
            // Lookup failures surface as CertificateException, the only checked type the interface
            // methods may throw.
            throw new CertificateException(ex);
        }
        // Reached when the factory offers no X509TrustManager.
        throw new CertificateException("No default X509TrustManager");
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultTrustManager().checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        try {
            return defaultTrustManager().getAcceptedIssuers();
        } catch (CertificateException ex) {
            return new X509Certificate[0];
        }
    }
}
