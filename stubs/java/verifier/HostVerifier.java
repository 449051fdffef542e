// Stand-in for the security kit's host-name verifier, which no package registry serves: the platform's own host-name check.
package verifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Checks that a server certificate names the host connected to, as the platform's default
 * verifier does. The mode is the kit's strictness level; only the strict check is offered.
 */
public final class HostVerifier implements HostnameVerifier {
    private final HostnameVerifier platform = HttpsURLConnection.getDefaultHostnameVerifier();

    public HostVerifier(int mode) {
    }

    @Override
    public boolean verify(String hostname, SSLSession session) {
        return platform.verify(hostname, session);
    }
}
