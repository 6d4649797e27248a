package w2;

/** One site of the search page's quick-site grid, parsed from the site-icon JSON: its name, icon address and link. */
public class SiteIcon {
    public String site;
    public String icon;
    public String link;
}
