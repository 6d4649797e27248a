package com.veldedor.launcher.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** The launcher's folders on external storage and its asset files. */
public final class FileUtil {
    private FileUtil() {
    }

    /** The launcher's own folder on external storage (rate and backup markers live under it). */
    public static String getBasePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.VeldedorLauncher";
    }

    /** Where desktop backups go, one folder per backup name. */
    public static String getBaseBackupPath() {
        return getBasePath() + "/backup";
    }

    /** Where downloaded themes are kept on external storage, as the theme screens read them. */
    public static String getSDCardThemePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/.ThemePlay/";
    }

    /** An asset's text, lines joined with no breaks; "" when it can't be read. */
    public static String readAssetFile(Context context, String name) {
        StringBuilder sb = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * The ranked package names for the user's country: the keys of that country's object (upper
     * case code) in the zipped GBK JSON asset rank_100. Empty when the asset or the country is
     * missing.
     */
    public static ArrayList<String> readAssetsRankPkgFile(Context context) {
        ArrayList<String> names = new ArrayList<>();
        StringBuilder buffer = new StringBuilder();
        try (InputStream stream = context.getAssets().open("rank_100");
             ZipInputStream zip = new ZipInputStream(stream)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                if (entry.isDirectory()) {
                    continue;
                }
                BufferedReader reader = new BufferedReader(new InputStreamReader(zip, "GBK"));
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                }
            }
            String key = Locale.getDefault().getCountry().toUpperCase(Locale.getDefault());
            if (!TextUtils.isEmpty(buffer)) {
                JSONObject country = new JSONObject(buffer.toString()).optJSONObject(key);
                if (country != null) {
                    Iterator<String> keys = country.keys();
                    while (keys.hasNext()) {
                        names.add(keys.next());
                    }
                }
            }
        } catch (Exception e) {
            // No asset or bad data: the caller's built-in list applies.
        }
        return names;
    }
}
