/*
 * Orders ResolveInfo entries by their user-visible labels, compared with the Collator for the
 * default locale so the order follows language rules rather than raw character codes.
 */
package app.picker2;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.text.Collator;
import java.util.Comparator;

public final class LabelComparator implements Comparator {
    public final int mode;
    public final Collator collator;
    public final PackageManager packageManager;

    public LabelComparator(PackageManager packageManager, int mode) {
        this.mode = mode;
        if (mode != 1) {
            this.packageManager = packageManager;
            this.collator = Collator.getInstance();
        } else {
            this.packageManager = packageManager;
            this.collator = Collator.getInstance();
        }
    }

    @Override
    public int compare(Object o, Object o2) {
        switch (mode) {
            case 0:
                ResolveInfo ri1 = (ResolveInfo)o;
                ResolveInfo ri2 = (ResolveInfo)o2;
                CharSequence label1 = ri1.loadLabel(packageManager);
                CharSequence label2 = ri2.loadLabel(packageManager);
                return collator.compare(label1, label2);

            default: {
                ResolveInfo ri3 = (ResolveInfo)o;
                ResolveInfo ri4 = (ResolveInfo)o2;
                CharSequence label3 = ri3.loadLabel(packageManager);
                CharSequence label4 = ri4.loadLabel(packageManager);
                return collator.compare(label3, label4);
            }
        }
    }
}
