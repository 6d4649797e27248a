/*
 * Supplies a new object whenever a pool has nothing to hand out, as FactoryPool.acquire requires.
 */
package app.pool;

public interface Factory {

    public Object create();
}
