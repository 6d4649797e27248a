/*
 * These tests check the drawer's sort comparators on bare ItemInfo values, with no launcher
 * running. One test sorts a mixed list with AlphabeticComparator over the default Collator and
 * compares the resulting titles. The other checks the two install-time comparators at the ends of
 * the long range and on equal times.
 */
package com.veldedor.launcher;

import static org.junit.Assert.assertEquals;

import android.content.ComponentName;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DrawerComparatorTest {

    /**
     * Every app shares the package "com.example", so components differ only by class name, and
     * that is what breaks ties between equal titles.
     */
    private static ItemInfo app(String title, String cls, long installTime) {
        ItemInfo info = new ItemInfo();
        info.title = title;
        info.componentName = new ComponentName("com.example", "com.example." + cls);
        info.firstInstallTime = installTime;
        return info;
    }

    private static List<String> titles(List<ItemInfo> items) {
        List<String> out = new ArrayList<>();
        for (ItemInfo i : items) {
            // String.valueOf turns a null title into the text "null", so the untitled entry can be
            // written into the expected list.
            out.add(String.valueOf(i.title));
        }
        return out;
    }

    @Test
    public void alphabeticFilesByIndexLetterAndBreaksTiesByComponent() {
        List<ItemInfo> apps = new ArrayList<>(Arrays.asList(app("Zoo", "Z", 0), app("  Éclair", "E", 0),
                app("Dart", "D", 0), app(null, "N", 0), app("1Password", "P", 0), app("Mail", "B", 0),
                app("Mail", "A", 0), app("\u5fae\u4fe1", "W", 0), app("\u767e\u5ea6", "B", 0), app("\u041f\u043e\u0447\u0442\u0430", "R", 0)));
        Collections.sort(apps, new AlphabeticComparator(Collator.getInstance()));
        // no title counts as empty; a digit files under "#"; "Éclair" under "E"; 百度 (bai du) under "B", 微信
        // (wei xin) under "W"; a Cyrillic name under its own letter, after the Latin ones; equal titles by class
        assertEquals(Arrays.asList("null", "1Password", "\u767e\u5ea6", "Dart", "  Éclair", "Mail", "Mail",
                "\u5fae\u4fe1", "Zoo", "\u041f\u043e\u0447\u0442\u0430"), titles(apps));
        // Index 5 is the first "Mail". Class A sorting ahead of class B shows the class-name
        // tie-break, even though the "Mail" with class B was added to the list first.
        assertEquals("com.example.A", apps.get(5).componentName.getClassName());
    }

    @Test
    public void installTimeOrdersDoNotOverflowAndKeepTies() {
        ItemInfo oldest = app("a", "a", Long.MIN_VALUE);
        ItemInfo newest = app("b", "b", Long.MAX_VALUE);
        // Exact -1 and 1 are expected, not just a sign. With these extremes, Long.MIN_VALUE -
        // Long.MAX_VALUE wraps round to 1, so a compare done by subtraction would put the oldest
        // app last.
        assertEquals(-1, new InstallTimeAscComparator().compare(oldest, newest));
        assertEquals(1, new InstallTimeDescComparator().compare(oldest, newest));
        // Equal times must give 0. Collections.sort is stable, so the tied apps then keep their
        // incoming order.
        assertEquals(0, new InstallTimeAscComparator().compare(oldest, app("c", "c", Long.MIN_VALUE)));
        assertEquals(0, new InstallTimeDescComparator().compare(newest, app("c", "c", Long.MAX_VALUE)));
    }
}
