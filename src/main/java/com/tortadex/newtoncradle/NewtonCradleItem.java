package com.tortadex.newtoncradle;

import com.tortadex.JalraRoItem;

/** A Newton's cradle effect; several may coexist, told apart by name. */
public class NewtonCradleItem extends JalraRoItem {
}
