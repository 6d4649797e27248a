/*
 * Thread named dismissClingThread that sets a shared-preferences flag to true, using the key held
 * in the owner's fromView, and commits it synchronously off the calling thread.
 */
package com.veldedor.launcher;

import android.content.SharedPreferences;

final class Launcher$110$1 extends Thread {
   final Launcher$67 owner;

   public Launcher$110$1(Launcher$67 owner) {
      super("dismissClingThread");
      this.owner = owner;
   }

   @Override
   public final void run() {
      SharedPreferences.Editor editor = Launcher.accessSharedPrefs(this.owner.owner).edit();
      editor.putBoolean((String)this.owner.fromView, true);
      editor.commit();
   }
}
