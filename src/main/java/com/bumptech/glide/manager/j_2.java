package com.bumptech.glide.manager;

/** The owner that a fragment's request-manager node (ShapeHelper type 5) is made for; no member of it is used. */
public class j_2 {
}
