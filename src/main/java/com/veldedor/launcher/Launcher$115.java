/*
 * Runnable with an empty run method; running it has no effect.
 */
package com.veldedor.launcher;

final class Launcher$115 implements Runnable {
   @Override
   public final void run() {
   }

   public Launcher$115() {
   }
}
