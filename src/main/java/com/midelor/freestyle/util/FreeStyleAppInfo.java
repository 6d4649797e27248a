package com.midelor.freestyle.util;

import com.midelor.compat.ComponentKey;

/** An app chosen for a free-style widget and the slot it sits in. */
public class FreeStyleAppInfo {
    public ComponentKey componentKey;
    public int position;
}
