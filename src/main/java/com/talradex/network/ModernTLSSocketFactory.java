/*
 * Wraps an SSLSocketFactory built from an SSLContext that trusts only the given TrustManager, and
 * limits every socket it makes to TLS 1.3 and TLS 1.2. Each createSocket overload passes its
 * arguments unchanged to the wrapped factory and then sends the new socket through
 * enableModernTLS. The cipher-suite queries are passed straight to the wrapped factory.
 */
package com.talradex.network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

import mccccc.kkjjkk;

import okhttp3.TlsVersion;

/**
 * SSLSocketFactory implementation required to enable & prioritize modern TLS versions.
 */
public final class ModernTLSSocketFactory extends SSLSocketFactory {

	private SSLSocketFactory sslSocketFactory;

	/**
	 * Key managers and the random source are null, so the platform defaults are used for them,
	 * while certificate checks for all sockets from this factory go through the one supplied trust
	 * manager.
	 */
	ModernTLSSocketFactory(TrustManager trustManager) throws KeyManagementException, NoSuchAlgorithmException {
		SSLContext sslContext =
			SSLContext.getInstance(kkjjkk.b04130413041304130413Г("", (char) 0xf4, (char) 0x4));
		sslContext.init(null, new TrustManager[]{trustManager}, null);
		sslSocketFactory = sslContext.getSocketFactory();
	}

	private Socket enableModernTLS(Socket socket) {
		// Only an SSLSocket can have its protocols set; any other socket is returned as is.
		// setEnabledProtocols throws IllegalArgumentException for a protocol name the socket does
		// not support.
		if (socket instanceof SSLSocket) {
			((SSLSocket) socket).setEnabledProtocols(
				new String[]{TlsVersion.TLS_1_3.javaName(), TlsVersion.TLS_1_2.javaName()}
			);
		}
		return socket;
	}

	@Override
	public Socket createSocket(String host, int port) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(host, port));
	}

	@Override
	public String[] getDefaultCipherSuites() {
		return sslSocketFactory.getDefaultCipherSuites();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return sslSocketFactory.getSupportedCipherSuites();
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(host, port, localHost, localPort));
	}

	@Override
	public Socket createSocket(InetAddress host, int port) throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(host, port));
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
		throws IOException {
		return enableModernTLS(sslSocketFactory.createSocket(address, port, localAddress, localPort));
	}

	@Override
	public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
		// Layers TLS over the already-connected socket s; with autoClose true, closing the
		// returned socket also closes s.
		return enableModernTLS(sslSocketFactory.createSocket(s, host, port, autoClose));
	}
}
