/*
 * Puts a boolean into LiveData: kind 0 targets the options source of the ListLoader held by the
 * Callback, and any other kind targets the IconMaskLoader's dataSource.
 */
package app.decorator.picker;

import iconmask.IconMaskLoader;
import callback.ResultCallback;
import app.task.callbacks.Callback;

public final class ValueSetterTask implements Runnable {
   public final int kind;
   public final boolean value;
   public final ResultCallback target;

   public ValueSetterTask(ResultCallback target, boolean value, int kind) {
      this.kind = kind;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      // LiveData.setValue must be called on the main thread, so this task has to run there.
      switch(this.kind) {
      case 0:
         ((ListLoader)((Callback)this.target).target).optionsSource.getLiveData().setValue(value);
         break;
      default:
         ((IconMaskLoader)((Callback)this.target).target).dataSource.getLiveData().setValue(value);
      }

   }
}
