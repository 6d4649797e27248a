/*
 * Decides whether a host name matches a peer certificate's subject alternative names. An IP
 * literal is compared only against IP-address entries, case-insensitively. Any other name is
 * lowercased and compared against DNS-name entries, exactly or through a single leading wildcard
 * label. A trailing dot is added to both sides before comparing, so absolute and relative names
 * compare alike.
 */
package net.ralmero.certs;

import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import util.ImmutableLists;

public final class CertificateHostnameVerifier implements HostnameVerifier {
    public static final CertificateHostnameVerifier INSTANCE = new CertificateHostnameVerifier();

    /**
     * Returns the string values of every alternative name whose type tag equals `type`. Entries
     * that are null, have fewer than two elements, or have a null type or value are skipped.
     */
    public static List getSubjectAltNamesOfType(X509Certificate certificate, int type) {
        List result = new ArrayList();
        try {
            Collection subjectAltNames = certificate.getSubjectAlternativeNames();
            if (subjectAltNames == null) {
                // The JDK returns null when the certificate has no alternative-name extension;
                // this becomes an empty list.
                return Collections.emptyList();
            }
            Iterator it = subjectAltNames.iterator();
            while (it.hasNext()) {
                List entry = (List) it.next();
                if (!(entry == null || entry.size() < 2)) {
                    Integer altNameType = (Integer) entry.get(0);
                    if (altNameType != null) {
                        if (altNameType.intValue() == type) {
                            String altName = (String) entry.get(1);
                            if (altName != null) {
                                result.add(altName);
                            }
                        }
                    }
                }
            }
            return result;
        } catch (CertificateParsingException e) {
            return Collections.emptyList();
        }
    }

    /**
     * Type 7 is iPAddress and type 2 is dNSName in the X.509 GeneralName numbering. IP entries
     * come first in the result.
     */
    public static ArrayList allSubjectAltNames(X509Certificate certificate) {
        List<String> ipAddresses = getSubjectAltNamesOfType(certificate, 7);
        List<String> dnsNames = getSubjectAltNamesOfType(certificate, 2);
        ArrayList<String> result = new ArrayList(ipAddresses.size() + dnsNames.size());
        result.addAll(ipAddresses);
        result.addAll(dnsNames);
        return result;
    }

    @Override
    public final boolean verify(String host, SSLSession session) {
        try {
            // Only the first peer certificate, the leaf, is checked. Failing to get the
            // certificates counts as no match.
            return matchesHostname(host, (X509Certificate) session.getPeerCertificates()[0]);
        } catch (SSLException e) {
            return false;
        }
    }

    public static boolean matchesHostname(String hostname, X509Certificate certificate) {
        // For an IP literal, DNS-name entries are never consulted.
        if (ImmutableLists.ipAddressPattern.matcher(hostname).matches()) {
            List altNames = getSubjectAltNamesOfType(certificate, 7);
            int i = 0;
            for (int size = altNames.size(); i < size; i++) {
                if (hostname.equalsIgnoreCase((String) altNames.get(i))) {
                    return true;
                }
            }
            return false;
        }
        hostname = hostname.toLowerCase(Locale.US);
        for (String altName : (List<String>) getSubjectAltNamesOfType(certificate, 2)) {
            // Host names that are empty, start with a dot or end in two dots match nothing.
            // Alternative names failing the same tests are skipped.
            if (hostname != null && hostname.length() != 0 && !hostname.startsWith(".") && !hostname.endsWith("..")) {
                String hostnameIt = altName;
                if (hostnameIt != null && hostnameIt.length() != 0 && !hostnameIt.startsWith(".") && !hostnameIt.endsWith("..")) {
                    // Trailing dots make "example.com" and "example.com." compare equal.
                    if (!hostname.endsWith(".")) {
                        hostname = new StringBuilder(String.valueOf(hostname)).append('.').toString();
                    }
                    if (!hostnameIt.endsWith(".")) {
                        hostnameIt = new StringBuilder(String.valueOf(hostnameIt)).append('.').toString();
                    }
                    hostnameIt = hostnameIt.toLowerCase(Locale.US);
                    // An alternative name without '*' needs an exact match. The else branch takes
                    // only names of the form "*.rest" with no other '*', no shorter than the host,
                    // and not just "*.".
                    if (!hostnameIt.contains("*")) {
                        if (hostname.equals(hostnameIt)) {
                            return true;
                        }
                    } else if (hostnameIt.startsWith("*.") && hostnameIt.indexOf(42, 1) == -1 && hostname.length() >= hostnameIt.length() && !"*.".equals(hostnameIt)) {
                        // A wildcard only covers a single label.
                        String suffix = hostnameIt.substring(1);
                        if (hostname.endsWith(suffix)) {
                            int suffixStartIndexInHostname = hostname.length() - suffix.length();
                            if (suffixStartIndexInHostname <= 0 || hostname.lastIndexOf(46, suffixStartIndexInHostname - 1) == -1) {
                                return true;
                            }
                        } else {
                            continue;
                        }
                    } else {
                        // Malformed wildcard patterns are skipped; the next alternative name is
                        // tried.
                        continue;
                    }
                }
            }
        }
        // No alternative name matched.
        return false;
    }
}
