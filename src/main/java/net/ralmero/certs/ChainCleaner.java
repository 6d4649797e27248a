/*
 * Turns a peer certificate chain into an ordered chain from the leaf up to a trusted certificate.
 * At each step it first asks the trust index for a trusted issuer of the current last certificate.
 * Failing that, it looks for a signer among the peer certificates not yet used. The walk ends at a
 * self-signed trusted certificate, or at an untrusted dead end once a trusted certificate has been
 * included. It fails if no trusted certificate is ever reached or the chain passes nine steps.
 */
package net.ralmero.certs;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import app.jalraro.ThemeNavigator;

public final class ChainCleaner extends ThemeNavigator {
    public final TrustRootIndex trustRootIndex;

    /**
     * The trust index supplies the trusted issuers, and equality and hashing defer to it.
     */
    public ChainCleaner(TrustRootIndex trustRootIndex) {
        this.trustRootIndex = trustRootIndex;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        return other instanceof ChainCleaner && ((ChainCleaner) other).trustRootIndex.equals(this.trustRootIndex);
    }

    @Override
    public final int hashCode() {
        return this.trustRootIndex.hashCode();
    }

    @Override
    public final List parseCachedList(String hostname, List possiblySpecialChain) throws SSLPeerUnverifiedException {
        // The first certificate is taken as the leaf. An empty list makes `removeFirst` throw
        // `NoSuchElementException`.
        ArrayDeque<X509Certificate> queue = new ArrayDeque(possiblySpecialChain);
        List<X509Certificate> result = new ArrayList();
        result.add(queue.removeFirst());
        boolean foundTrustedCertificate = false;
        followIssuerChain:
        for (int i = 0; i < 9; i++) {
            X509Certificate toVerify = (X509Certificate) android.support.v4.media.a_2.d(1, result);
            X509Certificate trustedCert = this.trustRootIndex.findIssuerCertificate(toVerify);
            if (trustedCert == null) {
                // No trusted issuer yet: look for the signer among the remaining peer certificates.
                Iterator<X509Certificate> thingsIterator = queue.iterator();
                while (thingsIterator.hasNext()) {
                    X509Certificate signingCert = thingsIterator.next();
                    // A candidate must have the matching subject name and must also verify the
                    // signature. Matching the name alone is not enough.
                    if (!toVerify.getIssuerDN().equals(signingCert.getSubjectDN())) {
                        continue;
                    }
                    try {
                        toVerify.verify(signingCert.getPublicKey());
                    } catch (GeneralSecurityException e) {
                        continue;
                    }
                    // Removed from the queue so the same peer certificate cannot be used twice.
                    thingsIterator.remove();
                    result.add(signingCert);
                    continue followIssuerChain;
                }
                // Having no signer is only acceptable after a trusted certificate has been added.
                // The chain then ends at the last certificate found.
                if (!foundTrustedCertificate) {
                    throw new SSLPeerUnverifiedException("Failed to find a trusted cert that signed " + toVerify);
                }
                return result;
            }
            // When the leaf itself is trusted, it is not added a second time.
            if (result.size() > 1 || !toVerify.equals(trustedCert)) {
                result.add(trustedCert);
            }
            // A self-signed trusted certificate ends the chain.
            if (trustedCert.getIssuerDN().equals(trustedCert.getSubjectDN())) {
                // A certificate that names itself as issuer but fails self-verification does not
                // end the chain; the walk continues above it.
                try {
                    trustedCert.verify(trustedCert.getPublicKey());
                    return result;
                } catch (GeneralSecurityException e) {
                }
            }
            // From here on, an untrusted dead end returns the chain instead of throwing.
            foundTrustedCertificate = true;
        }
        // Reached after nine steps without a self-signed trusted certificate or a dead end.
        throw new SSLPeerUnverifiedException("Certificate chain too long: " + result);
    }
}
