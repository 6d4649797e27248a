package util;

import java.util.regex.Pattern;

public final class ImmutableLists {
    /** Hosts shaped like an IPv6 (has a colon) or IPv4 (digits and dots) literal. */
    public static final Pattern ipAddressPattern = Pattern.compile("([0-9a-fA-F]*:[0-9a-fA-F:.]*)|([\\d.]+)");

    private ImmutableLists() {
    }
}
