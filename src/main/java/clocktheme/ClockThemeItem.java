package clocktheme;

/** One clock face in the clock theme list: its preview layout, its theme key and whether it is the chosen one. */
public class ClockThemeItem {
    public int labelRes;
    public String key;
    public boolean selected;
}
