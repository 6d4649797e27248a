package com.lib.request;

/**
 * Stand-in for the server's response cipher, which is the maker's own and can't be had here.
 * It decrypts nothing: null tells DecryptInterceptor to pass the body on as received.
 */
public final class TestSecConverter {
    public static byte[] decrypt(byte[] bytes) {
        return null;
    }
}
