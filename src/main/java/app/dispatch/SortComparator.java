package app.dispatch;

import java.util.Comparator;

import scoring.ScoredItem;

/**
 * Two orderings chosen by kind: 0 compares sortKey, any other kind compares score.
 */
public final class SortComparator implements Comparator {
   public final int kind;

   public SortComparator(int kind) {
      this.kind = kind;
   }

   @Override
   public final int compare(Object left, Object right) {
      switch(this.kind) {
      case 0:
         // The calendar widget's entries (AdapterHost), ordered by their time.
         ClockEntry leftEntry = (ClockEntry)left;
         ClockEntry rightEntry = (ClockEntry)right;
         // The times are compared directly as longs, so no difference is taken.
         return Long.compare(leftEntry.time, rightEntry.time);
      default:
         return Float.compare(((ScoredItem)left).score, ((ScoredItem)right).score);
      }
   }
}
