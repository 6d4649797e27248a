package db;

/** A listener registered for data changes; DispatchingCallback keeps the registered ones in insertion order. */
public interface DataObserver {
}
