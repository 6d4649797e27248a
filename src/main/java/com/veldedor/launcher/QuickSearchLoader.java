/*
 * Filters allApps against the text in mQuery on the loader's background thread, matching each
 * app's title both as written and as pinyin. Both fields are set by the caller before a load is
 * forced. The query is split into tokens; an app is kept if any token matches, and the first
 * matching token picks one of eleven tiers, from a prefix of the whole title down to a prefix of a
 * later part of the joined pinyin. The result lists tier 1 apps first, each tier in allApps order.
 */
package com.veldedor.launcher;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.text.TextUtils;

import pinyin.PinyinHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

public final class QuickSearchLoader extends AsyncTaskLoader<ArrayList<AppInfo>> {
    /**
     * Separator for query tokens: runs of whitespace or Java space characters, full-width ones
     * included; the '|' inside the brackets is a literal, so a pipe also separates tokens.
     */
    private static final Pattern SPLIT_PATTERN = Pattern
            .compile("[\\s|\\p{javaSpaceChar}]+");

    /**
     * Read on the background thread by loadInBackground; set it before forcing a load.
     */
    public String mQuery;

    /**
     * Source list to search; it is iterated only when the query is non-blank, and must be set by
     * then.
     */
    public ArrayList<AppInfo> allApps;

    public QuickSearchLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(ArrayList<AppInfo> result) {
        super.deliverResult(result);
    }

