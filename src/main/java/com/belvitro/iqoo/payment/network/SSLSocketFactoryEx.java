/*
 * Apache SSLSocketFactory whose sockets come from a private TLS SSLContext initialised with the
 * platform's default trust managers; the truststore passed in only reaches the superclass
 * constructor.
 */
package com.belvitro.iqoo.payment.network;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class SSLSocketFactoryEx extends SSLSocketFactory {
    private SSLContext sslContext = SSLContext.getInstance("TLS");
    public SSLSocketFactoryEx( KeyStore truststore) throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        super(truststore);
        
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        sslContext.init(null, trustManagerFactory.getTrustManagers(), null);
        
    }

	@Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
    	SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    	// verify throws an SSLException on a host mismatch, so a wrongly named server never yields
    	// a socket.
    	getHostnameVerifier().verify(host, sslSocket);
    	return sslSocket;
    }

    @Override
    public Socket createSocket() throws IOException {
        // Returns an unconnected socket; no hostname check happens on this path.
        return sslContext.getSocketFactory().createSocket();
    }
}
