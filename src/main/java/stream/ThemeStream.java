package stream;

/** What a BufferedMediaBase plays from (the type its getStream returns). */
public interface ThemeStream {
}
