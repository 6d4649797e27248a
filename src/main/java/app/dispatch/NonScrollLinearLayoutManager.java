package app.dispatch;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class NonScrollLinearLayoutManager extends LinearLayoutManager {
   public final AdapterHost owner;

   public NonScrollLinearLayoutManager(AdapterHost owner, Context context) {
      super(context);
      this.owner = owner;
   }

   // scrolls only once the host holds more than three entries
   @Override
   public final boolean canScrollVertically() {
      return this.owner.events.size() > 3;
   }
}
