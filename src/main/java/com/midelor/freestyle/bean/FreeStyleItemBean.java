package com.midelor.freestyle.bean;

/**
 * A free-style widget's chosen style, saved as JSON with the widget: the name the style's icons
 * and points are loaded by.
 */
public class FreeStyleItemBean {
    public String name;

    public String getName() {
        return name;
    }
}
