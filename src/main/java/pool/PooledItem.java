package pool;

/** A reusable two-slot message; DispatchingCallback.recycle clears both slots and queues it for reuse. */
public class PooledItem {
    public Object first;
    public Object second;
}
