package com.android.billingclient.api;

/**
 * App record that R8 moved into the billing package: the saved state of one photo-frame (rahmen)
 * widget. CallbackAdapter stores it in preferences under the widget id as "|file1|file2|style".
 */
public class f {
    /** The widget id the record is stored under. */
    public int a;
    /** The frame style name picked for the widget. */
    public String b;
    /** The cropped photos' file names, a List; empty when none were saved. */
    public Object c = new java.util.ArrayList();
}
