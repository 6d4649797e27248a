/*
 * Holds one download's URL, destination folder and file name, and extraction directory.
 */
package app.helpers;

public final class DownloadItem {
    public String url;
    public String folder;
    public String fileName;
    public String unzipPath;
}
