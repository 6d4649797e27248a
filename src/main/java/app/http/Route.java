/*
 * Value object that ties an address, a proxy and a socket address together, with equality and
 * hashing over all three fields.
 */
package app.http;

import okhttp3.Address;

import java.net.InetSocketAddress;
import java.net.Proxy;

// get the socket route address and proxy information
public final class Route {
    public final Address address;
    public final Proxy proxy;
    public final InetSocketAddress socketAddress;

    public Route(Address address, Proxy proxy, InetSocketAddress socketAddress) {
        // The address and the socket address are required; the proxy is stored without a check.
        if (address == null) {
            throw new NullPointerException("address == null");
        } else if (socketAddress == null) {
            throw new NullPointerException("inetSocketAddress == null");
        } else {
            this.address = address;
            this.proxy = proxy;
            this.socketAddress = socketAddress;
        }
    }

    public final boolean equals(Object other) {
        if (other instanceof Route) {
            var that = (Route) other;
            if (that.address.equals(this.address) && that.proxy.equals(this.proxy) && that.socketAddress.equals(this.socketAddress)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        // Computes ((17*31 + address)*31 + proxy)*31 + socket. With hashes 1, 2 and 3 the steps
        // give 528, 16368 and 16370, and the result is 507473.
        var temp = address.hashCode() + 527;
        var result = 31 * temp;

        var temp2 = proxy.hashCode() + result;
        return 31 * temp2 + this.socketAddress.hashCode();
    }

    public final String toString() {
        // Only the socket address is printed, so routes that differ only in address or proxy print
        // alike.
        return "Route{" + this.socketAddress + "}";
    }
}
