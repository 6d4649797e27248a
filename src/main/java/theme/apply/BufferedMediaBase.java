/*
 * Abstract base around one delegate whose type depends on the constructor. It is either another
 * BufferedMediaBase that seek forwards to, or a 20-slot ArrayDeque that enqueue fills with
 * ThemeJob objects.
 */
package theme.apply;

import util.CharTable;

import job.ThemeJob;

import java.util.ArrayDeque;

import stream.ThemeStream;

public abstract class BufferedMediaBase {
    public final Object delegate;

    public BufferedMediaBase(Object delegate) {
        this.delegate = delegate;
    }

    public BufferedMediaBase() {
        char[] chars = CharTable.chars;
        this.delegate = new ArrayDeque(20);
    }

    public ThemeStream getStream() {
        return null;
    }

    public abstract void pause();

    public abstract void release();

    /**
     * Needs a BufferedMediaBase delegate; with the no-argument constructor this cast throws
     * ClassCastException.
     */
    public void seek(long time) {
        ((BufferedMediaBase) delegate).seek(time);
    }

    public abstract void resume();

    public void enqueue(ThemeJob job) {
        ArrayDeque deque = (ArrayDeque) delegate;
        // Jobs offered once 20 are queued are dropped without notice.
        if (deque.size() < 20) {
            deque.offer(job);
        }
    }

    public long getDuration() {
        return 0;
    }
}
