/*
 * Builds one TLS SSLContext that presents a client certificate from a PKCS12 key store and checks
 * server certificates against a PKCS12 trust store. checkSSL installs that context as the default
 * for HttpsURLConnection. The class is its own trust manager and forwards every check to the trust
 * manager built from the trust store.
 */
package com.zalrenex.ecenter.util.security;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 双向证书认证：客户端 KeyStore 提供本机证书，信任库决定信任哪个服务器证书。
 * 两个库（PKCS12）只读一次，之后都用同一个实例。
 */
public class X509TrustManagerSumecom implements X509TrustManager {

	private static X509TrustManagerSumecom instance;

	private final SSLContext sslContext;

	private final X509TrustManager trustManager;

	private X509TrustManagerSumecom(InputStream keyStore, InputStream trustStore, String keyPwd, String trustPwd) throws Exception {
		KeyStore clientStore = KeyStore.getInstance("PKCS12");
		clientStore.load(keyStore, keyPwd.toCharArray());
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(clientStore, keyPwd.toCharArray());

		KeyStore trust = KeyStore.getInstance("PKCS12");
		trust.load(trustStore, trustPwd.toCharArray());
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(trust);
		// The cast assumes the factory's first trust manager is an X509TrustManager, as the
		// default algorithm provides.
		trustManager = (X509TrustManager) tmf.getTrustManagers()[0];

		sslContext = SSLContext.getInstance("TLS");
		// Passes this as the trust manager, which is why the delegate must be assigned above
		// before init. A null SecureRandom lets the provider choose one.
		sslContext.init(kmf.getKeyManagers(), new TrustManager[] { this }, null);
	}

	public static synchronized X509TrustManagerSumecom getInstance(InputStream keyStore, InputStream trustStore, String keyPwd, String trustPwd) throws Exception {
		// Only the first call reads the streams and passwords; later calls return the same
		// instance and ignore their arguments.
		if (instance == null) {
			instance = new X509TrustManagerSumecom(keyStore, trustStore, keyPwd, trustPwd);
		}
		return instance;
	}

	/**
	 * 让 HttpsURLConnection 使用本机证书与信任库
	 */
	public boolean checkSSL() {
		// Changes the factory for every HttpsURLConnection created afterwards in the process, not
		// for one connection; always returns true.
		HttpsURLConnection.setDefaultSSLSocketFactory(sslContext.getSocketFactory());
		return true;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		trustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		trustManager.checkServerTrusted(chain, authType);
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return trustManager.getAcceptedIssuers();
	}
}
