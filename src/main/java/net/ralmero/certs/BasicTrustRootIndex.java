/*
 * An in-memory index of trusted certificates, grouped by subject name. It finds the certificate
 * whose subject matches a given certificate's issuer and whose public key verifies that
 * certificate's signature.
 */
package net.ralmero.certs;

import java.security.PublicKey;
import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class BasicTrustRootIndex implements TrustRootIndex {
    /**
     * Maps each subject principal to a `LinkedHashSet` of the certificates with that subject.
     * Insertion order sets the order in which candidates are tried.
     */
    public final LinkedHashMap trustedCerts = new LinkedHashMap();

    public BasicTrustRootIndex(X509Certificate... trustedCerts) {
        for (X509Certificate trustedCert : trustedCerts) {
            X500Principal subject = trustedCert.getSubjectX500Principal();
            Set set = (Set) this.trustedCerts.get(subject);
            if (set == null) {
                // Several certificates can share a subject; they end up in the same set, and
                // duplicates collapse.
                set = new LinkedHashSet(1);
                this.trustedCerts.put(subject, set);
            }
            set.add(trustedCert);
        }
    }

    @Override
    public final X509Certificate findIssuerCertificate(X509Certificate toLookUp) {
        // Null when no trusted certificate has the issuer's name as its subject.
        Set<X509Certificate> toVerify = (Set) this.trustedCerts.get(toLookUp.getIssuerX500Principal());
        if (toVerify == null) {
            return null;
        }
        for (X509Certificate cert : toVerify) {
            PublicKey type = cert.getPublicKey();
            try {
                // The first candidate whose key verifies the signature wins. Any verification
                // failure just moves on to the next candidate.
                toLookUp.verify(type);
                return cert;
            } catch (Exception e) {
            }
        }
        return null;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        // Two indexes are equal when their subject-to-certificate maps are equal.
        return other instanceof BasicTrustRootIndex && ((BasicTrustRootIndex) other).trustedCerts.equals(this.trustedCerts);
    }

    @Override
    public final int hashCode() {
        return this.trustedCerts.hashCode();
    }
}
