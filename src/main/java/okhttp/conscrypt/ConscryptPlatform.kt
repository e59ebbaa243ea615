/*
 * Adapts Conscrypt TLS sockets to OkHttp's SocketAdapter interface. On sockets that Conscrypt
 * recognises, it turns on session tickets and SNI when a hostname is given, sets the ALPN protocol
 * list, and later reads back the negotiated protocol. Any other socket is left untouched and
 * yields no protocol. Factory matching is always false and no trust manager is offered, so the
 * adapter is chosen only through matchesSocket.
 */
package okhttp.conscrypt

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Protocol
import okhttp3.internal.platform.ConscryptPlatform as OkConscryptPlatform
import okhttp3.internal.platform.Platform as OkPlatform
import okhttp3.internal.platform.android.SocketAdapter

import org.conscrypt.Conscrypt

object ConscryptPlatform : SocketAdapter {
    /**
     * Support is delegated to OkHttp's own Conscrypt platform check.
     */
    override fun isSupported(): Boolean = OkConscryptPlatform.isSupported

    override fun configureTlsExtensions(
        sslSocket: SSLSocket,
        hostname: String?,
        protocols: List<Protocol>
    ) {
        // No TLS extensions if the socket class is custom.
        if (matchesSocket(sslSocket)) {
            // Enable SNI and session tickets.
            if (hostname != null) {
                // Both are set only when a hostname is known; ALPN below is set in either case.
                Conscrypt.setUseSessionTickets(sslSocket, true)
                Conscrypt.setHostname(sslSocket, hostname)
            }

            // Enable ALPN.
            val names = OkPlatform.alpnProtocolNames(protocols)
            // alpnProtocolNames turns OkHttp Protocol values into the ALPN name strings Conscrypt
            // expects.
            Conscrypt.setApplicationProtocols(sslSocket, names.toTypedArray())
        }
    }

    override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
        return if (matchesSocket(sslSocket)) {
            Conscrypt.getApplicationProtocol(sslSocket)
        } else null
    }

    override fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager? = null

    override fun matchesSocketFactory(sslSocketFactory: SSLSocketFactory) = false

    /** Returns true if the SSLSocket is a Conscrypt SSL socket  */
    override fun matchesSocket(sslSocket: SSLSocket) = Conscrypt.isConscrypt(sslSocket)
}
