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
         SortEntry leftEntry = (SortEntry)left;
         SortEntry rightEntry = (SortEntry)right;
         // The difference is cast to int, so keys further apart than the int range can overflow
         // and flip the sign.
         return (int)(leftEntry.sortKey - rightEntry.sortKey);
      default:
         return Float.compare(((ScoredItem)left).score, ((ScoredItem)right).score);
      }
   }
}
