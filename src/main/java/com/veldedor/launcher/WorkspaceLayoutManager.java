/*
 * Shares one constant: the IntSet of extra-empty-screen IDs, -201 and -200.
 */
package com.veldedor.launcher;

import com.veldedor.launcher.util.IntSet;

public interface WorkspaceLayoutManager {
    IntSet EXTRA_EMPTY_SCREEN_IDS = IntSet.wrap(-201, -200);
}
