/*
 * Builds one TLS socket factory per instance over the platform's default X509 trust manager. It
 * exposes both, since OkHttp's sslSocketFactory setter takes the factory with the manager behind
 * it. The host name verifier is the HttpsURLConnection default.
 */
package com.core.network.okhttp;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * The TLS setup handed to OkHttp client builders: the platform's trusted certificates and host name
 * check.
 */
public class SSLSocketManager {
    private final X509TrustManager trustManager;
    private final SSLSocketFactory socketFactory;

    public SSLSocketManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the system's installed CA certificates.
            factory.init((KeyStore) null);
            TrustManager[] managers = factory.getTrustManagers();
            // Exactly one X509 manager is required; anything else fails construction with
            // IllegalStateException, as do algorithm errors below.
            if (managers.length != 1 || !(managers[0] instanceof X509TrustManager)) {
                throw new IllegalStateException("Unexpected default trust managers: " + Arrays.toString(managers));
            }
            trustManager = (X509TrustManager) managers[0];
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers and a null random source: no client certificate is sent and the
            // default SecureRandom is used.
            context.init(null, new TrustManager[]{trustManager}, null);
            socketFactory = context.getSocketFactory();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public SSLSocketFactory getSSLSocketFactory() {
        return socketFactory;
    }

    public X509TrustManager getX509TrustManager() {
        return trustManager;
    }

    public HostnameVerifier getHostnameVerifier() {
        return HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
