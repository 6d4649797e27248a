/*
 * Broadcast receiver whose kind picks its behavior. Kind 0 ignores every broadcast. Any other kind
 * marks the user as prime through the store activity when the action equals the package name plus
 * the unlock suffix.
 */
package app.notifications.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.welrovan.theme.store.KKStoreTabHostActivity;

public final class PrimeUnlockReceiver extends BroadcastReceiver {
   public final int kind;

   public PrimeUnlockReceiver(int kind) {
      this.kind = kind;
   }

   private final void handleReceive(Context context, Intent intent) {
   }

   public final void onReceive(Context context, Intent intent) {
      switch(this.kind) {
      case 0:
         break;
      default:
         String action = intent.getAction();
         // TextUtils.equals accepts a null action, which simply doesn't match.
         if (TextUtils.equals(context.getPackageName() + ".PRIME_THEME_UNLOCK_ACTION", action)) {
            KKStoreTabHostActivity.setPrimeUser(context);
         }
      }

   }
}
