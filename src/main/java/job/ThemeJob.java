package job;

/** A job that BufferedMediaBase.enqueue keeps in its queue. */
public interface ThemeJob {
}
