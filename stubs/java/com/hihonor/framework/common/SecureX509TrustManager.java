// Stand-in for the network framework's trust manager (com.hihonor.framework.common.SecureX509TrustManager).
package com.hihonor.framework.common;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts the certificates of a key store read from a stream (BKS where the platform has it, else the default type).
 */
public class SecureX509TrustManager implements X509TrustManager {
    private final X509TrustManager delegate;

    public SecureX509TrustManager(InputStream keyStoreStream, String password)
            throws IOException, NoSuchAlgorithmException, CertificateException, KeyStoreException {
        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("BKS");
        } catch (KeyStoreException e) {
            keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        }
        try {
            keyStore.load(keyStoreStream, password == null ? null : password.toCharArray());
        } finally {
            IoUtils.closeSecure(keyStoreStream);
        }
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(keyStore);
        X509TrustManager found = null;
        for (TrustManager manager : factory.getTrustManagers()) {
            if (manager instanceof X509TrustManager) {
                found = (X509TrustManager) manager;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchAlgorithmException("no X509TrustManager");
        }
        delegate = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return delegate.getAcceptedIssuers();
    }
}
