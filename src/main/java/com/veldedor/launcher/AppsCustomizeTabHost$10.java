package com.veldedor.launcher;

/**
 * The drawer colour setting's state while its picker is open: the drawer host it changes and the
 * drawer style chosen before (Folder$5$1 kind 1 saves the colour against it; DragView$5 kind 2
 * recreates the host's Launcher afterwards).
 */
final class AppsCustomizeTabHost$10 {
    final AppsCustomizeTabHost this$0;
    final String val$styleBefore;

    AppsCustomizeTabHost$10(AppsCustomizeTabHost host, String styleBefore) {
        this.this$0 = host;
        this.val$styleBefore = styleBefore;
    }
}
