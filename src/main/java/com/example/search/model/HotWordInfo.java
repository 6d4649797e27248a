package com.example.search.model;

/**
 * One trending word of the search page: the fields of the hot-word JSON (title, title_link,
 * news_date) and the fields of its parcel form.
 */
public class HotWordInfo {
    public String title;
    public String titleLink;
    public String newsDate;
    public String id;
    public String word;
    public String url;
    public String iconUrl;
    public String type;
    public String tag;
    public String color;
    public String desc;
    public String extra;
}
