package engine;

/** A pooled holder of a resource; the pool's factory makes empty ones. */
public final class PooledResource {
}
