package okhttp.conscrypt

import javax.net.ssl.SSLSocket
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import okhttp3.Protocol

/** The TLS features that a security provider adds to okhttp's sockets. */
interface Platform {
    val isSupported: Boolean

    fun configureTlsExtensions(sslSocket: SSLSocket, hostname: String?, protocols: List<Protocol>)

    fun getSelectedProtocol(sslSocket: SSLSocket): String?

    fun trustManager(sslSocketFactory: SSLSocketFactory): X509TrustManager?

    fun supportsSocketFactory(sslSocketFactory: SSLSocketFactory): Boolean

    fun isConscrypt(sslSocket: SSLSocket): Boolean
}
