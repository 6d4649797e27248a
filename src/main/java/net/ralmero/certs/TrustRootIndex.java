/*
 * Looks up a trusted certificate that issued and signed a given certificate.
 */
package net.ralmero.certs;

import java.security.cert.X509Certificate;

public interface TrustRootIndex {
    X509Certificate findIssuerCertificate(X509Certificate x509Certificate);
}
