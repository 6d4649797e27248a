package app.jalraro;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Base of the certificate chain cleaners: turns the chain a peer sent into the chain that ends
 * at a trusted root.
 */
public abstract class ThemeNavigator {
    public abstract List parseCachedList(String hostname, List chain) throws SSLPeerUnverifiedException;
}
