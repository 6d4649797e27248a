package app.lock;

/**
 * One holder of a re-entrant lock. The lock's own state is a LockEntry too, whose owner is the entry holding it (null
 * when free); released marks an entry that has let go.
 */
public final class LockEntry {
    public LockEntry owner;
    public boolean released;
}
