/*
 * Builds SSL sockets whose SNI and certificate check use the owning connection's Host header
 * rather than the host the socket was opened to. Each overload opens a plain Socket and hands it
 * to the wrapping overload. That overload takes the socket's remote address, closes it, and opens
 * a fresh SSLSocket from SSLCertificateSocketFactory to that address and port. Handshake and
 * hostname check both finish before the socket is returned.
 */
package com.hihonor.hm.httpdns.honor.request

import android.net.SSLCertificateSocketFactory
import com.hihonor.hm.httpdns.utils.DnsLog
import java.io.IOException
import java.net.InetAddress
import java.net.Socket
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory

internal class HonorDnsSniSocketFactory(
    private val conn: HttpsURLConnection,
) : SSLSocketFactory() {

    @Throws(IOException::class)
    override fun createSocket(host: String?, port: Int): Socket {
        return createSocket(Socket(host, port), host, port, true)
    }

    @Throws(IOException::class)
    override fun createSocket(
        host: String?,
        port: Int,
        localHost: InetAddress?,
        localPort: Int,
    ): Socket {
        // Local address and port are ignored, so the plain socket connects from any local
        // endpoint.
        return createSocket(Socket(host, port), host, port, true)
    }

    @Throws(IOException::class)
    override fun createSocket(address: InetAddress?, port: Int): Socket {
        return createSocket(Socket(address, port), address?.hostAddress, port, true)
    }

    @Throws(IOException::class)
    override fun createSocket(
        address: InetAddress?,
        port: Int,
        localHost: InetAddress?,
        localPort: Int,
    ): Socket {
        return createSocket(Socket(address, port), address?.hostAddress, port, true)
    }

    @Throws(IOException::class)
    override fun createSocket(s: Socket?, host: String?, port: Int, autoClose: Boolean): Socket {
        // Falls back to the given host when the connection has no Host header.
        val peerHost = conn.getRequestProperty("Host") ?: host
        DnsLog.d(TAG, "createSocket: peerHost = $peerHost")
        // Connected socket that uses the known IP address and port number.
        val address = s!!.inetAddress
        // The plain socket only supplies the remote address. Every overload here passes true, so
        // it is closed before the SSL socket opens.
        if (autoClose) {
            // The socket we are wrapping should be closed.
            s.close()
        }
        // Configured socket factory for creating the actual connection.
        val factory = SSLCertificateSocketFactory
            .getDefault(0) as SSLCertificateSocketFactory
        // Our ssl socket that uses the default configuration.
        val ss = factory.createSocket(address, port) as SSLSocket

        ss.setEnabledProtocols(ss.getSupportedProtocols())
        // Configure our socket to use SNI.
        factory.setHostname(ss, peerHost)

        try {
            // The handshake is forced here so the session can be verified below. On failure the
            // socket is closed before rethrowing.
            ss.startHandshake()
        } catch (e: Exception) {
            ss.close()
            throw e
        }

        // Check if we should have trusted this connection.
        val session = ss.session
        // A certificate that does not match peerHost closes the socket and fails the connection.
        if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(
                peerHost,
                session,
            )
        ) {
            DnsLog.w(TAG, "Cannot verify hostname: $peerHost")
            ss.close()
            throw SSLPeerUnverifiedException("Cannot verify hostname: $peerHost")
        }

        return ss
    }

    /**
     * Both cipher suite lists are empty. The returned sockets keep whatever suites
     * SSLCertificateSocketFactory gives them.
     */
    override fun getDefaultCipherSuites(): Array<String> {
        return emptyArray()
    }

    override fun getSupportedCipherSuites(): Array<String> {
        return emptyArray()
    }

    companion object {
        const val TAG = "DnsSocketFactory"
    }
}
