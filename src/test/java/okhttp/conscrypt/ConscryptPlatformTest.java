/*
 * Exercises okhttp's ConscryptPlatform on unconnected sockets. A socket from a Conscrypt provider
 * is matched and gets the hostname and the ALPN protocol names. A null host leaves the hostname
 * unset. A socket from the JDK's SunJSSE provider is not matched. No socket is ever connected, so
 * none has a negotiated protocol.
 */
package okhttp.conscrypt;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.security.Security;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import okhttp3.Protocol;

import org.conscrypt.Conscrypt;
import org.junit.Test;

public class ConscryptPlatformTest {

    /**
     * Null key managers, trust managers and random make init use the provider's defaults. The
     * socket is created unconnected, so no handshake runs.
     */
    private static SSLSocket socket(SSLContext context) throws Exception {
        context.init(null, null, null);
        return (SSLSocket) context.getSocketFactory().createSocket();
    }

    @Test
    public void configuresConscryptSocketsOnly() throws Exception {
        // As in an app, okhttp's own Platform is loaded before its ConscryptPlatform is asked.
        okhttp3.internal.platform.Platform.Companion.get();
        // ConscryptPlatform is read through its single INSTANCE rather than constructed.
        ConscryptPlatform platform = ConscryptPlatform.INSTANCE;
        assertTrue(platform.isSupported());

        SSLSocket conscrypt = socket(SSLContext.getInstance("TLS", Conscrypt.newProvider()));
        platform.configureTlsExtensions(conscrypt, "example.com", Arrays.asList(Protocol.HTTP_2, Protocol.HTTP_1_1));
        assertTrue(platform.matchesSocket(conscrypt));
        assertEquals("example.com", Conscrypt.getHostname(conscrypt));
        // The protocols are passed in list order and appear by their ALPN names: HTTP_2 as "h2",
        // HTTP_1_1 as "http/1.1".
        assertArrayEquals(new String[] {"h2", "http/1.1"}, Conscrypt.getApplicationProtocols(conscrypt));
        assertNull(platform.getSelectedProtocol(conscrypt));

        SSLSocket noHost = socket(SSLContext.getInstance("TLS", Conscrypt.newProvider()));
        // A null hostname must not fail; the socket is left with no hostname, while the protocols
        // are still set.
        platform.configureTlsExtensions(noHost, null, Arrays.asList(Protocol.HTTP_1_1));
        assertNull(Conscrypt.getHostname(noHost));
        assertArrayEquals(new String[] {"http/1.1"}, Conscrypt.getApplicationProtocols(noHost));

        // Robolectric tests run before in this JVM put Conscrypt first among the providers; the
        // JDK's own TLS needs its own EC parameters.
        Security.removeProvider("Conscrypt");
        // The provider is named explicitly, so this context comes from the JDK even though
        // Conscrypt was registered earlier.
        SSLSocket plain = socket(SSLContext.getInstance("TLS", "SunJSSE"));
        platform.configureTlsExtensions(plain, "example.com", Arrays.asList(Protocol.HTTP_2));
        // The configure call above must not throw on a non-Conscrypt socket, and such a socket is
        // reported as not matching.
        assertFalse(platform.matchesSocket(plain));
        assertNull(platform.getSelectedProtocol(plain));
    }
}
