/*
 * Checks that ChainCleaner.parseCachedList, given a host name and the presented certificates,
 * returns the chain from the leaf through its issuers to a root in the BasicTrustRootIndex, or
 * throws SSLPeerUnverifiedException when no such root is reached. load() runs before each test, so
 * no test sees another's certificates.
 */
package net.ralmero.certs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.InputStream;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

import org.junit.Before;
import org.junit.Test;

/** chain.pem holds leaf (signed by intermediate), intermediate (signed by root), root, other. */
public class ChainCleanerTest {
    private X509Certificate leaf, intermediate, root, other;

    @Before
    public void load() throws Exception {
        try (InputStream in = getClass().getResourceAsStream("chain.pem")) {
            // generateCertificates returns a Collection; copying it into a list gives index access
            // in file order.
            List<X509Certificate> certs = new ArrayList(CertificateFactory.getInstance("X.509").generateCertificates(in));
            leaf = certs.get(0);
            intermediate = certs.get(1);
            root = certs.get(2);
            other = certs.get(3);
        }
    }

    @Test
    public void rebuildsChainToTrustedRootDroppingStrangers() throws Exception {
        ChainCleaner cleaner = new ChainCleaner(new BasicTrustRootIndex(root));
        // other sits between leaf and intermediate, and root is not presented: the result drops
        // other and appends root from the index.
        List cleaned = cleaner.parseCachedList("leaf.example.com", Arrays.asList(leaf, other, intermediate));
        assertEquals(Arrays.asList(leaf, intermediate, root), cleaned);
    }

    @Test
    public void trustedLeafIsNotRepeated() throws Exception {
        ChainCleaner cleaner = new ChainCleaner(new BasicTrustRootIndex(root));
        // A trusted root presented alone is both leaf and anchor, so it appears once.
        assertEquals(Arrays.asList(root), cleaner.parseCachedList("h", Arrays.asList(root)));
    }

    @Test
    public void chainWithoutTrustedRootFails() {
        // Only other is trusted, so even the full presented chain ending at root reaches no
        // trusted anchor.
        ChainCleaner cleaner = new ChainCleaner(new BasicTrustRootIndex(other));
        try {
            cleaner.parseCachedList("leaf.example.com", Arrays.asList(leaf, intermediate, root));
            fail();
        } catch (SSLPeerUnverifiedException expected) {
        }
    }
}