    @Override
    public ArrayList<AppInfo> loadInBackground() {
        ArrayList<AppInfo> results = new ArrayList<AppInfo>();
        results.clear();
        // A null, empty or blank query gives an empty list, not all apps. Trimmed: a leading space (any the split
        // takes, a full-width one too) would split off an empty token, which every title starts with.
        String s = mQuery == null ? "" : mQuery.trim().toLowerCase().replaceFirst("^" + SPLIT_PATTERN.pattern(), "");
        if ("".equals(s)) {
            return results;
        }

        //查询的字符串转化成小写
        //根据查询的字符串中空格进行分串，例如 gs sd en = {"gs","sd","en"}
        String[] spliteRes = SPLIT_PATTERN.split(s);
        ArrayList<AppInfo> results1 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results2 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results3 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results4 = new ArrayList<AppInfo>();

        ArrayList<AppInfo> results5 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results6 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results7 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results8 = new ArrayList<AppInfo>();

        ArrayList<AppInfo> results9 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results10 = new ArrayList<AppInfo>();
        ArrayList<AppInfo> results11 = new ArrayList<AppInfo>();

        Iterator<AppInfo> appIt = allApps.iterator();

        // Each app lands in at most one of results1 to results11, chosen by matchType.
        while (appIt.hasNext()) {
            AppInfo info = appIt.next();
            // Set only on a decisive match; a tier-5 word match leaves it false, and no later mode
            // replaces that tier.
            boolean bFistMatch = false;
            int matchType = 0;
            if (!TextUtils.isEmpty(info.title)) {
                try {
                    String titleStr = info.title.toString().toLowerCase();
                    PinyinHelper pinyinHelper = PinyinHelper.getInstance();
                    // Title converted to pinyin
                    String pinyinTitle = pinyinHelper
                            .withFormat(pinyinHelper.format)
                            .toPinyin(titleStr)
                            .toLowerCase();
                    //替换所有的空格
                    String titleStrNoSpace = titleStr.trim().replaceAll(" ", "");
                    String pinyinTitleNoSpace = pinyinTitle.trim().replaceAll(" ", "");
                    // Tokens are tried in order with matchType reset each time; the loop breaks at
                    // the first token that matches, so tokens act as alternatives: query "gs sd"
                    // keeps an app matched by either token.
                    for (int i = 0; i < spliteRes.length; i++) {
                        String token = spliteRes[i];
                        bFistMatch = false;
                        matchType = 0;
                        // First mode: full strings from begin character
                        if (titleStr.startsWith(token) ) {
                            bFistMatch = true;
                            matchType = 1;
                            break;
                        } else if (pinyinTitle.startsWith(token) || pinyinTitleNoSpace.startsWith(token)) {
                            bFistMatch = true;
                            matchType = 1;
                            break;
                        }
                        //Second Mode: the begin character of Segmented words
                        bFistMatch = false;
                        // Title words are scanned before pinyin words over one combined index k. A
                        // title word at index 0 to 3 gives tier 1 to 4; a pinyin word at 0 to 3
                        // gives 5 to 8, later ones 9. For example title "google maps" with token
                        // "ma" fails the first mode, then matches title word 1, tier 2.
                        String[] segmentTitle = titleStr.split(" ");
                        String[] segmentPinyinTitle = pinyinTitle.split(" ");
                        int max = segmentTitle.length
                                + segmentPinyinTitle.length;
                        for (int k = 0; k < max; k++) {
                            if (k < segmentTitle.length) {
                                if (segmentTitle[k].startsWith(token)) {
                                    if (k < 4) {
                                        bFistMatch = true;
                                        matchType = k + 1;
                                    } else {
                                        // Later title words are kept as a fallback
                                        // while the next modes are still tried.
                                        matchType = 5;
                                    }
                                    // Any word match ends the scan, so a title word at index 4 or
                                    // later stops the pinyin words from being checked.
                                    break;
                                }
                            } else {
                                int indexTitle2 = k - segmentTitle.length;
                                if (segmentPinyinTitle[indexTitle2]
                                        .startsWith(token)) {
                                    bFistMatch = true;
                                    if (indexTitle2 < 4) {
                                        matchType = indexTitle2 + 5;
                                    } else {
                                        matchType = 9;
                                    }
                                    break;
                                }
                            }
                        }
                        if (bFistMatch) {
                            break;
                        }

                        // Third mode: The first character of pinyin of
                        // segmented words
                        String gs = "";

                        // Joins the first letter of each pinyin word; for example "wei xin" gives
                        // "wx". An empty word adds no letter.
                        for (int k = 0; k < segmentPinyinTitle.length; k++) {
                            gs += segmentPinyinTitle[k].isEmpty() ? "" : segmentPinyinTitle[k].substring(0, 1);
                        }
                        // Only for apps with no tier-5 match; the token may sit anywhere in the
                        // initials, so "x" also matches "wx".
                        if (matchType == 0 && gs.contains(token)) {
                            bFistMatch = true;
                            matchType = 10;
                            break;
                        }

                        // Fourth mode: Anywhere of segmente pinyin
                        String titleTemp = pinyinTitleNoSpace;
                        // Drops whole pinyin words from the front one at a time and tests each
                        // remainder, which finds a token that runs across a word boundary. For a
                        // pinyin title "wei xin hao" the remainders are "xinhao" then "hao", so
                        // token "xinh" gives tier 11 though no single word starts with it. The
                        // last word alone is skipped, as the word scan already tested it.
                        for (int k = 0; k < segmentPinyinTitle.length - 1; k++) {
                            int seglen = segmentPinyinTitle[k].length();
                            if (seglen > 0) {
                                titleTemp = titleTemp.substring(seglen,
                                        titleTemp.length());
                                if (matchType == 0 && titleTemp.startsWith(token)) {
                                    bFistMatch = true;
                                    matchType = 11;
                                    break;
                                }
                            }
                        }
                        if (bFistMatch) {
                            break;
                        }
                        // Reached only with a tier-5 match from a later title word: no other mode
                        // replaced it, so it is kept for this token.
                        if (matchType != 0) {
                            bFistMatch = true;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // No need do the 'match'.
                    bFistMatch = false;
                }
            }
            // An app whose title is empty, that matched no token, or whose matching threw, is left
            // out.
            if (bFistMatch) {
                switch (matchType) {
                    case 1:
                        results1.add(info);
                        break;
                    case 2:
                        results2.add(info);
                        break;
                    case 3:
                        results3.add(info);
                        break;
                    case 4:
                        results4.add(info);
                        break;
                    case 5:
                        results5.add(info);
                        break;
                    case 6:
                        results6.add(info);
                        break;
                    case 7:
                        results7.add(info);
                        break;
                    case 8:
                        results8.add(info);
                        break;
                    case 9:
                        results9.add(info);
                        break;
                    case 10:
                        results10.add(info);
                        break;
                    case 11:
                        results11.add(info);
                        break;
                    default:
                        break;
                }
            }
        }

        // Tiers are joined from best to worst; within a tier apps keep allApps order.
        results.addAll(results1);
        results.addAll(results2);
        results.addAll(results3);
        results.addAll(results4);

        results.addAll(results5);
        results.addAll(results6);
        results.addAll(results7);
        results.addAll(results8);

        results.addAll(results9);
        results.addAll(results10);
        results.addAll(results11);

        return results;
    }

    @Override
    public ArrayList<AppInfo> onLoadInBackground() {
        return super.onLoadInBackground();
    }

    @Override
    public boolean onCancelLoad() {
        return super.onCancelLoad();
    }

    @Override
    public void onReset() {
        super.onReset();
    }

    @Override
    public void onStartLoading() {
        // A load starts here only when a content change is pending, and takeContentChanged also
        // clears that flag. Without one, starting delivers nothing until forceLoad or
        // onContentChanged is called.
        if (takeContentChanged()) {
            forceLoad();
        }
        super.onStartLoading();
    }

    @Override
    public void onStopLoading() {
        super.onStopLoading();
        // Cancels a query still running, so a stale result is not delivered after the loader
        // stops.
        cancelLoad();

    }
}
