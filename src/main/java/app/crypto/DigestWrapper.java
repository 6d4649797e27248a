package app.crypto;

import java.security.MessageDigest;

/** A pooled SHA-256 digest, made by SurfaceGestureListener.create for the pool that hands digests out. */
public final class DigestWrapper {
    public final MessageDigest messageDigest;

    public DigestWrapper(MessageDigest messageDigest) {
        this.messageDigest = messageDigest;
    }
}
